/*
 * Presents the home screen, where six entries each pair a row and a button that call one shared
 * helper. Those helpers open the search, random game or own-profile screens, share or invite
 * through the Facebook SDK dialogs, or open an external follow page; the like entry has only its
 * button, which records a tap. Lifecycle order matters: onAttach creates the callback manager and
 * share dialog that onActivityResult later feeds, and onCreateView binds views before
 * onActivityCreated resizes the like button. onResume hides the banner for premium users, for whom
 * loadAds never requests an ad. Analytics go through the inherited eventHelper as an action plus a
 * control name.
 */
package com.evnotec.messenger.main.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.nonFragmentProfile.ProfileContainer;
import com.evnotec.messenger.main.randomGame.RandomGameContainer;
import com.evnotec.messenger.main.search.SearchContainer;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdView;

public class HomeFragment extends BaseFragment {

    /* UI references */
    @Bind(R.id.rl_random_game) protected RelativeLayout rl_random_game;
    @Bind(R.id.iv_home_random_game) protected ImageView iv_random_game;
    @Bind(R.id.btn_home_random_game) protected Button btn_random_game;

    @Bind(R.id.rl_search) protected RelativeLayout rl_search;
    @Bind(R.id.iv_home_search) protected ImageView iv_search;
    @Bind(R.id.btn_home_search) protected Button btn_searchContacts;

    @Bind(R.id.rl_profile) protected RelativeLayout rl_profile;
    @Bind(R.id.iv_home_profile) protected ImageView iv_profile;
    @Bind(R.id.btn_home_profile) protected Button btn_updateProfile;

    @Bind(R.id.rl_share) protected RelativeLayout rl_share;
    @Bind(R.id.iv_home_share) protected ImageView iv_share;
    @Bind(R.id.btn_home_fb_share) protected Button btn_facebookShare;

    @Bind(R.id.rl_invite) protected RelativeLayout rl_invite;
    @Bind(R.id.iv_home_invite) protected ImageView iv_invite;
    @Bind(R.id.btn_home_fb_invite) protected Button btn_facebookInvite;

    @Bind(R.id.view_home_fb_like) protected View v_like;
    @Bind(R.id.iv_home_like) protected ImageView iv_like;
    @Bind(R.id.btn_home_facebookLike) protected LikeView btn_like; //LikeView as button

    @Bind(R.id.rl_follow) protected RelativeLayout rl_follow;
    @Bind(R.id.iv_home_follow) protected ImageView iv_follow;
    @Bind(R.id.btn_home_follow) protected Button btn_twitterFollow;
    @Bind(R.id.adView) AdView banner;

    /**
     * Reused for every share, so the callback registered on it in onAttach reports each share's
     * outcome.
     */
    private ShareDialog shareDialog;
    /**
     * Receives the activity results forwarded from onActivityResult and dispatches them to the
     * callbacks registered with it.
     */
    private CallbackManager callbackManager;


    public HomeFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new manager and dialog are built on each attach, so a reattached fragment gets a fresh
        // registration tied to its current host.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                eventHelper.trackEvent("shareSuccessful", "shareButton");
            }

            // A cancelled share records no event; only success and error are tracked.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                eventHelper.trackEvent("shareUnsuccessful", "shareButton");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the values are already in place while the base class's
        // onCreate runs.
        screenName = "/homeScreen";
        category = "homeActivity";
        shouldTrack = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Must follow the bind call, because loadAds reads the banner field, which is null until
        // binding.
        loadAds();

        btn_like.setLikeViewStyle(LikeView.Style.BUTTON);
        btn_like.setObjectIdAndType("https://www.facebook.com/pages/Example-Page/000000000000000", LikeView.ObjectType.PAGE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        btn_like.setScaleX(1.3f);
        btn_like.setScaleY(1.3f);
        // A fifth of the like area's layout width, using integer division: a width of 250 gives
        // 50, while MATCH_PARENT (-1) or WRAP_CONTENT (-2) both give 0.
        int marginLeft = v_like.getLayoutParams().width / 5;
        // This cast assumes the LikeView's direct parent is a RelativeLayout; any other parent
        // makes it throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)btn_like.getLayoutParams();
        params.setMargins(marginLeft, 0, 0, 0);
        btn_like.setLayoutParams(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook dialogs report back through this fragment's activity results; without this
        // forwarding, the share callback's onSuccess and onError would never run.
        callbackManager.onActivityResult(requestCode, resultCode, data); //for Facebook intents
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a user who became premium elsewhere has the banner hidden on
        // return.
        if (sharedPreferencesHelper.getIsPremiumUser(myID) && banner != null)
            banner.setVisibility(View.GONE);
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
        eventHelper.trackEvent("click", "searchButton");
        Intent intent = new Intent(getActivity(), SearchContainer.class);
        startActivity(intent);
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
     * Unlike the other entries, opening the random game records no analytics event.
     */
    public void goToRandomGame() {
        Intent intent = new Intent(getActivity(), RandomGameContainer.class);
        startActivity(intent);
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
        eventHelper.trackEvent("click", "myProfileButton");
        Intent intent = new Intent(getActivity(), ProfileContainer.class);
        // The flag travels as an extra under the key isMyProfile for the profile screen to read.
        intent.putExtra("isMyProfile", true);
        startActivity(intent);
    }

    @OnClick(R.id.btn_home_fb_invite)
    public void btnFbInviteClick() {
    	inviteOnFB();
    }

    @OnClick(R.id.rl_invite)
    public void rlFbInviteClick() {
    	inviteOnFB();
    }

    private void inviteOnFB() {
        String appLinkUrl = "fb.me/YOUR_APP_LINK_ID", previewImageUrl = getResources().getString(R.string.app_launcher_image_url);
        // Nothing happens when the dialog cannot be shown, and the click event is recorded only
        // after showing it.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog.show(getActivity(), content);
            eventHelper.trackEvent("click", "inviteButton");
        }
    }

    @OnClick(R.id.rl_share)
    public void rlShareClick() {
    	shareOnFB();
    }

    @OnClick(R.id.btn_home_fb_share)
    public void btnShareClick() {
    	shareOnFB();
    }

    private void shareOnFB() {
        // Gated the same way as invites; the dialog built in onAttach is reused, so its registered
        // callback reports this share's result.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(getString(R.string.app_redirect_url)))
                    .setContentTitle("Talk and play with me on Messenger. Download here!")
                    .setContentDescription("Messenger is an app that allows you to chat with people from all the " +
                            "world and play games with them. Check here!")
                    .setImageUrl(Uri.parse(getResources().getString(R.string.app_launcher_image_url)))
                    .build();
            shareDialog.show(linkContent);
            eventHelper.trackEvent("click", "shareButton");
        }
    }

    @OnClick(R.id.btn_home_facebookLike)
    public void likeOnFB() {
        // Only records the tap; no other action is taken here.
        eventHelper.trackEvent("click", "likeButton");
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
        eventHelper.trackEvent("click", "twitterFollowButton");
        Uri uri = Uri.parse("https://twitter.com/intent/follow?user_id=YOUR_TWITTER_USER_ID");
        Intent follow = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException if no installed app can handle the view
        // intent.
        startActivity(follow);
    }

    private void loadAds() {
        // Only non-premium users get an ad request from adMobHelper; for premium users the banner
        // stays unloaded and onResume hides it.
        if (!sharedPreferencesHelper.getIsPremiumUser(myID))
            banner.loadAd(adMobHelper.getAdRequest());
    }
}
