/*
 * Draws a rounded square tile holding a mark of three thick strokes: left upright, diagonal and
 * right upright, clipped to the tile's rounded corners. A white rounded rectangle is drawn into a
 * layer first. The strokes then go into a layer composited with SRC_ATOP, so they keep only the
 * parts inside the rectangle and the rest of the rectangle stays white. onSizeChanged sets the
 * bounds and a stroke width of one fifth of the view width, which draw uses to keep the outer
 * strokes flush with the edges.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LogoView extends View {
    private int strokeWidth;
    private Paint paint;
    private RectF bounds;
    /**
     * Corner radii are the view's width and height each divided by this, in integer arithmetic.
     */
    private final int cornerDivisor = 5;

    public LogoView(Context context) {
        super(context);
        initPaint();
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        // Placeholder width until onSizeChanged sets the real one.
        strokeWidth = 100;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#2196f3"));
        paint.setStrokeWidth(strokeWidth);
        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        // The outer layer keeps both composites off whatever lies under the view.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), new Paint(), Canvas.ALL_SAVE_FLAG);
        Paint srcPaint = new Paint();
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // SRC replaces the outer layer's pixels with the mask on restore; the outer layer is still
        // empty at that point.
        int maskSaved = canvas.saveLayer(0, 0, getWidth(), getHeight(), srcPaint, Canvas.ALL_SAVE_FLAG);
        Paint maskPaint = new Paint();
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setAntiAlias(true);
        canvas.drawRoundRect(bounds, getWidth() / cornerDivisor, getHeight() / cornerDivisor, maskPaint);
        canvas.restoreToCount(maskSaved);
        Paint srcAtopPaint = new Paint();
        srcAtopPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        // Restoring this layer through SRC_ATOP drops any stroke pixels outside the white rounded
        // rectangle.
        int lineSaved = canvas.saveLayer(0, 0, getWidth(), getHeight(), srcAtopPaint, Canvas.ALL_SAVE_FLAG);

        // Lines sit half a stroke in from the edges: width 200 gives a 40-pixel stroke with lines
        // at x 20 and 180, so each stroke reaches exactly to an edge.
        canvas.drawLine(strokeWidth / 2, 0, strokeWidth / 2, getHeight(), paint);
        canvas.drawLine(strokeWidth / 2, 0, getWidth() - strokeWidth / 2, getHeight(), paint);
        canvas.drawLine(getWidth() - strokeWidth / 2, 0, getWidth() - strokeWidth / 2, getHeight(), paint);

        canvas.restoreToCount(lineSaved);

        canvas.restoreToCount(saved);
        super.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Integer division; the bounds read getWidth and getHeight, which already equal w and h
        // here.
        strokeWidth = w / 5;
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getWidth();
        bounds.bottom = getHeight();
        paint.setStrokeWidth(strokeWidth);
        super.onSizeChanged(w, h, oldW, oldH);
    }
}
