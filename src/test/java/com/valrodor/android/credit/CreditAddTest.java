/*
 * Tests for the screen that adds a new credit application, opened through openNewApplication,
 * which waits until the bank list has loaded. Each test fills name, ID card and phone with fill
 * and picks the first bank. It then presses next (save) or submit and checks the toast, the screen
 * started next and the record read back with credit(). One test attaches an album picture and
 * waits for its upload before saving. Another meets the veto dialog, and the last runs each form
 * check until it is passed.
 */
package com.valrodor.android.credit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valrodor.android.R;
import com.valrodor.android.ui.credit.activity.CreditAddActivity;
import com.valrodor.android.ui.credit.activity.CreditMainActivity;
import com.valrodor.android.ui.credit.activity.GuarantorActivity;
import com.valrodor.android.ui.credit.bean.EventCreditLender;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreditAddTest extends CreditScreens {

    /**
     * Every call sets all three fields, so each call replaces whatever an earlier call typed.
     */
    private static void fill(CreditAddActivity add, String name, String idCard, String phone) {
        type(add, R.id.et_name, name);
        type(add, R.id.et_IDCard, idCard);
        type(add, R.id.et_phone, phone);
    }

    /**
     * Counts status-1 applications on the server in one page of up to 1000 rows, used as a count
     * before and after the form checks.
     */
    private static int pendingOnServer() throws Exception {
        return serverData("custom/credit/list", "{\"status\":1,\"pageNum\":1,\"pageSize\":1000}").getAsJsonArray().size();
    }

    @Test
    public void newApplicationWithAnAlbumPictureIsSavedAndSubmitted() throws Exception {
        final CreditAddActivity add = openNewApplication("zhangwei");
        fill(add, "冯涛", "110101199003070513", "13800001111");
        pickFirst(add.findViewById(R.id.rl_bank));

        // 征信授权书 (a picture slot) from the album: compressed, then sent to common/upload
        tapSlot((RecyclerView) add.findViewById(R.id.rec_camera), 2);
        choose(R.id.btn_pick_photo);
        answerAlbum(add, picture("auth.png"));
        // The activity's own urlMap is read by reflection and polled; the upload is done once it
        // holds a key A00303, the attachment type that the save reports later.
        final Map<String, String> urls = ReflectionHelpers.getField(add, "urlMap");
        waitFor("upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return urls.containsKey("A00303");
            }
        });

        click(add, R.id.bt_next);
        waitForToast("保存成功");
        // The save starts GuarantorActivity with the saved application as the Creditdata extra,
        // and its creditId finds the server's copy.
        Intent guarantors = shadowOf(add).getNextStartedActivity();
        assertEquals(GuarantorActivity.class.getName(), guarantors.getComponent().getClassName());
        String creditId = ((EventCreditLender) guarantors.getSerializableExtra("Creditdata")).getCreditId();
        JsonObject held = credit(creditId);
        JsonObject lender = held.getAsJsonObject("lender");
        assertEquals("冯涛", lender.get("userName").getAsString());
        assertEquals("13800001111", lender.get("mobilePhone").getAsString());
        assertEquals("1001", held.get("loanBankNo").getAsString());
        JsonObject attach = lender.getAsJsonArray("attachList").get(0).getAsJsonObject();
        assertEquals("A00303", attach.get("attachType").getAsString());
        // The picture picked was a PNG but is stored as jpg, because it is compressed before the
        // upload.
        assertEquals("jpg", attach.get("fileFormat").getAsString());

        click(add, R.id.bt_submit);
        waitForToast("提交成功");
        // Submitting moves the application to status 1 and returns to the credit lists.
        assertEquals(1, credit(creditId).get("status").getAsInt());
        assertEquals(CreditMainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blackListedBorrowerCanBeAbandoned() throws Exception {
        CreditAddActivity add = openNewApplication("zhangwei");
        fill(add, "赵刚", "110101199208150621", "13800002222");
        pickFirst(add.findViewById(R.id.rl_bank));
        click(add, R.id.bt_submit);
        // The check looks for a dialog_cancel view so that the bank picker, which is the latest
        // dialog until then, does not count as the veto dialog.
        waitFor("one-veto dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel) != null;
            }
        });
        String shown = screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("命中一票否决"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "弃单");
        waitForToast("弃单成功");
        // Abandoning starts no activity that carries the id, so it is read from the activity by
        // reflection; the abandoned application has status 3.
        String creditId = ReflectionHelpers.getField(add, "creditId");
        assertEquals(3, credit(creditId).get("status").getAsInt());
    }

    @Test
    public void formChecksAnswerWithToastsAndSendNothing() throws Exception {
        CreditAddActivity add = openNewApplication("zhangwei");
        int before = pendingOnServer();
        // Each step fixes the previous fault and checks the next toast; a name of one space is
        // refused as if empty.
        fill(add, " ", "110101199003070513", "13800001111");
        click(add, R.id.bt_next);
        waitForToast("请输入姓名");
        fill(add, "冯涛", "", "13800001111");
        // Submit runs the same field checks as next.
        click(add, R.id.bt_submit);
        waitForToast("请输入身份证号");
        fill(add, "冯涛", "110101199003070513", "13800001111");
        click(add, R.id.bt_next);
        waitForToast("请选择银行");
        pickFirst(add.findViewById(R.id.rl_bank));
        // This ID differs from the accepted one only in its last digit and is refused as an
        // incorrect number.
        fill(add, "冯涛", "110101199003070514", "13800001111");
        click(add, R.id.bt_next);
        waitForToast("请输入正确的身份证号码");
        // The unchanged count shows that none of these attempts added a status-1 application on
        // the server.
        assertEquals(before, pendingOnServer());
    }
}
