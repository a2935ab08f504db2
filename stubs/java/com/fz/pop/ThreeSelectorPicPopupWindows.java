// Stands in for the missing com.fz helper library (pop.ThreeSelectorPicPopupWindows), written from its callers.
package com.fz.pop;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fz.R;

/**
 * The chooser with a third choice, R.id.btn_pick_real_time, which also goes to the caller's click
 * listener.
 */
public class ThreeSelectorPicPopupWindows extends SelectPicPopupWindow {

    private final Button mRealTime;

    public ThreeSelectorPicPopupWindows(Context context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick, R.layout.fz_popup_three_selector);
        mRealTime = (Button) view.findViewById(R.id.btn_pick_real_time);
        mRealTime.setOnClickListener(itemsOnClick);
    }

    public Button getRealTime() {
        return mRealTime;
    }
}
