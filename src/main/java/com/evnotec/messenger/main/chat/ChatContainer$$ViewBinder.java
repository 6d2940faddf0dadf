/*
 * Binds four views of the chat container layout to fields of the target activity and clears them
 * again. bind looks each view up by resource id through the finder, which fails if the view is
 * absent, then casts it to the field's type; the string names the field for the error message.
 */
package com.evnotec.messenger.main.chat;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;

public class ChatContainer$$ViewBinder<T extends ChatContainer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_container, "field 'rl_mainContainer'");
    target.rl_mainContainer = (RelativeLayout) finder.castView(view, R.id.main_container, "field 'rl_mainContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_profileName, "field 'tv_displayName'");
    target.tv_displayName = (TextView) finder.castView(view, R.id.tv_profileName, "field 'tv_displayName'");
    view = finder.findRequiredView(source, R.id.chat_container, "field 'container'");
    target.container = (ViewPager) finder.castView(view, R.id.chat_container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same four fields bind set, so the target no longer holds its views.
    target.rl_mainContainer = null;
    target.toolbar = null;
    target.tv_displayName = null;
    target.container = null;
  }
}
