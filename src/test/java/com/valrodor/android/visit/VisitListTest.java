/*
 * Checks the visit list screen's two tabs, pending and reviewed: the rows they show, paging at the
 * end of a list, and which screen each row opens. openList and list are shared with the other
 * visit tests. list waits until the adapter holds more than its header and footer, and row renders
 * a single adapter position to text without the list needing a layout.
 */
package com.valrodor.android.visit;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valrodor.android.AppTest;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.activity.EditVisitInformationActivity;
import com.valrodor.android.ui.visit.activity.HomeVisitActivity;
import com.valrodor.android.ui.visit.activity.VisitDetailActivity;
import com.valrodor.android.widget.RefreshListView;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VisitListTest extends AppTest {

    @Test
    public void listsVisitsByReviewStateAndOpensEditOrDetailByStatus() throws Exception {
        HomeVisitActivity visits = openList();
        ListView pending = list(visits, R.id.rv_show_nocheck);
        ListView checked = list(visits, R.id.rv_show_checked);
        // header row, the visits newest first, footer row
        assertEquals(5, pending.getAdapter().getCount());
        // (吴敏's visit date is the one last saved)
        assertTrue(row(pending, 1).startsWith("吴敏\n") && row(pending, 1).endsWith("\n暂存\n"));
        assertEquals("郑浩\n2025-06-03\n已提交\n", row(pending, 2));
        assertTrue(row(pending, 3).startsWith("何静\n"));
        // Four entries: a header, two reviewed visits and a footer.
        assertEquals(4, checked.getAdapter().getCount());
        assertEquals("孙丽\n2025-05-24\n已审核\n", row(checked, 1));
        assertEquals("高峰\n2025-04-15\n废弃\n", row(checked, 2));

        // a stored-only visit opens for editing, a submitted or reviewed one read-only
        assertEquals("VS0001", open(visits, pending, 1, EditVisitInformationActivity.class).getStringExtra("visitId"));
        assertEquals("VS0002", open(visits, pending, 2, VisitDetailActivity.class).getStringExtra("visitId"));
        assertEquals("VS0003", open(visits, checked, 1, VisitDetailActivity.class).getStringExtra("visitId"));
        assertEquals("VS0004", open(visits, checked, 2, VisitDetailActivity.class).getStringExtra("visitId"));
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPageAndSaysWhenThereIsNoMore() throws Exception {
        HomeVisitActivity visits = openList();
        final RefreshListView pending = (RefreshListView) list(visits, R.id.rv_show_nocheck);
        // Reports the whole list as visible from the first entry, so the last row counts as
        // reached.
        pending.onScroll(pending, 0, pending.getCount(), pending.getCount());
        // Going idle after that scroll is what triggers the next-page request.
        pending.onScrollStateChanged(pending, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("no more", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check advances the main looper by 500 ms so the reply and footer update can
                // run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return screenText(pending).contains("没有更多了~");
            }
        });
        // The count and first row stay as they were, so no extra page was added.
        assertEquals(5, pending.getAdapter().getCount());
        assertTrue(row(pending, 1).startsWith("吴敏\n"));
    }

    static HomeVisitActivity openList() throws Exception {
        MainActivity home = logIn("zhangwei", "123456");
        click(home, R.id.tv_visit);
        return next(home, HomeVisitActivity.class);
    }

    /** The list once its first page is in. */
    static ListView list(HomeVisitActivity visits, int id) throws Exception {
        final ListView list = (ListView) visits.findViewById(id);
        waitFor("rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        return list;
    }

    private static String row(ListView list, int position) {
        // A fresh view with no recycled view is built and read, so the list needs no layout.
        return screenText(list.getAdapter().getView(position, null, list));
    }

    private static Intent open(HomeVisitActivity visits, ListView list, int position, Class<?> cls) {
        // The click is checked against the started intent, which is taken off the started list.
        shadowOf(list).performItemClick(position);
        Intent intent = shadowOf(visits).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
