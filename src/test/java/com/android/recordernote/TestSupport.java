/*
 * Tests call idleUntil or awaitTasks after each step that hands work to background threads or
 * AsyncTasks, since results reach the UI only when the main looper runs. writeRecording builds
 * real files of tone frames, so playback and import read the app's own format. next and
 * paintColours let a test follow a started activity and read what a view drew, without a screen.
 */
package com.android.recordernote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.android.recordernote.service.SpeexFileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Helpers of the tests: waiting for the app's threads and tasks, tone recordings through the
 * app's own writer, and starting the activity that another one asked for.
 */
public final class TestSupport {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while the app's threads work. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // A 20 second limit turns a hang into a failing test.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs everything posted to the main thread so far, which is where background results
            // arrive.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    /** Waits until the latest progress dialog, that the app's tasks show while they work, closes. */
    public static void awaitTasks() throws InterruptedException {
        idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Requires a ProgressDialog that has closed; while one still shows, or before any
            // exists, the wait goes on.
            return dialog instanceof ProgressDialog && !dialog.isShowing();
        });
    }

    /** A 500 Hz tone at 8000 Hz, from the given sample on. */
    public static void tone(short[] samples, int offset, int length, long start) {
        for (int i = 0; i < length; i++) {
            // Counting from start keeps the wave continuous across frames, e.g. frame 2 starts at
            // sample 320; amplitude 8000 stays well inside the short range.
            samples[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 500 * (start + i) / 8000.0));
        }
    }

    /** Records frames of the tone into the file through the app's SpeexFileOutputStream. */
    public static File writeRecording(File file, int frames) throws Exception {
        file.getParentFile().mkdirs();
        SpeexFileOutputStream out = new SpeexFileOutputStream(context(), file);
        // 160 samples are 20 ms at 8000 Hz, so 50 frames make one second.
        short[] frame = new short[160];
        for (int f = 0; f < frames; f++) {
            tone(frame, 0, 160, f * 160L);
            out.writeFrame(frame);
        }
        out.finish();
        return file;
    }

    /** Starts, as the host would, the activity that the given one asked for last. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once on a different target, before building it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The colours of the paints that the view draws its circles and lines with, in order. */
    public static List<Integer> paintColours(View view) {
        List<Integer> drawn = new ArrayList<>();
        // The canvas only records each paint's colour for circles and lines, so the list shows the
        // draw order.
        view.draw(new Canvas() {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                drawn.add(paint.getColor());
            }

            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                drawn.add(paint.getColor());
            }
        });
        return drawn;
    }
}
