/*
 * Draws a plus sign: two lines through the view's center, each spanning the padded area, with the
 * stroke width set to a tenth of the view width. Its color comes from a state-dependent color
 * list. drawableStateChanged re-resolves that color and invalidates only when it differs from the
 * current one.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.android.recordernote.R;

public class PlusView extends View {

    /**
     * Used when the attribute is missing and also when no entry in the list matches the current
     * state.
     */
    private int defaultColor = Color.YELLOW;

    private Paint plusPaint;
    private ColorStateList plusColors;
    /**
     * plusColor starts white, so updateColor repaints only when the resolved color is something
     * else; strokeWidth is set in onSizeChanged.
     */
    private int plusColor = Color.WHITE, strokeWidth;

    public PlusView(Context context) {
        super(context);
        readAttributes(context, null);
        initPaint();
    }

    public PlusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public PlusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    private void initPaint() {
        plusPaint = new Paint();
        plusPaint.setAntiAlias(true);
        plusPaint.setColor(plusColor);
        // SRC_ATOP keeps the destination's alpha, so the lines show only where something has
        // already been drawn beneath them.
        plusPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        updateColor();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom_menu);

        if (a != null) {
            // Index 0 of the custom_menu styleable holds the plus color list.
            this.plusColors = a.getColorStateList(0);
            if (plusColors == null) {
                plusColors = ColorStateList.valueOf(defaultColor);
            }

            a.recycle();
        }
    }

    private void updateColor() {
        int c = plusColors.getColorForState(getDrawableState(), defaultColor);
        if (c != this.plusColor) {
            this.plusColor = c;
            this.plusPaint.setColor(plusColor);
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        // For 100x100 with 10 px padding, the vertical line runs (50,10)-(50,90), the horizontal
        // line (10,50)-(90,50), and each is 10 px thick.
        canvas.drawLine(getWidth() / 2f, getPaddingTop(), getWidth() / 2f, getHeight() - getPaddingBottom(), plusPaint);
        canvas.drawLine(getPaddingLeft(), getHeight() / 2f, getWidth() - getPaddingRight(), getHeight() / 2f, plusPaint);
        canvas.restore();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateColor();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width is truncated to an int: w=95 gives 9.5, so the stroke is 9 px.
        strokeWidth = (int) (w / 10f);
        plusPaint.setStrokeWidth(strokeWidth);
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
