/*
 * Drives the fund-request detail screen end to end. It opens the approved list through the shared
 * base and taps the row for 罗军, then waits until the attachment list holds its two entries before
 * checking the whole screen text. It then checks that each attachment opens its own viewer. The
 * expected URLs come from the server's copy of request FD0003, so the app is compared against the
 * data it was served rather than against fixed strings.
 */
package com.valrodor.android.pay;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.valrodor.android.R;
import com.valrodor.android.ui.pay.activity.PayDetailActivity;
import com.valrodor.android.ui.visit.activity.FileActivity;
import com.valrodor.android.ui.visit.activity.PicturePreviewActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PayDetailTest extends PayTestBase {

    @Test
    public void showsEveryFieldAndOpensEachAttachmentInItsViewer() throws Exception {
        ListView approved = openLists("zhangwei")[1];
        clickRow(approved, "罗军");
        final PayDetailActivity detail = next((Activity) approved.getContext(), PayDetailActivity.class);
        final RecyclerView attachments = (RecyclerView) detail.findViewById(R.id.rv_attach);
        // The attachment adapter fills after the screen opens; waiting for exactly 2 keeps the
        // text check below from running before the load finishes.
        waitFor("attachments", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return attachments.getAdapter().getItemCount() == 2;
            }
        });
        settle();
        assertEquals("返回\n请款详情\n客户姓名\n罗军\n请款金额\n119880元\n请款日期\n2025-04-29\n状态\n已审核\n创建时间\n2025-04-29\n附件\n",
                screenText(detail.getWindow().getDecorView()));

        // The test relies on attachList order matching adapter positions: entry 0 opens the
        // picture viewer, entry 1 opens the file viewer with format png.
        JsonArray held = fund("FD0003").getAsJsonArray("attachList");
        item(attachments, 0).performClick();
        PicturePreviewActivity picture = next(detail, PicturePreviewActivity.class);
        assertEquals(held.get(0).getAsJsonObject().get("attachUrl").getAsString(), picture.getIntent().getStringExtra("AttachUrl"));
        item(attachments, 1).performClick();
        FileActivity file = next(detail, FileActivity.class);
        assertEquals(held.get(1).getAsJsonObject().get("attachUrl").getAsString(), file.getIntent().getStringExtra("file_url"));
        assertEquals("png", file.getIntent().getStringExtra("file_formation"));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that has no laid-out holder, so
     * this only works after settle has laid out both rows.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
