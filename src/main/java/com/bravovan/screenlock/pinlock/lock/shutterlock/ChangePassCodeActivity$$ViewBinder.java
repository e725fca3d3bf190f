/*
 * Looks up the wallpaper image and the lock view by id in the given source and stores them in the
 * activity's fields; unbind clears both fields again.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.view.View;

import butterknife.ButterKnife;

public class ChangePassCodeActivity$$ViewBinder<T extends ChangePassCodeActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is absent, and the quoted text names the field in
		// that error message.
		view = finder.findRequiredView(source, R.id.iv_wallpaper, "field 'ivWallpaper'");
		target.ivWallpaper = finder.castView(view, R.id.iv_wallpaper, "field 'ivWallpaper'");
		view = finder.findRequiredView(source, R.id.blurlockview, "field 'blurLockView'");
		target.blurLockView = finder.castView(view, R.id.blurlockview, "field 'blurLockView'");
	}

	@Override public void unbind(T target) {
		target.ivWallpaper = null;
		target.blurLockView = null;
	}
}
