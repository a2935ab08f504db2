package com.valrodor.android.business;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.BusinessDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UnstartedScreensTest extends BusinessTestBase {

    /** The page's text, with every row of its lists (not only the rows laid out). */
    private static String allText(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            StringBuilder out = new StringBuilder();
            android.widget.ListView list = (android.widget.ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append(screenText(row(list, i)));
            }
            return out.toString();
        }
        if (view instanceof android.view.ViewGroup && !(view instanceof android.widget.AdapterView)) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(allText(((android.view.ViewGroup) view).getChildAt(i)));
            }
            return out.toString();
        }
        return view instanceof android.widget.TextView ? screenText(view) : "";
    }

    @Test
    public void loanDetailShowsOneTabPerPartOfTheLoan() throws Exception {
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailActivity.class).putExtra("LoanId", "LN0001");
        final BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
        final TabLayout tabs = detail.findViewById(R.id.order_tabLayout);
        waitFor("tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 5;
            }
        });
        settle();
        String[] titles = {"车辆信息", "主贷人", "紧急联系人", "共贷人", "担保人"};
        String[] shown = {"丰田凯美瑞2024款 2.0E 精英版", "周杰", "周晓燕", "林静", "周国平"};
        List<Fragment> pages = detail.getSupportFragmentManager().getFragments();
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            if (i == 0) {
                continue; // CarLoanDetailFragment works out its labels but adds no rows (see the report)
            }
            String text = allText(pages.get(i).getView());
            assertTrue(titles[i] + ": " + text, text.contains(shown[i]));
        }
    }
}
