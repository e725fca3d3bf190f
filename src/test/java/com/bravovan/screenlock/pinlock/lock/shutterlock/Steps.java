/*
 * Helpers that the Robolectric screen tests share: access to the app's preferences, taps that let
 * the looper run, polling waits for background work, reading shown bitmaps, and counting ads from
 * log lines.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the screen tests share. */
final class Steps {

    static SharedPreferences prefs() {
        // The tests write and read settings only through this "app_pref" file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    /** Taps a view; a debounced view takes the next tap only after the main looper has run. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, and other threads' work, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The wait is capped at ten seconds of real time, and the final assertion fails the test
        // if the condition still does not hold.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round advances the paused main looper by 250 ms of fake time so delayed posts
            // run. The sleep gives real time to work on other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Bitmap shownBitmap(ImageView view) {
        // Returns null when nothing is shown or the drawable is not a BitmapDrawable, and waitFor
        // callers treat that as not loaded yet.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    static int centreColor(ImageView view) {
        Bitmap bitmap = shownBitmap(view);
        // This throws when no bitmap is shown, so call it only after waitFor has seen one.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int adsShown() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppAd")) {
            // Only exact "showAd" messages count, so the disableSplash and onBackPressed lines
            // under the same tag are ignored.
            count += item.msg.equals("showAd") ? 1 : 0;
        }
        return count;
    }
}
