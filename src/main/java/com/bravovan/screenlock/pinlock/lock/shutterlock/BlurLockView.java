/*
 * Collects digit taps into a text buffer that moves in step with the dot indicator, and reports
 * each stage of an entry to one listener. The constructor walks the inflated keypad once and wires
 * every button except the left and right ones as a digit key. Each digit click adds the key's
 * label, selects the next dot and reports the partial entry. Once the buffer reaches the
 * configured length, the entry is checked against the stored password before buffer and dots are
 * cleared together. The right button deletes a digit, or backs out of the hosting Activity when
 * nothing is typed.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Passcode pad: a title, a row of dots, the digit keys and a left and a right button. A complete
 * entry is reported to the listener and the pad starts again empty.
 */
public class BlurLockView extends LinearLayout implements View.OnClickListener {

    /**
     * Callbacks fire in click order: onPasswordInputChanged on every digit, then onPasswordEntered
     * for a complete entry, then onPasswordError only when that entry differs from the correct
     * password. All three receive the raw typed digits.
     */
    public interface PasswordInputListener {
        void onPasswordInputChanged(String inputPIN);

        void onPasswordEntered(String password);

        void onPasswordError(String error);
    }

    private final TextView title;
    private final Indicator indicator;
    private final Button leftButton;
    private final Button rightButton;
    /**
     * Holds digit keys only, in row-then-column layout order. The left and right buttons are left
     * out, so they never add text.
     */
    private final List<Button> keys = new ArrayList<>();
    /**
     * Its length always equals the number of selected dots, because every append, delete and clear
     * is paired with an indicator call.
     */
    private final StringBuilder input = new StringBuilder();
    private InputMode inputMode;
    private boolean inputModeFlag;
    /**
     * This is the entry length that completes an entry. Left at the default 0, no entry ever
     * completes, because the check is an equality test made after at least one digit has been
     * appended.
     */
    private int passwordLength;
    private int blurRadius;
    private String correctPassword;
    private PasswordInputListener listener;

    public BlurLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.blur_lock_view, this);
        title = findViewById(R.id.title);
        indicator = findViewById(R.id.indicator);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        rightButton.setOnClickListener(this);

        ViewGroup keypad = findViewById(R.id.keypad);
        for (int row = 0; row < keypad.getChildCount(); row++) {
            ViewGroup keyRow = (ViewGroup) keypad.getChildAt(row);
            for (int column = 0; column < keyRow.getChildCount(); column++) {
                Button key = (Button) keyRow.getChildAt(column);
                // The left and right buttons sit inside the keypad rows, so they are excluded by
                // identity. Every row child is cast to Button, so those rows must hold only
                // buttons.
                if (key != leftButton && key != rightButton) {
                    key.setOnClickListener(this);
                    keys.add(key);
                }
            }
        }
    }

    public void setInputMode(InputMode inputMode, boolean flag) {
        this.inputMode = inputMode;
        this.inputModeFlag = flag;
    }

    public void setPasswordLength(int length) {
        passwordLength = length;
        indicator.setPasswordLength(length);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftButton(String text) {
        setButton(leftButton, text);
    }

    public void setRightButton(String text) {
        setButton(rightButton, text);
    }

    private void setButton(Button button, String text) {
        button.setText(text);
        // An empty or null label uses INVISIBLE rather than GONE, so the button keeps its space
        // and the row does not shift.
        button.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
    }

    public void setBlurRadius(int radius) {
        blurRadius = radius;
    }

    public void setCorrectPassword(String password) {
        correctPassword = password;
    }

    public void setOnPasswordInputListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    public void setTypeface(Typeface typeface) {
        title.setTypeface(typeface);
        leftButton.setTypeface(typeface);
        rightButton.setTypeface(typeface);
        for (Button key : keys) {
            key.setTypeface(typeface);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == rightButton) {
            // Deletes the last digit; with none typed the screen is left as with back.
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
                indicator.deselectLast();
            } else {
                ((Activity) getContext()).onBackPressed();
            }
            // The early return keeps the right button's own label from being appended as a digit.
            return;
        }
        // The key's visible label is the digit, so a relabelled key enters whatever it shows.
        input.append(((Button) view).getText());
        indicator.selectNext();
        String entry = input.toString();
        // The listener is called without a null check, so it must be set before the first digit is
        // tapped.
        listener.onPasswordInputChanged(entry);
        // Example with length 4: taps 1, 3 and 5 report only partial entries. The fourth tap gives
        // 1357, which is reported as entered, and also as an error when it differs from the
        // correct password. With no correct password set, equals on null is false, so the entry
        // counts as an error.
        if (entry.length() == passwordLength) {
            listener.onPasswordEntered(entry);
            if (!entry.equals(correctPassword)) {
                listener.onPasswordError(entry);
            }
            // Clearing after the callbacks lets the listener see the completed entry first. The
            // pad is then empty for the next attempt, whether the entry matched or not.
            input.setLength(0);
            indicator.reset();
        }
    }
}
