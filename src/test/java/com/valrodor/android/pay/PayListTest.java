/*
 * Checks the two fund-request lists of one account and where their rows lead. The pending list
 * holds a header, two rows and a footer, with the newest first. The approved list holds a header,
 * one row and a footer. A tap routes by status: the 暂存 draft FD0001 opens the editor, and the
 * other rows open the detail screen, each with its id in the pay_id extra. The second test scrolls
 * to the footer to ask for page two and expects paging to stop with the count unchanged.
 */
package com.valrodor.android.pay;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valrodor.android.ui.pay.activity.EditPayActivity;
import com.valrodor.android.ui.pay.activity.PayDetailActivity;
import com.valrodor.android.widget.RefreshListView;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PayListTest extends PayTestBase {

    @Test
    public void listsByStatusAndADraftOpensTheEditorOthersTheDetail() throws Exception {
        ListView[] lists = openLists("zhangwei");
        ListView pending = lists[0];
        ListView approved = lists[1];
        Activity main = (Activity) pending.getContext();
        // header + 2 + footer, newest first
        assertEquals(4, pending.getAdapter().getCount());
        assertEquals("马超\n暂存\n请款金额：\n131880元\n请款日期：\n2025-05-21\n创建：\n2025-05-21\n", screenText(row(pending, 1)));
        assertEquals(2, rowOf(pending, "何静"));
        // 3 counts the header, the single approved row and the footer.
        assertEquals(3, approved.getAdapter().getCount());
        assertEquals("罗军\n已审核\n请款金额：\n119880元\n请款日期：\n2025-04-29\n创建：\n2025-04-29\n", screenText(row(approved, 1)));

        // Each click starts a different activity from the same main screen, and next reads the one
        // just started, so the three clicks and checks must alternate in this order.
        clickRow(pending, "马超");
        assertEquals("FD0001", next(main, EditPayActivity.class).getIntent().getStringExtra("pay_id"));
        clickRow(pending, "何静");
        assertEquals("FD0002", next(main, PayDetailActivity.class).getIntent().getStringExtra("pay_id"));
        clickRow(approved, "罗军");
        assertEquals("FD0003", next(main, PayDetailActivity.class).getIntent().getStringExtra("pay_id"));
    }

    @Test
    public void scrolledToTheEndTheListAsksForPageTwoWhichEndsPaging() throws Exception {
        final RefreshListView pending = (RefreshListView) openLists("zhangwei")[0];
        // The idle scroll state is delivered by hand once the selection sits on the footer, so the
        // list's load-more path runs without a real fling.
        pending.setSelection(pending.getAdapter().getCount() - 1);
        settle();
        pending.onScrollStateChanged(pending, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The footer is the last adapter position; its text changes once page two has answered.
        final View footer = row(pending, pending.getAdapter().getCount() - 1);
        waitFor("no more", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screenText(footer).contains("没有更多了~");
            }
        });
        settle();
        // Page two adds no rows: the count is still the header, two rows and the footer.
        assertEquals(4, pending.getAdapter().getCount());
    }
}
