/*
 * ButterKnife binding for HomeFragment. The constructor looks up each annotated view in the
 * inflated layout, stores it in the fragment's fields and attaches click listeners that call the
 * matching handler. unbind reverses this by nulling the fragment's view fields and detaching each
 * listener, and it may run only once. Each of the four tiles gets one listener on its layout and
 * one on its button; the image views and the banner get none.
 */
package com.evnotec.messenger.views.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;
import com.google.android.gms.ads.AdView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; image views and the banner
   * are not stored because nothing is attached to them.
   */
  private View rlRandomGameView;
  private View btnRandomGameView;
  private View rlSearchView;
  private View btnSearchView;
  private View rlProfileView;
  private View btnProfileView;
  private View rlFollowView;
  private View btnFollowView;

  /**
   * Must run on the main thread with source as the fragment's root view; construction stops with
   * an error at the first missing id or wrong view type.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its error names the field and method from
    // this description; castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_random_game, "field 'rl_random_game' and method 'rlRandomGameClick'");
    target.rl_random_game = Utils.castView(view, R.id.rl_random_game, "field 'rl_random_game'", RelativeLayout.class);
    rlRandomGameView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rlRandomGameClick();
      }
    });
    // No handler is bound to the image, so findRequiredViewAsType does the lookup and the type
    // check in one call.
    target.iv_random_game = Utils.findRequiredViewAsType(source, R.id.iv_home_random_game, "field 'iv_random_game'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_home_random_game, "field 'btn_random_game' and method 'btnRandomGameClick'");
    target.btn_random_game = Utils.castView(view, R.id.btn_home_random_game, "field 'btn_random_game'", Button.class);
    btnRandomGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnRandomGameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'rlSearchClick'");
    target.rl_search = Utils.castView(view, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rlSearchClick();
      }
    });
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'iv_search'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_home_search, "field 'btn_searchContacts' and method 'btnSearchClick'");
    target.btn_searchContacts = Utils.castView(view, R.id.btn_home_search, "field 'btn_searchContacts'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile, "field 'rl_profile' and method 'rlProfileClick'");
    target.rl_profile = Utils.castView(view, R.id.rl_profile, "field 'rl_profile'", RelativeLayout.class);
    rlProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rlProfileClick();
      }
    });
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_home_profile, "field 'iv_profile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_home_profile, "field 'btn_updateProfile' and method 'btnProfileClick'");
    target.btn_updateProfile = Utils.castView(view, R.id.btn_home_profile, "field 'btn_updateProfile'", Button.class);
    btnProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_follow, "field 'rl_follow' and method 'rlFollowClick'");
    target.rl_follow = Utils.castView(view, R.id.rl_follow, "field 'rl_follow'", RelativeLayout.class);
    rlFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rlFollowClick();
      }
    });
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_home_follow, "field 'iv_follow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_home_follow, "field 'btn_twitterFollow' and method 'btnFollowClick'");
    target.btn_twitterFollow = Utils.castView(view, R.id.btn_home_follow, "field 'btn_twitterFollow'", Button.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnFollowClick();
      }
    });
    // The banner is bound last and has no listener; HomeFragment calls it directly to load ads and
    // for lifecycle calls.
    target.banner = Utils.findRequiredViewAsType(source, R.id.adView, "field 'banner'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The target is copied and cleared before any field is nulled, so the binding counts as
    // cleared even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_random_game = null;
    target.iv_random_game = null;
    target.btn_random_game = null;
    target.rl_search = null;
    target.iv_search = null;
    target.btn_searchContacts = null;
    target.rl_profile = null;
    target.iv_profile = null;
    target.btn_updateProfile = null;
    target.rl_follow = null;
    target.iv_follow = null;
    target.btn_twitterFollow = null;
    // From here on, the fragment's banner is null, so HomeFragment's onPause or onDestroyView must
    // not run after unbind.
    target.banner = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // captures the fragment.
    rlRandomGameView.setOnClickListener(null);
    rlRandomGameView = null;
    btnRandomGameView.setOnClickListener(null);
    btnRandomGameView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    rlProfileView.setOnClickListener(null);
    rlProfileView = null;
    btnProfileView.setOnClickListener(null);
    btnProfileView = null;
    rlFollowView.setOnClickListener(null);
    rlFollowView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
  }
}
