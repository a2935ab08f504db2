/*
 * Exercises the per-person visit screens with Robolectric, starting each with a visit id and
 * waiting for text that its replies bring in. One test walks the main borrower, co-borrower and
 * guarantor screens in a chain, saves a single guarantor, and checks that the commit screen shows
 * all three conclusions. Another submits a visit with only a main borrower and checks that its
 * list row turns to submitted. The last plays video in both player screens and records audio.
 * start, open and assertPlaysOnClick are the private helpers these tests share.
 */
package com.valrodor.android.visit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ListView;

import com.valrodor.android.AppTest;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.activity.EditColenderActivity;
import com.valrodor.android.ui.visit.activity.EditGuaranteeActivity;
import com.valrodor.android.ui.visit.activity.EditGuarantorActivity;
import com.valrodor.android.ui.visit.activity.EditPrincipallerderActivity;
import com.valrodor.android.ui.visit.activity.HomeVisitActivity;
import com.valrodor.android.ui.visit.activity.HomeVisitcommitActivity;
import com.valrodor.android.ui.visit.activity.RecorderActivity;
import com.valrodor.android.ui.visit.activity.VideoPlayActivity;
import com.valrodor.android.ui.visit.activity.VideoPlayerActivity;
import com.valrodor.android.ui.visit.bean.ColerderVisitBean;
import com.valrodor.android.ui.visit.bean.VisitgetintentBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The per-person visit screens, which nothing in the app starts: started with the extras they read. */
public class VisitCommitScreensTest extends AppTest {

    @Test
    public void eachPersonsVisitIsSavedInTurnAndShownBack() throws Exception {
        HomeVisitActivity visits = VisitListTest.openList();
        // Visit VS0001 is opened and the wait ends once the screen's loaded section text appears.
        EditPrincipallerderActivity lender = start(visits, EditPrincipallerderActivity.class, "VS0001", "家访资料");
        type(lender, R.id.pri_loction, "南京市鼓楼区中山路1号");
        type(lender, R.id.pri_conclusion, "主贷人居住稳定");
        click(lender, R.id.bt_privisitnext);
        // Pressing next on each screen leads to the next person's screen, which await returns.
        EditColenderActivity coLender = await(lender, EditColenderActivity.class);
        // The co-borrower's name and relation come from the data the chain carries.
        assertTrue(screenText(coLender.getWindow().getDecorView()).contains("共贷人\n陈浩\n与主贷人关系\n配偶\n"));
        type(coLender, R.id.col_loction, "南京市鼓楼区中山路2号");
        type(coLender, R.id.col_conclusion, "共贷人同住");
        click(coLender, R.id.bt_colvisitnext);
        EditGuarantorActivity guarantor = await(coLender, EditGuarantorActivity.class);
        type(guarantor, R.id.guarantor_loction, "南京市玄武区北京东路3号");
        type(guarantor, R.id.guarantor_conclusion, "担保人有房产");
        click(guarantor, R.id.btn_guarantorsave);
        waitForToast("保存成功");
        // the one-guarantor screen takes the guarantors' visits as the chain carries them
        ArrayList<ColerderVisitBean> guarantors = ((VisitgetintentBean) guarantor.getIntent().getSerializableExtra("visitcontent")).getAssureVisitList();
        EditGuaranteeActivity one = Robolectric.buildActivity(EditGuaranteeActivity.class,
                new Intent(visits, EditGuaranteeActivity.class).putExtra("visitcontent", guarantors)).setup().get();
        assertTrue(screenText(one.getWindow().getDecorView()).contains("担保人\n吴海涛\n"));
        type(one, R.id.gua_loction, "南京市玄武区北京东路3号");
        type(one, R.id.gua_conclusion, "担保人房产自有");
        // Reset so the identical save toast from the guarantor screen cannot satisfy the wait
        // below.
        ShadowToast.reset();
        click(one, R.id.btn_guasave);
        waitForToast("保存成功");

        // The commit screen for VS0001 counts as loaded once its first guarantor tab text shows.
        String shown = screenText(start(visits, HomeVisitcommitActivity.class, "VS0001", "担保人1").getWindow().getDecorView());
        // Each check pairs an address with the conclusion typed for it, so a swapped pair fails.
        assertTrue(shown, shown.contains("南京市鼓楼区中山路1号\n家访结论\n主贷人居住稳定\n"));
        assertTrue(shown, shown.contains("南京市鼓楼区中山路2号\n家访结论\n共贷人同住\n"));
        assertTrue(shown, shown.contains("南京市玄武区北京东路3号\n家访结论\n担保人房产自有\n"));
    }

