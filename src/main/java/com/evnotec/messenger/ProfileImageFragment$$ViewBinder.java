/*
 * Extends the parent binder, so iv_fullScreen is bound first; it then attaches a click listener to
 * that same view, and the listener calls target.onImageClick.
 */
package com.evnotec.messenger;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProfileImageFragment$$ViewBinder<T extends com.evnotec.messenger.ProfileImageFragment> extends ImageContainerFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_fullScreen, "method 'onImageClick'");
    // The debouncing listener ignores further taps until the main thread re-enables it, so a quick
    // double tap calls onImageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
