/*
 * Looks up each view that SearchFragment declares with @Bind in the inflated layout, casts it and
 * stores it in the matching field of the target. It also wires the search button's clicks to
 * buttonSearch. bind must run after the layout is inflated, because each lookup is required and
 * fails when the id is missing. unbind clears the same six fields so the fragment drops its view
 * references.
 */
package com.evnotec.messenger.main.search;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_toolbarContainer, "field 'll_toolBarContainer'");
    target.ll_toolBarContainer = finder.castView(view, R.id.ll_toolbarContainer, "field 'll_toolBarContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_searchBar, "field 'et_searchBar'");
    target.et_searchBar = finder.castView(view, R.id.et_searchBar, "field 'et_searchBar'");
    // The description names both the field and the click method, because this one view feeds both.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'buttonSearch'");
    target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not start buttonSearch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.sp_languageFilter, "field 'sp_languageFilter'");
    target.sp_languageFilter = finder.castView(view, R.id.sp_languageFilter, "field 'sp_languageFilter'");
    view = finder.findRequiredView(source, R.id.rv_users, "field 'rv_users'");
    target.rv_users = finder.castView(view, R.id.rv_users, "field 'rv_users'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.ll_toolBarContainer = null;
    target.toolbar = null;
    target.et_searchBar = null;
    target.btn_search = null;
    target.sp_languageFilter = null;
    target.rv_users = null;
  }
}
