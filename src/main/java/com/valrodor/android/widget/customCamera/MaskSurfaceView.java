/*
 * Stacks two full-size children in a FrameLayout: a SimpleSurfaceView and, on top of it, a
 * MaskView that recomputes the card frame on every draw from its own size and the optional mask
 * size. setMaskSize is the only way in from outside; it stores the size in the MaskView and
 * redraws it.
 */
package com.valrodor.android.widget.customCamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The camera preview with a mask over it: the area outside an ID-card-shaped frame is darkened, so
 * the user lines the card up with the frame.
 */
public class MaskSurfaceView extends FrameLayout {

    private MaskView maskView;

    public MaskSurfaceView(Context context) {
        this(context, null);
    }

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children added later draw above earlier ones, so the preview is added before the mask.
        addView(new SimpleSurfaceView(context, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskView = new MaskView(context);
        addView(maskView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The size of the area the mask covers; the card frame is fitted into it.
     */
    public void setMaskSize(int width, int height) {
        maskView.setMaskSize(width, height);
    }

    private static class MaskView extends View {
        /** Width to height of an ID card, 85.6 mm by 54 mm. */
        private static final float CARD_RATIO = 85.6f / 54f;

        private final Paint shadePaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF frame = new RectF();
        /**
         * Stays 0 until setMaskSize is called, and onDraw treats 0 as the whole view.
         */
        private int maskWidth;
        private int maskHeight;

        MaskView(Context context) {
            super(context);
            shadePaint.setColor(Color.parseColor("#99000000"));
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(dp(2));
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(dp(16));
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setMaskSize(int width, int height) {
            maskWidth = width;
            maskHeight = height;
            invalidate();
        }

        private float dp(float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            float areaWidth = maskWidth > 0 ? Math.min(maskWidth, width) : width;
            float areaHeight = maskHeight > 0 ? Math.min(maskHeight, height) : height;
            // The frame is as wide as the smaller of 85% of the area width and the width whose
            // height is 70% of the area height. On a 1080 by 1920 view with no mask size, 918 is
            // smaller than about 2130, so the frame is 918 by about 579 px.
            float frameWidth = Math.min(areaWidth * 0.85f, areaHeight * 0.7f * CARD_RATIO);
            float frameHeight = frameWidth / CARD_RATIO;
            // Centered in the whole view, not in the mask area.
            float left = (width - frameWidth) / 2;
            float top = (height - frameHeight) / 2;
            frame.set(left, top, left + frameWidth, top + frameHeight);

            // Four rectangles cover the strips above, below, left and right of the frame, leaving
            // the frame itself unshaded.
            canvas.drawRect(0, 0, width, frame.top, shadePaint);
            canvas.drawRect(0, frame.bottom, width, height, shadePaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, shadePaint);
            canvas.drawRect(frame, framePaint);
            // The y value is the text baseline, 32 dp below the frame; textPaint's center
            // alignment puts the middle of the text at the given x.
            canvas.drawText("请将身份证正面放入框内", width / 2f, frame.bottom + dp(32), textPaint);
        }
    }
}
