/*
 * Home-screen fragment with four tiles and a banner ad. onCreate injects dependencies,
 * onCreateView loads an ad for non-premium users, and onResume, onPause and onDestroyView drive
 * the banner. Each tile's layout and button have separate click handlers that both call one goTo
 * method, which starts an activity or delegates to the host HomeActivity. HomeFragment_ViewBinding
 * fills the view fields, and HomeFragment_MembersInjector fills the injected ones.
 */
package com.evnotec.messenger.views.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.views.BaseFragmentWithTracking;
import com.evnotec.messenger.views.quickGame.QuickGameActivity;
import com.evnotec.messenger.views.search.SearchActivity;
import com.google.android.gms.ads.AdView;

import javax.inject.Inject;

public class HomeFragment extends BaseFragmentWithTracking {

    /**
     * Set during onCreate's injection and read by loadAds to build the ad request.
     */
    @Inject
    protected AdMobHelper adMobHelper;

    @BindView(R.id.rl_random_game)
    protected RelativeLayout rl_random_game;
    @BindView(R.id.iv_home_random_game)
    protected ImageView iv_random_game;
    @BindView(R.id.btn_home_random_game)
    protected Button btn_random_game;

    @BindView(R.id.rl_search)
    protected RelativeLayout rl_search;
    @BindView(R.id.iv_home_search)
    protected ImageView iv_search;
    @BindView(R.id.btn_home_search)
    protected Button btn_searchContacts;

    @BindView(R.id.rl_profile)
    protected RelativeLayout rl_profile;
    @BindView(R.id.iv_home_profile)
    protected ImageView iv_profile;
    @BindView(R.id.btn_home_profile)
    protected Button btn_updateProfile;

    @BindView(R.id.rl_follow)
    protected RelativeLayout rl_follow;
    @BindView(R.id.iv_home_follow)
    protected ImageView iv_follow;
    @BindView(R.id.btn_home_follow)
    protected Button btn_twitterFollow;

    /**
     * HomeFragment_ViewBinding.unbind sets this to null, so onPause and onDestroyView depend on
     * the binding still being in place.
     */
    @BindView(R.id.adView)
    protected AdView banner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Messenger)this.getActivity().getApplication()).getDependencyComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after the base view is created because loadAds dereferences banner.
        loadAds();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Premium status is checked again on every resume, so a user who became premium after
        // onCreateView still has the banner hidden; GONE also frees its layout space.
        if (sharedPreferencesHelper.getIsPremiumUser(myID)) {
            if (banner != null) {
                banner.setVisibility(View.GONE);
                banner.resume();
            }
        }
    }

    @Override
    public void onPause() {
        banner.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed before the base class tears down the view, while banner is
        // still set.
        banner.destroy();
        super.onDestroyView();
    }

    @OnClick(R.id.rl_search)
    public void rlSearchClick() {
        goToSearch();
    }

    @OnClick(R.id.btn_home_search)
    public void btnSearchClick() {
        goToSearch();
    }

    public void goToSearch() {
        trackEvent("click", "searchButton");

        Intent searchActivityIntent = new Intent(this.getActivity(), SearchActivity.class);
        startActivity(searchActivityIntent);
    }

    @OnClick(R.id.rl_random_game)
    public void rlRandomGameClick() {
        goToRandomGame();
    }

    @OnClick(R.id.btn_home_random_game)
    public void btnRandomGameClick() {
        goToRandomGame();
    }

    /**
     * Shared target of the random-game layout and button; unlike the other three goTo methods, it
     * records no tracking event.
     */
    public void goToRandomGame() {
        Intent searchActivityIntent = new Intent(this.getActivity(), QuickGameActivity.class);
        startActivity(searchActivityIntent);
    }

    @OnClick(R.id.rl_profile)
    public void rlProfileClick() {
        goToProfile();
    }

    @OnClick(R.id.btn_home_profile)
    public void btnProfileClick() {
        goToProfile();
    }

    public void goToProfile() {
        trackEvent("click", "myProfileButton");

        ((HomeActivity)this.getActivity()).navigateToMyProfile();
    }

    @OnClick(R.id.rl_follow)
    public void rlFollowClick() {
        goToFollow();
    }

    @OnClick(R.id.btn_home_follow)
    public void btnFollowClick() {
        goToFollow();
    }

    public void goToFollow() {
        trackEvent("click", "twitterFollowButton");

        ((HomeActivity)this.getActivity()).followTwitter();
    }

    private void loadAds() {
        // An ad is requested only here, so premium users never load one.
        if (!sharedPreferencesHelper.getIsPremiumUser(myID)) {
            this.banner.loadAd(adMobHelper.getAdRequest());
        }
    }

    @Override
    protected @LayoutRes int getContentView() {
        // Every id that HomeFragment_ViewBinding looks up must exist in this layout.
        return R.layout.home_home_fragment;
    }

    @Override
    protected String getScreenName() {
        return "/homeScreen";
    }

    @Override
    protected String getCategory() {
        return "homeActivity";
    }
}
