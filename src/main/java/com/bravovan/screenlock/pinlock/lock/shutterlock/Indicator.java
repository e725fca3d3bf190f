/*
 * Shows a row of dot views that mark how many PIN characters have been entered. setPasswordLength
 * builds one dot per character, and selectNext, deselectLast and reset move the selected count
 * over those dots.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Indicator extends LinearLayout {

    /**
     * Number of selected dots, kept between 0 and dots.length. For example, with length 4 a fifth
     * selectNext leaves it at 4, and a deselectLast at 0 does nothing.
     */
    private int selectedCount = 0;
    /**
     * Stays null until setPasswordLength runs, so that call must come before selectNext,
     * deselectLast or reset.
     */
    private PinDotView[] dots;

    public Indicator(Context context) {
        super(context);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPasswordLength(int length) {
        removeAllViews();
        dots = new PinDotView[length];

        for (int i = 0; i < length; i++) {
            PinDotView dot =new PinDotView(getContext());
            dot.setBackgroundResource(R.drawable.indicator_background);
            // Both sizes and margins are raw pixels: each dot is 30 by 30 with 20 pixels on each
            // side and 10 above and below.
            LayoutParams params = new LayoutParams(30, 30);
            params.setMargins(20, 10, 20,10);
            addView(dot, params);
            dots[i] = dot;
        }
    }
    public void selectNext() {
        if (selectedCount != dots.length) {
            dots[selectedCount++].setSelected(true);
        }
    }
    public void deselectLast() {
        if (selectedCount != 0) {
            dots[--selectedCount].setSelected(false);
        }
    }

    public void reset() {
        selectedCount = 0;
        for (int i = 0; i < dots.length; i++) {
            dots[i].setSelected(false);
        }
    }

}
