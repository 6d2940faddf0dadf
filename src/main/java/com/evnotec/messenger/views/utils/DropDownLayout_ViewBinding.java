/*
 * Binds a DropDownLayout to its four views by id and routes clicks on the controls row to
 * handleToggleClick. Unbind clears those fields and removes the click listener. The controls row
 * is kept in a field so that unbind can detach the listener from it.
 */
package com.evnotec.messenger.views.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;

public class DropDownLayout_ViewBinding implements Unbinder {
  private DropDownLayout target;

  private View llControlsContainer;

  @UiThread
  public DropDownLayout_ViewBinding(DropDownLayout target) {
    // The layout is both the target and the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public DropDownLayout_ViewBinding(final DropDownLayout target, View source) {
    this.target = target;

    View view;
    target.ll_childContainer = Utils.findRequiredViewAsType(source, R.id.ll_childContainer, "field 'll_childContainer'", LinearLayout.class);
    target.iv_sectionIcon = Utils.findRequiredViewAsType(source, R.id.iv_sectionIcon, "field 'iv_sectionIcon'", ImageView.class);
    target.iv_toggleIcon = Utils.findRequiredViewAsType(source, R.id.iv_toggleIcon, "field 'iv_toggleIcon'", ImageView.class);
    target.tv_sectionName = Utils.findRequiredViewAsType(source, R.id.tv_sectionName, "field 'tv_sectionName'", TextView.class);
    // The quoted text names the bound method in the error thrown when the controls row is missing.
    view = Utils.findRequiredView(source, R.id.ll_controlsContainer, "method 'handleToggleClick'");
    llControlsContainer = view;
    // ButterKnife's debouncing listener ignores a click that follows too closely on an earlier
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleToggleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DropDownLayout target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_childContainer = null;
    target.iv_sectionIcon = null;
    target.iv_toggleIcon = null;
    target.tv_sectionName = null;

    // Detaching the listener drops its reference to the layout.
    llControlsContainer.setOnClickListener(null);
    llControlsContainer = null;
  }
}
