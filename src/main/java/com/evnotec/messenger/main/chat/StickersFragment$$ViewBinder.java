/*
 * Connects StickersFragment to its layout. bind finds the view with id sticker_container, casts it
 * to ViewPager and stores it in container; unbind sets container back to null so the fragment no
 * longer holds the view.
 */
package com.evnotec.messenger.main.chat;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;

public class StickersFragment$$ViewBinder<T extends com.evnotec.messenger.main.chat.StickersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sticker_container, "field 'container'");
    target.container = (ViewPager) finder.castView(view, R.id.sticker_container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.container = null;
  }
}
