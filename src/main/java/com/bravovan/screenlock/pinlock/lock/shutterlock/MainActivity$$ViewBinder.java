/*
 * Wires the main activity's views by looking up each required id, casting it into its field and
 * attaching a listener that forwards to the activity. The five switches other than the enable-lock
 * switch send checked changes to onCheckedChange. The preview text and eight click-only rows send
 * clicks to onClick, which tells them apart by view id. The enable-lock switch gets a field but no
 * listener, so it changes state only through code in the activity.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Lookups run in this order, so a layout missing any of these ids fails at the first missing
	 * one, and the quoted text names the field or method the id was needed for.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The toolbar is bound first among the fields, and onCreate hands it to
		// setSupportActionBar right after binding.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.sc_enable_lock, "field 'scEnableLock'");
		target.scEnableLock = finder.castView(view, R.id.sc_enable_lock, "field 'scEnableLock'");
		// This view fills the field and also receives the listener; the CompoundButton cast holds
		// because the field's switch type extends it.
		view = finder.findRequiredView(source, R.id.sc_enable_lock_during_call, "field 'scEnableLockDuringCall' and method 'onCheckedChange'");
		target.scEnableLockDuringCall = finder.castView(view, R.id.sc_enable_lock_during_call, "field 'scEnableLockDuringCall'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// The button passed on is the one that changed, and onCheckedChange switches on its
			// id, so all five switch listeners can share one handler.
			@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target.onCheckedChange(button,isChecked); 
			}
		});
		view = finder.findRequiredView(source, R.id.sc_vibration, "field 'scVibration' and method 'onCheckedChange'");
		target.scVibration = finder.castView(view, R.id.sc_vibration, "field 'scVibration'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target.onCheckedChange(button,isChecked); 
			}
		});
		view = finder.findRequiredView(source, R.id.sc_sound, "field 'scSound' and method 'onCheckedChange'");
		target.scSound = finder.castView(view, R.id.sc_sound, "field 'scSound'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target.onCheckedChange(button,isChecked); 
			}
		});
		view = finder.findRequiredView(source, R.id.sc_random_keyboard, "field 'scRandomKeyboard' and method 'onCheckedChange'");
		target.scRandomKeyboard = finder.castView(view, R.id.sc_random_keyboard, "field 'scRandomKeyboard'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target.onCheckedChange(button,isChecked); 
			}
		});
		view = finder.findRequiredView(source, R.id.sc_24_hour_format, "field 'sc24HourFormat' and method 'onCheckedChange'");
		target.sc24HourFormat = finder.castView(view, R.id.sc_24_hour_format, "field 'sc24HourFormat'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target.onCheckedChange(button,isChecked); 
			}
		});
		view = finder.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onClick'");
		target.tvPreview = finder.castView(view, R.id.tv_preview, "field 'tvPreview'");
		// The debouncing listener drops further clicks until the main thread has processed the
		// current one, so a fast double tap does not run onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onClick(clicked); 
			}
		});
		// The divider is kept as a plain View, so it needs no cast.
		view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
		target.divider = view;
		// These rows get only a click listener and no field, because the activity holds no field
		// for them.
		view = finder.findRequiredView(source, R.id.ll_enable_lock, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onClick(clicked); 
			}
		});
		view = finder.findRequiredView(source, R.id.tv_change_passcode, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onClick(clicked); 
			}
		});
		view = finder.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onClick(clicked); 
			}
		});
		view = finder.findRequiredView(source, R.id.tv_change_wallpaper, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onClick(clicked); 
			}
		});
		view = finder.findRequiredView(source, R.id.tv_disable_system_lock, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onClick(clicked); 
			}
		});
		view = finder.findRequiredView(source, R.id.tv_more_app, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onClick(clicked); 
			}
		});
		view = finder.findRequiredView(source, R.id.tv_share_with_friends, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onClick(clicked); 
			}
		});
		view = finder.findRequiredView(source, R.id.tv_wallpaper_gallery, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onClick(clicked); 
			}
		});
		view = finder.findRequiredView(source, R.id.tv_rate_us, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onClick(clicked); 
			}
		});
	}

	/**
	 * Only fields are cleared here. The listeners set in bind stay on the views, and views bound
	 * only for clicks have nothing to clear.
	 */
	@Override public void unbind(T target) {
		target.toolbar = null;
		target.scEnableLock = null;
		target.scEnableLockDuringCall = null;
		target.scVibration = null;
		target.scSound = null;
		target.scRandomKeyboard = null;
		target.sc24HourFormat = null;
		target.tvPreview = null;
		target.divider = null;
	}
}
