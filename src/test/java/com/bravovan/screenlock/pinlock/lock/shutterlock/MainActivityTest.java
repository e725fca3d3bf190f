/*
 * Robolectric tests of MainActivity's settings screen. They cover what happens at launch (the
 * service starts, permissions are requested, ads are shown), the switch defaults and how each
 * change is saved in "app_pref", the lock toggle that needs a passcode, the overlay-permission
 * dialog, and the rows that open other screens or outside intents. Every test opens a fresh
 * activity, and taps go through Steps.tap so that debounced rows accept the next tap. Ad counts
 * come from log lines, so they add up across every open within one test.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.adsShown;
import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.bravovan.screenlock.pinlock.lock.shutterlock.service.LockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = Steps.prefs();

    private void grantAll() {
        // Once all four are granted, a launch requests no permissions, as the end of the first
        // test checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.VIBRATE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private MainActivity open() {
        // setup() takes the activity through create, start and resume, so the switches are already
        // loaded from preferences.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps the row, takes the next started intent and checks its action, then returns the intent
     * for further checks. It throws if the tap started nothing.
     */
    private static Intent started(MainActivity main, int row, String action) {
        tap(main.findViewById(row));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    private static String startedClass(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchStartsTheServiceAsksForPermissionsAndShowsAnAdFromTheSecondLaunchOn() {
        MainActivity main = open();
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The first launch shows no ad. The second open shows one, so the running count reaches
        // exactly 1.
        assertEquals(0, adsShown());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        open();
        assertEquals(1, adsShown());
        grantAll();
        assertNull(shadowOf(open()).getLastRequestedPermission());
    }

    @Test
    public void switchesLoadTheirDefaultsAndStoreEachChange() {
        MainActivity main = open();
        // With the lock off, the preview row is hidden.
        assertFalse(main.scEnableLock.isChecked());
        assertEquals(View.GONE, main.tvPreview.getVisibility());
        assertTrue(main.scVibration.isChecked());
        assertTrue(main.scSound.isChecked());
        assertTrue(main.scEnableLockDuringCall.isChecked());
        assertFalse(main.scRandomKeyboard.isChecked());
        assertFalse(main.sc24HourFormat.isChecked());

        main.scVibration.performClick();
        main.scSound.performClick();
        main.scRandomKeyboard.performClick();
        main.sc24HourFormat.performClick();
        // Each default passed to getBoolean is the opposite of the expected value, so a key that
        // was never written makes the assertion fail.
        assertFalse(prefs.getBoolean("is_vibration_enable", true));
        assertFalse(prefs.getBoolean("is_sound_enable", true));
        assertTrue(prefs.getBoolean("is_random_keyboard", false));
        assertTrue(prefs.getBoolean("is_screenlock_clock_24hour", false));

        // Switch states are loaded from preferences on the next open, including the values the
        // clicks above saved.
        prefs.edit().putBoolean("is_screenlock_activated", true).commit();
        main = open();
        assertTrue(main.scEnableLock.isChecked());
        assertEquals(View.VISIBLE, main.tvPreview.getVisibility());
        assertFalse(main.scVibration.isChecked());
        assertFalse(main.scSound.isChecked());
        assertTrue(main.scRandomKeyboard.isChecked());
        assertTrue(main.sc24HourFormat.isChecked());
    }

    @Test
    public void lockDuringCallTurnsOffOnlyWithThePhoneStatePermission() {
        MainActivity main = open();
        // Without READ_PHONE_STATE, a click on the already-checked switch does not turn it off. It
        // stays checked, true is saved, and the permission is requested.
        main.scEnableLockDuringCall.performClick();
        assertTrue(main.scEnableLockDuringCall.isChecked());
        assertTrue(prefs.getBoolean("is_lock_enable_during_call", false));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.scEnableLockDuringCall.performClick();
        // Once the permission is granted, the same click turns the option off and saves false.
        assertFalse(main.scEnableLockDuringCall.isChecked());
        assertFalse(prefs.getBoolean("is_lock_enable_during_call", true));
    }

    @Test
    public void theLockTurnsOnOnlyAfterAConfirmedPasscodeAndOffAtOnce() {
        // With the overlay permission granted, tapping the row goes straight to passcode setup
        // instead of the dialog.
        ShadowSettings.setCanDrawOverlays(true);
        grantAll();
        MainActivity main = open();
        tap(main.findViewById(R.id.ll_enable_lock));
        ShadowActivity.IntentForResult setup = shadowOf(main).getNextStartedActivityForResult();
        // The result comes back under request code 10. Cancelling it leaves the lock off and
        // nothing saved as on.
        assertEquals(10, setup.requestCode);
        assertEquals(ChangePassCodeActivity.class.getName(), setup.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(setup.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.scEnableLock.isChecked());
        assertFalse(prefs.getBoolean("is_screenlock_activated", true));

        tap(main.findViewById(R.id.ll_enable_lock));
        // Only RESULT_OK from passcode setup turns the lock on and shows the preview row and
        // divider.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(main.scEnableLock.isChecked());
        assertTrue(prefs.getBoolean("is_screenlock_activated", false));
        assertEquals(View.VISIBLE, main.tvPreview.getVisibility());
        assertEquals(View.VISIBLE, main.divider.getVisibility());

        // Turning the lock off starts no passcode screen.
        tap(main.findViewById(R.id.ll_enable_lock));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertFalse(main.scEnableLock.isChecked());
        assertFalse(prefs.getBoolean("is_screenlock_activated", true));
        assertEquals(View.GONE, main.tvPreview.getVisibility());
    }

    @Test
    public void withoutTheOverlayPermissionTheLockRowAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        grantAll();
        MainActivity main = open();
        tap(main.findViewById(R.id.ll_enable_lock));
        // Without the overlay permission, the tap starts no activity and shows a dialog instead.
        // Its positive button starts a request under code 2.
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(2, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = open();
        int ads = adsShown();
        tap(main.findViewById(R.id.tv_change_passcode));
        assertEquals(ChangePassCodeActivity.class.getName(), startedClass(main));
        tap(main.findViewById(R.id.tv_change_wallpaper));
        assertEquals(WallpaperSelectionActivity.class.getName(), startedClass(main));
        // The passcode and wallpaper rows each show one ad. The count is taken relative to the ads
        // already shown at launch.
        assertEquals(ads + 2, adsShown());

        tap(main.findViewById(R.id.tv_preview));
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ShutterPassChangeActivity.class.getName(), preview.getComponent().getClassName());
        // The flags must match exactly, so for example an added NEW_TASK flag would fail the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, preview.getFlags());

        // The system-lock row opens the system screen for setting a new device password.
        started(main, R.id.tv_disable_system_lock, DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
    }

    @Test
    public void shareFeedbackRateAndMoreAppsStartTheirIntents() {
        MainActivity main = open();
        String packageName = main.getPackageName();
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and its text carries a
        // store link that ends in this package's id.
        Intent share = started(main, R.id.tv_share_with_friends, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + packageName));
        Intent feedback = started(main, R.id.tv_feedback, Intent.ACTION_SENDTO);
        assertEquals("mailto:feedback@app.example", feedback.getDataString());
        assertNotNull(feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        // The rate and more-apps links are market URIs built from the package name and the
        // publisher_name string.
        assertEquals("market://details?id=" + packageName, started(main, R.id.tv_rate_us, Intent.ACTION_VIEW).getDataString());
        assertEquals("market://search?q=pub:" + main.getString(R.string.publisher_name),
                started(main, R.id.tv_more_app, Intent.ACTION_VIEW).getDataString());
    }
}
