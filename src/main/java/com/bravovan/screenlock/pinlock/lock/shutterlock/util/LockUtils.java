/*
 * Stateless helpers for the lock screen that turn raw system readings into pixel sizes, drawable
 * ids and clock text. Each call works only from its arguments and the current system state, and
 * keeps nothing between calls.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock.util;

import android.content.Context;

import com.bravovan.screenlock.pinlock.lock.shutterlock.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LockUtils {

    /**
     * The system's status bar height in pixels, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework defines no such dimension, which is why 0 is
        // the fallback.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Icon for a battery level from 0 to 100.
     */
    public static int getBatteryIcon(int level) {
        // Each band includes its top value: 20 gives the low icon, 21 through 60 the half icon,
        // and 61 and up the full icon.
        if (level <= 20) {
            return R.drawable.ic_battery_low;
        } else if (level <= 60) {
            return R.drawable.ic_battery_half;
        }
        return R.drawable.ic_battery_full;
    }

    /**
     * Icon for a raw GSM signal strength from 0 to 31, or 99 when it is not known.
     */
    public static int getSignalIcon(int signalStrength) {
        // 99 has to be tested here, or it would fall into the strong band. Examples: 2 gives none,
        // 7 weak, 11 good, and 12 or 31 strong.
        if (signalStrength <= 2 || signalStrength == 99) {
            return R.drawable.ic_signal_none;
        } else if (signalStrength < 8) {
            return R.drawable.ic_signal_weak;
        } else if (signalStrength < 12) {
            return R.drawable.ic_signal_good;
        }
        return R.drawable.ic_signal_strong;
    }

    public static String formatCurrentTime(String pattern) {
        // A new formatter is built per call, so no formatter state is shared between callers. The
        // default locale decides the marker and digit text; for example, HH:mm may give 07:05.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
