/*
 * Exercises the lock screen activity directly: unlocking, the lockout after wrong entries, the
 * shuffled keypad, status readings, the wallpaper choice, the event-bus release and the hint
 * scroll. Preferences are written before the screen opens so it reads them when it is created. The
 * main looper is idled or advanced by hand wherever the screen posts work or runs timers. Keys are
 * pressed by their visible label, because with the random keyboard any digit can sit on any button
 * field.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.adsShown;
import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.shownBitmap;
import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.tap;
import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bravovan.screenlock.pinlock.lock.shutterlock.service.LockService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final SharedPreferences prefs = Steps.prefs();

    @Before
    public void setUp() {
        // Every media source reports a 60-second duration and no preparation delay, so any
        // MediaPlayer prepared during these tests becomes ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static ShutterPassChangeActivity open() {
        // setup runs create through resume, so the overlay is attached before a test begins.
        return Robolectric.buildActivity(ShutterPassChangeActivity.class).setup().get();
    }

    private static List<Button> keys(ShutterPassChangeActivity lock) {
        // Lists the button fields in field order; their labels need not run 0 to 9 in that order.
        return Arrays.asList(lock.button0, lock.button1, lock.button2, lock.button3, lock.button4,
                lock.button5, lock.button6, lock.button7, lock.button8, lock.button9);
    }

    /** Taps the keys whose labels spell the entry, as a user reads them. */
    private static void type(ShutterPassChangeActivity lock, String entry) {
        for (char digit : entry.toCharArray()) {
            for (Button key : keys(lock)) {
                // Each digit sits on exactly one key, so each character taps one key, and a label
                // that is missing taps nothing.
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    tap(key);
                }
            }
        }
    }

    @Test
    public void storedPasscodeUnlocksAndEveryFourthUnlockShowsAnAd() {
        // A count of 2 means the next unlock is the third since the last ad.
        prefs.edit().putString("passcode", "2580").putInt("passcode_count", 2).commit();
        ShutterPassChangeActivity lock = open();
        assertTrue(lock.mParentLayout.isAttachedToWindow());
        type(lock, "2580");
        // Unlocking takes the overlay off the window as well as finishing the activity.
        assertFalse(lock.mParentLayout.isAttachedToWindow());
        assertTrue(lock.isFinishing());
        // Trace: the count goes from 2 to 3 with no ad. The next unlock takes it from 3 to 0 and
        // shows one, so an ad appears on every fourth unlock.
        assertEquals(3, prefs.getInt("passcode_count", 0));
        assertEquals(0, adsShown());

        type(open(), "2580");
        assertEquals(0, prefs.getInt("passcode_count", -1));
        assertEquals(1, adsShown());
    }

    @Test
    public void wrongEntriesClearThreeLockTheKeysFor30SecondsAndDeleteRemovesADigit() {
        ShutterPassChangeActivity lock = open();
        // No passcode is stored here, so 9999 is wrong and the field is cleared.
        type(lock, "9999");
        assertEquals("", lock.mPasswordEditText.getText().toString());
        assertFalse(lock.isFinishing());
        // Two more wrong entries make three in all, which starts the lockout.
        type(lock, "99999999");
        // Advancing 1.1 seconds lets the countdown tick once, so the text shows a value from 20 to
        // 29 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        String message = lock.mAttempt.getText().toString();
        assertTrue(message, message.matches("Try again in 2\\d seconds"));

        // Taps during the lockout enter nothing.
        type(lock, "1234");
        assertEquals("", lock.mPasswordEditText.getText().toString());

        // After 30 more seconds the lockout has ended and its message is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.GONE, lock.mAttempt.getVisibility());
        type(lock, "12");
        // Delete removes the last digit, so 12 becomes 1. Typing 234 then completes 1234, which
        // this screen accepts with no passcode stored.
        tap(lock.mParentLayout.findViewById(R.id.delete_button));
        assertEquals("1", lock.mPasswordEditText.getText().toString());
        type(lock, "234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void randomKeyboardShufflesLabelsAndAKeyEntersTheDigitItShows() {
        // Set before the screen opens, because the labels are checked right after creation.
        prefs.edit().putBoolean("is_random_keyboard", true).commit();
        ShutterPassChangeActivity lock = open();
        StringBuilder labels = new StringBuilder();
        for (Button key : keys(lock)) {
            labels.append(key.getText());
        }
        char[] sorted = labels.toString().toCharArray();
        // Sorting proves the labels are a permutation of 0 to 9: each digit appears once and none
        // is missing.
        Arrays.sort(sorted);
        assertEquals("0123456789", new String(sorted));

        tap(lock.button0);
        // button0 enters its own label, the first one collected, which need not be 0.
        assertEquals(labels.substring(0, 1), lock.mPasswordEditText.getText().toString());
    }

    @Test
    public void batterySignalAndClockShowTheirState() {
        // The 24-hour clock shows no AM/PM marker, and the time reads as two digits, a colon and
        // two digits.
        prefs.edit().putBoolean("is_screenlock_clock_24hour", true).commit();
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        ActivityController<ShutterPassChangeActivity> controller = Robolectric.buildActivity(ShutterPassChangeActivity.class).setup();
        ShutterPassChangeActivity lock = controller.get();
        assertEquals(View.GONE, lock.mAmPm.getVisibility());
        assertTrue(lock.mTime.getText().toString().matches("\\d\\d:\\d\\d"));

        // Level 15 while plugged in: 15 is at most 20, so the low icon shows, along with the
        // charging mark.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_PLUGGED, 1);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15%", lock.tvBatteryLabel.getText().toString());
        assertEquals(View.VISIBLE, lock.mBatteryCharging.getVisibility());
        assertEquals(R.drawable.ic_battery_low, shadowOf(lock.mBatteryIcon.getDrawable()).getCreatedFromResId());
        // The same intent is changed in place to level 90 and unplugged. 90 is above 60, so the
        // full icon shows and the charging mark is hidden.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, lock.mBatteryCharging.getVisibility());
        assertEquals(R.drawable.ic_battery_full, shadowOf(lock.mBatteryIcon.getDrawable()).getCreatedFromResId());

        // An RSSI of -73 dBm is a raw GSM value of (-73 + 113) / 2 = 20. That is 12 or more, so
        // the strong icon shows.
        setRssi(telephony, -73);
        ImageView signal = lock.mParentLayout.findViewById(R.id.signal_strength);
        assertEquals(R.drawable.ic_signal_strong, shadowOf(signal.getDrawable()).getCreatedFromResId());
        // A destroyed lock screen hears no more signal changes.
        controller.destroy();
        // -113 dBm maps to 0, which would give the none icon, so a strong icon that stays
        // unchanged shows no update arrived.
        setRssi(telephony, -113);
        assertEquals(R.drawable.ic_signal_strong, shadowOf(signal.getDrawable()).getCreatedFromResId());

        prefs.edit().putBoolean("is_screenlock_clock_24hour", false).commit();
        // A screen opened after the change shows the marker again in 12-hour mode.
        assertEquals(View.VISIBLE, open().mAmPm.getVisibility());
    }

    private static void setRssi(TelephonyManager telephony, int rssi) {
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build())).build());
        // Idling delivers the signal callback before the icon is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storedWallpaperSourceDecidesTheBackground() throws Exception {
        ImageView bundled = open().bg;
        // With no source stored, the bundled image is shown. The wait holds the check until a
        // bitmap is present.
        waitFor(() -> shownBitmap(bundled) != null);
        assertEquals(160, shownBitmap(bundled).getHeight());

        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Source 1 with a file URI switches the background to the gallery image, and its height of
        // 40 tells it apart from the bundled one.
        prefs.edit().putInt("wallpaper_select_from", 1).putString("gallery_wallpaper_url", Uri.fromFile(image).toString()).commit();
        assertEquals(40, shownBitmap(open().bg).getHeight());
    }

    @Test
    public void backIsIgnoredAndAnyStringOnTheEventBusUnlocks() {
        // The flag is static and survives from one test to the next, so it is reset before the
        // screen opens.
        LockService.unlocked = false;
        ShutterPassChangeActivity lock = open();
        // Back does nothing, so the lock screen cannot be left that way.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        // LockService posts this string when a call lifts the lock. The screen records the lift in
        // the static flag so the lock returns after the call.
        EventBus.getDefault().post("call");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LockService.unlocked);
        assertTrue(lock.isFinishing());
        assertFalse(lock.mParentLayout.isAttachedToWindow());
    }

    @Test
    public void tappingTheHintScrollsThePanelAndBack() {
        ShutterPassChangeActivity lock = open();
        // Tapping the hint scrolls the panel away and then back to rest.
        lock.tvShimmerText.performClick();
        // The overlay is not drawn here, so each frame's computeScroll is called by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        lock.mParentLayout.computeScroll();
        // At 300 ms the panel is mid-scroll, away from its rest position; 400 ms later it is back
        // at 0.
        assertNotEquals(0, lock.mParentLayout.getScrollY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        lock.mParentLayout.computeScroll();
        assertEquals(0, lock.mParentLayout.getScrollY());
    }
}
