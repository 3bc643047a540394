/*
 * A horizontal bar that fills the given fraction of its width, draws vertical lines at marked
 * fractions and lets the user seek by touch. Touching sets progress from the finger's x position
 * and redraws. Lifting or cancelling reports the final fraction through ProgressListener.onSeek.
 * While a finger is down, dragging makes setProgress ignore outside updates, so playback reports
 * cannot pull the bar away from the finger.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ProgressView extends View {
    private Paint progressPaint;
    private Paint markPaint;
    /**
     * Fraction of the width; touch input is not clamped, so it can fall below 0 or above 1 when
     * the finger leaves the view.
     */
    private float progress;
    private ProgressListener progressListener;
    private boolean dragging;
    /**
     * Raw list whose elements must be Float fractions of the width; draw casts each one.
     */
    private ArrayList marks;

    public ProgressView(Context context) {
        super(context);
        dragging = false;
        progress = 0;
        marks = new ArrayList();
        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        dragging = false;
        progress = 0;
        marks = new ArrayList();

        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        dragging = false;
        progress = 0;
        marks = new ArrayList();

        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#e6ee9c"));

        markPaint = new Paint();
        markPaint.setColor(0xFF0000FF);
        markPaint.setStrokeWidth(2);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();

        // E.g. width 300 and progress 0.25 fill the first 75 pixels.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), progressPaint);
        if (marks.size() > 0) {
            for (int i = 0; i < marks.size(); ++i) {
                float x = getWidth() * (Float) marks.get(i);
                canvas.drawLine(x, 0, x, getHeight(), markPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // E.g. a touch at x 150 on a 300-pixel view gives 0.5.
                progress = event.getX() / getWidth();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // onSeek gets the value from the last down or move event.
                if (progressListener != null) {
                    progressListener.onSeek(progress);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                progress = event.getX() / getWidth();
                invalidate();
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so move and up events keep coming to this view.
        return true;
    }

    public void setMarkList(ArrayList list) {
        // A null or empty list keeps the current marks, so this cannot clear them. It stores the
        // caller's list itself and does not redraw.
        if (null != list && list.size() > 0)
            marks = list;
    }

    public void setProgress(float progress) {
        // Updates are dropped, not queued; the next setProgress after the finger lifts sets the
        // bar again.
        if (dragging)
            return;

        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }
}
