/*
 * Wires WallpaperSelectionActivity's views for ButterKnife: bind looks up the toolbar, wallpaper
 * list and preview image in source, casts them into the target's fields, and routes clicks on the
 * select and cancel buttons to the target's onClick. Every lookup is required, so a missing id
 * fails at bind time rather than leaving a null field. unbind clears the three view fields but
 * leaves the click listeners on their views.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WallpaperSelectionActivity$$ViewBinder<T extends WallpaperSelectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_wallpapers, "field 'rvWallpapers'");
    target.rvWallpapers = finder.castView(view, R.id.rv_wallpapers, "field 'rvWallpapers'");
    view = finder.findRequiredView(source, R.id.iv_preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.iv_preview, "field 'preview'");
    view = finder.findRequiredView(source, R.id.ll_select_wallpaper, "method 'onClick'");
    // The debouncing listener ignores a click arriving right after another, so a quick double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  public void unbind(T target) {
    target.toolbar = null;
    target.rvWallpapers = null;
    target.preview = null;
  }
}
