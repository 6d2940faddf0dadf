/*
 * Binds ChatFragment's views and button clicks to an inflated layout through ButterKnife, then
 * undoes both on unbind. The constructor looks up each view under source by resource id, casts it
 * and stores it on the fragment. For six buttons it also installs a DebouncingOnClickListener that
 * calls the matching fragment method. Those six button views are kept in fields here as well, so
 * that unbind can still remove their listeners after the fragment's own references are cleared. A
 * binding can be released only once, and a null target marks it as released.
 */
package com.evnotec.messenger.views.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;
import com.evnotec.messenger.views.chat.utils.EmojiconEditTextWithImeBackListener;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind nulls it and uses that as its already-released
   * check.
   */
  private ChatFragment target;

  /**
   * Emoticon button, kept so unbind can detach its listener; each view field below does the same
   * for one button: stickers, keyboard, image, camera, then send.
   */
  private View view2131296424;

  private View view2131296428;

  private View view2131296426;

  private View view2131296425;

  private View view2131296423;

  private View view2131296427;

  /**
   * Must run on the main thread. Any id missing from source, or a view of the wrong type, makes
   * the Utils lookup throw, so the layout and the fragment's fields must match exactly.
   */
  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field only for the error message raised when the lookup fails.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.rv_messages = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'rv_messages'", RecyclerView.class);
    target.fl_emoticon = Utils.findRequiredViewAsType(source, R.id.emoticon_frame, "field 'fl_emoticon'", FrameLayout.class);
    target.rl_newMsgField = Utils.findRequiredViewAsType(source, R.id.newMsgField, "field 'rl_newMsgField'", LinearLayout.class);
    // Buttons that need both a field and a handler are looked up once as a plain View and then
    // cast, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.ibtn_emoticons, "field 'ibtn_emoticon' and method 'ibtnEmoticonClick'");
    target.ibtn_emoticon = Utils.castView(view, R.id.ibtn_emoticons, "field 'ibtn_emoticon'", ImageButton.class);
    view2131296424 = view;
    // The debouncing listener ignores clicks that arrive before its re-enable step runs on the
    // main thread, so a fast double tap calls ibtnEmoticonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibtnEmoticonClick();
      }
    });
    // The lookup uses the resource id exactly as it is named, so the field name and the id name
    // differ and each must be changed on its own side.
    view = Utils.findRequiredView(source, R.id.ibtn_sticekrs, "field 'ibtn_stickers' and method 'ibtnStickersClick'");
    target.ibtn_stickers = Utils.castView(view, R.id.ibtn_sticekrs, "field 'ibtn_stickers'", ImageButton.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibtnStickersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_keyboard, "field 'ibtn_keyboard' and method 'ibtnKeyboardClick'");
    target.ibtn_keyboard = Utils.castView(view, R.id.ibtn_keyboard, "field 'ibtn_keyboard'", ImageButton.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibtnKeyboardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_image, "field 'ibtn_image' and method 'ibtnImageClick'");
    target.ibtn_image = Utils.castView(view, R.id.ibtn_image, "field 'ibtn_image'", ImageButton.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibtnImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_camera, "field 'ibtn_camera' and method 'ibtnCameraClick'");
    target.ibtn_camera = Utils.castView(view, R.id.ibtn_camera, "field 'ibtn_camera'", ImageButton.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibtnCameraClick();
      }
    });
    // The text field has no click handler, so only the fragment field is set and no view reference
    // is kept for unbind.
    target.et_text = Utils.findRequiredViewAsType(source, R.id.text, "field 'et_text'", EmojiconEditTextWithImeBackListener.class);
    // Send uses the same debounced pattern, which keeps a quick double tap from calling
    // sendTextMsg twice.
    view = Utils.findRequiredView(source, R.id.ibtn_send, "field 'ibtn_send' and method 'sendTextMsg'");
    target.ibtn_send = Utils.castView(view, R.id.ibtn_send, "field 'ibtn_send'", ImageButton.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendTextMsg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second call throws instead of clearing twice, since the view fields below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call sees the binding as released even
    // if a step below throws.
    this.target = null;

    // Nulling these lets the fragment stop holding its views once they are unbound.
    target.rootView = null;
    target.rv_messages = null;
    target.fl_emoticon = null;
    target.rl_newMsgField = null;
    target.ibtn_emoticon = null;
    target.ibtn_stickers = null;
    target.ibtn_keyboard = null;
    target.ibtn_image = null;
    target.ibtn_camera = null;
    target.et_text = null;
    target.ibtn_send = null;

    // Each listener captured the final target parameter, so without removing them the buttons
    // would keep calling into the fragment after unbind.
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
