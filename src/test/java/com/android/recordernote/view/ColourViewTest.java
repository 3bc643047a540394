package com.android.recordernote.view;

import static com.android.recordernote.TestSupport.context;
import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.android.recordernote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColourViewTest {

    @Test
    public void menuDotsAndPlusAreDrawnInTheirColourEvenWhenWhite() {
        AttributeSet white = Robolectric.buildAttributeSet().addAttribute(R.attr.menuColor, "#ffffff").build();
        List<Integer> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                drawn.add(paint.getColor());
            }

            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                drawn.add(paint.getColor());
            }
        };
        new MenuView(context(), white).draw(canvas);
        new PlusView(context(), white).draw(canvas);
        assertEquals(Collections.nCopies(5, Color.WHITE), drawn);
    }
}
