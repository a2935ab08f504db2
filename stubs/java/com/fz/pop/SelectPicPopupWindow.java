// Stands in for the missing com.fz helper library (pop.SelectPicPopupWindow), written from its callers.
package com.fz.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.fz.R;

/**
 * A bottom chooser with two choices, R.id.btn_take_photo and R.id.btn_pick_photo, which go to the
 * caller's click listener, and a cancel that closes it. The callers may relabel the choices.
 * It wraps a PopupWindow rather than extending it: the callers pass the generic findViewById
 * result to showAtLocation, which PopupWindow's View and IBinder overloads would make ambiguous.
 */
public class SelectPicPopupWindow {

    private final PopupWindow popupWindow;
    protected final View view;
    private final Button mTakePhoto;
    private final Button mPickPhoto;

    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        this(context, itemsOnClick, R.layout.fz_popup_select_pic);
    }

    protected SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick, int layoutId) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
        mTakePhoto = (Button) view.findViewById(R.id.btn_take_photo);
        mPickPhoto = (Button) view.findViewById(R.id.btn_pick_photo);
        mTakePhoto.setOnClickListener(itemsOnClick);
        mPickPhoto.setOnClickListener(itemsOnClick);
        view.findViewById(R.id.fz_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public Button gettakephoto() {
        return mTakePhoto;
    }

    public Button getpickphoto() {
        return mPickPhoto;
    }
}
