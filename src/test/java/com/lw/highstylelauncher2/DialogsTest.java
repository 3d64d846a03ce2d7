/*
 * Tests the dialogs the Launcher shows at start: the terms dialog until it is accepted, then the
 * rate dialog from the third start until the user rates. Preferences carry these counts and
 * choices across TestApps.startLauncher calls within a test, so the order of starts matters.
 * Helpers press buttons by label and send back keys held for a chosen time.
 */
package com.lw.highstylelauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.battery.ClockView;
import app.common.AppPrefs;

/** The terms dialog at the first starts and the rate dialog at later ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class DialogsTest {
    /**
     * A window flag that the test sets before Accept and expects to be cleared afterwards.
     */
    static final int FLAG = 0x02000000;

    static void press(Dialog dialog, String label) {
        // Clicks the first Button under the decor view whose text equals the label exactly, and
        // fails, naming the label, when none matches.
        for (Button button : TestApps.find(dialog.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals(label)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError(label);
    }

    /** A back key let go after the given time. */
    static boolean back(Dialog dialog, long heldMillis) {
        // Down and up share a down time, and the up's event time is heldMillis later, so the
        // dialog can tell how long back was held.
        long down = SystemClock.uptimeMillis();
        dialog.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        dialog.dispatchKeyEvent(new KeyEvent(down, down + heldMillis, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        return dialog.isShowing();
    }

    static boolean showing(Launcher launcher) {
        // False both when no dialog was made and when one was made but is not showing.
        return launcher.dialog != null && launcher.dialog.isShowing();
    }

    @Test
    public void termsDialogShowsUntilAccepted() {
        Launcher launcher = TestApps.startLauncher();
        Dialog terms = launcher.dialog;
        assertTrue(terms.isShowing());
        // The terms dialog has no title view.
        assertNull(terms.findViewById(android.R.id.title));
        press(terms, "Terms of use");
        // Each link button starts a VIEW intent for its page.
        Intent link = TestApps.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/terms", link.getDataString());
        press(terms, "Privacy policy");
        assertEquals("https://www.example.com/privacy", TestApps.nextStarted().getDataString());
        // A held back key leaves the terms open; a plain one closes them for this start only.
        assertTrue(back(terms, 1000));
        assertFalse(back(terms, 50));
        // A plain back also clears launcher.dialog.
        assertNull(launcher.dialog);

        launcher = TestApps.startLauncher();
        assertTrue(showing(launcher));
        // Setting the flag first lets the check below show that Accept clears it.
        launcher.getWindow().addFlags(FLAG);
        press(launcher.dialog, "Accept");
        assertNull(launcher.dialog);
        assertEquals(0, launcher.getWindow().getAttributes().flags & FLAG);
        // Accept stores false for the terms preference, so later starts show no terms dialog.
        assertFalse(AppPrefs.getInstance().getBoolean(R.string.pref_key__is_term_condition_dialog_open, true));
        assertFalse(showing(TestApps.startLauncher()));
    }

    @Test
    public void rateDialogComesFromTheThirdStartUntilRated() {
        // Marks the terms as accepted, so only the rate dialog is in play.
        AppPrefs.getInstance().setBooleanPref(R.string.pref_key__is_term_condition_dialog_open, false);
        assertFalse(showing(TestApps.startLauncher()));
        assertFalse(showing(TestApps.startLauncher()));
        Launcher launcher = TestApps.startLauncher();
        // The third start shows the rate dialog.
        assertTrue(showing(launcher));
        // Close and the back keys only close: it comes back at the next start.
        press(launcher.dialog, "Close");
        assertNull(launcher.dialog);
        launcher = TestApps.startLauncher();
        // Unlike the terms dialog, the rate dialog closes on back whether the key is held briefly
        // or long.
        assertFalse(back(launcher.dialog, 50));
        launcher = TestApps.startLauncher();
        assertFalse(back(launcher.dialog, 1000));

        // Later counts the starts again.
        launcher = TestApps.startLauncher();
        press(launcher.dialog, "Later");
        assertNull(launcher.dialog);
        assertFalse(showing(TestApps.startLauncher()));
        assertFalse(showing(TestApps.startLauncher()));
        // This is the third start after Later.
        launcher = TestApps.startLauncher();
        assertTrue(showing(launcher));

        // Rate opens the store page for this package and closes the dialog, and it never shows
        // again.
        press(launcher.dialog, "Rate");
        Intent store = TestApps.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lw.highstylelauncher2", store.getDataString());
        assertNull(launcher.dialog);
        for (int i = 0; i < 3; i++) {
            assertFalse(showing(TestApps.startLauncher()));
        }
    }

    @Test
    public void oneDialogAtATime() {
        TestApps.installTen();
        Launcher launcher = TestApps.startLauncher();
        Dialog terms = launcher.dialog;
        // Long-pressing the clock opens another dialog, which dismisses the terms dialog, so only
        // one dialog shows.
        TestApps.longPress(TestApps.find(launcher.homeView, ClockView.class).get(0));
        assertFalse(terms.isShowing());
        // launcher.dialog now refers to the new dialog.
        assertTrue(showing(launcher));
    }
}
