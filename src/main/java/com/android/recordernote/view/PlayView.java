/*
 * Draws a filled, right-pointing triangle in red at alpha 100 out of 255, so it is partly
 * transparent. onSizeChanged rebuilds the path from the view's size, and draw only paints it over
 * the standard view drawing.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PlayView extends View {
    private Paint paint;
    private Path path;

    public PlayView(Context context) {
        super(context);
        initPaint();
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public PlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();

    }

    private void initPaint() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFF0000);
        paint.setAlpha(100);
    }

    @Override
    public void draw(Canvas canvas) {
        // Painting after super.draw puts the triangle over the background.
        super.draw(canvas);
        canvas.save();
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        path.reset();
        // After reset the current point is already the origin, so this segment has no length.
        path.lineTo(0, 0);
        // The tip sits at the middle of the right edge: a 90x60 view gives (90, 30).
        path.lineTo(w, (float) (h / 2.0));
        path.lineTo(0, h);
        path.lineTo(0, 0);

        super.onSizeChanged(w, h, oldW, oldH);
    }
}
