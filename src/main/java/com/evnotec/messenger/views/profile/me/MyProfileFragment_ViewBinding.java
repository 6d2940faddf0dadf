/*
 * Binds and releases the edit button of MyProfileFragment, layered on the parent ProfileFragment
 * bindings.
 */
package com.evnotec.messenger.views.profile.me;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.Utils;

import com.evnotec.messenger.R;
import com.evnotec.messenger.views.profile.ProfileFragment_ViewBinding;

public class MyProfileFragment_ViewBinding extends ProfileFragment_ViewBinding {
  private MyProfileFragment target;

  @UiThread
  public MyProfileFragment_ViewBinding(MyProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if R.id.fab_edit is absent from source or is not a
    // FloatingActionButton.
    target.fabEdit = Utils.findRequiredViewAsType(source, R.id.fab_edit, "field 'fabEdit'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyProfileFragment target = this.target;
    // A second unbind throws because target was cleared on the first; the subclass field is
    // cleared before super.unbind releases the parent's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabEdit = null;

    super.unbind();
  }
}
