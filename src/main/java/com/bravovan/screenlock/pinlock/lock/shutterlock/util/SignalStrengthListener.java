/*
 * Forwards each telephony signal update to the lock screen, which maps the raw value to an icon.
 * The listener keeps a strong reference to that activity, so the activity stays reachable for as
 * long as the listener is registered.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock.util;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.bravovan.screenlock.pinlock.lock.shutterlock.ShutterPassChangeActivity;

/**
 * Passes each new signal strength, as its raw GSM value, on to the lock screen.
 */
public class SignalStrengthListener extends PhoneStateListener {

    private final ShutterPassChangeActivity lockScreen;

    public SignalStrengthListener(ShutterPassChangeActivity lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // Only the GSM reading is passed on; readings for other radio types are not read here.
        lockScreen.updateSignalStrength(signalStrength.getGsmSignalStrength());
    }
}
