/*
 * Draws a round red icon crossed by a white X that is cut to the circle's edge. The circle goes
 * into one layer, then the two diagonals go into a layer whose SRC_ATOP paint keeps, on restore,
 * only the pixels over the circle. The outer layer isolates that compositing from whatever lies
 * under the view. Geometry and stroke width come from the size stored in onSizeChanged, so nothing
 * shows before the first layout.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

public class CloseIconView extends View {
    private Paint redPaint, maskPaint, xPaint;

    private int width, height;

    public CloseIconView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setColor(0xFFFF0000);

        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        xPaint = new Paint();
        xPaint.setAntiAlias(true);
        xPaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        // Without this layer, SRC_ATOP would also keep line pixels over anything already drawn
        // beneath the view.
        int saved = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        int redSaved = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        canvas.drawCircle(width / 2f, height / 2f, width / 2f, redPaint);

        canvas.restoreToCount(redSaved);

        // The mask paint is applied when this layer is restored, not to each line.
        int xSaved = canvas.saveLayer(null, maskPaint, Canvas.ALL_SAVE_FLAG);

        canvas.drawLine(0f, 0f, width, height, xPaint);
        canvas.drawLine(0f, height, width, 0f, xPaint);

        canvas.restoreToCount(xSaved);

        canvas.restoreToCount(saved);
        super.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        width = w;
        height = h;

        // E.g. a 40-pixel-wide view gives 4-pixel strokes.
        xPaint.setStrokeWidth(w / 10f);

        super.onSizeChanged(w, h, oldW, oldH);
    }
}
