/*
 * Binds SearchResultActivity's views and click handlers using Butter Knife. The constructor finds
 * each required view in source, stores the field views on the activity, and attaches click
 * listeners that call the activity's handler methods. The clickable views are also kept in
 * view2131296495, view2131296491 and view2131296309 so that unbind can detach their listeners and
 * clear every bound field.
 */
package com.evnotec.messenger.views.appSearchResult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View view2131296495;

  private View view2131296491;

  private View view2131296309;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the window's decor view as the root to search, so it must be called after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type. The description string names the field
    // in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.et_searchBar = Utils.findRequiredViewAsType(source, R.id.et_searchBar, "field 'et_searchBar'", EditText.class);
    // The clear icon is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_clearIconContainer, "field 'll_clearIconContainer' and method 'handleClearSearchTextClick'");
    target.ll_clearIconContainer = Utils.castView(view, R.id.ll_clearIconContainer, "field 'll_clearIconContainer'", LinearLayout.class);
    view2131296495 = view;
    // A debouncing listener lets a burst of rapid taps run the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClearSearchTextClick();
      }
    });
    target.rv_searchResults = Utils.findRequiredViewAsType(source, R.id.rv_searchResults, "field 'rv_searchResults'", RecyclerView.class);
    // The back and find-friends views have handlers only, with no activity field.
    view = Utils.findRequiredView(source, R.id.ll_backIconContainer, "method 'handleOnBackClicked'");
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_findFriends, "method 'handleFindFriendsClick'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleFindFriendsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching already-released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.et_searchBar = null;
    target.ll_clearIconContainer = null;
    target.rv_searchResults = null;

    // Detaching the listeners stops the views from keeping the activity reachable through them.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
