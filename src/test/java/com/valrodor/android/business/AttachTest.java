/*
 * Drives the attachment tabs of a draft loan's lender form against the stub server, standing in
 * for the picker screens by handing their results straight back to AttachActivity. Each test opens
 * the draft, taps a tab's add cell, answers the started picker with local files and waits for the
 * grid to grow as uploads return. Two tests then save the lender step and read the loan's
 * attachList back from the server to check what was stored. Files other than the photo are made
 * with RandomAccessFile.setLength, so they have a size but no media content.
 */
package com.valrodor.android.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.AttachActivity;
import com.valrodor.android.ui.business.activity.ContactActivity;
import com.valrodor.android.ui.business.activity.LenderInfoActivity;
import com.valrodor.android.ui.business.fragment.AttachFragment;
import com.valrodor.android.ui.business.fragment.AttachMusicFragment;
import com.valrodor.android.ui.business.fragment.AttachVideoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttachTest extends BusinessTestBase {

    /** From the draft loan's lender form, the 附件 row (row 18: after the swap row) opens the tabs. */
    private static AttachActivity openAttach(LenderInfoActivity lender) throws Exception {
        ListView form = lender.findViewById(R.id.lenderInfo_lv);
        row(form, 18).findViewById(R.id.item_business_wheel_content).performClick();
        final AttachActivity attach = next(lender, AttachActivity.class);
        // The pager adapter is set only after the activity finishes its own setup, so getItem
        // below would fail before this.
        waitFor("tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return attach.getAdapter() != null;
            }
        });
        // Lets delayed posts run so each tab's fragment has its view and grid laid out.
        settle();
        return attach;
    }

    /** A tap on the first cell of a grid (the add cell while it is empty). */
    private static void tapFirstCell(RecyclerView grid) {
        settle();
        // Needs laid-out children, which is why settle runs first; on an empty grid child 0 is the
        // add cell.
        View cell = grid.getChildAt(0);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sends a real down and up 50 ms apart, so cells that react to touch work too;
        // performClick below covers cells with a click listener.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        if (cell.hasOnClickListeners()) {
            cell.performClick();
        }
    }

    private static void pickFromPopup() {
        // The video tab's popup is found through the app shadow, while the photo tab's popup is
        // reached through its fragment field.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
    }

    private static File file(String name, long length) throws Exception {
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            // Sets only the length: a file of exactly the given byte count, e.g. 4096 for
            // sign.mp4.
            out.setLength(length);
        }
        return f;
    }

    @Test
    public void photoIsUploadedAndSavedWithTheLender() throws Exception {
        final LenderInfoActivity lender = LoanWizardTest.openDraft();
        final AttachActivity attach = openAttach(lender);
        TabLayout tabs = attach.findViewById(R.id.order_tabLayout);
        // Five tabs: the photo tab at 0, the video tab at 3 and the recordings tab at 4, which the
        // tests below use.
        assertEquals(5, tabs.getTabCount());
        assertEquals("*驾驶证", tabs.getTabAt(0).getText().toString());
        assertEquals("购车合同", tabs.getTabAt(2).getText().toString());
        assertEquals("电核录音", tabs.getTabAt(4).getText().toString());

        AttachFragment photos = (AttachFragment) attach.getAdapter().getItem(0);
        final RecyclerView grid = photos.getView().findViewById(R.id.attach_recycler_view);
        tapFirstCell(grid);
        photos.mSelectPicPopupWindow.getpickphoto().performClick();
        // Also takes the plain start of the picker, so the later await sees ContactActivity and
        // not the picker.
        Intent picker = startedForResult(attach).intent;
        File licence = new File(attach.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(licence)) {
            // A real 320 by 200 JPEG, unlike the sparse files used for video and audio.
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(licence.getPath());
        shadowOf(attach).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        waitFor("uploaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two cells: the add cell plus the one uploaded photo.
                return grid.getAdapter().getItemCount() == 2;
            }
        });

        // Closes the tabs and saves through the lender form's next button; reaching
        // ContactActivity means the save request came back.
        attach.finish();
        click(lender, R.id.bt_next);
        await(lender, ContactActivity.class);
        JsonArray saved = loan("LN0001").getAsJsonObject("lenderLoanInfo").getAsJsonArray("attachList");
        assertEquals(1, saved.size());
        assertEquals("B00501", saved.get(0).getAsJsonObject().get("attachType").getAsString());
        assertTrue(saved.get(0).getAsJsonObject().get("attachUrl").getAsString().endsWith(".jpg"));
    }

    @Test
    public void videoOverTheLimitIsRefusedAndOneWithinIsUploaded() throws Exception {
        AttachActivity attach = openAttach(LoanWizardTest.openDraft());
        AttachVideoFragment videos = (AttachVideoFragment) attach.getAdapter().getItem(3);
        final RecyclerView grid = videos.getView().findViewById(R.id.rv_attach_video);

        tapFirstCell(grid);
        pickFromPopup();
        Intent chooser = startedForResult(attach).intent;
        // 50L << 20 is 52,428,800 bytes, meant to be over the video size limit.
        shadowOf(attach).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("big.mp4", 50L << 20))));
        // Read at once, without waitFor, so the refusal must happen while the result is delivered.
        assertEquals("视频过大", ShadowToast.getTextOfLatestToast());

        tapFirstCell(grid);
        pickFromPopup();
        chooser = startedForResult(attach).intent;
        // Counted after the refused file, so the wait below needs exactly one new cell.
        final int before = grid.getAdapter().getItemCount();
        shadowOf(attach).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("sign.mp4", 4096))));
        waitFor("uploaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() == before + 1;
            }
        });
    }

    @Test
    public void theRecordingWhoseDeleteIsTappedIsTheOneRemoved() throws Exception {
        LenderInfoActivity lender = LoanWizardTest.openDraft();
        AttachActivity attach = openAttach(lender);
        AttachMusicFragment recordings = (AttachMusicFragment) attach.getAdapter().getItem(4);
        final RecyclerView grid = recordings.getView().findViewById(R.id.attach_recycler_view);
        // While empty, position 0 is the add cell, which starts the audio picker.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = startedForResult(attach).intent;
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(file("call.mp3", 2048).getPath(), file("call.wav", 2048).getPath()));
        shadowOf(attach).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", chosen));
        waitFor("uploaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three cells: the add cell plus both recordings.
                return grid.getAdapter().getItemCount() == 3;
            }
        });
        settle();
        // pathList is read by reflection so the expected path comes from the fragment's own list,
        // not from guessing upload names.
        List<String> shown = ReflectionHelpers.getField(recordings, "pathList");
        String kept = shown.get(0);
        // Deletes the recording at adapter position 1; the assertion below expects pathList entry
        // 0 to be the one left, which checks how cells map to list entries.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo_delete).performClick();

        attach.finish();
        click(lender, R.id.bt_next);
        await(lender, ContactActivity.class);
        JsonArray saved = loan("LN0001").getAsJsonObject("lenderLoanInfo").getAsJsonArray("attachList");
        assertEquals(1, saved.size());
        // The survivor must be the very path the fragment kept, not just any single attachment.
        assertEquals(kept, saved.get(0).getAsJsonObject().get("attachUrl").getAsString());
    }
}
