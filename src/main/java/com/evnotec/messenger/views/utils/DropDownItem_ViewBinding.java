/*
 * Wires a DropDownItem to its views. The constructor looks up five views by id under a source view
 * and stores each one in the matching field of the item, and unbind clears those fields again.
 * Construction must run on the UI thread after the views exist, and unbind may run only once per
 * binding.
 */
package com.evnotec.messenger.views.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;

public class DropDownItem_ViewBinding implements Unbinder {
  private DropDownItem target;

  @UiThread
  public DropDownItem_ViewBinding(DropDownItem target) {
    // With no separate source, the item itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public DropDownItem_ViewBinding(DropDownItem target, View source) {
    this.target = target;
    // Each lookup throws if the id is absent under the source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.rl_rootView = Utils.findRequiredViewAsType(source, R.id.rl_rootView, "field 'rl_rootView'", RelativeLayout.class);
    target.iv_sectionItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_sectionItemIcon, "field 'iv_sectionItemIcon'", ImageView.class);
    target.tv_sectionItemText = Utils.findRequiredViewAsType(source, R.id.tv_sectionItemText, "field 'tv_sectionItemText'", TextView.class);
    target.ll_sectionItemChildContainer_prepend = Utils.findRequiredViewAsType(source, R.id.ll_sectionItemChildContainer_prepend, "field 'll_sectionItemChildContainer_prepend'", LinearLayout.class);
    target.ll_sectionItemChildContainer_append = Utils.findRequiredViewAsType(source, R.id.ll_sectionItemChildContainer_append, "field 'll_sectionItemChildContainer_append'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropDownItem target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_rootView = null;
    target.iv_sectionItemIcon = null;
    target.tv_sectionItemText = null;
    target.ll_sectionItemChildContainer_prepend = null;
    target.ll_sectionItemChildContainer_append = null;
  }
}
