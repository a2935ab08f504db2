/*
 * Drives the visit editing screen through Robolectric. Each test logs in, opens the first
 * in-progress visit from the visit list, and works the picture, document, sound and video grids
 * inside that screen's fragments. No picker is ever shown: a test takes the intent the screen
 * started for a result and answers it with a file written to the app cache, which is how the
 * static helpers chain together. The first test saves and reopens the visit, the second checks
 * that unsupported file types are refused and that nothing is sent without a location fix, and the
 * third goes through the real file picker screen. MediaScreensTest reuses openVisit, grid and
 * popupButton.
 */
package com.valrodor.android.visit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.valrodor.android.AppTest;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.Fragment.AttachFileFragment;
import com.valrodor.android.ui.visit.Fragment.AttachMusicFragment;
import com.valrodor.android.ui.visit.Fragment.AttachPictureFragment;
import com.valrodor.android.ui.visit.Fragment.AttachVideoFragment;
import com.valrodor.android.ui.visit.activity.EditVisitInformationActivity;
import com.valrodor.android.ui.visit.activity.HomeVisitActivity;
import com.valrodor.android.ui.visit.activity.PlayVideoActivity;
import com.valrodor.android.ui.visit.utils.activity.FilePickerActivity;
import com.valrodor.android.ui.visit.utils.bean.FileInfoBean;
import com.valrodor.android.ui.visit.utils.bean.FileParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditVisitTest extends AppTest {

    @Test
    public void fillInAVisitWithAttachmentsAndSaveIt() throws Exception {
        EditVisitInformationActivity edit = openVisit(1);
        // Uses equals rather than contains, so the tab strip must hold exactly the main borrower,
        // co-borrower and first guarantor tabs and no more.
        assertTrue(screenText(edit.findViewById(R.id.tab_lender_type)).equals("主贷人\n共贷人\n担保人1\n"));
        GridView pictures = grid(edit, AttachPictureFragment.class, R.id.gv_attach_picture);
        // Clicking cell 0 opens a popup; its pick-photo button is what starts the photo picker.
        shadowOf(pictures).performItemClick(0);
        popupButton(R.id.btn_pick_photo).performClick();
        // the picker lets the user tick up to the company's upload limit
        assertEquals(9, answer(edit, "SELECTED_PHOTOS", file(edit, "home.jpg")).getIntExtra("MAX_COUNT", 0));
        // The grid must reach two cells once the answered picture has been taken in.
        waitForCells(pictures, 2);

        // Unlike pictures, the document grid starts its picker straight from the cell click, with
        // no popup.
        GridView documents = grid(edit, AttachFileFragment.class, R.id.no_gv_file);
        shadowOf(documents).performItemClick(0);
        // The document picker gets its limit inside the FileParam serialized under "param", and
        // that limit is also 9.
        assertEquals(9, ((FileParam) answer(edit, "paths", file(edit, "deed.pdf")).getSerializableExtra("param")).getMax());
        waitForCells(documents, 2);
        GridView sounds = grid(edit, AttachMusicFragment.class, R.id.no_gv_music);
        shadowOf(sounds).performItemClick(0);
        // The sound picker is answered under the same "paths" key as the document picker.
        answer(edit, "paths", file(edit, "talk.wav"));
        waitForCells(sounds, 2);

        type(edit, R.id.ev_visit_address, "南京市鼓楼区中山路1号");
        type(edit, R.id.ev_visit_conclusion, "居住稳定");
        // The fix is given before the save; the second test shows that without one the save never
        // goes out.
        giveLocationFix();
        click(edit, R.id.btn_visit_save);
        // The success toast must appear and the screen must finish, so the reopening below reads
        // stored data rather than the same screen instance.
        waitForToast("操作成功");
        assertTrue(edit.isFinishing());

        // opened again, the visit shows what the server kept
        edit = openVisit(1);
        // The grid is fetched anew because the old reference belongs to the finished screen.
        pictures = grid(edit, AttachPictureFragment.class, R.id.gv_attach_picture);
        assertTrue(screenText(edit.getWindow().getDecorView()).contains("家访地址\n南京市鼓楼区中山路1号\n家访结论\n居住稳定\n"));
        // Each of the three grids shows two cells after the reload, the same count it reached
        // before saving.
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(2, grid(edit, AttachFileFragment.class, R.id.no_gv_file).getAdapter().getCount());
        assertEquals(2, grid(edit, AttachMusicFragment.class, R.id.no_gv_music).getAdapter().getCount());
    }

    @Test
    public void attachmentsOfTheWrongKindAreRefusedAndNothingIsSentWithoutALocationFix() throws Exception {
        EditVisitInformationActivity edit = openVisit(1);
        GridView pictures = grid(edit, AttachPictureFragment.class, R.id.gv_attach_picture);
        int before = pictures.getAdapter().getCount();
        // Clicks the last cell rather than cell 0, so this path must still open the photo popup.
        shadowOf(pictures).performItemClick(before - 1);
        popupButton(R.id.btn_pick_photo).performClick();
        answer(edit, "SELECTED_PHOTOS", file(edit, "scan.gif"));
        assertEquals("仅支持jpg,jpeg,png格式的图片", ShadowToast.getTextOfLatestToast());

        GridView documents = grid(edit, AttachFileFragment.class, R.id.no_gv_file);
        shadowOf(documents).performItemClick(documents.getAdapter().getCount() - 1);
        // A .txt document is answered the same way a .pdf was in the first test, but it must be
        // refused with a toast.
        answer(edit, "paths", file(edit, "notes.txt"));
        assertEquals("仅支持pdf,doc,docx格式文件", ShadowToast.getTextOfLatestToast());

        GridView videos = grid(edit, AttachVideoFragment.class, R.id.gv_attach_video);
        shadowOf(videos).performItemClick(videos.getAdapter().getCount() - 1);
        // For videos, the popup's take-photo button starts the recording screen rather than a
        // picker.
        popupButton(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult record = startedForResult(edit);
        assertEquals(PlayVideoActivity.class.getName(), record.intent.getComponent().getClassName());
        // The recording screen answers with one string under "videopath", not a list, so answer()
        // cannot be used here.
        shadowOf(edit).receiveResult(record.intent, Activity.RESULT_OK, new Intent().putExtra("videopath", file(edit, "clip.3gp")));
        assertEquals("仅支持MP4格式的视频", ShadowToast.getTextOfLatestToast());

        // settle runs pending work first, so a late add cannot slip in after the counts are read.
        settle();
        // After all three refusals the grids still hold their starting counts: the same picture
        // count, and one cell each for documents and videos.
        assertEquals(before, pictures.getAdapter().getCount());
        assertEquals(1, documents.getAdapter().getCount());
        assertEquals(1, videos.getAdapter().getCount());

        // no location permission: no fix, so the save is never sent
        ShadowToast.reset();
        click(edit, R.id.btn_visit_save);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void documentsPickedInTheFilePickerAreUploaded() throws Exception {
        EditVisitInformationActivity edit = openVisit(1);
        GridView documents = grid(edit, AttachFileFragment.class, R.id.no_gv_file);
        shadowOf(documents).performItemClick(0);
        // The cell click has started the picker for a result; its intent is reused below to build
        // that picker.
        ShadowActivity.IntentForResult request = startedForResult(edit);
        ArrayList<String> chosen = new ArrayList<>();
        for (String name : new String[]{"lease.pdf", "payslip.docx"}) {
            // The picker lists external storage, so the files go there; an existing file is reused
            // and a missing one is created empty.
            File file = new File(Environment.getExternalStorageDirectory(), name);
            assertTrue(file.exists() || file.createNewFile());
            chosen.add(file.getAbsolutePath());
        }
        // Built from the same intent the edit screen sent, so the picker sees the same extras and
        // limit.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_file_chooser);
        // Ticks only the rows whose path matches one of the two files created above, whatever else
        // the listing holds.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (chosen.contains(((FileInfoBean) list.getAdapter().getItem(i)).getPath())) {
                list.performItemClick(null, i, i);
            }
        }
        // This view acts as the confirm control that sets the picker's result.
        picker.findViewById(R.id.tv_file_max_number).performClick();
        // Compared as sorted sets, so the order in which the picker returns the paths does not
        // matter.
        assertEquals(new TreeSet<>(chosen), new TreeSet<>(shadowOf(picker).getResultIntent().getStringArrayListExtra("paths")));
        // Forwards the picker's own result code and intent, exactly as the system would deliver
        // them.
        shadowOf(edit).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Three cells: the edit screen has taken in both picked documents.
        waitForCells(documents, 3);

        // Each new document opens in the reader with its own format.
        Set<String> formats = new TreeSet<>();
        // Cells 0 and 1 are clicked and their formats are collected into a set, so their order in
        // the grid does not matter.
        for (int cell = 0; cell < 2; cell++) {
            shadowOf(documents).performItemClick(cell);
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // once.
            formats.add(shadowOf(edit).getNextStartedActivity().getStringExtra("file_formation"));
        }
        assertEquals(new TreeSet<>(Arrays.asList("docx", "pdf")), formats);
    }

    /** Home, 家访, the in-progress tab's row at position (1 = the first row), the edit screen. */
    static EditVisitInformationActivity openVisit(int position) throws Exception {
        // Logs in again on every call, so each use starts from the home screen.
        MainActivity home = logIn("zhangwei", "123456");
        click(home, R.id.tv_visit);
        HomeVisitActivity visits = next(home, HomeVisitActivity.class);
        // list waits for the first page, and position 0 is a header row, so 1 is the first visit.
        ListView pending = VisitListTest.list(visits, R.id.rv_show_nocheck);
        shadowOf(pending).performItemClick(position);
        return next(visits, EditVisitInformationActivity.class);
    }

    static View popupButton(int id) {
        // Buttons are looked up in the most recent popup the app showed, so the popup must have
        // been opened just before.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Grants the location permission and gives the device a GPS fix. */
    static void giveLocationFix() {
        // The permission is granted before the location is set; the second test leaves it
        // ungranted and expects no save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix goes on the GPS provider as its last known location, stamped with the current
        // time.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.06);
        fix.setLongitude(118.78);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A small file on the device: a real JPEG for .jpg, else a few bytes. */
    static String file(Context context, String name) throws Exception {
        // Writing under the cache dir overwrites any file of the same name from earlier calls.
        File file = new File(context.getCacheDir(), name);
        if (name.endsWith(".jpg")) {
            // A 40x30 RGB image encoded by ImageIO, so code that decodes the file gets a real
            // picture.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        } else {
            FileOutputStream out = new FileOutputStream(file);
            // Any other type holds only the text "content of " plus the name in UTF-8; the
            // extension is what differs.
            out.write(("content of " + name).getBytes("UTF-8"));
            out.close();
        }
        return file.getPath();
    }

    /** Answers the picker the screen started with the one path under key; returns its request. */
    static Intent answer(Activity screen, String key, String path) {
        // Answers whichever activity the screen most recently started for a result.
        ShadowActivity.IntentForResult picker = startedForResult(screen);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        // Replies RESULT_OK with a one-element string list under key, the form both the photo and
        // document pickers read.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(key, paths));
        // Returns the request so callers can check the extras sent to the picker, as the first
        // test does with its limits.
        return picker.intent;
    }

    static GridView grid(FragmentActivity activity, Class<? extends Fragment> cls, int id) throws Exception {
        // The fragment's view must already exist; the id is looked up inside that view only, not
        // in the whole screen.
        return (GridView) fragment(activity, cls).getView().findViewById(id);
    }

}
