/*
 * Looks up the dialog's title, message, OK and cancel text views in the source view and stores
 * them in the dialog's fields; unbind clears those fields and the stored target.
 */
package com.evnotec.messenger.views.utils;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evnotec.messenger.R;

/**
 * Binds the views and click handlers of CustomAlertDialog and releases them in unbind.
 */
public class CustomAlertDialog_ViewBinding implements Unbinder {
  private CustomAlertDialog target;

  @UiThread
  public CustomAlertDialog_ViewBinding(final CustomAlertDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, naming the field in
    // the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomAlertDialog target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tvOk = null;
    target.tvCancel = null;
  }
}
