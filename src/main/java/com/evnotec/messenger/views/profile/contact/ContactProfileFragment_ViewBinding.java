/*
 * Extends the profile binding with the speed-dial button. The superclass binds the shared views
 * first, then fabOptions is bound. unbind clears fabOptions before handing the rest to the
 * superclass unbind.
 */
package com.evnotec.messenger.views.profile.contact;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.evnotec.messenger.R;
import com.evnotec.messenger.views.profile.ProfileFragment_ViewBinding;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class ContactProfileFragment_ViewBinding extends ProfileFragment_ViewBinding {
  private ContactProfileFragment target;

  @UiThread
  public ContactProfileFragment_ViewBinding(ContactProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    target.fabOptions = Utils.findRequiredViewAsType(source, R.id.fab_options, "field 'fabOptions'", FabSpeedDial.class);
  }

  @Override
  public void unbind() {
    ContactProfileFragment target = this.target;
    // Its own target field guards against a second unbind before the superclass repeats the same
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabOptions = null;

    super.unbind();
  }
}
