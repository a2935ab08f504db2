/*
 * Edits a fund-request draft opened from PayTestBase's pending list and checks what reaches the
 * server. openDraft() waits for the attachment pager so grid() can reach each tab's fragment.
 * file() writes a small PNG or a PDF header to external storage, and attach() taps a tab's last
 * grid cell and answers the picker with that file. One test saves, then reopens to change the
 * date, add two attachments and submit; the other checks that bad amounts and unsupported file
 * types only raise toasts.
 */
package com.valrodor.android.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrodor.android.R;
import com.valrodor.android.ui.pay.activity.EditPayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditPayTest extends PayTestBase {

    /** Opens the draft of this client from the pending list; returns it once its tabs are built. */
    private static EditPayActivity openDraft(ListView pending, String name) throws Exception {
        clickRow(pending, name);
        // The pending list's context is the list activity, which started the edit screen.
        final EditPayActivity edit = next((Activity) pending.getContext(), EditPayActivity.class);
        waitFor("attachment tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) edit.findViewById(R.id.vp_pay_type)).getAdapter() != null;
            }
        });
        settle();
        return edit;
    }

    /** The grid of the attachment tab at this index. */
    private static GridView grid(EditPayActivity edit, int tab) {
        // The tab index is used as the fragment's position in the support fragment manager, so the
        // tab fragments must be its only fragments, in tab order.
        Fragment page = edit.getSupportFragmentManager().getFragments().get(tab);
        // Tab 0 reads gv_attach_picture; any other index reads no_gv_file.
        return (GridView) page.getView().findViewById(tab == 0 ? R.id.gv_attach_picture : R.id.no_gv_file);
    }

    private static File file(String name, boolean picture) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creates the storage directory in the test file system if it is missing, before the
        // stream opens.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        if (picture) {
            // The bytes are a 40 by 30 PNG whatever extension the name has.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            // Only the PDF header bytes are written.
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }
        out.close();
        return file;
    }

    /** Taps the add cell of a tab and answers the picker it opens with this file. */
    private static void attach(EditPayActivity edit, int tab, File file) {
        GridView grid = grid(edit, tab);
        // The add cell is the grid's last cell, so a grid with no attachments has exactly one
        // cell.
        shadowOf(grid).performItemClick(grid.getAdapter().getCount() - 1);
        Intent data = new Intent();
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(file.getAbsolutePath()));
        // The picture tab first opens a popup whose pick-photo button starts the picker and
        // expects SELECTED_PHOTOS back; the file tab starts its picker straight away and expects
        // paths.
        if (tab == 0) {
            PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            chooser.getContentView().findViewById(com.fz.R.id.btn_pick_photo).performClick();
            data.putStringArrayListExtra("SELECTED_PHOTOS", paths);
        } else {
            data.putStringArrayListExtra("paths", paths);
        }
        ShadowActivity.IntentForResult picker = startedForResult(edit);
        // Returns RESULT_OK with the data to the request that started the picker, as if the user
        // had chosen the file.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void aDraftIsSavedThenSubmittedWithItsDateAmountAndAttachments() throws Exception {
        final ListView pending = openLists("zhangwei")[0];
        EditPayActivity edit = openDraft(pending, "马超");
        // Checks the header fields and tab labels as one string, with the labels' newlines turned
        // into spaces.
        assertEquals("马超 2025-05-21 131880 2025-05-21 *打款凭证 发票", text(edit, R.id.tv_pay_name) + " " + text(edit, R.id.tv_create_time)
                + " " + text(edit, R.id.ev_pay_money) + " " + text(edit, R.id.tv_pay_time) + " " + screenText(edit.findViewById(R.id.tab_pay_type)).replace('\n', ' ').trim());

        type(edit, R.id.ev_pay_money, "120000.50");
        click(edit, R.id.btn_pay_save);
        waitForShownToast("保存成功");
        assertTrue(edit.isFinishing());
        // fund() reads the server record, which keeps the amount exactly as typed, with its two
        // decimals.
        assertEquals("120000.50", fund("FD0001").get("appAmount").getAsString());
        waitFor("list reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pending list reloads on its own after the save, and its row shows the amount
                // followed by 元.
                return screenText(row(pending, rowOf(pending, "马超"))).contains("120000.50元");
            }
        });

        edit = openDraft(pending, "马超");
        click(edit, R.id.rl_pay_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the month argument 5 shows as 06 in tv_pay_time.
        first(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2025, 5, 30);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("2025-06-30", text(edit, R.id.tv_pay_time));
        attach(edit, 0, file("voucher.png", true));
        // Two cells once a file is added: the new attachment and the add cell.
        waitForCells(grid(edit, 0), 2);
        attach(edit, 1, file("invoice.pdf", false));
        waitForCells(grid(edit, 1), 2);
        click(edit, R.id.btn_pay_submit);
        waitForShownToast("提交成功");
        assertTrue(edit.isFinishing());

        JsonObject saved = fund("FD0001");
        // Submitting sets status to 1, and attachList keeps the order the files were added: the
        // picture first, then the PDF with fileFormat pdf.
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals("2025-06-30", saved.get("appDate").getAsString());
        JsonArray attachments = saved.getAsJsonArray("attachList");
        assertEquals(2, attachments.size());
        assertEquals("B01201", attachments.get(0).getAsJsonObject().get("attachType").getAsString());
        assertEquals("B01202", attachments.get(1).getAsJsonObject().get("attachType").getAsString());
        assertEquals("pdf", attachments.get(1).getAsJsonObject().get("fileFormat").getAsString());
        waitFor("list reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screenText(row(pending, rowOf(pending, "马超"))).contains("已提交");
            }
        });
    }

    @Test
    public void formChecksAnswerWithTheirToastsAndSendNothing() throws Exception {
        EditPayActivity edit = openDraft(openLists("zhangwei")[0], "马超");
        // Counts the dialogs shown before the checks; the count must be unchanged at the end, so
        // none of the rejected actions opens a dialog.
        int requests = ShadowDialog.getShownDialogs().size();
        type(edit, R.id.ev_pay_money, "");
        click(edit, R.id.btn_pay_submit);
        waitForToast("请正确输入金额");
        // Clearing the toasts makes the next wait need a fresh toast with the same text, not the
        // one already shown.
        ShadowToast.reset();
        type(edit, R.id.ev_pay_money, "1.2.3");
        click(edit, R.id.btn_pay_save);
        waitForToast("请正确输入金额");
        // Refused even though its bytes are PNG, and the PDF-headed .doc below is refused the same
        // way.
        attach(edit, 0, file("voucher.gif", true));
        waitForToast("仅支持jpg,jpeg,png格式的图片");
        attach(edit, 1, file("invoice.doc", false));
        waitForToast("仅支持pdf,jpg,png格式文件");
        settle();
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
        assertFalse(edit.isFinishing());
        // Both grids still hold only their add cell, and the server amount is unchanged.
        assertEquals(1, grid(edit, 0).getAdapter().getCount());
        assertEquals(1, grid(edit, 1).getAdapter().getCount());
        assertEquals("131880", fund("FD0001").get("appAmount").getAsString());
    }

    /**
     * Like waitForToast, but a later toast may follow: lists left open by earlier tests in this JVM
     * also reload on the refresh event, and their answers (with an old token) toast too.
     */
    private static void waitForShownToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // showedToast matches any toast shown since the last reset, not only the latest
                // one.
                return ShadowToast.showedToast(text);
            }
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
