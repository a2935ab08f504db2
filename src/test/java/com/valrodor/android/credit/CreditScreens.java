package com.valrodor.android.credit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valrodor.android.AppTest;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.ui.credit.activity.CreditAddActivity;
import com.valrodor.android.ui.credit.activity.CreditMainActivity;
import com.valrodor.android.ui.credit.bean.CreditListBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the credit screen tests. */
abstract class CreditScreens extends AppTest {

    /** Logs in and opens the credit lists from the home tile. */
    static CreditMainActivity openCredit(String account) throws Exception {
        MainActivity home = logIn(account, "123456");
        click(home, R.id.tv_credit);
        CreditMainActivity main = next(home, CreditMainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** From the list, the add button: a new application with its attachment types and banks loaded. */
    static CreditAddActivity openNewApplication(String account) throws Exception {
        CreditMainActivity main = openCredit(account);
        click(main, R.id.iv_add_credit);
        final CreditAddActivity add = next(main, CreditAddActivity.class);
        waitFor("banks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ReflectionHelpers.getField(add, "bankData") != null;
            }
        });
        return add;
    }

    /** Opens the picker behind this view and takes the wheel's first entry (a bank: 中国工商银行, 1001; a relation: 配偶, 1). */
    static void pickFirst(View opener) {
        opener.performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // ButterKnife ignores taps until the looper has run after one
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the toast the click brings, not an earlier one with the same text. */
    static void clickFor(View v, String toast) throws Exception {
        ShadowToast.reset();
        v.performClick();
        waitForToast(toast);
    }

    static void typeIn(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks the view in root that shows this text. */
    static void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("nothing shows " + text, v);
        v.performClick();
    }

    /** Taps attachment slot i of an attachment strip. */
    static void tapSlot(RecyclerView strip, int i) {
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 400);
        strip.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** The popup's choice with this id (photograph / album). */
    static void choose(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    /** A small picture file in the app's files. */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers the album picker the activity started with this picture. */
    static void answerAlbum(Activity activity, File picture) {
        Intent started = startedForResult(activity).intent;
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getPath());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
    }

    /** The list position (header counted) of the row showing this name, waiting for it. */
    static int row(final ListView list, final String name) throws Exception {
        final int[] at = {-1};
        waitFor("row " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof CreditListBean && name.equals(((CreditListBean) item).getUserName())) {
                        at[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return at[0];
    }

    /** Waits until the list shows this many entries (header and footer counted). */
    static void rows(final ListView list, final int count) throws Exception {
        waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                return list.getAdapter().getCount() == count;
            }
        });
    }

    /** Puts a draft straight on the server (main borrower; optional co-borrower and guarantor); returns its id. */
    static String draft(String lender, String idCard, String coOwner, String guarantor) throws Exception {
        String creditId = serverData("custom/credit/lender/create", "{\"userName\":\"" + lender + "\",\"idCardNo\":\"" + idCard
                + "\",\"mobilePhone\":\"13700001111\",\"loanBankNo\":\"1001\"}").getAsJsonObject().get("creditId").getAsString();
        if (coOwner != null) {
            serverData("custom/credit/coOwner/create", party(creditId, coOwner, "440305199506200845"));
        }
        if (guarantor != null) {
            serverData("custom/credit/assure/create", party(creditId, guarantor, "110101199208150621"));
        }
        return creditId;
    }

    private static String party(String creditId, String name, String idCard) {
        return "{\"creditId\":\"" + creditId + "\",\"userName\":\"" + name + "\",\"idCardNo\":\"" + idCard
                + "\",\"mobilePhone\":\"13700002222\",\"relation\":\"2\"}";
    }

    static JsonObject credit(String creditId) throws Exception {
        return serverData("custom/credit/get", "{\"creditId\":\"" + creditId + "\"}").getAsJsonObject();
    }
}
