/*
 * Binds RandomGameContainer's toolbar and container fields. bind finds each view by id in source,
 * fails with the field's name when a required view is missing, and casts the view to the field's
 * type before assigning it.
 */
package com.evnotec.messenger.main.randomGame;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;

// Generated code from Butter Knife. Do not modify!
public class RandomGameContainer$$ViewBinder<T extends com.evnotec.messenger.main.randomGame.RandomGameContainer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.randomGame_container, "field 'container'");
    target.container = (FrameLayout) finder.castView(view, R.id.randomGame_container, "field 'container'");
  }

  /**
   * Clears both references so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.container = null;
  }
}
