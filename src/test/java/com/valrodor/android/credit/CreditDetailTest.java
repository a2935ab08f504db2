/*
 * Tests for the detail screen of a pending credit application, which has one ViewPager tab per
 * party. openPending refreshes the pending list, clicks the borrower's row and hands the new
 * CreditDetailActivity to shown. shown waits until the pager has an adapter and then settles, so
 * the fragments have views. Each change is typed into a party's fragment and saved with clickFor,
 * and the server copy from credit() is then checked. Deleting a party opens a dialog that confirm
 * answers, and deleting a guarantor reopens the screen through DeleteActivity.
 */
package com.valrodor.android.credit;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrodor.android.R;
import com.valrodor.android.ui.credit.activity.CreditDetailActivity;
import com.valrodor.android.ui.credit.activity.CreditMainActivity;
import com.valrodor.android.ui.credit.activity.DeleteActivity;
import com.valrodor.android.ui.credit.fragment.CommonLenderDetailFragment;
import com.valrodor.android.ui.credit.fragment.GuarantorDetailFragment;
import com.valrodor.android.ui.credit.fragment.LenderDetailFragment;
import com.valrodor.android.ui.credit.fragment.NewGuarantorDetailFragment;
import com.valrodor.android.ui.credit.fragment.UnApprovedFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreditDetailTest extends CreditScreens {

    /** Pulls the pending list to refresh and opens the application of this main borrower. */
    private static CreditDetailActivity openPending(CreditMainActivity main, String lender) throws Exception {
        UnApprovedFragment pending = fragment(main, UnApprovedFragment.class);
        // The refresh is called directly so that a draft just put on the server shows up in the
        // list.
        pending.onRefresh();
        ListView list = (ListView) pending.getView().findViewById(R.id.lv_credit);
        shadowOf(list).performItemClick(row(list, lender));
        // next checks that the row click started CreditDetailActivity and returns it.
        return shown(next(main, CreditDetailActivity.class));
    }

    private static CreditDetailActivity shown(final CreditDetailActivity detail) throws Exception {
        waitFor("tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is set only once the application has loaded, and it decides the tab
                // count read by tabs.
                return ((ViewPager) detail.findViewById(R.id.order_viewPager)).getAdapter() != null;
            }
        });
        settle();
        return detail;
    }

    private static void confirm(String button) throws Exception {
        waitFor("dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for a dialog that is showing, so a dismissed earlier dialog cannot be the
                // one answered.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing();
            }
        });
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    private static int tabs(CreditDetailActivity detail) {
        return ((ViewPager) detail.findViewById(R.id.order_viewPager)).getAdapter().getCount();
    }

    @Test
    public void draftPartiesAreChangedAddedDeletedAndSubmitted() throws Exception {
        CreditMainActivity main = openCredit("zhangwei");
        // A draft with a co-borrower and one guarantor gives three tabs: main borrower,
        // co-borrower and guarantor.
        final String creditId = draft("曹阳", "310115198801010735", "曹月", "曹刚");
        CreditDetailActivity detail = openPending(main, "曹阳");
        assertEquals(3, tabs(detail));

        View lender = fragment(detail, LenderDetailFragment.class).getView();
        typeIn(lender, R.id.tv_name, "曹洋");
        // clickFor resets the toasts first, so a success toast from an earlier save cannot pass
        // this check.
        clickFor(lender.findViewById(R.id.bt_save), "保存成功");
        assertEquals("曹洋", credit(creditId).getAsJsonObject("lender").get("userName").getAsString());

        View co = fragment(detail, CommonLenderDetailFragment.class).getView();
        typeIn(co, R.id.tv_name, "曹玥");
        clickFor(co.findViewById(R.id.bt_save), "保存成功");
        assertEquals("曹玥", credit(creditId).getAsJsonObject("coOwner").get("userName").getAsString());
        co.findViewById(R.id.bt_delete).performClick();
        confirm("是");
        // A final copy is needed for the anonymous Callable to use it.
        final View coForm = co;
        waitFor("co-borrower gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the deletion the co-borrower form shows its rl_no_data view, and the
                // server record loses its coOwner field.
                return coForm.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE;
            }
        });
        assertFalse(credit(creditId).has("coOwner"));

        View first = fragment(detail, GuarantorDetailFragment.class).getView();
        typeIn(first, R.id.tv_name, "曹钢");
        clickFor(first.findViewById(R.id.bt_save), "保存成功");
        assertEquals("曹钢", credit(creditId).getAsJsonArray("assures").get(0).getAsJsonObject().get("userName").getAsString());

        // tv_add adds a tab with an empty NewGuarantorDetailFragment, which needs a name, an ID
        // card and a relation before it saves as a second entry in assures.
        click(detail, R.id.tv_add);
        settle();
        assertEquals(4, tabs(detail));
        View added = fragment(detail, NewGuarantorDetailFragment.class).getView();
        typeIn(added, R.id.tv_name, "曹强");
        typeIn(added, R.id.tv_IDCard, "110101199003070513");
        pickFirst(added.findViewById(R.id.tv_relation));
        clickFor(added.findViewById(R.id.bt_save), "保存成功");
        assertEquals(2, credit(creditId).getAsJsonArray("assures").size());
        added.findViewById(R.id.bt_delete).performClick();
        confirm("是");
        final CreditDetailActivity shownDetail = detail;
        // Deleting the added guarantor starts an activity instead of changing the form, so the
        // test waits for any started activity.
        waitFor("guarantor gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(shownDetail).peekNextStartedActivity() != null;
            }
        });
        assertEquals(1, credit(creditId).getAsJsonArray("assures").size());
        // DeleteActivity closes this detail screen and opens it again, in edit mode
        DeleteActivity reopen = next(detail, DeleteActivity.class);
        assertTrue(detail.isFinishing());
        // The reopened screen is waited on again through shown, because its pager is built anew.
        detail = shown(next(reopen, CreditDetailActivity.class));
        assertEquals(3, tabs(detail));

        lender = fragment(detail, LenderDetailFragment.class).getView();
        // Submit on the main borrower's tab asks for confirmation; afterwards the application has
        // status 1.
        lender.findViewById(R.id.bt_submit).performClick();
        confirm("是");
        waitForToast("提交成功");
        assertEquals(1, credit(creditId).get("status").getAsInt());
    }

    @Test
    public void returnedApplicationShowsWhyAndCanOnlyBeSubmittedAgain() throws Exception {
        // lina's application for this borrower was sent back, so the screen shows the reason bar
        // with the server's text.
        CreditDetailActivity detail = openPending(openCredit("lina"), "黄磊");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_reason).getVisibility());
        assertEquals("打回原因：身份证反面照片不清晰，请重新上传", ((TextView) detail.findViewById(R.id.tv_back_result)).getText().toString());
        View lender = fragment(detail, LenderDetailFragment.class).getView();
        // A returned application hides save and keeps submit, so it can only be submitted again.
        assertEquals(View.GONE, lender.findViewById(R.id.bt_save).getVisibility());
        assertEquals(View.VISIBLE, lender.findViewById(R.id.bt_submit).getVisibility());
        assertEquals(4, tabs(detail));
    }
}
