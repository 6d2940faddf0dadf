/*
 * Shows a user's profile. onCreate unwraps the UserJSON from the "user" argument. onCreateView
 * wires the toolbar back button, fills the views through setupUI, then lets the subclass add its
 * buttons in setupFAB. setupUI fills the header, the about card and five like rows from the
 * ProfileJSON, hiding each empty part. When a UserProfileReceivedEvent for the same uid arrives on
 * the main thread, the new profile replaces the old one and setupUI runs again.
 */
package com.evnotec.messenger.views.profile;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.rest.JSON.LikeValue;
import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.busEvents.UserProfileReceivedEvent;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

/**
 * Base profile screen: name, points, age and country in the collapsing toolbar, then the about
 * text and the likes. It reads the user from the "user" argument and refreshes when that user's
 * profile arrives; subclasses add their floating buttons in setupFAB.
 */
public abstract class ProfileFragment extends ContainsUserAdminActionsFragment {

    private static final String LIKE_SEPARATOR = ", ";

    protected UserJSON userJSON;
    /**
     * Read once per instance from the running Android version; true on Lollipop (API 21) and
     * later.
     */
    protected boolean canColorStatusBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * These view fields are not assigned in this class. toolbar must be non-null once
     * super.onCreateView returns, as the next step uses it.
     */
    CoordinatorLayout rootView;
    AppBarLayout appbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    LinearLayout llInToolbar;
    Toolbar toolbar;
    TextView tvPoints;
    TextView tvAge;
    TextView tvCountry;
    ImageView iv_profilePicture;
    TextView tv_userName;
    NestedScrollView nscvData;
    LinearLayout llNscvFirstChild;
    CardView cvAbout;
    TextView tvAbout;
    CardView cvLikes;
    LinearLayout llMusicLikeContainer;
    TextView tvMusicLikes;
    LinearLayout llTelevisionLikeContainer;
    TextView tvTelevisionLikes;
    LinearLayout llBookLikeContainer;
    TextView tvBookLikes;
    LinearLayout llMovieLikeContainer;
    TextView tvMovieLikes;
    LinearLayout llGameLikes;
    TextView tvGameLikes;
    View vEnd;

    protected abstract void setupFAB();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Only the "user" argument is read. Without arguments userJSON stays null, and setupUI
            // leaves every view as inflated.
            userJSON = Parcels.unwrap(args.getParcelable("user"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // setupUI fills the views before setupFAB runs, so a subclass's setupFAB sees them already
        // filled.
        setupUI();
        setupFAB();
        return view;
    }

    protected void setupUI() {
        // A missing user or profile stops setup early. With no user nothing changes; with no
        // profile only the name is set.
        if (userJSON == null) {
            return;
        }
        tv_userName.setText(userJSON.getDisplayName());
        ProfileJSON profile = userJSON.getProfile();
        if (profile == null) {
            return;
        }
        GoogleBanCompliance.displayImage(getContext(), iv_profilePicture, profile.getProfilePicture(), R.drawable.nophoto);
        // Points show the won-games count, or 0 when there is no games record; for example, a
        // profile with 12 wins shows "12".
        tvPoints.setText(String.valueOf(profile.getGames() != null ? profile.getGames().getWon() : 0));
        // An age of 0 or less, or no age at all, leaves the field blank rather than showing "0".
        tvAge.setText(profile.getAge() != null && profile.getAge().getValue() > 0 ? String.valueOf(profile.getAge().getValue()) : "");
        // The location is read as a two-letter country code and turned into a country name; an
        // empty or null location gives an empty field.
        tvCountry.setText(TextUtils.isEmpty(profile.getLocation()) ? "" : appUtils.getCountryNameForAlpha2(profile.getLocation()));
        cvAbout.setVisibility(TextUtils.isEmpty(profile.getAbout()) ? View.GONE : View.VISIBLE);
        tvAbout.setText(profile.getAbout());
        LikeValue likes = profile.getLikes() != null ? profile.getLikes().getValue() : null;
        // anyLike is true here only when a likes value exists; the five row checks below then
        // replace it.
        boolean anyLike = likes != null;
        if (likes != null) {
            // The non-short-circuit | makes all five showLikes calls run, so every row gets its
            // visibility and text set. With || the rows after the first non-empty one would not be
            // updated. For example, music empty and games "chess" gives
            // false|false|false|false|true = true, so the likes card shows.
            anyLike = showLikes(llMusicLikeContainer, tvMusicLikes, likes.musicToString(LIKE_SEPARATOR))
                    | showLikes(llTelevisionLikeContainer, tvTelevisionLikes, likes.televisionToString(LIKE_SEPARATOR))
                    | showLikes(llBookLikeContainer, tvBookLikes, likes.bookToString(LIKE_SEPARATOR))
                    | showLikes(llMovieLikeContainer, tvMovieLikes, likes.moveToString(LIKE_SEPARATOR))
                    | showLikes(llGameLikes, tvGameLikes, likes.gamesToString(LIKE_SEPARATOR));
        }
        cvLikes.setVisibility(anyLike ? View.VISIBLE : View.GONE);
    }

    private static boolean showLikes(View container, TextView text, String likes) {
        // An empty string hides the row's container. likes must not be null here, since isEmpty is
        // called on it.
        container.setVisibility(likes.isEmpty() ? View.GONE : View.VISIBLE);
        text.setText(likes);
        return !likes.isEmpty();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleUserProfileReceived(UserProfileReceivedEvent event) {
        // Events for other users, or arriving when there is no user, are ignored. Being sticky,
        // the subscription also receives the latest such event posted before it registered.
        if (userJSON != null && event.getUid() != null && event.getUid().equals(userJSON.getUid())) {
            userJSON.setProfile(event.getProfile());
            setupUI();
        }
    }

    /**
     * Shows the profile picture over the whole screen; a tap closes it.
     */
    protected void handleProfilePictureClick() {
        // The dialog opens only when there is a profile and checkSafeImageUrl accepts its picture
        // URL; otherwise the tap does nothing.
        if (userJSON == null || userJSON.getProfile() == null
                || !GoogleBanCompliance.checkSafeImageUrl(userJSON.getProfile().getProfilePicture())) {
            return;
        }
        // A full-screen theme with no title bar gives the picture the whole screen, and FIT_CENTER
        // keeps the entire image visible at its own aspect ratio.
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView picture = new ImageView(getContext());
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GoogleBanCompliance.displayImage(getContext(), picture, userJSON.getProfile().getProfilePicture());
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(picture);
        dialog.show();
    }

    /**
     * Swallows taps on the scrolled content so they do not reach the views below it.
     */
    protected void dummyClick() {
    }
}
