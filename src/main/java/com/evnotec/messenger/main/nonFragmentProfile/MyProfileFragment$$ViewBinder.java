/*
 * Binds the edit-profile row of the own-profile screen to MyProfileFragment.onEditProfileRowClick.
 * The parent binder first binds the shared profile views. Unbinding only passes to the parent.
 */
package com.evnotec.messenger.main.nonFragmentProfile;

import android.view.View;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;

public class MyProfileFragment$$ViewBinder<T extends com.evnotec.messenger.main.nonFragmentProfile.MyProfileFragment> extends com.evnotec.messenger.main.ProfileFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This throws if the row is absent from the layout, and the string names the target method in
    // that error.
    view = finder.findRequiredView(source, R.id.layout_profile_editProfile, "method 'onEditProfileRowClick'");
    // Debounced, so rapid repeated taps post only one edit event.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEditProfileRowClick(
          );
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
