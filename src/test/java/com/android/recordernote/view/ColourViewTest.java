/*
 * Builds the menu and plus icons with menuColor set to white and checks, through
 * TestSupport.paintColours, the colours of the paints they draw with.
 */
package com.android.recordernote.view;

import static com.android.recordernote.TestSupport.context;
import static com.android.recordernote.TestSupport.paintColours;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.util.AttributeSet;

import com.android.recordernote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ColourViewTest {

    @Test
    public void menuDotsAndPlusAreDrawnInTheirColourEvenWhenWhite() {
        AttributeSet white = Robolectric.buildAttributeSet().addAttribute(R.attr.menuColor, "#ffffff").build();
        // Three paints for the menu and two for the plus, all white.
        assertEquals(Collections.nCopies(3, Color.WHITE), paintColours(new MenuView(context(), white)));
        assertEquals(Collections.nCopies(2, Color.WHITE), paintColours(new PlusView(context(), white)));
    }
}
