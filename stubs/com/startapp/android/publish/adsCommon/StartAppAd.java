/*
 * Stand-in for the StartApp ad SDK, which is not served here: each call logs one line and shows
 * nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd");
    }

    public static void disableSplash() {
        Log.i("StartAppAd", "disableSplash");
    }

    public static void onBackPressed(Context context) {
        Log.i("StartAppAd", "onBackPressed");
    }
}
