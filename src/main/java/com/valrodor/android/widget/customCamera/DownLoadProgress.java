/*
 * Draws a horizontal progress bar in one blue: a filled rectangle, an outlined frame 100 px tall
 * inset 20 px from each side, and optional centred text. The fill is recomputed from
 * Downloadnumber and Maxnumber on every draw. setDownloadnumber triggers the redraw, while
 * setMaxnumber and setDownloadText only store their values for the next one.
 */
package com.valrodor.android.widget.customCamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fz.utils.LogUtils;

/**
 * Horizontal bar: the fill width is Downloadnumber/Maxnumber of the frame's inner width (view
 * width less 40 px), drawn inside an outlined frame with centred text.
 */
public class DownLoadProgress extends View {
    /**
     * The starting values give a 1% fill until the first update.
     */
    int Maxnumber = 100;
    int Downloadnumber = 1;
    String DownloadString = "";
    Canvas canvas;
    Paint paint;


    public DownLoadProgress(Context context) {
        super(context);
    }

    public DownLoadProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DownLoadProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        Paint textPaint = new Paint();
        Paint progressPain = new Paint();
        int widit = getWidth();
        int height = getHeight();
        progressPain.setColor(Color.parseColor("#63B8FF"));
        double max = Maxnumber;
        double down = Downloadnumber;
        // With Maxnumber 200, Downloadnumber 50 and width 1000: pr = 0.25, so the fill's right
        // edge is at x = 20 + 960 * 0.25 = 260.
        double pr = down / max;
        // When both values are -1, as DownLoadDialog passes for a download it cannot find, pr is 1
        // and the fill spans the whole frame.
        int prnumber = (int) (20 + (widit - 40) * pr);
        LogUtils.e("widit", "" + widit);
        LogUtils.e("height", "" + height);
        LogUtils.e("double", "" + prnumber);
        canvas.drawRect(20, height / 2 - 50, prnumber, height / 2 + 50, progressPain);

        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#63B8FF"));
        paint.setStyle(Paint.Style.STROKE);
        // The frame spans x from 20 to width-20 and y over height/2 ± 50, the same bounds as a
        // full fill.
        canvas.drawRect(20, height / 2 - 50, widit - 20, height / 2 + 50, paint);
        textPaint.setStrokeWidth(10);
        textPaint.setTextSize(50);
        textPaint.setColor(Color.parseColor("#63B8FF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // With text size 50, a baseline 25 px below the centre puts the text roughly in the
        // vertical middle of the frame.
        canvas.drawText(DownloadString, widit / 2, height / 2 + 25, textPaint);

    }

    public void setDownloadnumber(int downloadnumber) {
        Downloadnumber = downloadnumber;
        LogUtils.e("刷新","刷新了进度条");
        invalidate();
    }

    /**
     * There is no invalidate here, so a new maximum shows only at the next redraw. DownLoadDialog
     * calls this before setDownloadnumber, whose invalidate then draws both values.
     */
    public void setMaxnumber(int maxnumber) {
        Maxnumber = maxnumber;
    }

    public void setDownloadText(String downloadString) {
        this.DownloadString = downloadString;
    }
}
