/*
 * Main settings screen of the lock app. Each switch change writes one boolean into the "app_pref"
 * preferences, and loadSettings copies those values back into the switches at start. Turning the
 * lock on passes an overlay-permission check and then the passcode screen under request code 10.
 * The result of that screen sets the switch, the preference and the preview row together. A
 * gallery wallpaper goes through pick, then crop, and the cropped file's URI is then stored.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bravovan.screenlock.pinlock.lock.shutterlock.crop.ImageCropper;
import com.bravovan.screenlock.pinlock.lock.shutterlock.service.LockService;
import com.bravovan.screenlock.pinlock.lock.shutterlock.util.AppLinks;
import com.soundcloud.android.crop.Crop;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Both sizes are public and static, so any class can read them, but they hold 0 until an
     * instance of this activity has run onCreate.
     */
    public static int screenWidth;
    public static int screenHeight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.sc_enable_lock)
    SwitchCompat scEnableLock;
    @Bind(R.id.sc_enable_lock_during_call)
    SwitchCompat scEnableLockDuringCall;
    @Bind(R.id.sc_vibration)
    SwitchCompat scVibration;
    @Bind(R.id.sc_sound)
    SwitchCompat scSound;
    @Bind(R.id.sc_random_keyboard)
    SwitchCompat scRandomKeyboard;
    @Bind(R.id.sc_24_hour_format)
    SwitchCompat sc24HourFormat;
    @Bind(R.id.tv_preview)
    TextView tvPreview;
    @Bind(R.id.divider)
    View divider;
    /**
     * Assigned in onCreate before loadSettings and used by every handler below, so no handler may
     * run before onCreate.
     */
    private SharedPreferences prefs;

    @OnCheckedChanged
    public void onCheckedChange(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            // Starts or stops the lock service to match the switch, then records the state. The
            // row click in onClick sets this switch directly and does not pass through here.
            case R.id.sc_enable_lock: {
                Intent intent = new Intent(this, LockService.class);
                if (isChecked) {
                    startService(intent);
                } else {
                    stopService(intent);
                }
                prefs.edit().putBoolean("is_screenlock_activated", isChecked).apply();
                break;
            }
            case R.id.sc_vibration:
                prefs.edit().putBoolean("is_vibration_enable", isChecked).apply();
                break;
            case R.id.sc_random_keyboard:
                prefs.edit().putBoolean("is_random_keyboard", isChecked).apply();
                break;
            case R.id.sc_enable_lock_during_call:
                // Turning this off needs the phone state permission, so keep it on until granted
                if (!isChecked && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // setChecked(true) calls this method again with isChecked true, which takes
                    // the else branch and stores true, so this switch cannot store false while the
                    // permission is missing.
                    scEnableLockDuringCall.setChecked(true);
                    requestPermissions();
                } else {
                    prefs.edit().putBoolean("is_lock_enable_during_call", isChecked).apply();
                }
                break;
            case R.id.sc_sound:
                prefs.edit().putBoolean("is_sound_enable", isChecked).apply();
                break;
            case R.id.sc_24_hour_format:
                prefs.edit().putBoolean("is_screenlock_clock_24hour", isChecked).apply();
                break;
        }
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // A row click turns the lock off at once if it is on. If it is off, the lock is turned
            // on only after a passcode is confirmed through request code 10.
            case R.id.ll_enable_lock: {

                boolean isLockEnabled = scEnableLock.isChecked();
                if (isLockEnabled) {
                    // No checked listener is bound to this switch, so the preference is written
                    // directly here and the preview row is hidden with it.
                    scEnableLock.setChecked(!isLockEnabled);
                    tvPreview.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    prefs.edit().putBoolean("is_screenlock_activated", !isLockEnabled).apply();
                } else {
                    // Settings.canDrawOverlays exists from API 23, so the version check both
                    // guards the call and skips the overlay step on older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                        showOverlayPermissionDialog();
                    } else {
                        startActivityForResult(new Intent(this, ChangePassCodeActivity.class), 10);
                    }
                }
                break;
            }
            case R.id.tv_preview: {
                Intent intent = new Intent(this, ShutterPassChangeActivity.class);
                // If the preview screen is already in the task, these flags clear the activities
                // above it and reuse that instance instead of starting a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            }
            case R.id.tv_disable_system_lock:
                // onActivityResult has no branch for code 1, so returning from the system password
                // screen changes nothing here.
                startActivityForResult(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD), 1);
                break;
            case R.id.tv_change_passcode:
                startActivity(new Intent(this, ChangePassCodeActivity.class));
                showAd();
                break;
            case R.id.tv_change_wallpaper:
                startActivity(new Intent(this, WallpaperSelectionActivity.class));
                showAd();
                break;
            case R.id.tv_wallpaper_gallery: {
                // Picking needs read access to storage. Without it, all missing permissions are
                // requested and the pick is not retried, so the user has to tap again after
                // granting.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    ImageCropper.pickImage(this);
                    showAd();
                } else {
                    requestPermissions();
                }
                break;
            }
            case R.id.tv_share_with_friends:
                AppLinks.shareApp(this);
                break;
            case R.id.tv_feedback:
                AppLinks.sendFeedback(this, "feedback@app.example");
                break;
            case R.id.tv_rate_us:
                AppLinks.rateApp(this);
                break;
            case R.id.tv_more_app:
                AppLinks.showMoreApps(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // heightPixels and widthPixels follow the current orientation, so the static sizes are
        // refreshed each time the activity is created, for example after a rotation.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        Typeface typeface = Typeface.createFromAsset(getAssets(), "san_francisco_thin.ttf");

        scEnableLock.setTypeface(typeface);
        scEnableLockDuringCall.setTypeface(typeface);
        scVibration.setTypeface(typeface);
        scSound.setTypeface(typeface);
        sc24HourFormat.setTypeface(typeface);
        scRandomKeyboard.setTypeface(typeface);

        // Must come before loadSettings, because setChecked there fires the bound listeners
        // whenever a switch's state changes, and those listeners write through prefs.
        prefs = getSharedPreferences("app_pref", MODE_PRIVATE);

        loadSettings();

        // The service is started on every launch, whatever the stored enable flag says.
        startService(new Intent(this, LockService.class));

        // The first launch only clears the flag and shows no ad; every later launch shows one.
        if (prefs.getBoolean("is_first_time_user", true)) {
            prefs.edit().putBoolean("is_first_time_user", false).apply();
        } else {
            StartAppAd.showAd(this);
        }

        requestPermissions();
    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showOverlayPermissionDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("For enable lock screen required a permission SHOW_SYSTEM_ALERT_WINDOW, So please fulfill this functionality allow application to access this permission.")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        // onActivityResult has no branch for code 2, so after returning from the
                        // overlay settings the user taps the row again to continue enabling the
                        // lock.
                        startActivityForResult(intent, 2);
                        dialog.dismiss();
                    }
                }).setNegativeButton("Deny", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    /**
     * Filters the four permissions down to those not yet granted and asks only for those, under
     * request code 1. If all of them are granted, no dialog appears.
     */
    private void requestPermissions() {

        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.VIBRATE};

        List<String> requiredPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requiredPermissions.add(permission);
            }
        }

        if (!requiredPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, requiredPermissions.toArray(new String[requiredPermissions.size()]), 1);
        }
    }

    private void showAd() {
        StartAppAd.showAd(this);
    }

    private void loadSettings() {
        // Defaults apply when a key was never written: the lock, the random keyboard and the
        // 24-hour clock start off, while vibration, sound and lock during calls start on.
        boolean isLockEnabled = prefs.getBoolean("is_screenlock_activated", false);
        scEnableLock.setChecked(isLockEnabled);

        if (isLockEnabled) {
            tvPreview.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            tvPreview.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        scVibration.setChecked(prefs.getBoolean("is_vibration_enable", true));
        scRandomKeyboard.setChecked(prefs.getBoolean("is_random_keyboard", false));
        sc24HourFormat.setChecked(prefs.getBoolean("is_screenlock_clock_24hour", false));
        scSound.setChecked(prefs.getBoolean("is_sound_enable", true));
        // If this turns the switch off while phone state permission is missing, onCheckedChange
        // turns it back on and asks for permissions.
        scEnableLockDuringCall.setChecked(prefs.getBoolean("is_lock_enable_during_call", true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            cropImage(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Passed on whatever the result code is, because saveGalleryWallpaper ignores anything
            // other than RESULT_OK.
            saveGalleryWallpaper(resultCode, data);
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                scEnableLock.setChecked(true);
                prefs.edit().putBoolean("is_screenlock_activated", true).apply();

                tvPreview.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                prefs.edit().putBoolean("is_screenlock_activated", false).apply();
                scEnableLock.setChecked(false);
                tvPreview.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
    }

    private void cropImage(Uri imageUri) {
        // Each crop writes to the same "cropped" file in the cache directory, so a new crop
        // replaces the previous image behind the stored URI.
        new ImageCropper(imageUri, Uri.fromFile(new File(getCacheDir(), "cropped")))
                .configure().start(this);
    }

    private void saveGalleryWallpaper(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Both values go through one editor and one apply, so the source flag and the URI are
            // saved together.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("wallpaper_select_from", 1);
            Log.e("url", ImageCropper.getOutput(data).toString());
            editor.putString("gallery_wallpaper_url", ImageCropper.getOutput(data).toString());
            editor.apply();
        }
    }

}
