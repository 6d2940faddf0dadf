/*
 * Binds and releases the speed-dial options button of UserProfileFragment, on top of the parent
 * ProfileFragment bindings.
 */
package com.evnotec.messenger.views.profile.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.evnotec.messenger.R;
import com.evnotec.messenger.views.profile.ProfileFragment_ViewBinding;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class UserProfileFragment_ViewBinding extends ProfileFragment_ViewBinding {
  private UserProfileFragment target;

  @UiThread
  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if R.id.fab_options is missing from source or is not a FabSpeedDial.
    target.fabOptions = Utils.findRequiredViewAsType(source, R.id.fab_options, "field 'fabOptions'", FabSpeedDial.class);
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    // Clearing target first makes a repeated unbind throw; the subclass field is released before
    // the parent's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabOptions = null;

    super.unbind();
  }
}
