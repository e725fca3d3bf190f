/*
 * Full-screen splash that waits five seconds, then opens the main screen and closes itself.
 * Pressing back before then cancels the wait, so nothing opens.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SplashScreen extends AppCompatActivity {

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status and navigation bars. IMMERSIVE_STICKY lets a swipe show them briefly
        // before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_splash_screen);

        // 5 * 1000 gives 5000 ms in total, with a tick every 1000 ms that does nothing, so only
        // onFinish has an effect.
        timer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                SplashScreen.this.startActivity(new Intent(SplashScreen.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so pressing back on the main
                // screen does not return here.
                SplashScreen.this.finish();
            }
        };
        timer.start();
    }

    @Override
    public void onBackPressed() {
        if (timer != null) {
            timer.cancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so a splash that is gone, or replaced after a rotation, opens nothing.
        timer.cancel();
        super.onDestroy();
    }
}
