/*
 * Checks the read-only detail screen of a reviewed visit: the fields it shows and what each of its
 * four attachments starts when tapped. openReviewed reaches the screen through login and the
 * reviewed tab; open lays out the attachment RecyclerView so the tapped row exists, and returns
 * the intent it started. MediaScreensTest reuses both helpers. The document then goes into
 * FileActivity, whose download folder is redirected before creation, and the test waits until the
 * reader view is attached.
 */
package com.valrodor.android.visit;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.smtt.sdk.TbsReaderView;
import com.valrodor.android.AppTest;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.activity.FileActivity;
import com.valrodor.android.ui.visit.activity.HomeVisitActivity;
import com.valrodor.android.ui.visit.activity.MusicActivity;
import com.valrodor.android.ui.visit.activity.PicturePreviewActivity;
import com.valrodor.android.ui.visit.activity.VisitDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VisitDetailTest extends AppTest {

    @Test
    public void showsEveryFieldAndOpensEachAttachmentByType() throws Exception {
        final VisitDetailActivity detail = openReviewed();
        // Attachment 1 opens a video by implicit intent with no component, so null skips the class
        // check in open.
        Intent video = open(detail, 1, null);
        String screen = screenText(detail.getWindow().getDecorView());
        // startsWith pins the header block to the top of the screen; the person block below may
        // sit anywhere.
        assertTrue(screen, screen.startsWith("返回\n上门家访详情\n主贷人\n孙丽\n家访时间\n2025-05-24\n家访地址\n北京市朝阳区望京西园三区306号楼\n"
                + "家访结论\n房产自有，家庭关系和睦，还款能力良好\n"));
        assertTrue(screen, screen.contains("主贷人\n姓名\n孙丽\n与主贷人关系\n本人\n"));

        // picture, video, sound and document, in the order the server keeps them
        String picture = open(detail, 0, PicturePreviewActivity.class).getStringExtra("AttachUrl");
        assertTrue(picture, picture.endsWith(".png"));
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/mp4", video.getType());
        assertTrue(open(detail, 2, MusicActivity.class).getStringExtra("music_ulr").endsWith(".wav"));
        Intent document = open(detail, 3, FileActivity.class);
        assertEquals("pdf", document.getStringExtra("file_formation"));

        // the document is downloaded and shown in the reader
        ActivityController<FileActivity> controller = Robolectric.buildActivity(FileActivity.class, document);
        // /sdcard on a device is the external storage
        java.lang.reflect.Field folder = FileActivity.class.getDeclaredField("FILE_PATH");
        folder.setAccessible(true);
        folder.set(controller.get(), new File(Environment.getExternalStorageDirectory(), "valroDorFile").getPath());
        final FileActivity file = controller.setup().get();
        waitFor("reader", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check advances the main looper by 500 ms, so posted download and view work
                // can run between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                ViewGroup parent = (ViewGroup) file.findViewById(R.id.ll_parent);
                // The reader must be the last child of the parent, which is where it is added.
                return parent.getChildCount() > 0 && parent.getChildAt(parent.getChildCount() - 1) instanceof TbsReaderView;
            }
        });
        // Once the reader is attached, the parent's text is only the cached file name.
        assertEquals("cache.pdf\n", screenText(file.findViewById(R.id.ll_parent)));
    }

    /** Home, 家访, the reviewed tab's first row (孙丽's reviewed visit). */
    static VisitDetailActivity openReviewed() throws Exception {
        MainActivity home = logIn("zhangwei", "123456");
        click(home, R.id.tv_visit);
        HomeVisitActivity visits = next(home, HomeVisitActivity.class);
        // The reviewed list is watched directly because list() belongs to VisitListTest.
        final ListView checked = (ListView) visits.findViewById(R.id.rv_show_checked);
        waitFor("reviewed rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than two entries means at least one visit row beyond the header and footer.
                return checked.getAdapter() != null && checked.getAdapter().getCount() > 2;
            }
        });
        // Position 1 is the first visit because position 0 is the header row.
        shadowOf(checked).performItemClick(1);
        return next(visits, VisitDetailActivity.class);
    }

    /** Taps the attachment at position once the attachments are in; returns what it started. */
    static Intent open(VisitDetailActivity detail, int position, Class<?> cls) throws Exception {
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_visit_attach);
        waitFor("attachments", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly four attachments: picture, video, sound and document.
                return list.getAdapter().getItemCount() == 4;
            }
        });
        // Without a measure and layout the RecyclerView creates no view holders, and the lookup
        // below would return null.
        list.scrollToPosition(position);
        list.measure(0, 0);
        // Lays out across 2000 by 400 pixels so the scrolled-to row is bound.
        list.layout(0, 0, 2000, 400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The intent is taken off the started list, so each call sees only its own tap.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        if (cls != null) {
            assertEquals(cls.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }
}
