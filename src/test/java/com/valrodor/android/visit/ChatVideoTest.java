/*
 * Drives the live-witness video call started from the visit editor's video tab. Both tests start
 * from EditVisitTest.openVisit(1) and askForALiveWitness, which checks that the editor started
 * ChatVideoActivity for a result. The first test grants the call's permissions and waits until the
 * prompts are fetched and recording runs. It then ends the call and feeds the returned mp4 path
 * back to the editor, which saves it and adds a grid row. The second test denies every permission
 * and checks that the call toasts and still closes on back.
 */
package com.valrodor.android.visit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;

import com.valrodor.android.AppTest;
import com.valrodor.android.R;
import com.valrodor.android.anychat.ChatVideoActivity;
import com.valrodor.android.ui.visit.Fragment.AttachVideoFragment;
import com.valrodor.android.ui.visit.activity.EditVisitInformationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatVideoTest extends AppTest {

    @Test
    public void liveWitnessRecordsWithThePromptsAndIsUploadedFromTheVideoTab() throws Exception {
        final EditVisitInformationActivity edit = EditVisitTest.openVisit(1);
        AttachVideoFragment videos = fragment(edit, AttachVideoFragment.class);
        final GridView grid = (GridView) videos.getView().findViewById(R.id.gv_attach_video);
        ShadowActivity.IntentForResult live = askForALiveWitness(edit, grid);

        EditVisitTest.giveLocationFix();
        // The call is built from the same intent the editor started, so it gets the editor's
        // extras.
        final ChatVideoActivity chat = Robolectric.buildActivity(ChatVideoActivity.class, live.intent).setup().get();
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Four grant results are passed, matching the four permissions this activity is expected
        // to ask for; the second test sizes its array from asked instead.
        chat.onRequestPermissionsResult(12138, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // No witness joins within the server's wait time: recording starts and the prompts are fetched.
        waitFor("prompts", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each poll advances the main looper by 300 ms of fake time so delayed posts, such
                // as the start 200 ms after the prompts, can run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                // musicPathMap and isRecording are private; reading them by reflection shows that
                // the prompts arrived and recording began.
                java.lang.reflect.Field f = ChatVideoActivity.class.getDeclaredField("musicPathMap");
                java.lang.reflect.Field recording = ChatVideoActivity.class.getDeclaredField("isRecording");
                f.setAccessible(true);
                recording.setAccessible(true);
                // Recording starts 200 ms after the prompts are asked for; 结束 before then leaves no result.
                return !((Map<?, ?>) f.get(chat)).isEmpty() && recording.getBoolean(chat);
            }
        });
        click(chat, R.id.endCall);
        // Confirms the dialog that endCall opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A second of looper time lets the work posted after confirming run before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(chat.isFinishing());
        Intent answer = shadowOf(chat).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        assertTrue(answer.getStringExtra("video_path").endsWith(".mp4"));
        assertTrue(answer.getBooleanExtra("needStop", false));

        // The editor receives the call's result as the answer to its own request.
        shadowOf(edit).receiveResult(live.intent, Activity.RESULT_OK, answer);
        waitForToast("保存成功");
        waitFor("video row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count above 1 means a row beyond the grid's first item, the one tapped to add
                // a video.
                return grid.getAdapter().getCount() > 1;
            }
        });
    }

    @Test
    public void aCallWithItsPermissionsDeniedClosesOnBackWithoutACrash() throws Exception {
        EditVisitInformationActivity edit = EditVisitTest.openVisit(1);
        GridView grid = (GridView) fragment(edit, AttachVideoFragment.class).getView().findViewById(R.id.gv_attach_video);
        ActivityController<ChatVideoActivity> call =
                Robolectric.buildActivity(ChatVideoActivity.class, askForALiveWitness(edit, grid).intent).setup();
        ChatVideoActivity chat = call.get();
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        // Sized from asked so that every requested permission is denied, whatever their number.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        chat.onRequestPermissionsResult(12138, asked, denied);
        assertEquals("请手动打开权限", ShadowToast.getTextOfLatestToast());

        // Both DOWN and UP are sent, since the default back handling acts on the UP event.
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(chat.isFinishing());
        // Runs the rest of the lifecycle so the call's teardown is also covered.
        call.pause().stop().destroy();
    }

    private static ShadowActivity.IntentForResult askForALiveWitness(EditVisitInformationActivity edit, GridView grid) throws Exception {
        // Grid item 0 opens the popup holding the live-witness button.
        shadowOf(grid).performItemClick(0);
        EditVisitTest.popupButton(R.id.btn_pick_real_time).performClick();
        ShadowActivity.IntentForResult live = startedForResult(edit);
        assertEquals(ChatVideoActivity.class.getName(), live.intent.getComponent().getClassName());
        return live;
    }
}
