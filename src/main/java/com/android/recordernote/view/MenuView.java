/*
 * Draws three dots in a vertical column, centered horizontally, all in one color chosen from a
 * state-dependent color list. onSizeChanged derives the dot radius and spacing from the view size.
 * draw steps the canvas down between the dots, and drawableStateChanged updates the paint only
 * when the resolved color actually changes.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.recordernote.R;

public class MenuView extends View {

    private ColorStateList dotColors;
    private Paint dotPaint;

    /**
     * These defaults apply only until the first onSizeChanged replaces the radius and spacing.
     */
    private int dotColor = Color.WHITE, dotRadius = 10, dotSpacing = 50;

    public MenuView(Context context) {
        super(context);
        readAttributes(context, null);
        initPaint();
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    private void initPaint() {
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        // The paint starts out white to match dotColor, so updateColor leaves it as is when the
        // resolved color is also white.
        dotPaint.setColor(dotColor);
        updateColor();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom_menu);
        if (a != null) {
            this.dotColors = a.getColorStateList(0);
            if (dotColors == null) {
                dotColors = ColorStateList.valueOf(Color.BLACK);
            }

            a.recycle();
        }
    }

    private void updateColor() {
        // Black is used both when the attribute is missing and when no entry matches the current
        // state.
        int c = dotColors.getColorForState(getDrawableState(), Color.BLACK);
        if (c != this.dotColor) {
            this.dotColor = c;
            this.dotPaint.setColor(dotColor);
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        // Dot centers fall at y = dotSpacing * (1 + 2i) + dotRadius; for 26x140 that is radius 2,
        // spacing 22, centers at 24, 68 and 112.
        canvas.translate(0, dotSpacing);
        canvas.drawCircle(getWidth() / 2f, dotRadius, dotRadius, dotPaint);
        canvas.translate(0, dotSpacing * 2);
        canvas.drawCircle(getWidth() / 2f, dotRadius, dotRadius, dotPaint);
        canvas.translate(0, dotSpacing * 2);
        canvas.drawCircle(getWidth() / 2f, dotRadius, dotRadius, dotPaint);
        canvas.restore();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateColor();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer truncation: w=26 gives 26 / 13 = 2.0, so radius 2, and spacing (140 - 4) / 6 =
        // 22.67 becomes 22.
        dotRadius = (int) (w / 13f);
        dotSpacing = (int) ((h - 2 * dotRadius) / 6f);
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
