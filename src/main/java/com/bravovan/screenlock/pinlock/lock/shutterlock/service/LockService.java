/*
 * Runs as a started service that listens for screen-off broadcasts and call-state changes. Both
 * paths lead to showLockScreenIfEnabled, which opens the lock activity only while the activation
 * preference is on. During a call the service does not close anything itself: it posts a string on
 * the EventBus for the lock screen to act on. The static unlocked flag is the handshake that
 * limits relocking to calls that lifted the lock. The receiver and the phone listener are
 * registered in onCreate and released in onDestroy, so both live exactly as long as the service.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bravovan.screenlock.pinlock.lock.shutterlock.ShutterPassChangeActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the lock screen each time the screen turns off while the lock is on. A call lifts the
 * lock when locking during calls is off, and the lock returns when the call ends.
 */
public class LockService extends Service {

    /**
     * Set by the lock screen when a call lifted it.
     */
    public static boolean unlocked;

    /**
     * The preferences are read at each event, so a changed setting takes effect on the next
     * screen-off or call change.
     */
    private SharedPreferences prefs;
    private TelephonyManager telephonyManager;

    /**
     * It is registered in code because ACTION_SCREEN_OFF is delivered only to receivers registered
     * at runtime, not to ones declared in the manifest.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLockScreenIfEnabled();
        }
    };

    private final PhoneStateListener callStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Both ringing and off-hook count as a call. The lift is posted only when the
            // preference is false, and it defaults to true, so a missing preference keeps the lock
            // in place during calls.
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                if (!prefs.getBoolean("is_lock_enable_during_call", true)) {
                    EventBus.getDefault().post("call");
                }
            } else if (unlocked) {
                // The flag is cleared before relocking, so a repeated idle event opens nothing
                // more. An idle change with no lifted lock never relocks here.
                unlocked = false;
                showLockScreenIfEnabled();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void showLockScreenIfEnabled() {
        if (prefs.getBoolean("is_screenlock_activated", false)) {
            Intent intent = new Intent(this, ShutterPassChangeActivity.class);
            // A service context has no task of its own, so NEW_TASK is needed to start an activity
            // from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service only works when started.
        return null;
    }
}
