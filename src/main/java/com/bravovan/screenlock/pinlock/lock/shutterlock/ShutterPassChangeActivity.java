/*
 * Shows a full-screen PIN lock overlay and dismisses it when the typed digits match the stored
 * passcode. onCreate inflates the layout into a detached lockView and binds the views.
 * onPostCreate sizes the views, adds lockView to the window manager as a system window, and starts
 * the clock, battery and signal listeners. onClick builds the entry one key at a time and checks
 * it once it reaches the stored passcode's length; three wrong entries disable input for thirty
 * seconds. unlock removes the overlay, counts unlocks modulo four to decide whether to show an ad,
 * and finishes; settings come from the app_pref preferences, and a String posted on EventBus also
 * unlocks.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.bravovan.screenlock.pinlock.lock.shutterlock.service.LockService;
import com.bravovan.screenlock.pinlock.lock.shutterlock.util.LockUtils;
import com.bravovan.screenlock.pinlock.lock.shutterlock.util.SignalStrengthListener;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShutterPassChangeActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.horizontal_scrollview_layout)
    LinearLayout mStatusbarNotificationLayout;
    @Bind(R.id.parent_layout)
    ScrollView mParentLayout;
    @Bind(R.id.battery_charging)
    ImageView mBatteryCharging;
    @Bind(R.id.battery_icon)
    ImageView mBatteryIcon;
    @Bind(R.id.battery_label)
    TextView tvBatteryLabel;
    @Bind(R.id.password)
    EditText mPasswordEditText;
    @Bind(R.id.attempt)
    TextView mAttempt;
    @Bind(R.id.forgot_password)
    TextView mForgotPassword;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.am_pm)
    TextView mAmPm;
    @Bind(R.id.day)
    TextView mDay;
    @Bind(R.id.date)
    TextView mDate;
    @Bind(R.id.tv_shimmer_text)
    ShimmerTextView tvShimmerText;
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.password_box_layout)
    LinearLayout passwordBoxLayout;
    @Bind(R.id.swipe_layout)
    FrameLayout swipeLayout;
    @Bind(R.id.swipe_keyguard_layout)
    LinearLayout swipeKeyguardLayout;
    @Bind(R.id.bg)
    ImageView bg;
    @Bind(R.id.button_0)
    Button button0;
    @Bind(R.id.button_1)
    Button button1;
    @Bind(R.id.button_2)
    Button button2;
    @Bind(R.id.button_3)
    Button button3;
    @Bind(R.id.button_4)
    Button button4;
    @Bind(R.id.button_5)
    Button button5;
    @Bind(R.id.button_6)
    Button button6;
    @Bind(R.id.button_7)
    Button button7;
    @Bind(R.id.button_8)
    Button button8;
    @Bind(R.id.button_9)
    Button button9;

    /**
     * Keypad labels indexed by button number 0 to 9. The list starts as a copy of digitLabels and
     * is shuffled in place when the random keyboard setting is on.
     */
    ArrayList<String> keypadDigits;
    /**
     * Holds the stored passcode. onClick rereads it from preferences on every key press, and
     * onResume clears it.
     */
    private String passcode;
    /**
     * Wrong entries counted since the last success or lockout. It is reset to zero when a lockout
     * starts, after a correct entry, and in resetLockout.
     */
    private int failedAttempts;
    /**
     * Clock style read from preferences. updateClock writes the time views only while this value
     * is below 4.
     */
    private int clockType;
    private WindowManager windowManager;
    /**
     * Root view that holds the inflated layout. It is both the ButterKnife bind source and the
     * view added to and removed from the window manager, so every bound field lives inside it.
     */
    private LinearLayout lockView;
    private BroadcastReceiver batteryReceiver;
    private SignalStrengthListener signalStrengthListener;
    private SharedPreferences prefs;
    /**
     * False during the thirty-second lockout. While it is false, onClick still vibrates but
     * ignores the digit and delete keys.
     */
    private boolean inputEnabled = true;
    /**
     * Running lockout countdown, or null before the first lockout; resetLockout cancels it.
     */
    private CountDownTimer lockoutTimer;
    private boolean clock24Hour;

    private final String logTag = ShutterPassChangeActivity.class.getName();

    /**
     * ACTION_TIME_TICK arrives once a minute, so the clock text is refreshed on minute boundaries.
     * The receiver is registered in onPostCreate and unregistered in onDestroy.
     */
    BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.e("received","time tick timeTickReceiver");
            updateClock();
        }
    };
    /**
     * Default label order; applyShuffledDigits puts entry i on button i.
     */
    String[] digitLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    private ArrayList<String> shuffledList;

    /**
     * Reads preferences, registers on EventBus so onEvent can unlock, disables the system
     * keyguard, and inflates the layout into lockView instead of calling setContentView. The
     * overlay only appears on screen later, in onPostCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        EventBus.getDefault().register(this);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        lockView = new LinearLayout(this);
        View.inflate(this, R.layout.activity_shutter_pass_change, lockView);
        // Binding against lockView means the binder looks ids up inside this detached layout.
        // Every @Bind field must exist in it, or bind fails.
        ButterKnife.bind(this, lockView);

        keypadDigits = new ArrayList<>();
        keypadDigits.addAll(Arrays.asList(digitLabels));

        // With the random keyboard on, the ten labels are shuffled and written onto the buttons.
        // onClick appends each button's displayed text, so entry still matches what the user sees,
        // whatever order the labels land in.
        if(prefs.getBoolean("is_random_keyboard",false)){
            Collections.shuffle(keypadDigits);
            applyShuffledDigits();
        }

        shuffledList = new ArrayList<>();

        // The status bar spacer is given the system status bar height. The cast requires the
        // spacer's params to be FrameLayout params, and the null check covers a view that has no
        // params yet.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusBar.getLayoutParams();

        if (params != null) {
            params.height = LockUtils.getStatusBarHeight(this);
        }

        if (prefs.getInt("passcode_count", 0) == 3) {
        }
    }

    /**
     * Writes keypadDigits[i] onto button i. It needs exactly ten entries, and it is only called
     * right after a shuffle.
     */
    private void applyShuffledDigits() {
        button0.setText(keypadDigits.get(0));
        button1.setText(keypadDigits.get(1));
        button2.setText(keypadDigits.get(2));
        button3.setText(keypadDigits.get(3));
        button4.setText(keypadDigits.get(4));
        button5.setText(keypadDigits.get(5));
        button6.setText(keypadDigits.get(6));
        button7.setText(keypadDigits.get(7));
        button8.setText(keypadDigits.get(8));
        button9.setText(keypadDigits.get(9));
    }

    /**
     * Snaps the scroll panel after a vertical drag. An upward drag longer than a quarter of the
     * screen height scrolls to the bottom and marks the panel open. For example, on a 1920 px tall
     * screen, startY 1500 and endY 900 give 600 > 480, so the panel opens. A downward drag, or a
     * short drag while closed, scrolls back to 0. Returning false leaves the ScrollView's own
     * scrolling in place.
     */
    private void setupSwipeToScroll() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        mParentLayout.setOnTouchListener(new View.OnTouchListener() {
            private float lastRawY;
            private float startY;
            private float endY;
            private boolean panelOpen;

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    System.out.println(lastRawY - event.getY());
                    // lastRawY only follows the finger once it has moved more than 5 px from the
                    // stored value, in either direction.
                    if ((lastRawY - event.getRawY()) > 5) {
                        lastRawY = event.getRawY();
                    } else if ((lastRawY - event.getRawY()) < -5) {
                        lastRawY = event.getRawY();
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawY = event.getRawY();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endY = event.getY();
                        if ((startY - endY) > (metrics.heightPixels / 4)) {
                            smoothScrollPanelTo(mParentLayout.getBottom());
                            panelOpen = true;
                        } else if ((startY - endY) < 0 || !panelOpen) {
                            smoothScrollPanelTo(0);
                            panelOpen = false;
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Runs after onCreate, so the bound views already exist. It sizes them, then adds lockView as
     * a full-screen TYPE_SYSTEM_ERROR window, which requires the app to hold the overlay
     * permission.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupLayoutSizes();
        final WindowManager.LayoutParams params;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.OPAQUE);
        else
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.OPAQUE
            );

        // These flags replace the ones passed to the constructor: hardware acceleration, full
        // screen, and layout over the whole screen. FLAG_NOT_FOCUSABLE is absent, so the overlay
        // takes key and touch input.
        params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        getWindow().setAttributes(params);

        windowManager.addView(lockView, params);

        // Both receivers are unregistered in onDestroy. registerBatteryReceiver also starts the
        // signal listener.
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        registerBatteryReceiver();

        mPasswordEditText.setTypeface(Typeface.createFromAsset(getAssets(), "san_francisco_thin.ttf"));

        setupSwipeToScroll();
    }

    /**
     * Any String posted on the default EventBus unlocks, whatever its content. Delivery is on the
     * main thread because unlock touches the window manager and views. The static flag on
     * LockService is set before unlock runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        LockService.unlocked = true;
        unlock();
    }

    /**
     * Each time the activity returns, the panel scrolls back to the top and any partial entry is
     * discarded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mParentLayout.scrollTo(0, 0);

        mPasswordEditText.setText("");
        passcode = "";
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery state
     * at once and the label fills immediately. Missing extras default to 0, which reads as
     * unplugged and 0%.
     */
    private void registerBatteryReceiver() {
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                if (plugged == 0) {
                    lockView.findViewById(R.id.battery_charging).setVisibility(View.GONE);
                } else {
                    lockView.findViewById(R.id.battery_charging).setVisibility(View.VISIBLE);
                }

                int batteryIcon = LockUtils.getBatteryIcon(level);
                ((ImageView) lockView.findViewById(R.id.battery_icon)).setImageResource(batteryIcon);
                ((TextView) lockView.findViewById(R.id.battery_label)).setText(level + "%");
            }
        };
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        listenSignalStrength();
    }

    /**
     * Signal bars are tracked only when the SIM is ready. Otherwise signalStrengthListener stays
     * null, and onDestroy checks for null before stopping the listener.
     */
    private void listenSignalStrength() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            signalStrengthListener = new SignalStrengthListener(this);
            tm.listen(signalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * The password box width is 75% of the screen width, for example 810 px on a 1080 px wide
     * screen. The swipe area is one screen tall, and the keyguard part is half a screen plus 40
     * px, for example 1000 px on a 1920 px tall screen.
     */
    private void setupLayoutSizes() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        passwordBoxLayout.getLayoutParams().width = (int) (metrics.widthPixels * .75);

        Shimmer shimmer = new Shimmer();
        shimmer.setDuration(1500L);
        shimmer.start(tvShimmerText);

        setupPlaceholder();

        setupClockType();

        swipeLayout.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels));
        swipeKeyguardLayout.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels/2+40));
        lockView.setLayoutParams(new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels));

        applyWallpaper(prefs.getInt("wallpaper_select_from", 0));

        mAttempt.setText("");
        mForgotPassword.setVisibility(View.GONE);
        mForgotPassword.setClickable(true);

        // Hides the shimmer hint once the bottom of the scroll content is within the visible area,
        // meaning the panel is scrolled fully down. The hint shows again otherwise.
        mParentLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mParentLayout != null) {
                    if (mParentLayout.getChildAt(0).getBottom() <= (mParentLayout.getHeight() + mParentLayout.getScrollY())) {
                        tvShimmerText.setVisibility(View.INVISIBLE);
                    } else {
                        tvShimmerText.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * Source 0 loads a bundled asset image through Picasso, using a default asset path when none
     * was picked. Source 1 sets the stored gallery URI directly on bg. Any other value leaves bg
     * unchanged.
     */
    private void applyWallpaper(int from){
        switch (from){
            case 0: String wallpaperUrl = prefs.getString("selected_wallpaper_url", "wallpaper/wallpaper_3.jpg");
                Picasso.with(this).load("file:///android_asset/"+wallpaperUrl).into(bg); break;
            case 1: String wallpaperPath = prefs.getString("gallery_wallpaper_url", "");
                bg.setImageURI(Uri.parse(wallpaperPath)); break;
        }
    }

    /**
     * Writes hours and minutes in 24-hour or 12-hour form, the AM/PM marker, the weekday with a
     * trailing comma, and the month with the day. Null checks skip any view field that is null,
     * and a clockType of 4 or more leaves all the texts as they are.
     */
    private void updateClock() {
        if (clockType < 4) {
            if(mTime != null) {
                if (clock24Hour) {
                    mTime.setText(LockUtils.formatCurrentTime("HH:mm"));
                } else {
                    mTime.setText(LockUtils.formatCurrentTime("hh:mm"));
                }
            }

            if(mAmPm != null) {
                mAmPm.setText(LockUtils.formatCurrentTime("a"));
            }

            if(mDay != null) {
                mDay.setText(LockUtils.formatCurrentTime("EEEE, "));
            }

            if(mDate != null) {
                mDate.setText(LockUtils.formatCurrentTime("MMMM dd"));
            }
        }
    }

    private void setupPlaceholder() {

    }

    /**
     * Must run after binding because it reads mAmPm. It hides the AM/PM marker in 24-hour mode,
     * then fills the clock once so the time is right before the first minute tick.
     */
    private void setupClockType() {
        clockType = prefs.getInt("screenlock_clock_type", 0);
        clock24Hour = prefs.getBoolean("is_screenlock_clock_24hour", false);

        if (mAmPm != null) {
            if (clock24Hour) {
                mAmPm.setVisibility(View.GONE);
            } else {
                mAmPm.setVisibility(View.VISIBLE);
            }
        }

        updateClock();
    }

    /**
     * Queues the animated scroll on the view to run 30 ms later, so it starts after the touch
     * callback that requested it has returned.
     */
    private void smoothScrollPanelTo(final int offset) {
        mParentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mParentLayout.smoothScrollTo(0, offset);
            }
        }, 30);
    }

    /**
     * Undoes the registrations made in onCreate and onPostCreate. unregisterReceiver throws for a
     * receiver that was never registered, for example when the activity ends before onPostCreate;
     * that error is caught and only logged.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (signalStrengthListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(signalStrengthListener, PhoneStateListener.LISTEN_NONE);
        }

        try {
            unregisterReceiver(timeTickReceiver);
            unregisterReceiver(batteryReceiver);
        } catch (Throwable th) {
            Log.e(logTag, "error occurred in unregister receiver");
        }
        super.onDestroy();
    }

    /**
     * Single handler for every bound click target. The shimmer label scrolls the panel down 500 px
     * and back after 400 ms. Every other key vibrates for 10 ms when vibration is on, then, unless
     * input is locked out, edits the entry and checks it.
     */
    @Override
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.tv_shimmer_text) {
            mParentLayout.smoothScrollTo(0, 500);

            mParentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mParentLayout.smoothScrollTo(0, 0);
                }
            }, 400);
        } else {
            boolean vibrationEnabled = prefs.getBoolean("is_vibration_enable", true);
            if (vibrationEnabled) {
                vibrate(10);
            }

            if (view.getId() == R.id.forgot_password) {

            }
            if (inputEnabled) {
                // newPasscode is the entry before this key, and each digit case appends its
                // button's label to it. Because labels come from the button text, a shuffled
                // keypad types exactly what it shows.
                String newPasscode = mPasswordEditText.getText().toString();
                switch (view.getId()) {
                    case R.id.delete_button:
                        // Removes the last character. An empty entry is left unchanged.
                        if (mPasswordEditText.getText().toString().length() > 0) {
                            mPasswordEditText.setText(mPasswordEditText.getText().toString().substring(0, mPasswordEditText.getText().toString().length() - 1));
                        }
                        break;

                    case R.id.button_1:
                        mPasswordEditText.setText(String.format(Locale.ENGLISH, "%s%s", newPasscode, button1.getText().toString()));
                        break;
                    case R.id.button_2:
                        mPasswordEditText.setText(String.format(Locale.ENGLISH, "%s%s", newPasscode, button2.getText().toString()));
                        break;
                    case R.id.button_3:
                        mPasswordEditText.setText(String.format(Locale.ENGLISH, "%s%s", newPasscode, button3.getText().toString()));
                        break;
                    case R.id.button_4:
                        mPasswordEditText.setText(String.format(Locale.ENGLISH, "%s%s", newPasscode, button4.getText().toString()));
                        break;
                    case R.id.button_5:
                        mPasswordEditText.setText(String.format(Locale.ENGLISH, "%s%s", newPasscode, button5.getText().toString()));
                        break;
                    case R.id.button_6:
                        mPasswordEditText.setText(String.format(Locale.ENGLISH, "%s%s", newPasscode, button6.getText().toString()));
                        break;
                    case R.id.button_7:
                        mPasswordEditText.setText(String.format(Locale.ENGLISH, "%s%s", newPasscode, button7.getText().toString()));
                        break;
                    case R.id.button_8:
                        mPasswordEditText.setText(String.format(Locale.ENGLISH, "%s%s", newPasscode, button8.getText().toString()));
                        break;
                    case R.id.button_9:
                        mPasswordEditText.setText(String.format(Locale.ENGLISH, "%s%s", newPasscode, button9.getText().toString()));
                        break;
                    case R.id.button_0:
                        mPasswordEditText.setText(String.format(Locale.ENGLISH, "%s%s", newPasscode, button0.getText().toString()));
                        break;
                }

                // The stored passcode is reread on every press, falling back to a built-in
                // default, so a changed setting applies without restarting the lock.
                passcode = prefs.getString("passcode", "1234");

                int passLength = passcode.length();
                // The entry is compared only when its length equals the stored length. With a
                // 4-digit code, for example, the fourth key triggers the check and shorter entries
                // wait. A match plays a clip when sound is on; its MediaPlayer releases itself on
                // completion, and the phone vibrates for 200 ms.
                if (mPasswordEditText.getText().toString().length() == passLength) {
                    if (mPasswordEditText.getText().toString().equals(passcode)) {
                        if(prefs.getBoolean("is_sound_enable", true)) {
                            MediaPlayer player = MediaPlayer.create(this, R.raw.a);
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            player.start();
                        }
                        if (vibrationEnabled) {
                            vibrate(200);
                        }
                        unlock();
                        // The counter is reset after unlock has already started finishing the
                        // activity.
                        failedAttempts = 0;
                    } else {
                        if (vibrationEnabled) {
                            vibrate(200);
                        }
                        onWrongPasscode();
                    }
                }
            }
        }
    }

    /**
     * Any failure from the vibrator service, including a missing service, is caught and logged, so
     * a key press does not crash.
     */
    private void vibrate(int time) {
        try {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(time);
        } catch (Throwable th) {
            Log.e("vib", "vibration service not available");
        }
    }

    /**
     * Removes the overlay first, then treats passcode_count as a counter cycling 0, 1, 2, 3. The
     * ad shows when the stored value is 3, and the new value is (count+1)%4, so 3 becomes 0 and an
     * ad appears on every fourth unlock. On Lollipop and above the task is also removed from
     * recents.
     */
    private void unlock() {
        windowManager.removeView(lockView);

        int count = prefs.getInt("passcode_count", 0);
        Log.e("mInterstitialAd", "show " + count);

        showAdIfNeeded(count);

        prefs.edit().putInt("passcode_count", (count+1)%4).apply();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    private void showAdIfNeeded(int count) {
        if (count == 3) {
            StartAppAd.showAd(this);
        }
    }

    /**
     * Ends a lockout. It re-enables the keys, hides the attempt and forgot-password texts, zeroes
     * the failure count, and cancels the timer if one exists. The countdown's onFinish calls it.
     */
    public void resetLockout() {
        inputEnabled = true;
        mAttempt.setText("");
        mAttempt.setVisibility(View.GONE);
        mForgotPassword.setVisibility(View.GONE);
        failedAttempts = 0;
        if (lockoutTimer != null) {
            lockoutTimer.cancel();
        }
    }

    /**
     * Shakes the parent of the password field, which must be a LinearLayout, and counts the
     * failure. failedAttempts is incremented right away, while the check runs later in
     * onAnimationEnd and sees the updated count. The first and second wrong entries give 1 and 2,
     * and the third gives 3, which starts the lockout.
     */
    private void onWrongPasscode() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                mPasswordEditText.setText("");

                if (failedAttempts >= 3) {
                    failedAttempts = 0;
                    inputEnabled = false;
                    mAttempt.setVisibility(View.VISIBLE);

                    // Counts down 30 seconds with one tick per second, showing the remaining whole
                    // seconds; for example, 29500 ms shows 29. When it finishes, resetLockout
                    // restores input.
                    lockoutTimer = new CountDownTimer(30000, 1000) {
                        public void onTick(long millisRemaining) {
                            String timerMsg = getResources().getString(R.string.timer_msg);
                            String secondUnit = getResources().getString(R.string.second);
                            mAttempt.setText(timerMsg + (millisRemaining / 1000) + " " + secondUnit);
                        }

                        public void onFinish() {
                            resetLockout();
                        }
                    };
                    lockoutTimer.start();
                }
            }
        });
        ((LinearLayout) mPasswordEditText.getParent()).startAnimation(animation);

        failedAttempts++;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the lock screen is shown.
    }

    /**
     * Public so that other code can push a new signal strength; the value is mapped through
     * LockUtils to a bar icon. The view is looked up in lockView on every call, because
     * signal_strength has no bound field.
     */
    public void updateSignalStrength(int signalStrength){
        ImageView signalView = lockView.findViewById(R.id.signal_strength);

        int signalBar = LockUtils.getSignalIcon(signalStrength);
        signalView.setImageResource(signalBar);
    }
}
