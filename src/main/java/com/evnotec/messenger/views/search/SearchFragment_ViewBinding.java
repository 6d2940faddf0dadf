/*
 * Binds SearchFragment's views with ButterKnife. The constructor looks up each view in the source
 * layout, writes sixteen view fields on the fragment, and attaches debounced click listeners that
 * forward to nine handler methods on it. Each view given a listener is also kept in a private
 * field so that unbind() can detach it later. unbind() is meant to run once after construction: it
 * nulls the fragment's view fields, removes every listener, and throws if called again.
 */
package com.evnotec.messenger.views.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * This holds the fragment whose fields are bound. unbind() sets it to null, which is how a
   * repeated call is detected.
   */
  private SearchFragment target;

  /**
   * These fields hold the nine views that get click listeners. Only btnTempSearch among them is
   * also a fragment field, so unbind() needs these references to remove each listener.
   */
  private View view2131296323;

  private View view2131296590;

  private View view2131296515;

  private View view2131296505;

  private View view2131296490;

  private View view2131296499;

  private View view2131296502;

  private View view2131296519;

  private View view2131296497;

  /**
   * Must run on the UI thread; source is the layout root that every lookup below searches.
   */
  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // type, and the quoted text names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_searchBar = Utils.findRequiredViewAsType(source, R.id.et_searchBar, "field 'et_searchBar'", EditText.class);
    target.rv_users = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rv_users'", RecyclerView.class);
    target.iv_age = Utils.findRequiredViewAsType(source, R.id.iv_age, "field 'iv_age'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.iv_language = Utils.findRequiredViewAsType(source, R.id.iv_language, "field 'iv_language'", ImageView.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.iv_distance = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'iv_distance'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    // This view backs both a field and a click method, so it is found once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_tempSearch, "field 'btnTempSearch' and method 'handleTempSearchButtonClick'");
    target.btnTempSearch = Utils.castView(view, R.id.btn_tempSearch, "field 'btnTempSearch'", Button.class);
    view2131296323 = view;
    // ButterKnife's debouncing listener suppresses clicks that arrive in quick succession, so a
    // fast double tap reaches handleTempSearchButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleTempSearchButtonClick();
      }
    });
    // From here on, the views are bound only for clicks and have no fragment field, so the private
    // field is the only reference kept to each.
    view = Utils.findRequiredView(source, R.id.rl_search_bar_container, "method 'handleSearchBarClick'");
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSearchBarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_searchIconContainer, "method 'handleSearchIconClick'");
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSearchIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_micIconContainer, "method 'handleMicIconClick'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMicIconClick();
      }
    });
    // The five filter containers (age, gender, language, status, distance) each route their click
    // to a separate handler on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_ageContainer, "method 'handleAgeContainerClick'");
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleAgeContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_genderContainer, "method 'handleGenderContainerClick'");
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleGenderContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_languageContainer, "method 'handleLanguageContainerClick'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleLanguageContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_statusContainer, "method 'handleStatusContainerClick'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleStatusContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distanceContainer, "method 'handleDistanceContainerClick'");
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleDistanceContainerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Clearing this.target right after the check is what makes a second call throw instead of
    // repeating the work on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the layout be released even while the fragment
    // object itself stays alive.
    target.rootView = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.et_searchBar = null;
    target.rv_users = null;
    target.iv_age = null;
    target.tv_age = null;
    target.iv_gender = null;
    target.tv_gender = null;
    target.iv_language = null;
    target.tv_language = null;
    target.iv_status = null;
    target.tv_status = null;
    target.iv_distance = null;
    target.tv_distance = null;
    target.btnTempSearch = null;

    // Each anonymous listener captures the fragment, so removing it breaks the link from the view
    // back to the fragment; the field is then dropped as well.
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
  }
}
