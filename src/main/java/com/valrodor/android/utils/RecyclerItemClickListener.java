/*
 * Turns a single tap on a RecyclerView child into an onItemClick call that carries the child view,
 * its adapter position and the type value fixed at construction.
 */
package com.valrodor.android.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a RecyclerView item with its position and the type given at construction.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int type);
    }

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    private int type;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener, int type) {
        mListener = listener;
        this.type = type;
        // Because onSingleTapUp returns true, the detector's onTouchEvent returns true only on the
        // up event of a tap that stayed within touch slop. Down, move and drag events return
        // false, so scrolling is left to the RecyclerView.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) while the child is being removed
            // or before the next layout.
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView), type);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
