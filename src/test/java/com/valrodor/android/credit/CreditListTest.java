/*
 * Tests for the credit lists screen, whose pending tab is UnApprovedFragment and done tab
 * ApprovedFragment, seen from three accounts. open clicks the row found by a borrower's name and
 * returns the intent the click started. Each test can thus check which activity a row leads to and
 * its CreditStatus or CreditId extra without running that activity. The paging test drives the
 * done list's load-more and refresh and counts adapter entries, header and footer included.
 */
package com.valrodor.android.credit;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valrodor.android.R;
import com.valrodor.android.ui.credit.activity.CreditAddActivity;
import com.valrodor.android.ui.credit.activity.CreditDetailActivity;
import com.valrodor.android.ui.credit.activity.CreditMainActivity;
import com.valrodor.android.ui.credit.activity.CreditSubmitActivity;
import com.valrodor.android.ui.credit.fragment.ApprovedFragment;
import com.valrodor.android.ui.credit.fragment.UnApprovedFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreditListTest extends CreditScreens {

    private static ListView list(android.support.v4.app.Fragment f) {
        return (ListView) f.getView().findViewById(R.id.lv_credit);
    }

    /** Opens the row and returns the intent it started. */
    private static Intent open(CreditMainActivity main, ListView list, String name) throws Exception {
        shadowOf(list).performItemClick(row(list, name));
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call to open
        // sees only the intent its own click started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void salesmanSeesBothListsAndEachRowOpensByStatus() throws Exception {
        CreditMainActivity main = openCredit("zhangwei");
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_add_credit).getVisibility());
        ListView pending = list(fragment(main, UnApprovedFragment.class));
        // The row view is built straight from the adapter, with no view to reuse, so its text can
        // be read whether or not the row is laid out.
        String shown = screenText(pending.getAdapter().getView(row(pending, "刘洋"), null, pending));
        assertTrue(shown, shown.contains("13910667821") && shown.contains("风控初审中"));

        Intent draft = open(main, pending, "陈明");
        assertEquals(CreditDetailActivity.class.getName(), draft.getComponent().getClassName());
        // The status goes to the detail screen as a string extra: 0 for this draft, 4 for the
        // returned one, 1 for the one in review.
        assertEquals("0", draft.getStringExtra("CreditStatus"));
        assertEquals("4", open(main, pending, "黄磊").getStringExtra("CreditStatus"));
        Intent submitted = open(main, pending, "刘洋");
        assertEquals(CreditDetailActivity.class.getName(), submitted.getComponent().getClassName());
        assertEquals("1", submitted.getStringExtra("CreditStatus"));

        ListView done = list(fragment(main, ApprovedFragment.class));
        Intent approved = open(main, done, "周杰");
        // A row on the done list opens CreditSubmitActivity with the application id instead of the
        // detail screen.
        assertEquals(CreditSubmitActivity.class.getName(), approved.getComponent().getClassName());
        assertEquals("CR0004", approved.getStringExtra("CreditId"));

        click(main, R.id.iv_add_credit);
        // next checks that the add button started CreditAddActivity.
        next(main, CreditAddActivity.class);
    }

    @Test
    public void reviewerHasNoAddButtonAndOpensDraftsReadOnly() throws Exception {
        CreditMainActivity main = openCredit("wangqiang");
        assertEquals(View.GONE, main.findViewById(R.id.iv_add_credit).getVisibility());
        Intent draft = open(main, list(fragment(main, UnApprovedFragment.class)), "陈明");
        // For the reviewer the same draft opens CreditSubmitActivity instead of the editable
        // detail screen.
        assertEquals(CreditSubmitActivity.class.getName(), draft.getComponent().getClassName());
    }

    @Test
    public void approvedListLoadsMorePagesAndRefreshesToPageOne() throws Exception {
        CreditMainActivity main = openCredit("lina");
        ApprovedFragment approved = fragment(main, ApprovedFragment.class);
        ListView list = list(approved);
        // header + 10 rows + footer
        rows(list, 12);
        // The expected count after load-more comes from the server's total of status-2 records,
        // read with a page of 100.
        int total = serverData("custom/credit/list", "{\"status\":2,\"pageNum\":1,\"pageSize\":100}").getAsJsonArray().size();

        approved.onLoadingMore();
        // One load-more adds the second page of up to 10 rows: with 14 records there are 14 + 2 =
        // 16 entries, and with 30 or more, 22.
        rows(list, Math.min(total, 20) + 2);
        approved.onRefresh();
        rows(list, 12);
    }
}
