package com.valrodor.android.widget.customCamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The hold-to-record button. Holding it starts a segment (onLongClick) and releasing ends it
 * (onLift); a short tap is onClick. A ring around it shows the recorded time against the maximum,
 * with a mark where each segment starts; reaching the maximum while holding ends recording (onOver).
 * In delete mode the last segment is drawn in red.
 */
public class RecordedButton extends View {

    public interface OnGestureListener {
        void onLongClick();

        void onClick();

        void onLift();

        void onOver();
    }

    private OnGestureListener onGestureListener;
    private float max;
    private float progress;
    private final List<Float> splits = new ArrayList<>();
    private boolean deleteMode;
    /** The finger is down and a segment is being recorded. */
    private boolean recording;
    /** The current press became a long press, so releasing it is not a click. */
    private boolean longPressed;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            recording = true;
            invalidate();
            if (onGestureListener != null) {
                onGestureListener.onLongClick();
            }
        }
    };

    public RecordedButton(Context context) {
        this(context, null);
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
    }

    public void setOnGestureListener(OnGestureListener onGestureListener) {
        this.onGestureListener = onGestureListener;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Sets the recorded time. Reaching the maximum during a recording ends it.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
        if (recording && max > 0 && progress >= max) {
            recording = false;
            if (onGestureListener != null) {
                onGestureListener.onOver();
            }
        }
    }

    /**
     * Marks the start of a new segment at the current progress.
     */
    public void setSplit() {
        splits.add(progress);
        invalidate();
    }

    /**
     * Removes the mark of the last segment, after that segment was deleted, and leaves delete
     * mode.
     */
    public void deleteSplit() {
        if (!splits.isEmpty()) {
            splits.remove(splits.size() - 1);
        }
        deleteMode = false;
        invalidate();
    }

    public void cleanSplit() {
        splits.clear();
        deleteMode = false;
        invalidate();
    }

    public int getSplitCount() {
        return splits.size();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        invalidate();
    }

    /**
     * Ends the recording look; the rest of the current press is ignored.
     */
    public void closeButton() {
        removeCallbacks(longPressRunnable);
        recording = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (recording) {
                    recording = false;
                    invalidate();
                    if (onGestureListener != null) {
                        onGestureListener.onLift();
                    }
                } else if (!longPressed && event.getAction() == MotionEvent.ACTION_UP && onGestureListener != null) {
                    onGestureListener.onClick();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outerRadius = Math.min(cx, cy);
        // While recording the inner disc shrinks, like a pressed shutter.
        float innerRadius = outerRadius * (recording ? 0.5f : 0.7f);

        circlePaint.setColor(Color.parseColor("#99DDDDDD"));
        canvas.drawCircle(cx, cy, outerRadius, circlePaint);
        circlePaint.setColor(recording ? Color.parseColor("#FF5252") : Color.WHITE);
        canvas.drawCircle(cx, cy, innerRadius, circlePaint);

        if (max <= 0) {
            return;
        }
        float half = strokeWidth / 2;
        arcRect.set(cx - outerRadius + half, cy - outerRadius + half, cx + outerRadius - half, cy + outerRadius - half);
        float sweep = Math.min(progress, max) / max * 360f;
        float lastStart = splits.isEmpty() ? 0 : Math.min(splits.get(splits.size() - 1), max) / max * 360f;
        if (deleteMode && sweep > lastStart) {
            arcPaint.setColor(Color.parseColor("#1AAD19"));
            canvas.drawArc(arcRect, -90, lastStart, false, arcPaint);
            arcPaint.setColor(Color.RED);
            canvas.drawArc(arcRect, -90 + lastStart, sweep - lastStart, false, arcPaint);
        } else {
            arcPaint.setColor(Color.parseColor("#1AAD19"));
            canvas.drawArc(arcRect, -90, sweep, false, arcPaint);
        }
        // A short white gap where each later segment starts.
        arcPaint.setColor(Color.WHITE);
        for (float split : splits) {
            if (split > 0 && split < progress) {
                canvas.drawArc(arcRect, -90 + Math.min(split, max) / max * 360f, 2, false, arcPaint);
            }
        }
    }
}
