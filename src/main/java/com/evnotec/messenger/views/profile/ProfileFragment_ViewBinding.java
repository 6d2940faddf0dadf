/*
 * Binds a ProfileFragment's view fields to views in its inflated layout, wires two click handlers,
 * and undoes all of it on unbind. The constructor looks up each required view in the source view
 * by resource id, checks it against the field's declared type, and assigns it to the target. The
 * profile picture and the scroll view's first child also get debouncing click listeners that call
 * handleProfilePictureClick and dummyClick. Those two views are kept in fields so unbind can
 * detach their listeners. unbind may run only once; afterwards the target and both view fields are
 * null.
 */
package com.evnotec.messenger.views.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private ProfileFragment target;

  /**
   * Profile picture view, kept so unbind can remove its click listener.
   */
  private View view2131296471;

  /**
   * First child of the nested scroll view, kept for the same reason.
   */
  private View view2131296508;

  /**
   * Must run on the UI thread with source as the root of the fragment's layout; if a view is
   * missing or has the wrong type, Utils throws, and the quoted description names the field in
   * that error.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CoordinatorLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.llInToolbar = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInToolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    // Uses findRequiredView followed by castView, not findRequiredViewAsType, because the raw View
    // is also needed for the listener; the description names both the field and the handler
    // method.
    view = Utils.findRequiredView(source, R.id.iv_profilePicture, "field 'iv_profilePicture' and method 'handleProfilePictureClick'");
    target.iv_profilePicture = Utils.castView(view, R.id.iv_profilePicture, "field 'iv_profilePicture'", ImageView.class);
    view2131296471 = view;
    // DebouncingOnClickListener ignores further clicks until it resets, so a quick double tap does
    // not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls through the final constructor parameter, not this.target, so a click would still
        // reach the fragment after unbind nulls the field; unbind removes the listener to stop
        // that.
        target.handleProfilePictureClick();
      }
    });
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.nscvData = Utils.findRequiredViewAsType(source, R.id.nscv_data, "field 'nscvData'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_nestedScrollViewFirstChild, "field 'llNscvFirstChild' and method 'dummyClick'");
    target.llNscvFirstChild = Utils.castView(view, R.id.ll_nestedScrollViewFirstChild, "field 'llNscvFirstChild'", LinearLayout.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dummyClick();
      }
    });
    target.cvAbout = Utils.findRequiredViewAsType(source, R.id.cv_about, "field 'cvAbout'", CardView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.cvLikes = Utils.findRequiredViewAsType(source, R.id.cv_likes, "field 'cvLikes'", CardView.class);
    target.llMusicLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_musicLikeContainer, "field 'llMusicLikeContainer'", LinearLayout.class);
    target.tvMusicLikes = Utils.findRequiredViewAsType(source, R.id.tv_musicLikes, "field 'tvMusicLikes'", TextView.class);
    target.llTelevisionLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_televisionLikeContainer, "field 'llTelevisionLikeContainer'", LinearLayout.class);
    target.tvTelevisionLikes = Utils.findRequiredViewAsType(source, R.id.tv_televisionLikes, "field 'tvTelevisionLikes'", TextView.class);
    target.llBookLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_bookLikeContainer, "field 'llBookLikeContainer'", LinearLayout.class);
    target.tvBookLikes = Utils.findRequiredViewAsType(source, R.id.tv_bookLikes, "field 'tvBookLikes'", TextView.class);
    target.llMovieLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_movieLikeContainer, "field 'llMovieLikeContainer'", LinearLayout.class);
    target.tvMovieLikes = Utils.findRequiredViewAsType(source, R.id.tv_movieLikes, "field 'tvMovieLikes'", TextView.class);
    target.llGameLikes = Utils.findRequiredViewAsType(source, R.id.ll_gameLikes, "field 'llGameLikes'", LinearLayout.class);
    target.tvGameLikes = Utils.findRequiredViewAsType(source, R.id.tv_gameLikes, "field 'tvGameLikes'", TextView.class);
    // vEnd is bound as a plain View, so no cast or type check applies.
    target.vEnd = Utils.findRequiredView(source, R.id.v_end, "field 'vEnd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no view references once its view is gone.
    target.rootView = null;
    target.appbar = null;
    target.collapsingToolbarLayout = null;
    target.llInToolbar = null;
    target.toolbar = null;
    target.tvPoints = null;
    target.tvAge = null;
    target.tvCountry = null;
    target.iv_profilePicture = null;
    target.tv_userName = null;
    target.nscvData = null;
    target.llNscvFirstChild = null;
    target.cvAbout = null;
    target.tvAbout = null;
    target.cvLikes = null;
    target.llMusicLikeContainer = null;
    target.tvMusicLikes = null;
    target.llTelevisionLikeContainer = null;
    target.tvTelevisionLikes = null;
    target.llBookLikeContainer = null;
    target.tvBookLikes = null;
    target.llMovieLikeContainer = null;
    target.tvMovieLikes = null;
    target.llGameLikes = null;
    target.tvGameLikes = null;
    target.vEnd = null;

    // Detaches both listeners, which still hold the fragment through their captured target, then
    // drops the views.
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
  }
}
