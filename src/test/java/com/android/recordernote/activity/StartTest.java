/*
 * Launches the app as the host would and follows the splash screen to the screen it opens.
 * launch() is also used by SettingActivityTest: it checks that the logo shows and that nothing
 * starts before two seconds, then returns the intent the splash started. The tests check that this
 * is the list without a stored password and the keypad with one.
 */
package com.android.recordernote.activity;

import static com.android.recordernote.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.recordernote.R;
import com.android.recordernote.util.PrefsHelper;
import com.android.recordernote.view.LogoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as the host does, at the manifest's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Shows the launcher's logo and returns the screen that it opens after two seconds. */
    static Intent launch() {
        // The intent comes from the manifest's launcher entry, the same path a tap on the app icon
        // takes.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        View logo = splash.findViewById(R.id.logo_view);
        assertTrue(logo instanceof LogoView && logo.isShown());
        // At 1900 ms nothing has started; the last 100 ms bring the total to 2000 ms, when the
        // splash starts the next screen and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTheLogoThenTheList() {
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launcherAsksForTheStoredPassword() {
        PrefsHelper.savePassword(context(), "123456");
        Intent next = launch();
        assertEquals(SecurityActivity.class.getName(), next.getComponent().getClassName());
        // -1 is the default here, so the keypad gets no start type or -1.
        assertEquals(-1, next.getIntExtra("KEY_START_TYPE", -1));
    }
}
