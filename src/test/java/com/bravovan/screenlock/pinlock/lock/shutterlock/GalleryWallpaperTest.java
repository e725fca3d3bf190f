/*
 * Checks the gallery wallpaper path end to end: the permission gate, the image pick, the crop to
 * screen aspect, the stored preference and the lock screen background. Native graphics mode makes
 * bitmaps real, so the PNG written here can be decoded, cropped and sampled again by pixel.
 * Reading external storage is left out of setUp, so each test decides whether the gallery row may
 * open the picker.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.centreColor;
import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.shownBitmap;
import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.tap;
import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryWallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = Steps.prefs();

    @Before
    public void setUp() {
        // Grants everything except reading external storage, so that one permission alone controls
        // the gallery row.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.VIBRATE);
    }

    @Test
    public void withoutTheStoragePermissionTheRowAsksForItAndPicksNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_wallpaper_gallery));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The one request started carries code 1, and the permission asked for is reading external
        // storage. The next assertion shows that no picker follows it.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void aPickedImageIsCroppedToTheScreenStoredAndShownOnTheLockScreen() throws Exception {
        // Granted before the activity starts, so tapping the row goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_wallpaper_gallery));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9162, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A solid red square gives a colour to find again after cropping, and a 1:1 shape that the
        // crop must change.
        File image = new File(app.getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the picker result makes MainActivity pass the file URI on to the cropper.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The aspect extras carry the raw screen width and height, not a reduced ratio.
        assertEquals(MainActivity.screenWidth, crop.intent.getIntExtra("aspect_x", 0));
        assertEquals(MainActivity.screenHeight, crop.intent.getIntExtra("aspect_y", 0));
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output is a fixed file named cropped in the cache directory.
        assertEquals(Uri.fromFile(new File(app.getCacheDir(), "cropped")), output);

        // A cancelled crop must leave the stored URL unset.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertNull(prefs.getString("gallery_wallpaper_url", null));

        // The real crop screen runs on the same intent, so its output file is actually written.
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Runs the work the crop screen posted during setup before done is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // The lambda taps done and reports whether the crop screen has started finishing, which is
        // the condition being waited for.
        waitFor(() -> {
            cropScreen.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
            return cropScreen.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // Passing back the crop screen's own result intent lets MainActivity read the output URI
        // from it.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        // Source 1 marks the gallery as the wallpaper source, and the stored string is the cropped
        // file's URI.
        assertEquals(1, prefs.getInt("wallpaper_select_from", 0));
        assertEquals(output.toString(), prefs.getString("gallery_wallpaper_url", null));

        // A fresh lock screen reads the stored source and URL, so it shows the cropped file.
        ShutterPassChangeActivity lock = Robolectric.buildActivity(ShutterPassChangeActivity.class).setup().get();
        Bitmap shown = shownBitmap(lock.bg);
        int pixel = centreColor(lock.bg);
        // The crop is saved as a JPEG, so the colour comes back nearly, not exactly.
        assertEquals(255, Color.red(pixel), 8);
        assertEquals(0, Color.green(pixel), 8);
        // Example: a 1080 by 1920 screen gives an expected ratio of 0.5625, and the shown image
        // must land within 0.02 of that.
        assertEquals((float) MainActivity.screenWidth / MainActivity.screenHeight, (float) shown.getWidth() / shown.getHeight(), 0.02f);
        // A non-square result shows that the 400 by 400 source was cropped, not shown whole.
        assertNotEquals(shown.getWidth(), shown.getHeight());
    }
}
