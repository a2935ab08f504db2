/*
 * Walks the stored draft LN0001 through the wizard screens in order: lender, contacts,
 * co-borrower, guarantors, car and finance. After each step it checks that the server's copy holds
 * what was entered. openDraft, firstGuarantor and typeAndWorkOut wait for a known row count or a
 * changed row before touching views, because the forms fill from asynchronous server calls. Two
 * further tests check failure paths. Bad phone numbers stop the lender step with a toast and leave
 * the server copy unchanged. The finance screen refuses to save a car price whose loan ratio
 * exceeds the product's limit.
 */
package com.valrodor.android.business;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.BusinessMainActivity;
import com.valrodor.android.ui.business.activity.CommonLenderActivity;
import com.valrodor.android.ui.business.activity.ContactActivity;
import com.valrodor.android.ui.business.activity.FinanceActivity;
import com.valrodor.android.ui.business.activity.GuarantorBusinessActivity;
import com.valrodor.android.ui.business.activity.LenderInfoActivity;
import com.valrodor.android.ui.business.activity.NewCarInfoActivity;
import com.valrodor.android.ui.business.fragment.GuarantorBusinessFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoanWizardTest extends BusinessTestBase {

    /** Home → 业务 → the stored loan LN0001 (周杰, co-borrower 林静, one guarantor). */
    static LenderInfoActivity openDraft() throws Exception {
        // Pending row 1 is the draft. Its lender form is complete at 33 rows, so rows are read
        // only after that.
        LenderInfoActivity lender = openPending(1, LenderInfoActivity.class);
        waitForRows((ListView) lender.findViewById(R.id.lenderInfo_lv), 33);
        return lender;
    }

    /** Waits for the co-borrower form, then 下一步 → the guarantors' screen; returns its first page, loaded. */
    static Fragment firstGuarantor(CommonLenderActivity coOwner) throws Exception {
        // The 31-row count shows the co-borrower form has loaded before 下一步 is pressed.
        waitForRows((ListView) coOwner.findViewById(R.id.commonLender_lv), 31);
        click(coOwner, R.id.bt_next);
        GuarantorBusinessActivity guarantors = await(coOwner, GuarantorBusinessActivity.class);
        Fragment first = fragment(guarantors, GuarantorBusinessFragment.class);
        // The first guarantor page is read only once its form reaches 18 rows.
        waitForRows((ListView) first.getView().findViewById(R.id.commonLender_lv), 18);
        return first;
    }

    /** Types into a finance row, then waits for the server's new bank figures (row 8). */
    static void typeAndWorkOut(final ListView money, int position, String value) throws Exception {
        // Row 8 holds the bank figures. Its current text is the baseline, so the wait ends only
        // when the server's answer has changed it.
        final String before = screenText(row(money, 8));
        typeRow(money, position, R.id.item_business_suffixContent, value);
        waitFor("bank loan worked out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                return !screenText(row(money, 8)).equals(before);
            }
        });
    }

    @Test
    public void eachStepSavesAndOpensTheNextUntilTheLoanIsSubmitted() throws Exception {
        final LenderInfoActivity lender = openDraft();
        final ListView form = lender.findViewById(R.id.lenderInfo_lv);
        // Swap with the co-borrower (row 17, 主共贷人互换 → 是): the form reloads with 林静 as lender.
        row(form, 17).findViewById(R.id.item_business_wheel_content).performClick();
        pickOk(1);
        waitFor("swapped", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold: more than 33 rows, and row 0 naming the former
                // co-borrower. This way an adapter left over from before the swap does not pass.
                return form.getAdapter().getCount() > 33 && screenText(row(form, 0)).contains("林静");
            }
        });
        // typeRow also fires the focus-loss listener, which is how the row reports the income.
        typeRow(form, 13, R.id.item_business_suffixContent, "21000");
        click(lender, R.id.bt_next);
        ContactActivity contacts = await(lender, ContactActivity.class);
        // Once the next screen opens, the save has finished. The income is then on the lender, and
        // the former lender has become the co-owner.
        JsonObject saved = loan("LN0001");
        assertEquals("21000", saved.getAsJsonObject("lenderLoanInfo").get("income").getAsString());
        assertEquals("周杰", saved.getAsJsonObject("coOwnerLoanInfo").get("userName").getAsString());

        ListView people = contacts.findViewById(R.id.contacts_lv);
        waitForRows(people, 2);
        // Pressing add appends an empty third row after the two stored contacts.
        click(contacts, R.id.tv_add);
        assertEquals(3, people.getAdapter().getCount());
        typeRow(people, 2, R.id.et_name, "陈红");
        typeRow(people, 2, R.id.et_phone, "13912345678");
        row(people, 2).findViewById(R.id.rl_relation).performClick();
        pickOk(0);
        click(contacts, R.id.bt_submit);
        CommonLenderActivity coOwner = await(contacts, CommonLenderActivity.class);
        // The contact typed into row 2 is saved with the others when the step submits.
        assertEquals(3, loan("LN0001").getAsJsonArray("emergencyList").size());

        Fragment first = firstGuarantor(coOwner);
        ((TextView) first.getView().findViewById(R.id.et_remark)).setText("担保人房产自有");
        // Runs queued main-thread work so the remark is in place before submit reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        first.getView().findViewById(R.id.bt_submit).performClick();
        NewCarInfoActivity car = await(first.getActivity(), NewCarInfoActivity.class);
        assertEquals("担保人房产自有", loan("LN0001").getAsJsonArray("assureList").get(0).getAsJsonObject().get("remark").getAsString());

        ListView carForm = car.findViewById(R.id.carInfo_lv);
        waitForRows(carForm, 7);
        // Row 6 is the payment-type wheel. Its first value is saved as payType "1".
        row(carForm, 6).findViewById(R.id.item_business_wheel_content).performClick();
        pickOk(0);
        click(car, R.id.bt_next);
        final FinanceActivity finance = await(car, FinanceActivity.class);
        assertEquals("1", loan("LN0001").getAsJsonObject("loanCarInfo").get("payType").getAsString());

        // A new first payment: the loan amount follows, and the server works out the bank figures.
        final ListView money = finance.findViewById(R.id.finance_lv);
        waitForRows(money, 13);
        // A first payment of 60000 against the stored price of 179800 makes the loan amount 179800
        // − 60000 = 119800, shown in row 5.
        typeAndWorkOut(money, 4, "60000");
        assertTrue(screenText(row(money, 5)), screenText(row(money, 5)).contains("119800.00"));
        // Requests the same calculation from the server for loan amount 119800, deduct fee 2896
        // and product P01. Row 8 must show that result, which proves the screen used the new loan
        // amount.
        JsonObject asked = serverData("custom/loan/calculation/get",
                "{\"loanAmount\":119800,\"deductFee\":2896,\"bizProductId\":\"P01\",\"type\":0}").getAsJsonObject();
        assertTrue(screenText(row(money, 8)), screenText(row(money, 8)).contains(asked.get("result").getAsString()));

        click(finance, R.id.bt_next);
        // On the last step, 下一步 asks for confirmation, and 是 submits the loan.
        press("是");
        expectToast("提交成功");
        next(finance, BusinessMainActivity.class);
        saved = loan("LN0001");
        // After submission the server marks the loan with lock 1 and stores the new first payment.
        assertEquals(1, saved.get("lock").getAsInt());
        assertEquals(60000, saved.getAsJsonObject("financeInfoView").get("firstPay").getAsInt());
    }

    @Test
    public void formChecksAnswerWithTheirToastsAndSendNothing() throws Exception {
        LenderInfoActivity lender = openDraft();
        ListView form = lender.findViewById(R.id.lenderInfo_lv);
        // Row 6 is the mobile field. Seven digits fail the mobile check.
        typeRow(form, 6, R.id.item_business_content, "1381190");
        click(lender, R.id.bt_next);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        typeRow(form, 6, R.id.item_business_content, "13811902345");
        // Once the mobile is corrected, the 12-digit number in row 12 reaches the next check and
        // fails it.
        typeRow(form, 12, R.id.item_business_content, "075526718830");
        click(lender, R.id.bt_next);
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        settle();
        // No next screen started, and the server still holds the stored mobile, so neither failed
        // check saved anything.
        assertNull(shadowOf(lender).getNextStartedActivity());
        assertEquals("13723456610", loan("LN0001").getAsJsonObject("lenderLoanInfo").get("mobile").getAsString());
    }

    @Test
    public void aNewCarPriceKeepsTheRatioAPercentAndWithinTheProductsMaximum() throws Exception {
        LenderInfoActivity lender = openDraft();
        // Each earlier step is submitted unchanged, only to reach the finance screen.
        click(lender, R.id.bt_next);
        ContactActivity contacts = await(lender, ContactActivity.class);
        waitForRows((ListView) contacts.findViewById(R.id.contacts_lv), 2);
        click(contacts, R.id.bt_submit);
        CommonLenderActivity coOwner = await(contacts, CommonLenderActivity.class);
        Fragment first = firstGuarantor(coOwner);
        first.getView().findViewById(R.id.bt_submit).performClick();
        NewCarInfoActivity car = await(first.getActivity(), NewCarInfoActivity.class);
        waitForRows((ListView) car.findViewById(R.id.carInfo_lv), 7);
        click(car, R.id.bt_next);
        FinanceActivity finance = await(car, FinanceActivity.class);
        ListView money = finance.findViewById(R.id.finance_lv);
        waitForRows(money, 13);

        // A lone point in the monthly repayment is no figure yet, so the first month stays.
        EditText pay = finance.findViewById(R.id.et_pay);
        TextView firstMonth = finance.findViewById(R.id.tv_first_pay);
        String monthly = pay.getText().toString(), sum = firstMonth.getText().toString();
        // A lone '.' does not parse as a number, so the first-month total keeps its earlier text.
        // The original value is put back afterwards.
        pay.setText(".");
        assertEquals(sum, firstMonth.getText().toString());
        pay.setText(monthly);

        // First payment 53940 of P01 (at most 80 %): 300000 gives 82.02 %, 200000 gives 73.03 %.
        String[][] tries = {{"300000", "贷款比例不能超过80%"}, {"200000", "保存成功"}};
        for (String[] price : tries) {
            typeAndWorkOut(money, 0, price[0]);
            click(finance, R.id.bt_save);
            expectToast(price[1]);
            JsonObject saved = loan("LN0001").getAsJsonObject("financeInfoView");
            // A refused save leaves the stored price at 179800. The accepted save stores 200000.
            assertEquals(price == tries[0] ? "179800" : "200000", saved.get("cardPrice").getAsString());
        }
        // The ratio is stored as a percentage with two decimals.
        assertEquals("73.03", loan("LN0001").getAsJsonObject("financeInfoView").get("loanRatio").getAsString());
    }
}
