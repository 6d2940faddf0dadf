/*
 * Binds the profile layout's views into a ProfileFragment's fields and releases them again. bind
 * finds 21 views by resource id in source through the ButterKnife finder, casts each to its
 * field's type and stores it on target. The profile picture also gets a click listener that calls
 * handleProfilePictureClick. unbind sets the same 21 fields back to null so the fragment stops
 * referencing the views.
 */
package com.evnotec.messenger.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;

/**
 * The type bound lets this binder serve ProfileFragment and any subclass, since the bound fields
 * and the click method are declared on ProfileFragment.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, such as a root view. findRequiredView throws when an
   * id is absent, and castView fails when the view's type does not fit the field. In both cases
   * the quoted description names the affected field in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_profileName, "field 'tv_profileName'");
    target.tv_profileName = finder.castView(view, R.id.tv_profileName, "field 'tv_profileName'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    // The description names the method as well, because this single lookup supplies both the field
    // and the click target.
    view = finder.findRequiredView(source, R.id.iv_profilePicture, "field 'iv_profilePicture' and method 'handleProfilePictureClick'");
    target.iv_profilePicture = finder.castView(view, R.id.iv_profilePicture, "field 'iv_profilePicture'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // handleProfilePictureClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleProfilePictureClick();
      }
    });
    // Each label view with the Auto suffix is bound right before its value view, matching the
    // pairs declared on ProfileFragment.
    view = finder.findRequiredView(source, R.id.tv_profile_age_auto, "field 'tv_ageAuto'");
    target.tv_ageAuto = finder.castView(view, R.id.tv_profile_age_auto, "field 'tv_ageAuto'");
    view = finder.findRequiredView(source, R.id.tv_profile_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_profile_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_profile_country_auto, "field 'tv_countryAuto'");
    target.tv_countryAuto = finder.castView(view, R.id.tv_profile_country_auto, "field 'tv_countryAuto'");
    view = finder.findRequiredView(source, R.id.tv_profile_country, "field 'tv_country'");
    target.tv_country = finder.castView(view, R.id.tv_profile_country, "field 'tv_country'");
    view = finder.findRequiredView(source, R.id.tv_profile_games_won_auto, "field 'tv_gamesWonAuto'");
    target.tv_gamesWonAuto = finder.castView(view, R.id.tv_profile_games_won_auto, "field 'tv_gamesWonAuto'");
    view = finder.findRequiredView(source, R.id.tv_profile_games_won, "field 'tv_gamesWon'");
    target.tv_gamesWon = finder.castView(view, R.id.tv_profile_games_won, "field 'tv_gamesWon'");
    view = finder.findRequiredView(source, R.id.tv_profile_shout, "field 'tv_shout'");
    target.tv_shout = finder.castView(view, R.id.tv_profile_shout, "field 'tv_shout'");
    view = finder.findRequiredView(source, R.id.tv_profile_aboutAuto, "field 'tv_aboutAuto'");
    target.tv_aboutAuto = finder.castView(view, R.id.tv_profile_aboutAuto, "field 'tv_aboutAuto'");
    view = finder.findRequiredView(source, R.id.tv_profile_about, "field 'tv_about'");
    target.tv_about = finder.castView(view, R.id.tv_profile_about, "field 'tv_about'");
    view = finder.findRequiredView(source, R.id.tv_profile_likes_musicAuto, "field 'tv_musicLikesAuto'");
    target.tv_musicLikesAuto = finder.castView(view, R.id.tv_profile_likes_musicAuto, "field 'tv_musicLikesAuto'");
    view = finder.findRequiredView(source, R.id.tv_profile_likes_music, "field 'tv_musicLikes'");
    target.tv_musicLikes = finder.castView(view, R.id.tv_profile_likes_music, "field 'tv_musicLikes'");
    view = finder.findRequiredView(source, R.id.tv_profile_likes_gamesAuto, "field 'tv_gamesLikesAuto'");
    target.tv_gamesLikesAuto = finder.castView(view, R.id.tv_profile_likes_gamesAuto, "field 'tv_gamesLikesAuto'");
    view = finder.findRequiredView(source, R.id.tv_profile_likes_games, "field 'tv_gamesLikes'");
    target.tv_gamesLikes = finder.castView(view, R.id.tv_profile_likes_games, "field 'tv_gamesLikes'");
    // Field names need not follow the ids: editProfileRow, sendRequestRow, acceptRequestRow and
    // contactProfileRow go to tr_edit, tr_request, tr_accept and tr_contact.
    view = finder.findRequiredView(source, R.id.editProfileRow, "field 'tr_edit'");
    target.tr_edit = finder.castView(view, R.id.editProfileRow, "field 'tr_edit'");
    view = finder.findRequiredView(source, R.id.sendRequestRow, "field 'tr_request'");
    target.tr_request = finder.castView(view, R.id.sendRequestRow, "field 'tr_request'");
    view = finder.findRequiredView(source, R.id.acceptRequestRow, "field 'tr_accept'");
    target.tr_accept = finder.castView(view, R.id.acceptRequestRow, "field 'tr_accept'");
    view = finder.findRequiredView(source, R.id.contactProfileRow, "field 'tr_contact'");
    target.tr_contact = finder.castView(view, R.id.contactProfileRow, "field 'tr_contact'");
  }

  /**
   * Only the field references are cleared; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tv_profileName = null;
    target.ll_main = null;
    target.iv_profilePicture = null;
    target.tv_ageAuto = null;
    target.tv_age = null;
    target.tv_countryAuto = null;
    target.tv_country = null;
    target.tv_gamesWonAuto = null;
    target.tv_gamesWon = null;
    target.tv_shout = null;
    target.tv_aboutAuto = null;
    target.tv_about = null;
    target.tv_musicLikesAuto = null;
    target.tv_musicLikes = null;
    target.tv_gamesLikesAuto = null;
    target.tv_gamesLikes = null;
    target.tr_edit = null;
    target.tr_request = null;
    target.tr_accept = null;
    target.tr_contact = null;
  }
}
