/*
 * Robolectric tests for two screens of the seeded loan LN0001: the tabbed loan detail and the
 * car-info form. Each test calls home(), builds the activity with a LoanId extra, polls with
 * waitFor until the data has loaded, and calls settle before reading text. The form test then
 * works the date picker, picks a dealer in ProductActivity and types into rows. It checks both the
 * recalculated rows and the record the server holds afterwards, read back with loan() and
 * serverData.
 */
package com.valrodor.android.business;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.BusinessDetailActivity;
import com.valrodor.android.ui.business.activity.CarInfoActivity;
import com.valrodor.android.ui.business.activity.LenderInfoActivity;
import com.valrodor.android.ui.business.activity.ProductActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UnstartedScreensTest extends BusinessTestBase {

    /** The page's text, with every row of its lists (not only the rows laid out). */
    private static String allText(android.view.View view) {
        // A ListView goes through its adapter count rather than its child views, so rows that were
        // never laid out are still built by row(list, i) and read.
        if (view instanceof android.widget.ListView) {
            StringBuilder out = new StringBuilder();
            android.widget.ListView list = (android.widget.ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append(screenText(row(list, i)));
            }
            return out.toString();
        }
        // Other AdapterViews are left out because their children are only the rows laid out, so
        // such a view adds nothing to the text.
        if (view instanceof android.view.ViewGroup && !(view instanceof android.widget.AdapterView)) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(allText(((android.view.ViewGroup) view).getChildAt(i)));
            }
            return out.toString();
        }
        // Any leaf that is not a TextView, such as an image, adds an empty string.
        return view instanceof android.widget.TextView ? screenText(view) : "";
    }

    @Test
    public void loanDetailShowsOneTabPerPartOfTheLoan() throws Exception {
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailActivity.class).putExtra("LoanId", "LN0001");
        // setup() takes the activity to resumed, but the loan arrives asynchronously, so the tabs
        // are not there yet and the test has to wait for them.
        final BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
        final TabLayout tabs = detail.findViewById(R.id.order_tabLayout);
        // Polls until exactly five tabs exist, one for each entry of titles below.
        waitFor("tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 5;
            }
        });
        settle();
        String[] titles = {"车辆信息", "主贷人", "紧急联系人", "共贷人", "担保人"};
        String[] shown = {"丰田凯美瑞2024款 2.0E 精英版", "周杰", "周晓燕", "林静", "周国平"};
        // The test expects the fragment list to be in tab order, so index i pairs the title of tab
        // i with its page.
        List<Fragment> pages = detail.getSupportFragmentManager().getFragments();
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            String text = allText(pages.get(i).getView());
            assertTrue(titles[i] + ": " + text, text.contains(shown[i]));
        }
        // Page 0 is the car tab, whose text also holds the car type, the dealer and the payment
        // method.
        String car = allText(pages.get(0).getView());
        assertTrue(car, car.contains("新车") && car.contains("鹏程丰田汽车销售服务有限公司") && car.contains("转账"));
    }

    /** The loan's rows, the date and dealer picks and a new first payment, saved with custom/loan/save. */
    @Test
    public void carInfoFormShowsTheLoanAndSavesIt() throws Exception {
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarInfoActivity.class).putExtra("LoanId", "LN0001");
        CarInfoActivity form = Robolectric.buildActivity(CarInfoActivity.class, intent).setup().get();
        final ListView list = form.findViewById(R.id.carInfo_lv);
        // Sixteen rows is the full form; row 3 shows the product's period only after a later
        // request, so that gets its own wait.
        waitForRows(list, 16);
        waitFor("period of the product", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screenText(row(list, 3)).contains("36");
            }
        });
        String text = allText(list);
        for (String shown : new String[]{"中国工商银行", "工行信用卡分期36期", "丰田凯美瑞2024款 2.0E 精英版", "新车", "179800.00", "鹏程丰田汽车销售服务有限公司", "转账"}) {
            assertTrue(shown + ": " + text, text.contains(shown));
        }

        // Row 0 opens a date dialog; the test sets the date on its DatePicker and confirms it with
        // pickOk.
        row(list, 0).findViewById(R.id.item_business_wheel_content).performClick();
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class).updateDate(2025, 6, 1);
        pickOk();
        // Row 11 starts ProductActivity as a dealer list, and clicking its first row returns the
        // dealer name to row 11 and an account number to row 14.
        row(list, 11).findViewById(R.id.item_business_wheel_content).performClick();
        ProductActivity dealers = next(form, ProductActivity.class);
        ListView dealerList = dealers.findViewById(R.id.lv_product);
        waitForRows(dealerList, 3);
        clickRow(dealerList, 0);
        assertTrue(screenText(row(list, 11)).contains("京通汽车销售服务有限公司"));
        assertTrue(screenText(row(list, 14)).contains("0200001209200081234"));

        // A new first payment in row 7 recalculates the loan: 179800.00 minus 60000 leaves
        // 119800.00 in row 8, and that amount goes into the fee request.
        typeRow(list, 7, R.id.item_business_suffixContent, "60000");
        waitFor("fees worked out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fee request is asynchronous, so each poll runs settle first; the (?s) flag
                // lets the pattern find a digit in text that spans lines.
                settle();
                return screenText(row(list, 10)).matches("(?s).*\\d.*");
            }
        });
        assertTrue(screenText(row(list, 8)), screenText(row(list, 8)).contains("119800.00"));
        // The expected fee is taken from the server's own common/calcExpense answer for product
        // P01 and the 119800 loan, not hard-coded.
        String fees = serverData("common/calcExpense", "{\"bizProductId\":\"P01\",\"loanAmount\":119800}").getAsJsonObject().get("totalExpense").getAsString();
        assertTrue(screenText(row(list, 10)), screenText(row(list, 10)).contains(fees));

        // bt_next saves the form, shows the success toast and moves on to LenderInfoActivity.
        click(form, R.id.bt_next);
        expectToast("保存成功");
        assertEquals(LenderInfoActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        JsonObject saved = loan("LN0001");
        // D01 is the dealer picked from the first row of the list; the period of 36 matches the
        // one row 3 waited for.
        assertEquals("D01", saved.getAsJsonObject("loanCarInfo").get("dealerId").getAsString());
        JsonObject finance = saved.getAsJsonObject("financeInfoView");
        assertEquals(60000, finance.get("firstPay").getAsInt());
        assertEquals(119800, finance.get("loanAmount").getAsInt());
        assertEquals(36, finance.get("period").getAsInt());
        assertEquals("1001", finance.get("loanBankId").getAsString());

        // A first pay above the price is refused, and a new price does not work the loan out from it.
        typeRow(list, 7, R.id.item_business_suffixContent, "200000");
        // 200000 is more than the 179800.00 price, so it is refused with a toast.
        settle();
        expectToast("首付额大于车辆价格");
        typeRow(list, 6, R.id.item_business_suffixContent, "250000");
        settle();
        // Row 8 stays empty after the price change, read from its item_business_text view.
        assertEquals("", ((TextView) row(list, 8).findViewById(R.id.item_business_text)).getText().toString());
    }
}
