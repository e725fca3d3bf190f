/*
 * Drives the passcode setup screen through its BlurLockView as a user would. The tests check the
 * two-entry confirm flow, the stored preference and the result code given back to the caller.
 * Every test reaches the setup through MainActivity's start-for-result, so the result code checked
 * is the one the caller would receive.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChangePassCodeTest {

    /** Opens the setup the way MainActivity does when the lock is switched on. */
    private ChangePassCodeActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startActivityForResult(new Intent(main, ChangePassCodeActivity.class), 10);
        // The setup is built from the intent MainActivity actually started, so its extras match
        // the real launch.
        return Robolectric.buildActivity(ChangePassCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static View key(ChangePassCodeActivity setup, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the label, ignoring case, and the first
        // match is taken. A digit label must therefore not appear in any view found before the
        // key.
        setup.blurLockView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static void type(ChangePassCodeActivity setup, String entry) {
        for (char digit : entry.toCharArray()) {
            key(setup, String.valueOf(digit)).performClick();
        }
    }

    private static String storedPasscode() {
        // Reads the same preference file the app writes; null means nothing has been saved.
        return Steps.prefs().getString("passcode", null);
    }

    @Test
    public void matchingEntriesStoreThePasscodeAndReturnOk() {
        ChangePassCodeActivity setup = open();
        type(setup, "1357");
        // The first complete entry only moves on to the confirm step, so the screen stays open.
        assertFalse(setup.isFinishing());
        type(setup, "1357");
        assertEquals("1357", storedPasscode());
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
    }

    @Test
    public void aMismatchToastsAndARetryOfTheFirstEntrySucceeds() {
        ChangePassCodeActivity setup = open();
        type(setup, "1357");
        type(setup, "2468");
        assertEquals("Passcode mismatch", ShadowToast.getTextOfLatestToast());
        // Nothing is stored on a mismatch, and the next entry is still checked against the first
        // one. That is why typing 1357 once more stores it.
        assertNull(storedPasscode());
        assertFalse(setup.isFinishing());
        type(setup, "1357");
        assertEquals("1357", storedPasscode());
    }

    @Test
    public void theRightButtonDeletesADigitAndCancelsWhenNoneIsTyped() {
        ChangePassCodeActivity setup = open();
        View cancel = key(setup, "Cancel");
        type(setup, "135");
        // Trace: 135 followed by a delete leaves 13, and typing 79 completes 1379 as the first
        // entry. Typing 1379 again confirms it.
        cancel.performClick();
        type(setup, "79");
        type(setup, "1379");
        assertEquals("1379", storedPasscode());

        setup = open();
        type(setup, "1");
        // The button is looked up again because the earlier reference belongs to the first screen.
        cancel = key(setup, "Cancel");
        // With one digit typed, the first click only deletes it. The second click finds the pad
        // empty and backs out, which cancels the setup.
        cancel.performClick();
        assertFalse(setup.isFinishing());
        cancel.performClick();
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setup).getResultCode());
    }
}
