package com.valrodor.android.business;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valrodor.android.AppTest;
import com.valrodor.android.ui.business.activity.BusinessMainActivity;
import com.valrodor.android.R;

import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertNotNull;

abstract class BusinessTestBase extends AppTest {
    /** Logs in (AppTest.logIn); a failure says which toast the log-in screen showed. */
    static com.valrodor.android.MainActivity home() throws Exception {
        try {
            return logIn("zhangwei", "123456");
        } catch (AssertionError e) {
            throw new AssertionError("log-in failed, last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** AppTest.waitForToast; a failure names the toast shown last instead. */
    static void expectToast(String text) throws Exception {
        try {
            waitForToast(text);
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + ", last: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
        }
    }
    /** Presses 确定 on the picker dialog shown last, after turning its first wheel to a value if given. */
    static void pickOk(int... value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker shown", dialog);
        if (value.length > 0) {
            first(dialog.getWindow().getDecorView(), android.widget.NumberPicker.class).setValue(value[0]);
        }
        View ok = withText(dialog.getWindow().getDecorView(), "确定");
        assertNotNull("no 确定", ok);
        ok.performClick();
    }

    /** Home → 业务 → the pending row at this position → the screen it opens. */
    static <T extends android.app.Activity> T openPending(int position, Class<T> cls) throws Exception {
        com.valrodor.android.MainActivity home = home();
        click(home, R.id.tv_business);
        BusinessMainActivity main = next(home, BusinessMainActivity.class);
        settle();
        ListView pending = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_business);
        waitForRows(pending, 3);
        clickRow(pending, position);
        return next(main, cls);
    }

    /** Presses the button with this text on the dialog shown last (FzDialog's 是 / 否). */
    static void press(String text) {
        View button = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text, button);
        button.performClick();
    }

    /** Types into the edit field of a form row, then leaves it (rows that report on focus loss). */
    static void typeRow(ListView list, int position, int fieldId, String text) {
        android.widget.EditText field = row(list, position).findViewById(fieldId);
        field.setText(text);
        if (field.getOnFocusChangeListener() != null) {
            field.getOnFocusChangeListener().onFocusChange(field, false);
        }
    }

    /** Waits until the list's adapter holds at least this many rows. */
    static void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(rows + " rows", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= rows;
            }
        });
    }

    /** The row view the list's adapter makes for a position (header rows counted). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    JsonObject loan(String loanId) throws Exception {
        return serverData("custom/loan/get", "{\"loanId\":\"" + loanId + "\"}").getAsJsonObject();
    }
}
