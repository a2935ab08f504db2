/*
 * Covers the client search screen: type-ahead filtering, opening a client's bills, cancelling back
 * to the full list, and paging by fifteen with pull-to-refresh. openClientQuery() logs in and
 * waits for the first page of fifteen. names() reads the client name out of each data row.
 * addCreditApplication() posts straight to the server with the stored access token, so a refresh
 * has a new client to show.
 */
package com.valrodor.android.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fz.utils.SPUtils;
import com.valrodor.android.AppTest;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.ui.client.activity.BillActivity;
import com.valrodor.android.ui.client.activity.ClientQueryActivity;
import com.valrodor.android.widget.RefreshListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.valrodor.android.message.MessageTest.loadMore;
import static com.valrodor.android.message.MessageTest.pullDown;
import static com.valrodor.android.message.MessageTest.rows;
import static com.valrodor.android.message.MessageTest.waitAWhileFor;
import static com.valrodor.android.message.MessageTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClientQueryTest extends AppTest {

    @Test
    public void searchesAsTypedAndOpensTheClientsBills() throws Exception {
        ClientQueryActivity query = openClientQuery();
        ListView list = (ListView) query.findViewById(R.id.lv_query);
        click(query, R.id.rl_text_input);
        // Entering search mode hides the title bar; cancelling brings it back.
        assertEquals(View.GONE, query.findViewById(R.id.title_bar).getVisibility());
        EditText input = (EditText) query.findViewById(R.id.ev_query_input);
        // One character narrows the list to two clients, and the second character narrows it to
        // one.
        input.append("周");
        waitForRows(list, 2);
        assertEquals(Arrays.asList("周杰", "周国平"), names(list));
        input.append("杰");
        waitForRows(list, 1);
        assertEquals(View.VISIBLE, query.findViewById(R.id.iv_empttext).getVisibility());
        list.performItemClick(null, 1, 1);
        BillActivity bills = next(query, BillActivity.class);
        // The bills screen receives the client's ID number as the BillId extra.
        assertEquals("440305198611250831", bills.getIntent().getStringExtra("BillId"));

        click(query, R.id.tv_cancel);
        // Cancelling clears the input and reloads the first page of fifteen.
        waitForRows(list, 15);
        assertEquals("", input.getText().toString());
        assertEquals(View.VISIBLE, query.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void pagesFifteenAtATimeAndRefreshReloadsTheFirstPage() throws Exception {
        ClientQueryActivity query = openClientQuery();
        RefreshListView list = (RefreshListView) query.findViewById(R.id.lv_query);
        // the oldest credit application's client comes last
        assertFalse(names(list).contains("唐伟"));
        loadMore(list);
        // Checks only that there are more than fifteen rows, since page two's size is not fixed
        // here; the full list is then read back as all.
        waitAWhileFor("page 2", () -> rows(list) > 15);
        List<String> all = names(list);
        assertEquals("唐伟", all.get(all.size() - 1));
        loadMore(list);
        // A load with nothing left shows the end text and must leave the rows unchanged.
        waitAWhileFor("no more", () -> screenText(list).contains("没有更多了~"));
        assertEquals(all, names(list));

        // a colleague enters a credit application for a new client meanwhile
        addCreditApplication("秦川", "650102199512120019");
        // Refresh reloads only the first page, so the new client comes on top and the list is cut
        // back to fifteen rows.
        pullDown(list);
        waitAWhileFor("refreshed", () -> names(list).contains("秦川"));
        assertEquals(15, rows(list));
        assertEquals("秦川", names(list).get(0));
        loadMore(list);
        // Loading more after the refresh reaches one more row than before, because the new client
        // pushes every other row down one place.
        waitAWhileFor("page 2 again", () -> rows(list) == all.size() + 1);
    }

    private static ClientQueryActivity openClientQuery() throws Exception {
        MainActivity home = logIn("zhangwei", "123456");
        click(home, R.id.tv_client);
        ClientQueryActivity query = next(home, ClientQueryActivity.class);
        waitForRows((ListView) query.findViewById(R.id.lv_query), 15);
        return query;
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Skips header and footer views so the result holds data rows only, each built fresh by
        // the adapter.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_query_client)).getText().toString());
        }
        return names;
    }

    private static void addCreditApplication(String name, String idCardNo) throws Exception {
        // Reads the token the app saved at login, or an empty string if there is none.
        String token = (String) SPUtils.get(org.robolectric.RuntimeEnvironment.getApplication(), "AccessToken", "");
        String json = "{\"userName\":\"" + name + "\",\"idCardNo\":\"" + idCardNo + "\",\"mobilePhone\":\"13912345678\"}";
        Request request = new Request.Builder().url(HttpManager.BASE_URL + "custom/credit/lender/create")
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        // execute() runs synchronously on the test thread; success is recognised by retCode "1" in
        // the raw body.
        assertTrue(new OkHttpClient().newCall(request).execute().body().string().contains("\"retCode\":\"1\""));
    }
}
