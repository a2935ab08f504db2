/*
 * Checks the client bill screen reached from client search: its list of bills, its progress
 * record, and which detail screen each bill type opens. openBills() searches by name, taps the
 * single match and waits for bill rows. open() finds the first bill of a given type and checks
 * which activity its tap started. The list helpers row, rows and waitForRows come from
 * MessageTest.
 */
package com.valrodor.android.message;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valrodor.android.AppTest;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.BusinessSubmitDetailActivity;
import com.valrodor.android.ui.client.activity.BillActivity;
import com.valrodor.android.ui.client.activity.ClientQueryActivity;
import com.valrodor.android.ui.client.bean.BillresultBean;
import com.valrodor.android.ui.credit.activity.CreditSubmitActivity;
import com.valrodor.android.ui.pay.activity.PayDetailActivity;
import com.valrodor.android.ui.visit.activity.VisitDetailActivity;

import org.junit.Test;

import static com.valrodor.android.message.MessageTest.row;
import static com.valrodor.android.message.MessageTest.rows;
import static com.valrodor.android.message.MessageTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class BillTest extends AppTest {

    @Test
    public void listsTheClientsBillsAndProgressAndOpensEachBillByType() throws Exception {
        MainActivity home = logIn("zhangwei", "123456");
        click(home, R.id.tv_client);
        ClientQueryActivity query = next(home, ClientQueryActivity.class);
        BillActivity bills = openBills(query, "吴敏");
        ListView billList = (ListView) bills.findViewById(R.id.lv_bill);
        ListView record = (ListView) bills.findViewById(R.id.lv_record);
        // A bill row starts with its type name and creation date; the rest of the row is not
        // checked.
        assertTrue(row(billList, 0).startsWith("征信申请 2025-06-05 "));
        // This client's progress record has six steps.
        assertEquals(6, rows(record));
        // the credit application is done by its salesman, the fund request is still to come
        assertEquals("征信申请\n张伟\n2025-06-05\n", row(record, 0));
        // getView with no recycled view builds each row afresh, so the marker visibility reflects
        // that row's data alone.
        assertEquals(View.VISIBLE, record.getAdapter().getView(0, null, record).findViewById(R.id.iv_operation).getVisibility());
        assertEquals(View.VISIBLE, record.getAdapter().getView(5, null, record).findViewById(R.id.iv_for_operation).getVisibility());

        // Each type code opens its own screen with its own extra: A003 passes CreditId, B005
        // passes LoanId plus status_type "false", and B011 passes visitId.
        assertEquals("CR0005", open(bills, billList, "A003", CreditSubmitActivity.class).getStringExtra("CreditId"));
        Intent loan = open(bills, billList, "B005", BusinessSubmitDetailActivity.class);
        assertEquals("LN0002", loan.getStringExtra("LoanId"));
        assertEquals("false", loan.getStringExtra("status_type"));
        assertEquals("VS0001", open(bills, billList, "B011", VisitDetailActivity.class).getStringExtra("visitId"));

        // The B012 bill belongs to a different client, so the bills screen is opened again for
        // that one.
        bills = openBills(query, "马超");
        ListView billList2 = (ListView) bills.findViewById(R.id.lv_bill);
        assertEquals("FD0001", open(bills, billList2, "B012", PayDetailActivity.class).getStringExtra("pay_id"));
    }

    /** Searches the client by name, opens the only match and waits for the client's bills. */
    private static BillActivity openBills(ClientQueryActivity query, String name) throws Exception {
        click(query, R.id.rl_text_input);
        ((EditText) query.findViewById(R.id.ev_query_input)).setText(name);
        ListView list = (ListView) query.findViewById(R.id.lv_query);
        waitForRows(list, 1);
        // Position 1 is the first data row, coming after the list's header view.
        list.performItemClick(null, 1, 1);
        BillActivity bills = next(query, BillActivity.class);
        final ListView billList = (ListView) bills.findViewById(R.id.lv_bill);
        // Bills arrive asynchronously, so this waits for at least one row before returning.
        waitFor("bills", () -> rows(billList) > 0);
        return bills;
    }

    private static Intent open(BillActivity bills, ListView list, String type, Class<?> cls) {
        // Tests rows in index order and taps the first whose bean has this bus type, then asserts
        // the class of the activity that tap started.
        for (int i = 0; i < rows(list); i++) {
            if (type.equals(((BillresultBean) list.getAdapter().getItem(i)).getBusType())) {
                list.performItemClick(null, i, i);
                Intent intent = shadowOf(bills).getNextStartedActivity();
                assertEquals(cls.getName(), intent.getComponent().getClassName());
                return intent;
            }
        }
        // fail() throws, so the null return after it is never reached.
        fail("no " + type + " bill");
        return null;
    }
}
