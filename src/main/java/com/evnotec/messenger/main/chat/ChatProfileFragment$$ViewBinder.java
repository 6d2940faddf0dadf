/*
 * Butter Knife binder for ChatProfileFragment. bind first runs the ProfileFragment binder, then
 * stores the chat and play icons in the fragment's fields and attaches click listeners to the play
 * and chat layouts that call playLayoutOnClick and chatLayoutOnClick. unbind runs the parent's
 * unbind and then sets the two icon fields to null.
 */
package com.evnotec.messenger.main.chat;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.ProfileFragment$$ViewBinder;

public class ChatProfileFragment$$ViewBinder<T extends ChatProfileFragment> extends ProfileFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout has no view with this id; the text argument names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.iv_action_chat, "field 'iv_action_chat'");
    target.iv_action_chat = finder.castView(view, R.id.iv_action_chat, "field 'iv_action_chat'");
    view = finder.findRequiredView(source, R.id.iv_action_play, "field 'iv_action_play'");
    target.iv_action_play = finder.castView(view, R.id.iv_action_play, "field 'iv_action_play'");
    view = finder.findRequiredView(source, R.id.layout_profile_play, "method 'playLayoutOnClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a fast double tap posts only one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.playLayoutOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_profile_chat, "method 'chatLayoutOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chatLayoutOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the click listeners stay on the layout views.
    target.iv_action_chat = null;
    target.iv_action_play = null;
  }
}
