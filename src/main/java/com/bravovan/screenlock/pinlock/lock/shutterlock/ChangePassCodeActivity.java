/*
 * Collects a new passcode through the lock view by asking for it twice. The first entry is held in
 * firstPasscode. When a second entry matches it, the code is saved under "passcode" in the
 * "app_pref" preferences, the result is set to RESULT_OK and the screen closes. A caller that
 * started this screen for a result can use that code to tell a confirmed passcode from a cancel.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

public class ChangePassCodeActivity extends AppCompatActivity implements BlurLockView.PasswordInputListener {

    @Bind(R.id.blurlockview)
    BlurLockView blurLockView;
    @Bind(R.id.iv_wallpaper)
    ImageView ivWallpaper;
    String firstPasscode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_code);

        // Binding must happen before the lock view is configured below, because blurLockView stays
        // null until then.
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        blurLockView.setInputMode(InputMode.NUMBER, false);
        blurLockView.setPasswordLength(4);
        blurLockView.setLeftButton("");
        blurLockView.setBlurRadius(1);
        blurLockView.setTitle("Enter New Passcode");
        blurLockView.setRightButton("Cancel");
        blurLockView.setCorrectPassword("abcd");
        blurLockView.setOnPasswordInputListener(this);
        blurLockView.setTypeface(Typeface.createFromAsset(getAssets(), "san_francisco_thin.ttf"));
    }

    @Override
    public void onPasswordInputChanged(String inputPIN) {
    }

    @Override
    public void onPasswordEntered(String password) {
        // The first entry is remembered, the second one has to confirm it
        if (TextUtils.isEmpty(firstPasscode)) {
            // firstPasscode starts null, which TextUtils.isEmpty treats as empty, so the very
            // first entry always lands in this branch.
            blurLockView.setTitle("Re-Enter New Passcode");
            firstPasscode = password;
        } else {
            if (firstPasscode.equalsIgnoreCase(password)) {
                SharedPreferences prefs = getSharedPreferences("app_pref", Context.MODE_PRIVATE);
                prefs.edit().putString("passcode", password).apply();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "Passcode mismatch", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPasswordError(String error) {
        Log.e("something going on", error);
    }

}
