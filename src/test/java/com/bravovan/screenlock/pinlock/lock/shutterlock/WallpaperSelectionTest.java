/*
 * Tests for WallpaperSelectionActivity. They check that ten wallpapers are listed, that a tap
 * previews one, that select saves the choice, and that cancel, back and home leave without saving.
 * NATIVE graphics mode decodes real pixels, so colours can be compared. Bitmaps appear only after
 * queued work runs, so each check first polls with waitFor.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.centreColor;
import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.shownBitmap;
import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.tap;
import static com.bravovan.screenlock.pinlock.lock.shutterlock.Steps.waitFor;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MenuItem;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperSelectionTest {

    private final SharedPreferences prefs = Steps.prefs();

    private static WallpaperSelectionActivity open() {
        return Robolectric.buildActivity(WallpaperSelectionActivity.class).setup().get();
    }

    /**
     * Allows 8 levels of difference in each colour channel to absorb image compression. Alpha is
     * not compared.
     */
    private static void assertColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    @Test
    public void tenWallpapersAreListedATapPreviewsAndSelectStoresIt() throws Exception {
        WallpaperSelectionActivity picker = open();
        assertEquals(10, picker.rvWallpapers.getAdapter().getItemCount());
        // When the screen opens, the preview shows the first wallpaper.
        waitFor(() -> shownBitmap(picker.preview) != null);
        assertColor(Color.parseColor("#1e88e5"), centreColor(picker.preview));
        Bitmap first = shownBitmap(picker.preview);

        ImageView third = (ImageView) picker.rvWallpapers.getChildAt(2);
        waitFor(() -> shownBitmap(third) != null);
        assertColor(Color.parseColor("#00897b"), centreColor(third));
        tap(third);
        // The comparison is by identity, so this waits until the preview holds a different Bitmap
        // object and not just a similar one.
        waitFor(() -> shownBitmap(picker.preview) != first);
        assertColor(Color.parseColor("#00897b"), centreColor(picker.preview));

        tap(picker.findViewById(R.id.ll_select_wallpaper));
        assertTrue(picker.isFinishing());
        assertEquals(0, prefs.getInt("wallpaper_select_from", -1));
        // The child at index 2 is saved as wallpaper_3.jpg, so the file names count from 1. The -1
        // and null defaults make a missing key fail the assertions.
        assertEquals("wallpaper/wallpaper_3.jpg", prefs.getString("selected_wallpaper_url", null));
    }

    @Test
    public void cancelBackAndHomeLeaveWithoutStoring() {
        WallpaperSelectionActivity picker = open();
        // Tapping the fifth wallpaper only previews it, so cancelling afterwards must still save
        // nothing.
        tap(picker.rvWallpapers.getChildAt(4));
        tap(picker.findViewById(R.id.ll_cancel));
        assertTrue(picker.isFinishing());

        picker = open();
        picker.onBackPressed();
        assertTrue(picker.isFinishing());

        picker = open();
        MenuItem home = new RoboMenuItem(android.R.id.home);
        picker.onOptionsItemSelected(home);
        assertTrue(picker.isFinishing());
        // Checked after all three exits: none of them wrote either key.
        assertFalse(prefs.contains("selected_wallpaper_url"));
        assertFalse(prefs.contains("wallpaper_select_from"));
    }
}
