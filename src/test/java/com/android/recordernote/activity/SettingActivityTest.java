/*
 * Walks the settings screen and the keypad it opens, starting from the list as a user would.
 * Helpers turn list positions and keypad keys into item clicks, open the keypad while checking the
 * start type its intent carries, and hand the keypad's OK result back to settings, since
 * Robolectric does not deliver it between activities by itself. Tests cover setting, changing and
 * deleting a password, unlocking at launch, the information dialogs, the update check, the icon
 * test screen and how PrefsHelper stores the password.
 */
package com.android.recordernote.activity;

import static com.android.recordernote.TestSupport.awaitTasks;
import static com.android.recordernote.TestSupport.context;
import static com.android.recordernote.TestSupport.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.recordernote.R;
import com.android.recordernote.util.PrefsHelper;
import com.android.recordernote.view.CloseIconView;
import com.android.recordernote.view.TriangleIconView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Set by openSettings; every helper that opens the keypad needs it first.
     */
    private SettingActivity settings;

    private void openSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitTasks();
        main.findViewById(R.id.title_text).performClick();
        settings = next(main, SettingActivity.class).get();
    }

    private static void choose(Activity activity, int viewId, int position) {
        AdapterView<?> list = activity.findViewById(viewId);
        // The position doubles as the item id, and the clicked view is whatever row sits at that
        // position.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Presses keypad keys: digits, D for delete and K for OK. */
    private static void type(SecurityActivity keypad, String keys) {
        for (char key : keys.toCharArray()) {
            // Keys map to grid positions in the order 1 to 9, delete, 0, OK, so 'D' is position 9,
            // '0' is 10 and 'K' is 11.
            choose(keypad, R.id.grid_view, "123456789D0K".indexOf(key));
        }
    }

    /** Opens the keypad from a settings entry, checking the start type that it asks for. */
    private SecurityActivity keypad(int entry, int startType) {
        choose(settings, R.id.list_view, entry);
        SecurityActivity keypad = next(settings, SecurityActivity.class).get();
        // A missing extra reads as 0, so the check fails if settings sends no start type.
        assertEquals(startType, keypad.getIntent().getIntExtra("KEY_START_TYPE", 0));
        return keypad;
    }

    /** Hands the keypad's result to the settings screen, as the host does when it closes. */
    private void returnFrom(SecurityActivity keypad) {
        // The keypad must have finished with RESULT_OK before its result is passed on.
        assertTrue(keypad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
        // receiveResult looks up the request code settings used for this intent and calls its
        // onActivityResult; the data is null, so settings can only go by that code and the result
        // code.
        shadowOf(settings).receiveResult(keypad.getIntent(), Activity.RESULT_OK, null);
    }

    @Test
    public void settingsShowTheVersionAndFiveEntries() throws Exception {
        openSettings();
        assertEquals("V1.0", text(settings, R.id.version_view));
        AdapterView<?> list = settings.findViewById(R.id.list_view);
        String[] titles = new String[list.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) list.getChildAt(i)).getText().toString();
        }
        assertArrayEquals(new String[] {"Set password", "Delete password", "Information", "Feedback",
                "Check for updates"}, titles);
    }

    @Test
    public void passwordIsTypedTwiceAndChangedOnlyAfterTheOldOne() throws Exception {
        openSettings();
        // Setting a password starts the keypad with type 101.
        SecurityActivity keypad = keypad(0, 101);
        assertEquals("Enter a six-digit password", text(keypad, R.id.msg_text));
        // Five digits and OK are refused with a toast.
        type(keypad, "12345K");
        assertEquals("The password has six digits", ShadowToast.getTextOfLatestToast());
        // The sixth digit is taken and the seventh refused, so the input stops at 123456.
        type(keypad, "67");
        assertEquals("At most six digits", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", text(keypad, R.id.input_text));
        type(keypad, "D");
        assertEquals("12345", text(keypad, R.id.input_text));
        type(keypad, "6K");
        assertEquals("Enter the password again", text(keypad, R.id.msg_text));
        // A second entry that differs is refused and nothing is stored.
        type(keypad, "654321K");
        assertEquals("The passwords differ: enter it again", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.hasPassword(context()));
        // Only a matching second entry stores the password and finishes the keypad.
        type(keypad, "123456K");
        assertTrue(PrefsHelper.matchesPassword(context(), "123456"));
        returnFrom(keypad);
        assertEquals("Password set", ShadowToast.getTextOfLatestToast());

        // With a password stored, the same entry first asks for the current one.
        keypad = keypad(0, 101);
        assertEquals("Enter the current password", text(keypad, R.id.msg_text));
        type(keypad, "111111K");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // Six deletes empty the input whether or not the wrong digits were left in it; after the
        // right password the keypad asks for a new one.
        type(keypad, "DDDDDD123456K");
        assertEquals("Enter a six-digit password", text(keypad, R.id.msg_text));
    }

    @Test
    public void storedPasswordUnlocksTheList() throws Exception {
        PrefsHelper.savePassword(context(), "123456");
        // The launcher's intent for a stored password opens the keypad with no start type, and
        // that keypad shows the six-digit prompt.
        SecurityActivity keypad = Robolectric.buildActivity(SecurityActivity.class, StartTest.launch()).setup().get();
        assertEquals("Enter a six-digit password", text(keypad, R.id.msg_text));
        type(keypad, "654321K");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // A wrong password keeps the keypad open; the right one below finishes it and opens the
        // list.
        assertFalse(keypad.isFinishing());
        type(keypad, "DDDDDD123456K");
        assertTrue(keypad.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(keypad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordIsDeletedWithItsDigits() throws Exception {
        openSettings();
        // Deleting when no password is stored only shows a toast.
        choose(settings, R.id.list_view, 1);
        assertEquals("No password is set", ShadowToast.getTextOfLatestToast());
        PrefsHelper.savePassword(context(), "123456");
        // Deleting starts the keypad with type 102, and the right password removes the stored one.
        SecurityActivity keypad = keypad(1, 102);
        type(keypad, "123456K");
        assertFalse(PrefsHelper.hasPassword(context()));
        returnFrom(keypad);
        assertEquals("Password deleted", ShadowToast.getTextOfLatestToast());
        // With no password left, the launcher goes straight to the list.
        assertEquals(MainActivity.class.getName(), StartTest.launch().getComponent().getClassName());
    }

    @Test
    public void informationAndFeedbackShowAsDialogsUntilOk() throws Exception {
        openSettings();
        choose(settings, R.id.list_view, 2);
        InformationActivity information = next(settings, InformationActivity.class).get();
        // Information opens as a floating window that OK closes; Feedback uses the same activity
        // with its own text.
        assertTrue(information.getWindow().isFloating());
        assertEquals(settings.getString(R.string.information_msg), text(information, R.id.msg_text));
        information.findViewById(R.id.ok_button).performClick();
        assertTrue(information.isFinishing());
        choose(settings, R.id.list_view, 3);
        information = next(settings, InformationActivity.class).get();
        assertEquals(settings.getString(R.string.feedback_information), text(information, R.id.msg_text));
    }

    @Test
    public void updateCheckShowsProgressUntilTheServiceAnswers() throws Exception {
        openSettings();
        choose(settings, R.id.list_view, 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The progress dialog stays up until the main looper runs the update check's answer, which
        // is posted to it.
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void iconTestScreenSavesTheShownIcon() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        RelativeLayout container = test.findViewById(R.id.container);
        // Each button puts one icon view into the container; clicking that view saves it to
        // external storage as a PNG and reports it in a toast.
        test.findViewById(R.id.button1).performClick();
        assertTrue(container.getChildAt(0) instanceof TriangleIconView);
        shadowOf(Looper.getMainLooper()).idle();
        container.getChildAt(0).performClick();
        assertEquals("save flag.png over.", ShadowToast.getTextOfLatestToast());
        byte[] png = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "flag.png").toPath());
        // The first bytes are the PNG signature: 0x89 followed by PNG.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        test.findViewById(R.id.button2).performClick();
        assertTrue(container.getChildAt(0) instanceof CloseIconView);
        shadowOf(Looper.getMainLooper()).idle();
        container.getChildAt(0).performClick();
        assertEquals("save cancel.png over.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "cancel.png").length() > 0);
    }

    @Test
    public void passwordIsStoredShiftedAndMatchedIgnoringCase() {
        // Nothing stored yet: the sort order reads -1 and there is no password.
        assertEquals(-1, PrefsHelper.loadSortOrder(context()));
        assertFalse(PrefsHelper.hasPassword(context()));
        PrefsHelper.savePassword(context(), "123456");
        // Stored under tempkey in the prefs file temp, each character raised by its index: '1'+0,
        // '2'+1 and so on, so 123456 becomes 13579 and ';' ('6' + 5).
        assertEquals("13579;", context().getSharedPreferences("temp", 0).getString("tempkey", null));
        assertEquals("123456", PrefsHelper.loadPassword(context()));
        PrefsHelper.savePassword(context(), "abcDEF");
        // Matching ignores case, and a null candidate never matches.
        assertTrue(PrefsHelper.matchesPassword(context(), "ABCdef"));
        assertFalse(PrefsHelper.matchesPassword(context(), "abcdeg"));
        assertFalse(PrefsHelper.matchesPassword(context(), null));
        // Saving an empty password counts as having none.
        PrefsHelper.savePassword(context(), "");
        assertFalse(PrefsHelper.hasPassword(context()));
    }
}
