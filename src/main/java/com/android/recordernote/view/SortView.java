/*
 * Draws a V-shaped chevron as a sort-order indicator: two strokes run from the top corners to meet
 * at the bottom center, pointing down. When ascend is true the canvas is rotated 180 degrees about
 * the center, so it points up. setAscend stores the flag and redraws, and the stroke width follows
 * the view width.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SortView extends View {
    /**
     * Defaults to true in every constructor.
     */
    private boolean ascend;
    private Paint arrowPaint;

    public SortView(Context context) {
        super(context);
        ascend = true;
        initPaint();
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ascend = true;
        initPaint();
    }

    public SortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ascend = true;
        initPaint();
    }

    private void initPaint() {
        arrowPaint = new Paint();
        // No color is set, so strokes use the default Paint color, black.
        arrowPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        // The rotation is inside save/restore, so it affects only these two lines.
        if (ascend)
            canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);

        canvas.drawLine(0, 0, getWidth() / 2, getHeight(), arrowPaint);
        canvas.drawLine(getWidth() / 2, getHeight(), getWidth(), 0, arrowPaint);

        canvas.restore();
    }

    public boolean getAscend() {
        return ascend;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Integer division: a 20-pixel view gets 2-pixel strokes, and widths under 8 give 0, a
        // hairline.
        arrowPaint.setStrokeWidth(w / 8);
        super.onSizeChanged(w, h, oldW, oldH);
    }

    public void setAscend(boolean ascend) {
        this.ascend = ascend;
        invalidate();
    }
}
