/*
 * Connects the home screen's inflated views to HomeFragment's annotated fields and routes their
 * clicks to its handler methods. bind looks up each view id in the source through the finder and
 * casts it to the field's declared type. It then stores the view on the target and, for clickable
 * ids, installs a listener that calls the matching method; unbind clears the same fields
 * afterwards. The fragment reaches this class through ButterKnife.bind, so bind must run after the
 * layout is inflated and before any bound field is read. The field and method names here must stay
 * in step with the fragment's annotations.
 */
package com.evnotec.messenger.main.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;

/**
 * The type parameter lets this binder serve HomeFragment or any subclass, since it only touches
 * the fields and methods HomeFragment declares.
 */
public class HomeFragment$$ViewBinder<T extends com.evnotec.messenger.main.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes the finder throw with the
   * quoted description. That text names the field and, where present, the click method, which
   * points straight at the annotation to change.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each id in turn, so a listener must be attached right
    // after its own lookup and before the next lookup overwrites the variable.
    view = finder.findRequiredView(source, R.id.rl_random_game, "field 'rl_random_game' and method 'rlRandomGameClick'");
    target.rl_random_game = finder.castView(view, R.id.rl_random_game, "field 'rl_random_game'");
    // The debouncing listener drops further clicks until a re-enable posted to the main thread has
    // run, so a quick double tap does not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlRandomGameClick();
      }
    });
    // Image views are bound for field access only and get no listener here.
    view = finder.findRequiredView(source, R.id.iv_home_random_game, "field 'iv_random_game'");
    target.iv_random_game = finder.castView(view, R.id.iv_home_random_game, "field 'iv_random_game'");
    view = finder.findRequiredView(source, R.id.btn_home_random_game, "field 'btn_random_game' and method 'btnRandomGameClick'");
    target.btn_random_game = finder.castView(view, R.id.btn_home_random_game, "field 'btn_random_game'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRandomGameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'rlSearchClick'");
    target.rl_search = finder.castView(view, R.id.rl_search, "field 'rl_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_home_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.btn_home_search, "field 'btn_searchContacts' and method 'btnSearchClick'");
    target.btn_searchContacts = finder.castView(view, R.id.btn_home_search, "field 'btn_searchContacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_profile, "field 'rl_profile' and method 'rlProfileClick'");
    target.rl_profile = finder.castView(view, R.id.rl_profile, "field 'rl_profile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlProfileClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_profile, "field 'iv_profile'");
    target.iv_profile = finder.castView(view, R.id.iv_home_profile, "field 'iv_profile'");
    view = finder.findRequiredView(source, R.id.btn_home_profile, "field 'btn_updateProfile' and method 'btnProfileClick'");
    target.btn_updateProfile = finder.castView(view, R.id.btn_home_profile, "field 'btn_updateProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnProfileClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'rlShareClick'");
    target.rl_share = finder.castView(view, R.id.rl_share, "field 'rl_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_home_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.btn_home_fb_share, "field 'btn_facebookShare' and method 'btnShareClick'");
    target.btn_facebookShare = finder.castView(view, R.id.btn_home_fb_share, "field 'btn_facebookShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invite, "field 'rl_invite' and method 'rlFbInviteClick'");
    target.rl_invite = finder.castView(view, R.id.rl_invite, "field 'rl_invite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlFbInviteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_invite, "field 'iv_invite'");
    target.iv_invite = finder.castView(view, R.id.iv_home_invite, "field 'iv_invite'");
    view = finder.findRequiredView(source, R.id.btn_home_fb_invite, "field 'btn_facebookInvite' and method 'btnFbInviteClick'");
    target.btn_facebookInvite = finder.castView(view, R.id.btn_home_fb_invite, "field 'btn_facebookInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFbInviteClick();
      }
    });
    // The field is declared as a plain View, so the found view is stored directly without
    // castView.
    view = finder.findRequiredView(source, R.id.view_home_fb_like, "field 'v_like'");
    target.v_like = view;
    view = finder.findRequiredView(source, R.id.iv_home_like, "field 'iv_like'");
    target.iv_like = finder.castView(view, R.id.iv_home_like, "field 'iv_like'");
    // Cast to the LikeView type declared on the field; its click listener calls likeOnFB like any
    // other bound method.
    view = finder.findRequiredView(source, R.id.btn_home_facebookLike, "field 'btn_like' and method 'likeOnFB'");
    target.btn_like = finder.castView(view, R.id.btn_home_facebookLike, "field 'btn_like'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeOnFB();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_follow, "field 'rl_follow' and method 'rlFollowClick'");
    target.rl_follow = finder.castView(view, R.id.rl_follow, "field 'rl_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlFollowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_follow, "field 'iv_follow'");
    target.iv_follow = finder.castView(view, R.id.iv_home_follow, "field 'iv_follow'");
    view = finder.findRequiredView(source, R.id.btn_home_follow, "field 'btn_twitterFollow' and method 'btnFollowClick'");
    target.btn_twitterFollow = finder.castView(view, R.id.btn_home_follow, "field 'btn_twitterFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFollowClick();
      }
    });
    // Bound fields cannot be private because this binder assigns them directly from the same
    // package; the banner field has package access, which is enough.
    view = finder.findRequiredView(source, R.id.adView, "field 'banner'");
    target.banner = finder.castView(view, R.id.adView, "field 'banner'");
  }

  /**
   * Clears every field that bind set, so the fragment stops holding views once its layout is torn
   * down; the click listeners are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.rl_random_game = null;
    target.iv_random_game = null;
    target.btn_random_game = null;
    target.rl_search = null;
    target.iv_search = null;
    target.btn_searchContacts = null;
    target.rl_profile = null;
    target.iv_profile = null;
    target.btn_updateProfile = null;
    target.rl_share = null;
    target.iv_share = null;
    target.btn_facebookShare = null;
    target.rl_invite = null;
    target.iv_invite = null;
    target.btn_facebookInvite = null;
    target.v_like = null;
    target.iv_like = null;
    target.btn_like = null;
    target.rl_follow = null;
    target.iv_follow = null;
    target.btn_twitterFollow = null;
    target.banner = null;
  }
}
