/*
 * Robolectric tests that drive LockService with screen-off broadcasts and simulated call-state
 * changes, and check when it starts ShutterPassChangeActivity and when it finishes a shown lock
 * screen. The lock settings live in the shared "app_pref" preferences from Steps.prefs. After each
 * change the test idles the main looper so that queued receivers and listeners run before the
 * assertions.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bravovan.screenlock.pinlock.lock.shutterlock.service.LockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = Steps.prefs();
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() {
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // The unlocked flag is static, so a value left by an earlier test would otherwise carry
        // into this one.
        LockService.unlocked = false;
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is delivered on the main looper, and idling runs the service's receiver
        // before the test looks for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStartedActivity() {
        // Robolectric removes the intent it returns, so each check sees only activities started
        // since the previous check, and gets null when there are none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffShowsTheLockScreenOnlyWhileTheLockIsOn() {
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        // "is_screenlock_activated" is not yet set, so a screen-off event must start nothing.
        screenOff();
        assertNull(nextStartedActivity());

        prefs.edit().putBoolean("is_screenlock_activated", true).commit();
        screenOff();
        Intent started = nextStartedActivity();
        assertEquals(ShutterPassChangeActivity.class.getName(), started.getComponent().getClassName());
        // A service has no task of its own, so Android requires NEW_TASK to start an activity from
        // it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        service.destroy();
        screenOff();
        assertNull(nextStartedActivity());
    }

    @Test
    public void aCallLiftsTheLockOnlyWhenLockingDuringCallsIsOffAndTheLockReturnsAfter() {
        prefs.edit().putBoolean("is_screenlock_activated", true).commit();
        Robolectric.buildService(LockService.class).create();
        // The lock screen is shown directly so the test can see whether a call finishes it.
        ShutterPassChangeActivity lock = Robolectric.buildActivity(ShutterPassChangeActivity.class).setup().get();
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Locking during calls is on by default, so a full off-hook-then-idle cycle must leave the
        // lock alone and start nothing new.
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lock.isFinishing());
        assertNull(nextStartedActivity());

        prefs.edit().putBoolean("is_lock_enable_during_call", false).commit();
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lock.isFinishing());
        assertTrue(LockService.unlocked);

        // When the call returns to idle, the lock must come back and the unlocked flag must be
        // cleared.
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LockService.unlocked);
        assertEquals(ShutterPassChangeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
