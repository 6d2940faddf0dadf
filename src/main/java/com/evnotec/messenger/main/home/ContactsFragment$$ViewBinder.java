/*
 * Binds the contacts screen's views into a fragment. bind looks up five required views by id in
 * the source, casts each into the matching target field, and gives the search-clear button a
 * debounced click listener that calls its handler. unbind nulls the same five fields.
 */
package com.evnotec.messenger.main.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_contacts, "field 'rv_contacts'");
    target.rv_contacts = finder.castView(view, R.id.rv_contacts, "field 'rv_contacts'");
    view = finder.findRequiredView(source, R.id.appBarLay, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLay, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_search, "field 'toolbar_search'");
    target.toolbar_search = finder.castView(view, R.id.toolbar_search, "field 'toolbar_search'");
    view = finder.findRequiredView(source, R.id.et_searchContact, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_searchContact, "field 'et_search'");
    // The description names both the field and the click method, so an error for a missing view
    // points at both uses.
    view = finder.findRequiredView(source, R.id.ibtn_searchClear, "field 'ibtn_searchClear' and method 'onSearchClearClick'");
    target.ibtn_searchClear = finder.castView(view, R.id.ibtn_searchClear, "field 'ibtn_searchClear'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so the
    // handler does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchClearClick();
      }
    });
  }

  /**
   * Nulling the fields lets the views be released once the layout is gone.
   */
  @Override public void unbind(T target) {
    target.rv_contacts = null;
    target.appBarLayout = null;
    target.toolbar_search = null;
    target.et_search = null;
    target.ibtn_searchClear = null;
  }
}
