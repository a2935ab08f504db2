/*
 * Drives the business list screen: it logs in, opens both list tabs, and checks what each row
 * shows and which screen a click opens. openLists is the shared entry point. It goes from the home
 * tile to BusinessMainActivity, takes fragments 0 and 1 as the pending and reviewed tabs, and
 * waits until both adapters have loaded. Counts are written as loans plus 2, because each adapter
 * also counts a header row at position 0 and a footer row at the end. Requests the screens sent
 * are checked against the server's data through serverData.
 */
package com.valrodor.android.business;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.ApplyForMoneyActivity;
import com.valrodor.android.ui.business.activity.BusinessMainActivity;
import com.valrodor.android.ui.business.activity.BusinessSubmitDetailActivity;
import com.valrodor.android.ui.business.activity.LenderInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BusinessListTest extends BusinessTestBase {

    /** Home tile 业务 → the two tabs; their lists, each with the list header row at position 0. */
    private ListView[] openLists() throws Exception {
        MainActivity home = home();
        click(home, R.id.tv_business);
        BusinessMainActivity main = next(home, BusinessMainActivity.class);
        settle();
        // Fragment index 0 must hold lv_business and index 1 must hold lv_credit. If the activity
        // added its tabs in another order, these lookups would return null.
        Fragment pending = main.getSupportFragmentManager().getFragments().get(0);
        Fragment done = main.getSupportFragmentManager().getFragments().get(1);
        final ListView[] lists = {pending.getView().findViewById(R.id.lv_business), done.getView().findViewById(R.id.lv_credit)};
        // A count above 2 means each list holds at least one loan row besides the header and
        // footer. Waiting on only one list would let tests read an empty second tab.
        waitFor("both lists", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lists[0].getAdapter().getCount() > 2 && lists[1].getAdapter().getCount() > 2;
            }
        });
        return lists;
    }

    /**
     * Flattens wrapped text onto one line, so contains() checks and failure messages do not depend
     * on line breaks.
     */
    private static String rowText(ListView list, int position) {
        return screenText(row(list, position)).replace('\n', ' ');
    }

    @Test
    public void approvedLoanAsksForPaymentOnTheChosenDate() throws Exception {
        final ListView approved = openLists()[1];
        assertEquals(5 + 2, approved.getAdapter().getCount());
        // Only 孙丽's approved loan (LN0004) has no payment request yet.
        View loan4 = row(approved, 1);
        // The row's text is the assert message, so a failure shows what the row actually held.
        assertTrue(rowText(approved, 1), rowText(approved, 1).contains("孙丽") && rowText(approved, 1).contains("申请打款"));
        // The loan in row 2 already has a payment request, so its apply area is hidden.
        assertEquals(View.GONE, row(approved, 2).findViewById(R.id.rl_apply_money).getVisibility());

        loan4.findViewById(R.id.rl_apply_money).performClick();
        // The list's context is the hosting activity, which next() needs to find the activity that
        // was started.
        ApplyForMoneyActivity apply = next((android.app.Activity) approved.getContext(), ApplyForMoneyActivity.class);
        click(apply, R.id.tv_apply_time);
        // DatePicker months count from zero, so month 6 is July and the field reads 2025-07-01.
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class).updateDate(2025, 6, 1);
        pickOk();
        assertEquals("2025-07-01", ((TextView) apply.findViewById(R.id.tv_apply_time)).getText().toString());
        click(apply, R.id.tv_submit_apply_money);
        expectToast("申请打款成功");
        assertTrue(apply.isFinishing());

        boolean asked = false;
        // Looks through up to 50 fund records with status 1 for one that ties LN0004 to the chosen
        // date. The |= keeps the flag true once any record matches.
        for (JsonElement f : serverData("custom/fund/list", "{\"status\":1,\"pageNum\":1,\"pageSize\":50}").getAsJsonArray()) {
            asked |= "LN0004".equals(f.getAsJsonObject().get("coreBizId").getAsString())
                    && "2025-07-01".equals(f.getAsJsonObject().get("appDate").getAsString());
        }
        assertTrue(asked);
        // The approved list reloads: the same five loans, 孙丽's now without the button.
        waitFor("reloaded list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(approved, 1).findViewById(R.id.rl_apply_money).getVisibility() == View.GONE;
            }
        });
        assertEquals(5 + 2, approved.getAdapter().getCount());
    }

    @Test
    public void rowsOpenTheWizardOrTheDetailByStatusAndTheListPagesByStatus() throws Exception {
        ListView[] lists = openLists();
        ListView pending = lists[0];
        BusinessMainActivity main = (BusinessMainActivity) pending.getContext();
        // Three pending loans plus the header and footer rows.
        assertEquals(3 + 2, pending.getAdapter().getCount());
        assertTrue(rowText(pending, 1), rowText(pending, 1).contains("周杰") && rowText(pending, 1).contains("暂存"));
        assertTrue(rowText(pending, 2), rowText(pending, 2).contains("吴敏") && rowText(pending, 2).contains("信审中"));
        assertTrue(rowText(pending, 3), rowText(pending, 3).contains("郑浩") && rowText(pending, 3).contains("打回"));

        // A stored draft opens the step-by-step form at LenderInfoActivity. Loans under review or
        // returned open BusinessSubmitDetailActivity. Each screen receives its loan id in the
        // LoanId extra.
        clickRow(pending, 1);
        assertEquals("LN0001", next(main, LenderInfoActivity.class).getIntent().getStringExtra("LoanId"));
        clickRow(pending, 2);
        assertEquals("LN0002", next(main, BusinessSubmitDetailActivity.class).getIntent().getStringExtra("LoanId"));
        clickRow(pending, 3);
        assertEquals("LN0003", next(main, BusinessSubmitDetailActivity.class).getIntent().getStringExtra("LoanId"));
        // Row 5 of the reviewed list is the discarded loan LN0008; it also opens the detail
        // screen.
        clickRow(lists[1], 5);
        BusinessSubmitDetailActivity dropped = next(main, BusinessSubmitDetailActivity.class);
        assertEquals("LN0008", dropped.getIntent().getStringExtra("LoanId"));
        assertTrue(rowText(lists[1], 5), rowText(lists[1], 5).contains("废弃"));

        // Scrolled to the end, the reviewed list asks for page 2, which is empty.
        com.valrodor.android.widget.RefreshListView approved = (com.valrodor.android.widget.RefreshListView) lists[1];
        // Selecting the last position and then reporting SCROLL_STATE_IDLE makes RefreshListView
        // see the end of the list and request page 2.
        approved.setSelection(approved.getAdapter().getCount() - 1);
        settle();
        approved.onScrollStateChanged(approved, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        final View footer = row(approved, approved.getAdapter().getCount() - 1);
        waitFor("no more", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // settle() inside the poll lets the page-2 reply and the footer update run between
                // checks.
                settle();
                return screenText(footer).contains("没有更多了~");
            }
        });
        // The empty page 2 adds no rows.
        assertEquals(5 + 2, approved.getAdapter().getCount());
    }
}
