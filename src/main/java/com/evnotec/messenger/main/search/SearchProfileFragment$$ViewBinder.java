/*
 * Extends the profile screen's view binding with one click handler: the add-contact layout
 * forwards debounced clicks to sendRequest. bind calls the parent first so the inherited fields
 * are set. unbind only delegates because this class stores no fields of its own.
 */
package com.evnotec.messenger.main.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.ProfileFragment$$ViewBinder;

public class SearchProfileFragment$$ViewBinder<T extends SearchProfileFragment> extends ProfileFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layout_profile_addContact, "method 'sendRequest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendRequest();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
