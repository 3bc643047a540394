/*
 * Draws an icon of an upright pole with a filled triangle hanging from its top, shifted right by a
 * third of the view width. onSizeChanged computes the padded content size, sets the stroke width
 * and rebuilds the triangle path, and draw reuses them.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class TriangleIconView extends View {
    private Paint paint;
    private Path path;

    /**
     * Content size: the view size minus padding on each side.
     */
    private int width, height;

    public TriangleIconView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#4CAF50"));
        paint.setAntiAlias(true);
        path = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        canvas.translate(getWidth() / 3f, 0f);
        // The pole spans the full content height at the translated x.
        canvas.drawLine(0, 0, 0, height, paint);

        canvas.drawPath(path, paint);

        canvas.restore();

        super.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        width = w - getPaddingRight() - getPaddingLeft();
        height = h - getPaddingBottom() - getPaddingTop();

        // E.g. 50 content pixels wide give a 10-pixel pole.
        paint.setStrokeWidth(width / 5f);

        path.reset();
        path.moveTo(0, 0);
        // The tip sits a third of the way down, and the base closes at two thirds.
        path.lineTo(width, height / 3f);
        path.lineTo(0, height * 2f / 3f);
        path.lineTo(0, 0);

        super.onSizeChanged(w, h, oldW, oldH);
    }
}
