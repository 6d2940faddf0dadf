/*
 * Butter Knife binder for ImageContainer: bind finds the required frame layout and stores it in
 * imageContainer, throwing if the layout lacks it, and unbind sets the field back to null.
 */
package com.evnotec.messenger.main.chat;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;

public class ImageContainer$$ViewBinder<T extends ImageContainer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_imageContainer, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.fl_imageContainer, "field 'imageContainer'");
  }

  @Override public void unbind(T target) {
    target.imageContainer = null;
  }
}
