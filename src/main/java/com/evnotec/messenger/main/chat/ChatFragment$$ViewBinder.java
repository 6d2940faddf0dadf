/*
 * Looks up each required view of a ChatFragment layout by resource id, casts it to the type of the
 * field it fills, and assigns it to that field. For the buttons that have handlers, it also
 * attaches click listeners that call the fragment's matching method. bind must run before any
 * handler or other code reads these fields, and unbind later clears the same fields so the
 * fragment stops referring to the old view tree. Each lookup carries a string naming the field or
 * method, which appears in the error raised when a required view is absent or has the wrong type.
 */
package com.evnotec.messenger.main.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;
import com.rockerhieu.emojicon.EmojiconEditText;

/**
 * The binder lives in the same package as ChatFragment, so it can write the fragment's protected
 * fields directly.
 */
public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves every id against source, the root view being bound, and fails instead of
   * returning null when an id is not found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'rv_messages'");
    target.rv_messages = finder.<RecyclerView>castView(view, R.id.rv_messages, "field 'rv_messages'");
    view = finder.findRequiredView(source, R.id.emoticon_frame, "field 'fl_emoticon'");
    target.fl_emoticon = finder.<FrameLayout>castView(view, R.id.emoticon_frame, "field 'fl_emoticon'");
    view = finder.findRequiredView(source, R.id.typing, "field 'll'");
    target.ll = finder.<LinearLayout>castView(view, R.id.typing, "field 'll'");
    view = finder.findRequiredView(source, R.id.newMsgField, "field 'rl_newMsgField'");
    target.rl_newMsgField = finder.<RelativeLayout>castView(view, R.id.newMsgField, "field 'rl_newMsgField'");
    view = finder.findRequiredView(source, R.id.ibtn_emoticons, "field 'ibtn_emoticon' and method 'ibtnEmoticonClick'");
    target.ibtn_emoticon = finder.<ImageButton>castView(view, R.id.ibtn_emoticons, "field 'ibtn_emoticon'");
    // A debouncing listener suppresses rapid repeated clicks, so a double tap does not run the
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ibtnEmoticonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_keyboard, "field 'ibtn_keyboard' and method 'ibtnKeyboardClick'");
    target.ibtn_keyboard = finder.<ImageButton>castView(view, R.id.ibtn_keyboard, "field 'ibtn_keyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ibtnKeyboardClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_image, "field 'ibtn_image' and method 'ibtnImageClick'");
    target.ibtn_image = finder.<ImageButton>castView(view, R.id.ibtn_image, "field 'ibtn_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ibtnImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_camera, "field 'ibtn_camera' and method 'ibtnCameraClick'");
    target.ibtn_camera = finder.<ImageButton>castView(view, R.id.ibtn_camera, "field 'ibtn_camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ibtnCameraClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text, "field 'et_text'");
    target.et_text = finder.<EmojiconEditText>castView(view, R.id.text, "field 'et_text'");
    view = finder.findRequiredView(source, R.id.ibtn_send, "field 'ibtn_send' and method 'sendTextMsg'");
    target.ibtn_send = finder.<ImageButton>castView(view, R.id.ibtn_send, "field 'ibtn_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendTextMsg();
      }
    });
    // The stickers button only gets a listener and is kept in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ibtn_sticekrs, "method 'ibtnStickersClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ibtnStickersClick();
      }
    });
  }

  /**
   * Nulls exactly the ten fields that bind assigned; the click listeners set in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.rv_messages = null;
    target.fl_emoticon = null;
    target.ll = null;
    target.rl_newMsgField = null;
    target.ibtn_emoticon = null;
    target.ibtn_keyboard = null;
    target.ibtn_image = null;
    target.ibtn_camera = null;
    target.et_text = null;
    target.ibtn_send = null;
  }
}
