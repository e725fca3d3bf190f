/*
 * ButterKnife binder for one wallpaper row: bind finds the row's image, stores it in the holder's
 * ivWallpaper field and forwards debounced taps on it to the holder's onClick, which loads that
 * row's wallpaper into the preview. unbind only clears the field.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WallpaperSelectionActivity$WallpaperAdapter$ViewHolder$$ViewBinder<T extends WallpaperSelectionActivity.WallpaperAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_wallpaper, "field 'ivWallpaper' and method 'onClick'");
    target.ivWallpaper = finder.castView(view, R.id.iv_wallpaper, "field 'ivWallpaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  public void unbind(T target) {
    target.ivWallpaper = null;
  }
}
