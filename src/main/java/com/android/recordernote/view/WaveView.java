/*
 * A host sets the colours and the max index, then calls setLevel and setWave; each setter calls
 * invalidate, so draw repaints from the fields alone. colors needs at least max index plus one
 * entries, as draw reads colors[i] for every i up to the held level.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a sound level as rings around the centre, one colour per level. While waving, the rings
 * from 0 up to the level show, the outermost in the level's colour; otherwise only ring 0 shows.
 */
public class WaveView extends View {
    /**
     * One paint is reused for every ring, and only its colour changes.
     */
    private Paint paint;

    private int[] colors = {Color.LTGRAY};

    private int maxIndex = 0;

    private int level = 0;

    /**
     * False by default, so a new view shows only the innermost ring.
     */
    private boolean waving = false;

    public WaveView(Context context) {
        super(context);
        initPaint();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Ring i has radius r·(i+1)/(maxIndex+1): in a 200 by 100 view with max index 4, r is 50
        // and the rings run from 10 to 50.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Outermost first, so each smaller ring stays visible over the one before it.
        for (int i = waving ? level : 0; i >= 0; i--) {
            paint.setColor(colors[i]);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * (i + 1) / (maxIndex + 1), paint);
        }
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
        invalidate();
    }

    /**
     * Held within 0 and the max index, as callers pass indices from unbounded levels.
     */
    public void setLevel(int level) {
        this.level = Math.max(0, Math.min(level, maxIndex));
        invalidate();
    }

    public void setWave(boolean wave) {
        this.waving = wave;
        invalidate();
    }

    public boolean isWaving() {
        return waving;
    }
}
