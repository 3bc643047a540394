/*
 * Draws a vertical pole along the left padding edge and a triangular flag from the top of the
 * pole, both in one color chosen from a state-dependent color list. onSizeChanged computes the
 * stroke widths and rebuilds the flag path from the padded size. draw only replays that stored
 * geometry, and drawableStateChanged recolors both paints and invalidates.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.android.recordernote.R;

public class FlagView extends View {
    private Paint polePaint, outlinePaint;

    private ColorStateList colors = null;

    /**
     * Empty until the first onSizeChanged, so nothing but the pole line is drawn before layout.
     */
    private Path flagPath;

    private int flagWidth, poleHeight;

    public FlagView(Context context) {
        super(context);
        readAttributes(context, null);
        initPaints();
    }

    public FlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    public FlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    private void updateColors() {
        // Red is used only when the list has no color for the current state.
        int color = colors.getColorForState(getDrawableState(), Color.RED);
        polePaint.setColor(color);
        outlinePaint.setColor(color);
        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom_menu);
        // With no color at index 0 of custom_menu, the flag falls back to black.
        colors = a.getColorStateList(0);
        if (colors == null) {
            colors = ColorStateList.valueOf(Color.BLACK);
        }

        a.recycle();
    }

    private void initPaints() {
        polePaint = new Paint();
        polePaint.setAntiAlias(true);
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);

        flagPath = new Path();

        updateColors();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The pole is centered on x = paddingLeft, so half its stroke width extends into the left
        // padding.
        canvas.drawLine(getPaddingLeft(), getPaddingTop(), getPaddingLeft(), getPaddingTop() + poleHeight, polePaint);
        canvas.drawPath(flagPath, outlinePaint);
        canvas.restore();
        super.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateColors();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        flagWidth = w - getPaddingRight() - getPaddingLeft();
        poleHeight = h - getPaddingBottom() - getPaddingTop();
        // Example: w=80 with 8 px left and right padding gives flagWidth 64 and a 8 px pole; h=120
        // with 10 px top and bottom padding gives poleHeight 100.
        polePaint.setStrokeWidth(flagWidth / 8f);
        outlinePaint.setStrokeWidth(1);
        flagPath.reset();
        // With the numbers above, the triangle runs (8,10) to (72,60) to (8,60) and back, spanning
        // the top half of the pole.
        flagPath.moveTo(getPaddingLeft(), getPaddingTop());
        flagPath.lineTo(getPaddingLeft() + flagWidth, getPaddingTop() + poleHeight / 2f);
        flagPath.lineTo(getPaddingLeft(), getPaddingTop() + poleHeight / 2f);
        flagPath.lineTo(getPaddingLeft(), getPaddingTop());
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
