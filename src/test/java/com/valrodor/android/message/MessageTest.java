/*
 * Tests the message list and supplies list helpers that BillTest and ClientQueryTest import.
 * rows() counts data rows only. waitAWhileFor() moves the main looper on by 100 ms at every poll
 * so delayed posts come due. loadMore() and pullDown() reproduce the scroll and drag that
 * RefreshListView responds to. The tests cover message text and unread dots, which screen each
 * message type opens, paging and refresh, and recovery from the no-network panel.
 */
package com.valrodor.android.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valrodor.android.AppTest;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.BusinessSubmitDetailActivity;
import com.valrodor.android.ui.credit.activity.CreditSubmitActivity;
import com.valrodor.android.ui.message.activity.MessageActivity;
import com.valrodor.android.ui.visit.activity.VisitDetailActivity;
import com.valrodor.android.widget.RefreshListView;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

    @Test
    public void messagesOpenTheirBillsByType() throws Exception {
        MainActivity home = logIn("zhangwei", "123456");
        click(home, R.id.tv_message);
        MessageActivity messages = next(home, MessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.lv_message);
        waitForRows(list, 10);
        // newest first; the dot marks the unread ones
        assertEquals("征信已提交\n2025-06-28 14:15\n客户刘洋的征信申请已提交，等待审核。\n", row(list, 1));
        // Positions count the list's one header view, so position 1 is the first message; once
        // eleven messages are loaded, position 11 is the last.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_point).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.iv_point).getVisibility());

        assertEquals("CR0002", open(messages, list, 1, CreditSubmitActivity.class).getStringExtra("CreditId"));
        assertEquals("VS0001", open(messages, list, 3, VisitDetailActivity.class).getStringExtra("visitId"));
        Intent loan = open(messages, list, 4, BusinessSubmitDetailActivity.class);
        assertEquals("LN0003", loan.getStringExtra("LoanId"));
        assertEquals("false", loan.getStringExtra("status_type"));
        // a fund request message (B012) opens nothing
        list.performItemClick(null, 7, 7);
        // getNextStartedActivity returns null when nothing was started, which is what this checks.
        assertNull(shadowOf(messages).getNextStartedActivity());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshGoesBackToTheFirst() throws Exception {
        MainActivity home = logIn("zhangwei", "123456");
        click(home, R.id.tv_message);
        MessageActivity messages = next(home, MessageActivity.class);
        RefreshListView list = (RefreshListView) messages.findViewById(R.id.lv_message);
        waitForRows(list, 10);
        loadMore(list);
        // Page two adds a single message, bringing the total to eleven.
        waitForRows(list, 11);
        assertEquals("征信审核通过\n2025-04-11 10:00\n客户高峰的征信申请已审核通过。\n", row(list, 11));
        loadMore(list);
        waitAWhileFor("no more", () -> screenText(list).contains("没有更多了~"));
        // Loading past the end adds nothing.
        assertEquals(11, rows(list));
        pullDown(list);
        // Refresh cuts the list back to the first page of ten.
        waitForRows(list, 10);
    }

    @Test
    public void backLeavesAndTheNoNetworkPanelLoadsOnceConnected() throws Exception {
        MainActivity home = logIn("zhangwei", "123456");
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the live network info so it can be restored after the offline check.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the screen shows rl_no_net instead of loading.
        shadowOf(network).setActiveNetworkInfo(null);
        click(home, R.id.tv_message);
        MessageActivity messages = next(home, MessageActivity.class);
        View offline = messages.findViewById(R.id.rl_no_net);
        assertEquals(View.VISIBLE, offline.getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        // Tapping the panel retries, which only succeeds because the network was restored first.
        offline.performClick();
        waitForRows((ListView) messages.findViewById(R.id.lv_message), 10);
        assertEquals(View.GONE, offline.getVisibility());
        click(messages, R.id.rl_back);
        assertTrue(messages.isFinishing());
    }

    static int rows(ListView list) {
        // For example, a list with one header, one footer and ten messages has a count of 12 and
        // gives 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void waitForRows(ListView list, int count) throws Exception {
        // The label carries the expected count, so a timeout says which count was awaited.
        waitAWhileFor(count + " rows", () -> rows(list) == count);
    }

    /** waitFor that lets the screens' delayed messages (1.5 s after a page comes in) come due. */
    static void waitAWhileFor(String what, Callable<Boolean> condition) throws Exception {
        // Each poll first moves the main looper's clock on 100 ms, so a 1.5 s delay comes due
        // after about fifteen polls.
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    static String row(ListView list, int position) {
        return screenText(list.getAdapter().getView(position, null, list));
    }

    /** Scrolls to the end of the list and stops there, as a user does to load more. */
    static void loadMore(RefreshListView list) {
        settle();
        // Selects the last position, footer included, so the list ends scrolled fully down; the
        // idle lets that selection lay out.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The scroll stopping is reported by calling the list's own onScrollStateChanged directly,
        // with the list as its view.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Drags the top of the list far down and lets go, as a user does to refresh. */
    static void pullDown(RefreshListView list) {
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // All events share one timestamp. The drag runs from y 10 to 1010, a pull of 1000 pixels,
        // and a second move comes before the up event releases it.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 1010, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1010, 0));
    }

    private static Intent open(Activity from, ListView list, int position, Class<?> cls) {
        // Unlike the bill version, this passes the row view it built as the clicked view, along
        // with the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
