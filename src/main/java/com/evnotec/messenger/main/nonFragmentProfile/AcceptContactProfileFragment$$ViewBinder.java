/*
 * Wires the reject and accept rows of the contact-request profile screen to the fragment. The
 * parent binder binds the shared profile views first. Then each row looked up in the source gets a
 * click listener that calls the matching fragment method. Unbinding only passes to the parent,
 * because no extra references are kept here.
 */
package com.evnotec.messenger.main.nonFragmentProfile;

import android.view.View;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;

public class AcceptContactProfileFragment$$ViewBinder<T extends com.evnotec.messenger.main.nonFragmentProfile.AcceptContactProfileFragment> extends com.evnotec.messenger.main.ProfileFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // target method in that error.
    view = finder.findRequiredView(source, R.id.layout_profile_cancelContact, "method 'cancelContact'");
    // The debouncing listener ignores a click that comes right after another one, so a double tap
    // does not run the action twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancelContact(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.layout_profile_acceptContact, "method 'acceptContact'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.acceptContact(
          );
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
