/*
 * Connects the views of the inflated lock layout to the activity's fields and sends their clicks
 * to the activity's single onClick handler, as a ButterKnife binder. bind looks up each id under
 * source through the finder, casts the view to the field's declared type and stores it on target.
 * unbind nulls the same fields so the activity no longer holds those views. The digit keys, the
 * delete key, the forgot-password label and the shimmer label all share one click path, so the
 * activity tells them apart by view id.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder fill fields on ShutterPassChangeActivity or any subclass of
 * it. Each field it writes must stay visible from this package, because the binder assigns them
 * directly instead of going through setters.
 */
public class ShutterPassChangeActivity$$ViewBinder<T extends ShutterPassChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent under source, so a
    // layout without this id fails at bind time instead of leaving a null field to surface later.
    // The description string only feeds that error message.
    target.mStatusbarNotificationLayout = finder.castView(finder.findRequiredView(source, R.id.horizontal_scrollview_layout,
        "field 'mStatusbarNotificationLayout'"), R.id.horizontal_scrollview_layout,
        "field 'mStatusbarNotificationLayout'");
    target.mParentLayout = finder.castView(finder.findRequiredView(source, R.id.parent_layout, "field 'mParentLayout'"),
        R.id.parent_layout, "field 'mParentLayout'");
    target.mBatteryCharging = finder.castView(finder.findRequiredView(source, R.id.battery_charging, "field 'mBatteryCharging'"),
        R.id.battery_charging, "field 'mBatteryCharging'");
    target.mBatteryIcon = finder.castView(finder.findRequiredView(source, R.id.battery_icon, "field 'mBatteryIcon'"),
        R.id.battery_icon, "field 'mBatteryIcon'");
    target.tvBatteryLabel = finder.castView(finder.findRequiredView(source, R.id.battery_label, "field 'tvBatteryLabel'"),
        R.id.battery_label, "field 'tvBatteryLabel'");
    target.mPasswordEditText = finder.castView(finder.findRequiredView(source, R.id.password, "field 'mPasswordEditText'"),
        R.id.password, "field 'mPasswordEditText'");
    target.mAttempt = finder.castView(finder.findRequiredView(source, R.id.attempt, "field 'mAttempt'"), R.id.attempt,
        "field 'mAttempt'");
    // A view that is both a field and a click target is looked up once into a local, so the same
    // instance is cast into the field and also given the listener.
    View forgotPasswordView = finder.findRequiredView(source, R.id.forgot_password, "field 'mForgotPassword' and method 'onClick'");
    target.mForgotPassword = finder.castView(forgotPasswordView, R.id.forgot_password, "field 'mForgotPassword'");
    // DebouncingOnClickListener calls doClick for a click and ignores further debounced clicks
    // until it re-enables itself on a later frame, so very fast taps across keys can be dropped
    // rather than all delivered to onClick.
    forgotPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTime = finder.castView(finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
    target.mAmPm = finder.castView(finder.findRequiredView(source, R.id.am_pm, "field 'mAmPm'"), R.id.am_pm, "field 'mAmPm'");
    target.mDay = finder.castView(finder.findRequiredView(source, R.id.day, "field 'mDay'"), R.id.day, "field 'mDay'");
    target.mDate = finder.castView(finder.findRequiredView(source, R.id.date, "field 'mDate'"), R.id.date, "field 'mDate'");
    View shimmerTextView = finder.findRequiredView(source, R.id.tv_shimmer_text, "field 'tvShimmerText' and method 'onClick'");
    target.tvShimmerText = finder.castView(shimmerTextView, R.id.tv_shimmer_text, "field 'tvShimmerText'");
    shimmerTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // statusBar is kept as a plain View, so no cast is needed here; the activity only changes its
    // layout params.
    target.statusBar = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.passwordBoxLayout = finder.castView(finder.findRequiredView(source, R.id.password_box_layout,
        "field 'passwordBoxLayout'"), R.id.password_box_layout, "field 'passwordBoxLayout'");
    target.swipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"),
        R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeKeyguardLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_keyguard_layout,
        "field 'swipeKeyguardLayout'"), R.id.swipe_keyguard_layout, "field 'swipeKeyguardLayout'");
    target.bg = finder.castView(finder.findRequiredView(source, R.id.bg, "field 'bg'"), R.id.bg, "field 'bg'");
    // Every digit key follows the same pattern. The field is bound so the activity can set and
    // read the key's text, and the click goes to onClick, which appends that button's current text
    // rather than a fixed digit.
    View button0View = finder.findRequiredView(source, R.id.button_0, "field 'button0' and method 'onClick'");
    target.button0 = finder.castView(button0View, R.id.button_0, "field 'button0'");
    button0View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View button1View = finder.findRequiredView(source, R.id.button_1, "field 'button1' and method 'onClick'");
    target.button1 = finder.castView(button1View, R.id.button_1, "field 'button1'");
    button1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View button2View = finder.findRequiredView(source, R.id.button_2, "field 'button2' and method 'onClick'");
    target.button2 = finder.castView(button2View, R.id.button_2, "field 'button2'");
    button2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View button3View = finder.findRequiredView(source, R.id.button_3, "field 'button3' and method 'onClick'");
    target.button3 = finder.castView(button3View, R.id.button_3, "field 'button3'");
    button3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View button4View = finder.findRequiredView(source, R.id.button_4, "field 'button4' and method 'onClick'");
    target.button4 = finder.castView(button4View, R.id.button_4, "field 'button4'");
    button4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View button5View = finder.findRequiredView(source, R.id.button_5, "field 'button5' and method 'onClick'");
    target.button5 = finder.castView(button5View, R.id.button_5, "field 'button5'");
    button5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View button6View = finder.findRequiredView(source, R.id.button_6, "field 'button6' and method 'onClick'");
    target.button6 = finder.castView(button6View, R.id.button_6, "field 'button6'");
    button6View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View button7View = finder.findRequiredView(source, R.id.button_7, "field 'button7' and method 'onClick'");
    target.button7 = finder.castView(button7View, R.id.button_7, "field 'button7'");
    button7View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View button8View = finder.findRequiredView(source, R.id.button_8, "field 'button8' and method 'onClick'");
    target.button8 = finder.castView(button8View, R.id.button_8, "field 'button8'");
    button8View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View button9View = finder.findRequiredView(source, R.id.button_9, "field 'button9' and method 'onClick'");
    target.button9 = finder.castView(button9View, R.id.button_9, "field 'button9'");
    button9View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.delete_button, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      // The delete key is wired for clicks only and gets no field, so unbind has nothing to clear
      // for it.
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field that bind set, so target no longer refers to the views. After this call any
   * access to those fields on target yields null. The click listeners stay on the views
   * themselves.
   */
  public void unbind(T target) {
    target.mStatusbarNotificationLayout = null;
    target.mParentLayout = null;
    target.mBatteryCharging = null;
    target.mBatteryIcon = null;
    target.tvBatteryLabel = null;
    target.mPasswordEditText = null;
    target.mAttempt = null;
    target.mForgotPassword = null;
    target.mTime = null;
    target.mAmPm = null;
    target.mDay = null;
    target.mDate = null;
    target.tvShimmerText = null;
    target.statusBar = null;
    target.passwordBoxLayout = null;
    target.swipeLayout = null;
    target.swipeKeyguardLayout = null;
    target.bg = null;
    target.button0 = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.button5 = null;
    target.button6 = null;
    target.button7 = null;
    target.button8 = null;
    target.button9 = null;
  }
}
