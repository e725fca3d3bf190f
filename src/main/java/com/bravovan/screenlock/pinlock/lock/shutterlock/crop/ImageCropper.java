/*
 * Wraps the Crop library so callers can open its image picker and then crop from a source URI into
 * a destination URI. The crop uses the aspect ratio from MainActivity's static screen size.
 * configure must run before start for that aspect to apply, and getOutput reads the cropped URI
 * back from the result intent.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravovan.screenlock.pinlock.lock.shutterlock.MainActivity;
import com.soundcloud.android.crop.Crop;

/**
 * Picks a gallery image (request 9162) and crops it to the screen's aspect (request 6709).
 */
public class ImageCropper {

    private final Crop crop;

    public ImageCropper(Uri source, Uri destination) {
        crop = Crop.of(source, destination);
    }

    public ImageCropper configure() {
        // Uses whatever the static width and height hold when configure is called. For example,
        // 1080 and 1920 give a 9:16 crop box.
        crop.withAspect(MainActivity.screenWidth, MainActivity.screenHeight);
        return this;
    }

    public void start(Activity activity) {
        crop.start(activity);
    }

    public static void pickImage(Activity activity) {
        // The picked image arrives in the activity's result callback, under the library's pick
        // request code.
        Crop.pickImage(activity);
    }

    public static Uri getOutput(Intent result) {
        // Reads the cropped image's URI from the intent the crop screen returned.
        return Crop.getOutput(result);
    }
}
