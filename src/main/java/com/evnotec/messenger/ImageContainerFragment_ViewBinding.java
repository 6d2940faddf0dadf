/*
 * Binds the full-screen image view of an ImageContainerFragment when constructed and clears it in
 * unbind, which works once; a second call throws.
 */
package com.evnotec.messenger;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ImageContainerFragment and releases them in unbind.
 */
public class ImageContainerFragment_ViewBinding implements Unbinder {
  private ImageContainerFragment target;

  @UiThread
  public ImageContainerFragment_ViewBinding(final ImageContainerFragment target, View source) {
    this.target = target;

    // Fails when the layout has no view with this id, or when that view is not an ImageView.
    target.iv_fullScreen = Utils.findRequiredViewAsType(source, R.id.iv_fullScreen, "field 'iv_fullScreen'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_fullScreen = null;
  }
}
