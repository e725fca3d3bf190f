/*
 * Follows the app's entry path from the manifest's launcher intent. The splash waits five seconds,
 * then finishes and opens MainActivity with every settings row visible. A second case checks that
 * going back during the splash stops the delayed start.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a user does: the manifest's launcher activity, then what it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static SplashScreen launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry no longer points at the splash.
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
    }

    @Test
    public void theSplashOpensMainActivityAfterFiveSeconds() {
        SplashScreen splash = launch();
        // 4900 ms is just short of the five-second delay, so nothing may have started yet. Another
        // 200 ms brings the clock to 5100 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());

        // getNextStartedActivity removes the intent from the queue, so it is read once and reused
        // to build MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A non-null action bar shows that a toolbar was installed as the support action bar.
        assertNotNull(main.getSupportActionBar());
        for (int id : new int[]{R.id.toolbar, R.id.ll_enable_lock, R.id.sc_enable_lock, R.id.sc_enable_lock_during_call,
                R.id.sc_vibration, R.id.sc_sound, R.id.sc_random_keyboard, R.id.sc_24_hour_format,
                R.id.tv_change_passcode, R.id.tv_change_wallpaper, R.id.tv_wallpaper_gallery, R.id.tv_disable_system_lock,
                R.id.tv_share_with_friends, R.id.tv_feedback, R.id.tv_rate_us, R.id.tv_more_app}) {
            // The resource entry name is the failure message, so a hidden row is reported by its
            // id name. isShown also requires every ancestor to be visible.
            assertTrue(main.getResources().getResourceEntryName(id), main.findViewById(id).isShown());
        }
        // Printed for the test log only; nothing asserts on it.
        System.out.println("Started " + splash.getLocalClassName() + ", now showing " + main.getLocalClassName());
    }

    @Test
    public void backDuringTheSplashCancelsTheTimer() {
        SplashScreen splash = launch();
        splash.onBackPressed();
        // Six seconds is well past the five-second delay, so a start still pending would have
        // fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
