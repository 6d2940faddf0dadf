/*
 * Binds ImageContainerFragment's single view: bind finds R.id.iv_fullScreen in the inflated
 * source, which fails if the layout lacks it, and casts it into iv_fullScreen; unbind clears that
 * field.
 */
package com.evnotec.messenger;

import android.view.View;

import butterknife.ButterKnife;

public class ImageContainerFragment$$ViewBinder<T extends com.evnotec.messenger.ImageContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source
  ) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_fullScreen, "field 'iv_fullScreen'");
    target.iv_fullScreen = finder.castView(view, R.id.iv_fullScreen, "field 'iv_fullScreen'");
  }

  @Override public void unbind(T target) {
    target.iv_fullScreen = null;
  }
}