    @Test
    public void aLenderOnlyVisitIsSubmittedFromTheLendersScreen() throws Exception {
        HomeVisitActivity visits = VisitListTest.openList();
        EditPrincipallerderActivity lender = start(visits, EditPrincipallerderActivity.class, "VS0005", "家访资料");
        // VS0005 has no co-borrower step: the next button is hidden and submit is used instead.
        assertEquals(View.GONE, lender.findViewById(R.id.bt_privisitnext).getVisibility());
        type(lender, R.id.pri_loction, "南京市秦淮区中华路5号");
        type(lender, R.id.pri_conclusion, "客户独居");
        click(lender, R.id.btn_prisubmit);
        waitForToast("提交完成");
        assertTrue(lender.isFinishing());
        // the visit list is rebuilt: the visit is now submitted
        final ListView pending = (ListView) visits.findViewById(R.id.rv_show_nocheck);
        waitFor("submitted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checking for more than three entries first keeps getView(3) within range while
                // the list is still being rebuilt.
                return pending.getAdapter() != null && pending.getAdapter().getCount() > 3
                        && screenText(pending.getAdapter().getView(3, null, pending)).equals("何静\n2025-05-15\n已提交\n");
            }
        });
    }

    @Test
    public void thePlayersPlayAndTheRecorderAnswersWithItsFile() throws Exception {
        HomeVisitActivity visits = VisitListTest.openList();
        // Both players play testVideo.mp4 from the device's storage, once their surface is there.
        File video = new File(Environment.getExternalStorageDirectory(), "testVideo.mp4");
        assertTrue(video.exists() || video.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoPlayActivity play = open(visits, VideoPlayActivity.class);
        ((TextureView) play.findViewById(R.id.ttv_video)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        assertPlaysOnClick(play);
        VideoPlayerActivity player = open(visits, VideoPlayerActivity.class);
        SurfaceView surface = player.findViewById(R.id.sv_video);
        // The second player draws on a SurfaceView, so its holder callbacks are fired by hand
        // instead.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        assertPlaysOnClick(player);

        RecorderActivity recorder = open(visits, RecorderActivity.class);
        // The record button is clicked twice before upload is pressed.
        click(recorder, R.id.btn_recorder);
        click(recorder, R.id.btn_recorder);
        click(recorder, R.id.iv_upload);
        // The result code is compared with the literal value the recorder sets.
        assertEquals(12137, shadowOf(recorder).getResultCode());
        assertTrue(shadowOf(recorder).getResultIntent().getStringExtra("audio_path").endsWith(".wav"));
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Builds and sets up the screen with an explicit intent that carries no extras.
        return Robolectric.buildActivity(cls, new Intent(from, cls)).setup().get();
    }

    private static void assertPlaysOnClick(Activity screen) throws Exception {
        // Runs the main looper's pending work, such as preparation, before the play button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, R.id.iv_play_btn);
        // getDeclaredField finds only fields declared on the screen's own class, so both players
        // must declare mPlayer themselves.
        Field player = screen.getClass().getDeclaredField("mPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(screen)).isPlaying());
    }

    /** Starts the screen for the visit as its code reads it, and waits for the text that its replies bring. */
    private static <T extends Activity> T start(Activity from, Class<T> cls, String visitId, final String loaded) throws Exception {
        // The visit id goes under the extra key the screens read.
        final T screen = Robolectric.buildActivity(cls, new Intent(from, cls).putExtra("家访单号", visitId)).setup().get();
        waitFor(loaded, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // loaded serves as both the wait's label and the text that must appear.
                return screenText(screen.getWindow().getDecorView()).contains(loaded);
            }
        });
        return screen;
    }
}
