/*
 * Exercises the chooser screens reached from the detail tabs of the returned loan LN0003: brand,
 * series and model; dealer with its letter side bar; finance product; and fee detail. It also
 * checks a bank list opened directly. openTab goes through the pending list to the detail screen,
 * switches tab, and returns that tab's view. Each test picks by fixed list position, checks that
 * the chooser finishes and the form row shows the choice, and, where a save follows, reads the
 * server's copy of the loan.
 */
package com.valrodor.android.business;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.BusinessSubmitDetailActivity;
import com.valrodor.android.ui.business.activity.ChooseBrandActivity;
import com.valrodor.android.ui.business.activity.ChooseCarModelActivity;
import com.valrodor.android.ui.business.activity.ChooseCarSeriesActivity;
import com.valrodor.android.ui.business.activity.CostDetailActivity;
import com.valrodor.android.ui.business.activity.ProductActivity;
import com.valrodor.android.ui.business.fragment.CarInformationFragment;
import com.valrodor.android.ui.business.fragment.FinanceCaseFragment;
import com.valrodor.android.widget.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PickersTest extends BusinessTestBase {

    /** Home → 业务 → the returned loan LN0003 (郑浩, bank 招商银行) → one of its detail tabs. */
    private View openTab(int tab, Class<? extends android.support.v4.app.Fragment> type) throws Exception {
        // settle lets the detail screen's loads finish before the tab is clicked.
        BusinessSubmitDetailActivity detail = openPending(3, BusinessSubmitDetailActivity.class);
        settle();
        click(detail, tab);
        settle();
        return ReturnedLoanTest.fragment(detail, type).getView();
    }

    /** Touches the letter side bar at a letter (A..Z, # from top to bottom). */
    private static void touchLetter(SideBar bar, char letter) {
        // The bar is split into 27 equal bands, A..Z then #, and the touch lands mid-band. For 'S'
        // (offset 18) on a 540-pixel bar: (18 + 0.5) / 27 × 540 = 370.
        float y = ((letter - 'A') + 0.5f) / 27 * bar.getHeight();
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at x = 5.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    @Test
    public void carModelAndDealerArePickedFromTheirLists() throws Exception {
        View car = openTab(R.id.tv_car_information, CarInformationFragment.class);
        android.app.Activity detail = (android.app.Activity) car.getContext();
        ListView form = car.findViewById(R.id.carInfo_lv);
        waitForRows(form, 7);

        // Row 0's wheel starts the brand, series and model chain. Picking a model closes all three
        // choosers and writes the full model name into row 0.
        row(form, 0).findViewById(R.id.item_business_wheel_content).performClick();
        ChooseBrandActivity brands = next(detail, ChooseBrandActivity.class);
        ListView brandList = brands.findViewById(R.id.carBrand_listView);
        waitForRows(brandList, 3);
        assertTrue(screenText(row(brandList, 0)).contains("比亚迪"));
        assertTrue(screenText(row(brandList, 2)).contains("丰田"));
        clickRow(brandList, 2);
        ChooseCarSeriesActivity series = next(brands, ChooseCarSeriesActivity.class);
        ListView seriesList = series.findViewById(R.id.lv_car_series);
        waitForRows(seriesList, 2);
        clickRow(seriesList, 0);
        ChooseCarModelActivity models = next(series, ChooseCarModelActivity.class);
        ListView modelList = models.findViewById(R.id.lv_car_model);
        waitForRows(modelList, 2);
        clickRow(modelList, 1);
        assertTrue(brands.isFinishing() && series.isFinishing() && models.isFinishing());
        assertEquals("丰田卡罗拉2023款 1.8L 双擎精英版", ((TextView) row(form, 0).findViewById(R.id.item_business_wheel_content)).getText().toString());

        // Row 2's wheel opens the dealer list in ProductActivity.
        row(form, 2).findViewById(R.id.item_business_wheel_content).performClick();
        ProductActivity dealers = next(detail, ProductActivity.class);
        ListView dealerList = dealers.findViewById(R.id.lv_product);
        waitForRows(dealerList, 3);
        // Sorted by the first letter of the name: 京通 (J), 鹏程 (P), 申达 (S).
        assertTrue(screenText(row(dealerList, 2)).contains("申达汽车贸易有限公司"));
        // Touching S moves the selection to the first dealer filed under S, at position 2, and
        // shows the letter in carBrand_dialog.
        touchLetter((SideBar) dealers.findViewById(R.id.carBrand_sideBar), 'S');
        assertEquals("S", ((TextView) dealers.findViewById(R.id.carBrand_dialog)).getText().toString());
        assertEquals(2, dealerList.getSelectedItemPosition());
        clickRow(dealerList, 2);
        assertTrue(dealers.isFinishing());
        // Choosing a dealer also fills row 5 with a number from that dealer's record.
        assertTrue(screenText(row(form, 5)).contains("31050161373600002417"));

        settle();
        car.findViewById(R.id.bt_save).performClick();
        expectToast("保存成功");
        // The save stores the chosen model and dealer by their ids.
        assertEquals("CM212", loan("LN0003").getAsJsonObject("loanCarInfo").get("carModelId").getAsString());
        assertEquals("D02", loan("LN0003").getAsJsonObject("loanCarInfo").get("dealerId").getAsString());
    }

    @Test
    public void productAndFeeArePickedForTheFinancePlan() throws Exception {
        View finance = openTab(R.id.tv_finance_case, FinanceCaseFragment.class);
        android.app.Activity detail = (android.app.Activity) finance.getContext();
        ListView form = finance.findViewById(R.id.finance_lv);
        waitForRows(form, 13);

        // Row 2 of the finance form picks the product; this loan is offered exactly one.
        row(form, 2).findViewById(R.id.item_business_wheel_content).performClick();
        ProductActivity products = next(detail, ProductActivity.class);
        ListView productList = products.findViewById(R.id.lv_product);
        waitForRows(productList, 1);
        assertEquals(1, productList.getAdapter().getCount());
        clickRow(productList, 0);
        assertTrue(screenText(row(form, 2)).contains("招行车贷12期"));

        ListView fees = finance.findViewById(R.id.lv_cost_detail);
        int before = fees.getAdapter().getCount();
        // Queued main-thread work runs before the add click, so the fee count read above stays
        // current.
        shadowIdle();
        finance.findViewById(R.id.iv_count_add).performClick();
        CostDetailActivity cost = next(detail, CostDetailActivity.class);
        settle();
        click(cost, R.id.bt_submit);
        // Submitting before a fee is chosen is refused with a toast.
        assertEquals("请选择产品", ShadowToast.getTextOfLatestToast());
        click(cost, R.id.tv_name);
        // Wheel values used: 3 for the fee name, 1 for deduction, and 0 for how the fee is
        // counted.
        pickOk(3);
        click(cost, R.id.tv_deduct);
        pickOk(1);
        click(cost, R.id.tv_count_way);
        pickOk(0);
        type(cost, R.id.et_number, "1.5");
        // 1.5% of the loan amount (229800 - 91920).
        assertEquals("2068.20元", ((TextView) cost.findViewById(R.id.tv_count_result)).getText().toString());
        click(cost, R.id.bt_submit);
        assertTrue(cost.isFinishing());
        // The new fee is appended, so it sits at the old count's position.
        assertEquals(before + 1, fees.getAdapter().getCount());
        assertTrue(screenText(row(fees, before)).contains("公证费"));
    }

    @Test
    public void bankListStoresTheChosenBank() throws Exception {
        home();
        // Opened directly with BusinessType 贷款银行, ProductActivity lists banks. home() runs first
        // so that a logged-in session exists.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("BusinessType", "贷款银行");
        ProductActivity banks = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        ListView list = banks.findViewById(R.id.lv_product);
        waitForRows(list, 3);
        clickRow(list, 1);
        // The chosen bank's name is stored in preferences under BankKey. The empty default makes a
        // missing write fail this assert.
        assertEquals("中国建设银行", SPUtils.get(banks, "BankKey", ""));
        assertTrue(banks.isFinishing());
    }

    private static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
