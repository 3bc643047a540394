/*
 * Draws a cross, optionally laid over a filled circle, with both colors chosen by the view's
 * drawable state. The picture is rendered into an off-screen ARGB bitmap, and draw only copies
 * that bitmap to the screen. The bitmap is rebuilt on the next draw after a size change or a state
 * change sets the dirty flag. Each constructor reads the attributes before creating the paints,
 * because updateColors, called at the end of initPaints, needs both color lists.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.android.recordernote.R;

public class CancelView extends View {
    /**
     * Fallback for either color list when its attribute is absent; field initializers run before
     * the constructor body, so it is already set when readAttributes runs.
     */
    private int defaultColor = Color.YELLOW;

    private Paint crossPaint;

    private Paint circlePaint;

    /**
     * Paint for the layer that holds the cross; with SRC_ATOP, restoring the layer keeps the cross
     * only where circle pixels already exist.
     */
    private Paint layerPaint;

    private ColorStateList circleColors;

    private ColorStateList crossColors;

    private Bitmap cacheBitmap;

    /**
     * Set by updateColors and onSizeChanged and cleared by renderBitmap, so the cached bitmap is
     * redrawn only after something changed.
     */
    private boolean dirty = false;

    private boolean showCircle = true;

    public CancelView(Context context) {
        super(context);
        readAttributes(context, null);
        initPaints();
    }

    public CancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    public CancelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    private void updateColors() {
        this.dirty = true;
        // getColorForState returns the second argument only when the list has no entry matching
        // the current state.
        circlePaint.setColor(circleColors.getColorForState(getDrawableState(), Color.RED));

        crossPaint.setColor(crossColors.getColorForState(getDrawableState(), Color.WHITE));

        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom_menu);

        if (a != null) {
            // Attribute indices are positions within the custom_menu styleable array: 0 is the
            // cross color, 1 the circle color, 2 whether the circle is shown.
            this.showCircle = a.getBoolean(2, true);

            this.crossColors = a.getColorStateList(0);
            if (crossColors == null) {
                crossColors = ColorStateList.valueOf(defaultColor);
            }

            this.circleColors = a.getColorStateList(1);
            if (circleColors == null) {
                circleColors = ColorStateList.valueOf(defaultColor);
            }

            a.recycle();
        }
    }

    private void initPaints() {

        layerPaint = new Paint();
        layerPaint.setAntiAlias(true);
        layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        crossPaint = new Paint();
        crossPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        updateColors();
    }

    /**
     * Needs the view to already have a non-zero width and height, since the bitmap is sized from
     * them.
     */
    private void renderBitmap() {
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas cacheCanvas = new Canvas(cacheBitmap);
        if (showCircle) {
            // The radius is half the width, so the circle fills a square view; e.g. a 110x110 view
            // gives center (55,55), radius 55, and a cross from 27.5 to 82.5 on each axis, 10 px
            // thick.
            cacheCanvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    getWidth() / 2f, circlePaint);

            int sc = cacheCanvas.saveLayer(0, 0, getWidth(), getHeight(),
                    layerPaint, Canvas.ALL_SAVE_FLAG);
            cacheCanvas.drawLine(getWidth() / 4f, getHeight() / 4f,
                    getWidth() * 3 / 4f, getHeight() * 3 / 4f, crossPaint);

            cacheCanvas.drawLine(getWidth() / 4f, getHeight() * 3 / 4f,
                    getWidth() * 3 / 4f, getHeight() / 4f, crossPaint);

            // Restoring composites the cross layer onto the circle using layerPaint's SRC_ATOP
            // mode.
            cacheCanvas.restoreToCount(sc);
        } else {
            // Without a circle the cross is drawn directly, with no layer to clip it.
            cacheCanvas.drawLine(getWidth() / 4f, getHeight() / 4f,
                    getWidth() * 3 / 4f, getHeight() * 3 / 4f, crossPaint);

            cacheCanvas.drawLine(getWidth() / 4f, getHeight() * 3 / 4f,
                    getWidth() * 3 / 4f, getHeight() / 4f, crossPaint);
        }

        dirty = false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // cacheBitmap is null before the first draw, so the first draw always renders.
        if (dirty || cacheBitmap == null) {
            renderBitmap();
        }
        canvas.drawBitmap(cacheBitmap, 0, 0, null);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateColors();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.dirty = true;
        // The cross thickness scales with the width: w / 11, so 110 px wide gives 10 px strokes.
        crossPaint.setStrokeWidth(w / 11f);
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
