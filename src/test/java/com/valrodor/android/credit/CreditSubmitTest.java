/*
 * A single test in which the reviewer account opens an application set up directly on the test
 * server, with a co-borrower, a guarantor and two attachments whose URLs point at the server's
 * /files/ path. It checks that each of the three read-only tabs shows its party's data. In the
 * main borrower's attachment strip, the test checks that only the video slot shows a play button.
 * Pressing that button starts an ACTION_VIEW intent for the video URL, typed video/mp4.
 */
package com.valrodor.android.credit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.valrodor.android.R;
import com.valrodor.android.ui.credit.activity.CreditMainActivity;
import com.valrodor.android.ui.credit.activity.CreditSubmitActivity;
import com.valrodor.android.ui.credit.fragment.CommonLenderSubmitFragment;
import com.valrodor.android.ui.credit.fragment.GuarantorSubmitFragment;
import com.valrodor.android.ui.credit.fragment.LenderSubmitFragment;
import com.valrodor.android.ui.credit.fragment.UnApprovedFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreditSubmitTest extends CreditScreens {

    /**
     * All texts are checked against one read of the page, and a failure prints the page's whole
     * text.
     */
    private static void shows(View page, String... texts) {
        String shown = screenText(page);
        for (String t : texts) {
            assertTrue(t + " not in\n" + shown, shown.contains(t));
        }
    }

    @Test
    public void reviewerSeesEveryPartyAndPlaysTheVideo() throws Exception {
        CreditMainActivity main = openCredit("wangqiang");
        // The attachment URLs are built from the port of the running test server, so the app loads
        // them from that server.
        String files = "http://127.0.0.1:" + server.port() + "/files/";
        String creditId = serverData("custom/credit/lender/create", "{\"userName\":\"邓超\",\"idCardNo\":\"310115198801010735\","
                + "\"mobilePhone\":\"13700001111\",\"loanBankNo\":\"1003\",\"attachList\":[{\"attachType\":\"A00301\",\"attachUrl\":\""
                + files + "front.png\"},{\"attachType\":\"026\",\"attachUrl\":\"" + files + "sign.mp4\"}]}")
                .getAsJsonObject().get("creditId").getAsString();
        // Relation 1 is later shown as 配偶 and relation 2 as 父母; bank 1003 above is shown as 招商银行.
        serverData("custom/credit/coOwner/create", "{\"creditId\":\"" + creditId + "\",\"userName\":\"孙俪\",\"idCardNo\":\"440305199506200845\",\"relation\":\"1\"}");
        serverData("custom/credit/assure/create", "{\"creditId\":\"" + creditId + "\",\"userName\":\"邓父\",\"idCardNo\":\"110101199208150621\",\"relation\":\"2\"}");

        // the video's first frame, as Robolectric's media retriever serves it (the play button needs a frame)
        ShadowMediaMetadataRetriever.addFrame(files + "sign.mp4", new HashMap<String, String>(), 1,
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        UnApprovedFragment pending = fragment(main, UnApprovedFragment.class);
        pending.onRefresh();
        ListView list = (ListView) pending.getView().findViewById(R.id.lv_credit);
        shadowOf(list).performItemClick(row(list, "邓超"));
        final CreditSubmitActivity view = next(main, CreditSubmitActivity.class);
        waitFor("tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) view.findViewById(R.id.order_viewPager)).getAdapter() != null;
            }
        });
        settle();
        assertEquals(3, ((ViewPager) view.findViewById(R.id.order_viewPager)).getAdapter().getCount());

        View lender = fragment(view, LenderSubmitFragment.class).getView();
        shows(lender, "邓超", "310115198801010735", "13700001111", "招商银行", "暂存");
        shows(fragment(view, CommonLenderSubmitFragment.class).getView(), "孙俪", "440305199506200845", "配偶");
        shows(fragment(view, GuarantorSubmitFragment.class).getView(), "邓父", "110101199208150621", "父母");

        RecyclerView strip = (RecyclerView) lender.findViewById(R.id.rec_camera);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 400);
        // Two items, one for each attachment in the created record.
        assertEquals(2, strip.getAdapter().getItemCount());
        // settle lets the slots finish loading before their play buttons are read.
        settle();
        View video = strip.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, video.findViewById(R.id.btn_video_play).getVisibility());
        // Slot 0 holds the picture, so its play button stays hidden.
        assertEquals(View.GONE, strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_video_play).getVisibility());
        video.findViewById(R.id.btn_video_play).performClick();
        Intent play = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(files + "sign.mp4", play.getDataString());
        assertEquals("video/mp4", play.getType());
    }
}
