/*
 * Draws a record button: a white ring sized to the view's shorter side, with a red dot inside
 * while idle and a red square while recording. setButtonMode switches between the two and redraws.
 */
package com.valrodor.android.widget.customCamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class VideotapeButton extends View {

    Paint outPaint;
    Paint inPaint;
    boolean isRecording=false;
    public VideotapeButton(Context context) {
        super(context);
    }

    public VideotapeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public VideotapeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void  onDraw(Canvas canvas) {
        outPaint=new Paint();
        int height=getHeight();
        int width=getWidth();
        outPaint.setStrokeWidth(20);
        outPaint.setAntiAlias(true);
        outPaint.setStyle(Paint.Style.STROKE);
        outPaint.setColor(Color.WHITE);
        int d;
        if (height<width){
            d=height;
        }else {
            d=width;
        }

        // The 20 px stroke is centred on the path, so radius d/2-10 puts the ring's outer edge on
        // the shorter side's bounds. For a 200 × 100 view, d is 100 and the ring is centred at
        // (100, 50) with radius 40.
        canvas.drawCircle(width/2,height/2,d/2-10,outPaint);
        inPaint=new Paint();
        inPaint.setColor(Color.RED);
        inPaint.setAntiAlias(true);
        if (isRecording) {
            // The square is d/2 on each side and centred in the view; for a 200 × 100 view it
            // spans x 75 to 125 and y 25 to 75.
            int left=(width-d)/2+d/4;
            int top=(height-d)/2+d/4;
            int right=(width-d)/2+d-d/4;
            int bottom=(height-d)/2+d-d/4;
            canvas.drawRect(left, top, right, bottom, inPaint);
        } else {
            int x=(width-d)/2+d/2;
            int y=(height-d)/2+d/2;
            // The dot has the same centre as the ring; for d = 100 its radius is 15.
            canvas.drawCircle(x,y,d/2-35,inPaint);
        }

    }

    public void setButtonMode(boolean mode){
        isRecording=mode;
        invalidate();
    }

}
