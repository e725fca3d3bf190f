/*
 * A dot indicator that cross-fades between two stacked child views, inflated from a layout, to
 * show a selected or unselected state. setSelected keeps the current state in a flag and, on a
 * real change, cancels any running fades and starts two 300 ms alpha animations in opposite
 * directions. resetAlpha snaps straight to the unselected look and leaves the flag as it is.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class PinDotView extends FrameLayout {

    private View selectedView;
    private View unselectedView;

    /**
     * Starts false, matching the unselected alphas that the constructor applies through
     * resetAlpha.
     */
    private boolean selected = false;

    /**
     * Held so the next transition can cancel a fade still running from the previous one.
     */
    private ObjectAnimator selectedAnimator;
    private ObjectAnimator unselectedAnimator;

    public PinDotView(Context context) {
        this(context, null);
    }

    public PinDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attach set to true, so the layout's children become children of this frame
        // and can be found by id right after.
        LayoutInflater.from(context).inflate(R.layout.dot_view, this, true);
        selectedView = findViewById(R.id.selected);
        unselectedView = findViewById(R.id.unselected);
        resetAlpha();
    }

    @Override
    public void setSelected(boolean select) {
        if (selected ^ select) { // only animate when the state actually changes
            selected = select;
            if (select) {
                // Alphas are forced to their start values first, so a fade cut off midway restarts
                // from a fully unselected look instead of from wherever it stopped.
                selectedView.setAlpha(0f);
                unselectedView.setAlpha(1f);
                if (selectedAnimator != null)
                    selectedAnimator.cancel();
                if (unselectedAnimator != null)
                    unselectedAnimator.cancel();
                selectedAnimator = ObjectAnimator.ofFloat(selectedView, "alpha", 0f, 1f);
                selectedAnimator.setDuration(300);
                selectedAnimator.start();
                unselectedAnimator = ObjectAnimator.ofFloat(unselectedView, "alpha", 1f, 0f);
                unselectedAnimator.setDuration(300);
                unselectedAnimator.start();
            } else {
                // Mirror of the branch above: start from fully selected and fade back to the
                // unselected view.
                selectedView.setAlpha(1f);
                unselectedView.setAlpha(0f);
                if (selectedAnimator != null)
                    selectedAnimator.cancel();
                if (unselectedAnimator != null)
                    unselectedAnimator.cancel();
                selectedAnimator = ObjectAnimator.ofFloat(selectedView, "alpha", 1f, 0f);
                selectedAnimator.setDuration(300);
                selectedAnimator.start();
                unselectedAnimator = ObjectAnimator.ofFloat(unselectedView, "alpha", 0f, 1f);
                unselectedAnimator.setDuration(300);
                unselectedAnimator.start();
            }
        }
    }

    public void resetAlpha(){
        selectedView.setAlpha(0f);
        unselectedView.setAlpha(1f);
    }
}
