/*
 * Binds the fabOptions view for ContactRequestProfileFragment and clears it again on unbind. It
 * extends the ProfileFragment binding, so the parent's views are bound and released by the super
 * calls.
 */
package com.evnotec.messenger.views.profile.contact;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.evnotec.messenger.R;
import com.evnotec.messenger.views.profile.ProfileFragment_ViewBinding;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class ContactRequestProfileFragment_ViewBinding extends ProfileFragment_ViewBinding {
  private ContactRequestProfileFragment target;

  @UiThread
  public ContactRequestProfileFragment_ViewBinding(ContactRequestProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredViewAsType fails unless the layout contains R.id.fab_options as a
    // FabSpeedDial.
    target.fabOptions = Utils.findRequiredViewAsType(source, R.id.fab_options, "field 'fabOptions'", FabSpeedDial.class);
  }

  @Override
  public void unbind() {
    ContactRequestProfileFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabOptions = null;

    // The own field is cleared before delegating, so the parent can then release its views.
    super.unbind();
  }
}
