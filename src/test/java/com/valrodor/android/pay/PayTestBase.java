/*
 * Shared steps for the fund-request tests built on AppTest. They log in, open the 请款 tile, take
 * the ListView from each of the first two fragments of PayMainActivity, and wait until both hold
 * data. Rows are addressed by adapter position, with the header at 0 and the footer last. A row is
 * found by the client name that starts its screen text. fund fetches the server's copy of a
 * request so that tests can compare against it.
 */
package com.valrodor.android.pay;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valrodor.android.AppTest;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.ui.pay.activity.PayMainActivity;


import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

abstract class PayTestBase extends AppTest {
    /** Home tile 请款 → the pending and the approved list, both loaded. */
    static ListView[] openLists(String account) throws Exception {
        MainActivity home = logIn(account, "123456");
        click(home, R.id.tv_pay);
        PayMainActivity main = next(home, PayMainActivity.class);
        settle();
        final ListView[] lists = new ListView[2];
        // Fragment 0 gives the pending list and fragment 1 the approved list; callers index the
        // returned array the same way.
        for (int i = 0; i < 2; i++) {
            Fragment page = main.getSupportFragmentManager().getFragments().get(i);
            lists[i] = (ListView) page.getView().findViewById(R.id.lv_pay);
        }
        waitFor("both lists", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count above 2 means at least one row besides the header and the footer.
                return lists[0].getAdapter().getCount() > 2 && lists[1].getAdapter().getCount() > 2;
            }
        });
        return lists;
    }
    static View row(ListView list, int position) {
        // Asks the adapter for the view at that position with no view to reuse, so a row's text
        // can be read whether or not it is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** The list position (header counted) of the row showing this client. */
    static int rowOf(ListView list, String name) {
        // Starts at 1 and stops before the last position to skip the header and footer; matching
        // the name plus a newline keeps 李 from matching a row for 李娜.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            if (screenText(row(list, i)).startsWith(name + "\n")) {
                return i;
            }
        }
        // fail throws, so the -1 below is never returned.
        fail("no row for " + name);
        return -1;
    }

    static void clickRow(ListView list, String name) {
        int position = rowOf(list, name);
        // The position is passed both as the position and as the row id.
        list.performItemClick(row(list, position), position, position);
    }

    /** The fund request as the server now holds it, asked with the logged-in user's token. */
    JsonObject fund(String id) throws Exception {
        return serverData("custom/fund/get", "{\"id\":\"" + id + "\"}").getAsJsonObject();
    }
}
