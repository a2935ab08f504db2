/*
 * Covers loans reopened from the pending list in BusinessSubmitDetailActivity. The returned loan
 * in row 3 shows its return reason and can be edited tab by tab, saved, and submitted again. The
 * loan in row 2 opens without the reason and without the lender tab's ll_next area. openDetail
 * waits for the lender tab's 14 rows before any test touches it, and every save is checked against
 * the server's copy of LN0003.
 */
package com.valrodor.android.business;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.BusinessSubmitDetailActivity;
import com.valrodor.android.ui.business.fragment.BusinessContactFragment;
import com.valrodor.android.ui.business.fragment.BusinessLenderFragment;
import com.valrodor.android.ui.business.fragment.CarInformationFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReturnedLoanTest extends BusinessTestBase {

    /** Home → 业务 → the pending row at this position → the detail screen, its lender tab loaded. */
    private BusinessSubmitDetailActivity openDetail(int position) throws Exception {
        BusinessSubmitDetailActivity detail = openPending(position, BusinessSubmitDetailActivity.class);
        settle();
        // The lender tab counts as loaded at 14 rows.
        waitForRows((ListView) fragment(detail, BusinessLenderFragment.class).getView().findViewById(R.id.nl_business_lender), 14);
        return detail;
    }

    @Test
    public void returnedLoanIsEditedAndSubmittedAgain() throws Exception {
        BusinessSubmitDetailActivity detail = openDetail(3);
        TextView cause = detail.findViewById(R.id.tv_cause_back);
        assertEquals(View.VISIBLE, cause.getVisibility());
        assertEquals("打回原因：收入证明缺失，请补充近六个月银行流水", cause.getText().toString());

        View lender = fragment(detail, BusinessLenderFragment.class).getView();
        // Row 13's suffix field holds the income. settle lets the focus-loss report finish before
        // save is pressed.
        typeRow((ListView) lender.findViewById(R.id.nl_business_lender), 13, R.id.item_business_suffixContent, "28000");
        settle();
        lender.findViewById(R.id.bt_save).performClick();
        expectToast("保存成功");
        assertEquals("28000", loan("LN0003").getAsJsonObject("lenderLoanInfo").get("income").getAsString());

        click(detail, R.id.tv_car_information);
        settle();
        View car = fragment(detail, CarInformationFragment.class).getView();
        ListView carForm = car.findViewById(R.id.carInfo_lv);
        waitForRows(carForm, 7);
        row(carForm, 6).findViewById(R.id.item_business_wheel_content).performClick();
        // Wheel value 2 is stored as payType "3". Submitting from the car tab closes the detail
        // screen and locks the loan.
        pickOk(2);
        settle();
        car.findViewById(R.id.bt_submit).performClick();
        expectToast("提交成功");
        assertTrue(detail.isFinishing());
        assertEquals("3", loan("LN0003").getAsJsonObject("loanCarInfo").get("payType").getAsString());
        assertEquals(1, loan("LN0003").get("lock").getAsInt());
    }

    @Test
    public void submittedLoanOpensReadOnly() throws Exception {
        BusinessSubmitDetailActivity detail = openDetail(2);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cause_back).getVisibility());
        assertEquals(View.GONE, fragment(detail, BusinessLenderFragment.class).getView().findViewById(R.id.ll_next).getVisibility());
    }

    @Test
    public void contactsAddedToReturnedLoanAreSaved() throws Exception {
        BusinessSubmitDetailActivity detail = openDetail(3);
        View tab = fragment(detail, BusinessContactFragment.class).getView();
        ListView list = tab.findViewById(R.id.nl_business_contact);
        // Through the rows the list lays out, so that row views are reused as on a device.
        for (int added = 2; added <= 3; added++) {
            tab.findViewById(R.id.bt_add).performClick();
            settle();
            // The child count includes the one stored contact, so the two clicks give 2 rows and
            // then 3.
            assertEquals(added, list.getChildCount());
        }
        String[][] people = {{"郑海", "13867120049"}, {"王芳", "13867120050"}};
        for (int i = 0; i < 2; i++) {
            // Child 0 is the stored contact, so the new contacts are children 1 and 2.
            View row = list.getChildAt(i + 1);
            ((EditText) row.findViewById(R.id.et_name)).setText(people[i][0]);
            ((EditText) row.findViewById(R.id.et_phone)).setText(people[i][1]);
            row.findViewById(R.id.rl_relation).performClick();
            // Relation wheel values 5 and 6 come back from the server as relation "5" and "6".
            pickOk(i + 5);
            settle();
        }
        tab.findViewById(R.id.bt_save).performClick();
        expectToast("保存成功");
        JsonArray saved = loan("LN0003").getAsJsonArray("emergencyList");
        assertEquals(3, saved.size());
        for (int i = 0; i < 2; i++) {
            // The stored contact stays first, followed by the new contacts in the order they were
            // entered.
            assertEquals(people[i][0], saved.get(i + 1).getAsJsonObject().get("name").getAsString());
            assertEquals(people[i][1], saved.get(i + 1).getAsJsonObject().get("mobile").getAsString());
            assertEquals(String.valueOf(i + 5), saved.get(i + 1).getAsJsonObject().get("relation").getAsString());
        }
    }
}
