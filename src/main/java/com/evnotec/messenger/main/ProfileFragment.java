/*
 * Base screen that shows a user's profile. onCreate restores the User from the fragment arguments
 * and turns tracking on when both a screen name and a category are given. onCreateView inflates
 * the layout, binds the fields with ButterKnife, appends a colon to three labels and calls
 * setupUI. setupUI fills the texts from the user's Profile, reveals optional sections only when
 * they have content and then scales some text sizes to the screen width. updateProfile swaps in a
 * new Profile and reruns setupUI on the same view, and tapping the picture posts an
 * OpenSwipeGalleryEvent on the default EventBus.
 */
package com.evnotec.messenger.main;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotec.messenger.FullScreenImageFragment;
import com.evnotec.messenger.OpenSwipeGalleryEvent;
import com.evnotec.messenger.ProfileImageFragment;
import com.evnotec.messenger.R;
import com.evnotec.messenger.rest.JSON.Profile;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.utils.GoogleBanCompliance;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public abstract class ProfileFragment extends BaseFragment {
    /**
     * Root view from onCreateView, kept so that updateProfile can refill the same views later.
     */
    protected View view;
    /**
     * Restored from the "User" argument in onCreate; setupUI reads its profile without a null
     * check, so it must be set before the view is built.
     */
    protected User user;

    /**
     * Localized gender labels read from string resources in onCreateView; null until then.
     */
    public String GENDER_MALE;
    public String GENDER_FEMALE;

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by the binder's unbind.
     */
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.tv_profileName)
    protected TextView tv_profileName;
    @Bind(R.id.ll_main)
    protected LinearLayout ll_main;
    @Bind(R.id.iv_profilePicture)
    protected ImageView iv_profilePicture;

    @Bind(R.id.tv_profile_age_auto)
    protected TextView tv_ageAuto;
    @Bind(R.id.tv_profile_age)
    protected TextView tv_age;
    @Bind(R.id.tv_profile_country_auto)
    protected TextView tv_countryAuto;
    @Bind(R.id.tv_profile_country)
    protected TextView tv_country;
    @Bind(R.id.tv_profile_games_won_auto)
    protected TextView tv_gamesWonAuto;
    @Bind(R.id.tv_profile_games_won)
    protected TextView tv_gamesWon;
    @Bind(R.id.tv_profile_shout)
    protected TextView tv_shout;
    @Bind(R.id.tv_profile_aboutAuto)
    protected TextView tv_aboutAuto;
    @Bind(R.id.tv_profile_about)
    protected TextView tv_about;
    @Bind(R.id.tv_profile_likes_musicAuto)
    protected TextView tv_musicLikesAuto;
    @Bind(R.id.tv_profile_likes_music)
    protected TextView tv_musicLikes;
    @Bind(R.id.tv_profile_likes_gamesAuto)
    protected TextView tv_gamesLikesAuto;
    @Bind(R.id.tv_profile_likes_games)
    protected TextView tv_gamesLikes;
    @Bind(R.id.editProfileRow)
    protected TableRow tr_edit;
    @Bind(R.id.sendRequestRow)
    protected TableRow tr_request;
    @Bind(R.id.acceptRequestRow)
    protected TableRow tr_accept;
    @Bind(R.id.contactProfileRow)
    protected TableRow tr_contact;


    @Deprecated
    protected void updatePicturesAdapter() {
    }

    /**
     * Collects the profile picture and then the three other pictures, in that order, skipping null
     * or empty paths. A profile with only the profile picture and the second other picture yields
     * a two-element array. Never returns null: a missing user or profile gives an empty array.
     */
    @NonNull
    protected String[] checkAvailablePictures() {
        ArrayList<String> imagePaths = new ArrayList<>();
        if(user != null) {
            Profile profile = user.getProfile();
            if(profile != null) {
                if(profile.getProfilePicture() != null && !profile.getProfilePicture().isEmpty()) {
                    imagePaths.add(profile.getProfilePicture());
                }
                if(profile.getOtherPicture1() != null && !profile.getOtherPicture1().isEmpty()) {
                    imagePaths.add(profile.getOtherPicture1());
                }
                if(profile.getOtherPicture2() != null && !profile.getOtherPicture2().isEmpty()) {
                    imagePaths.add(profile.getOtherPicture2());
                }
                if(profile.getOtherPicture3() != null && !profile.getOtherPicture3().isEmpty()) {
                    imagePaths.add(profile.getOtherPicture3());
                }
            }
        }
        String[] imagePathsArray = imagePaths.toArray(new String[imagePaths.size()]);
        return imagePathsArray;
    }

    @Deprecated
    private void setUiPageViewController() {
    }

    /**
     * Pager over image paths with one page per path.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        String[] imagePaths;

        public ScreenSlidePagerAdapter(FragmentManager fm, String[] imagePaths) {
            super(fm);
            this.imagePaths = imagePaths;
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 of an empty array gets a FullScreenImageFragment; otherwise
            // ProfileImageFragment receives the whole array and the page index.
            if(position == 0 && imagePaths.length == 0) {
                return new FullScreenImageFragment();
            } else {
                return ProfileImageFragment.newInstance(imagePaths, position);
            }
        }

        @Override
        public int getCount() {
            return imagePaths.length;
        }
    }

    /**
     * Does nothing when no user was restored; otherwise every displayed field is refilled from the
     * new profile.
     */
    public void updateProfile(Profile profile) {
        if(user != null) {
            user.setProfile(profile);
            setupUI(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so the tracking fields are already set when
        // the base class's onCreate runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Parcelable parcelableUser = bundle.getParcelable("User");
            user = Parcels.unwrap(parcelableUser);
            screenName = bundle.getString("screenName", "");
            category = bundle.getString("category", "");
            // Missing keys default to empty strings, and tracking turns on only when both values
            // are non-empty.
            if(!screenName.isEmpty() && !category.isEmpty()) {
                shouldTrack = true;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        GENDER_MALE = getString(R.string.gender_male);
        GENDER_FEMALE = getString(R.string.gender_female);
        // Appends ": " to each label's layout text, so a label X reads "X: "; this happens once
        // per inflation, before setupUI.
        tv_ageAuto.setText(tv_ageAuto.getText() + ": ");
        tv_countryAuto.setText(tv_countryAuto.getText() + ": ");
        tv_gamesWonAuto.setText(tv_gamesWonAuto.getText() + ": ");
        setupUI(view);
        return view;
    }

    /*
        Handles the home (up) button click
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item triggers back navigation; the base class's result is returned
        // for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The view argument serves only the font-size lookups; the text fields come from the most
     * recent bind.
     */
    protected void setupUI(View view) {
        toolbar.setNavigationIcon(R.drawable.ic_profile_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        Profile profile = user.getProfile();
        if(profile != null) {
            displayImage(iv_profilePicture, profile.getProfilePicture());
            tv_profileName.setText(user.getDisplayName());
            // Missing age or games data is shown as 0 and a missing shout as an empty string,
            // instead of failing.
            tv_age.setText(String.valueOf(profile.getAge() != null ? profile.getAge().getValue() : 0));
            tv_country.setText(profile.getLocation());
            tv_gamesWon.setText(String.valueOf(profile.getGames() != null ? profile.getGames().getWon() : 0));
            tv_shout.setText(profile.getShout() != null ? profile.getShout() : "");
            String about = profile.getAbout() != null ? profile.getAbout() : "";
            // The about label is made visible only for a non-empty text; otherwise both views keep
            // their layout visibility.
            if(!about.isEmpty()) {
                tv_aboutAuto.setVisibility(View.VISIBLE);
                tv_about.setText(about);
            }
            // Each likes section, label and value, becomes visible only when its joined string is
            // non-empty.
            if(profile.getLikes() != null) {
                String musicLikes = profile.getLikes().getValue().musicToString();
                if(!musicLikes.isEmpty()) {
                    tv_musicLikesAuto.setVisibility(View.VISIBLE);
                    tv_musicLikes.setText(musicLikes);
                    tv_musicLikes.setVisibility(View.VISIBLE);
                }
                String gamesLikes = profile.getLikes().getValue().gamesToString();
                if(!gamesLikes.isEmpty()) {
                    tv_gamesLikesAuto.setVisibility(View.VISIBLE);
                    tv_gamesLikes.setText(gamesLikes);
                    tv_gamesLikes.setVisibility(View.VISIBLE);
                }
            }
            // Font sizes are adjusted only when a profile exists, after all texts are set.
            correctFontSize(view);
        }
    }

    @OnClick(R.id.iv_profilePicture)
    protected void handleProfilePictureClick() {
        // Opens the gallery with the profile picture as the only image at index 0, and only when
        // GoogleBanCompliance.checkSafeImageUrl accepts its URL.
        if(user != null && user.getProfile() != null && GoogleBanCompliance.checkSafeImageUrl(user.getProfile().getProfilePicture()))
            EventBus.getDefault().post(new OpenSwipeGalleryEvent(new String[]{user.getProfile().getProfilePicture()}, 0));
    }

    private void displayImage(ImageView iv, String url) {
        // Loading the image into the view is delegated to GoogleBanCompliance, using the
        // fragment's context.
        GoogleBanCompliance.displayImage(getContext(), iv, url);
    }

    /**
     * Uses the display width in pixels, with sizes in sp. Up to 500 px the age and country labels
     * get 11 and their values 12; from 501 to 800 px they get 12 and 13. Wider screens keep the
     * layout sizes. The games label always takes the value size: at 720 px it is 13, the age label
     * 12 and the age value 13.
     */
    private void correctFontSize(View view) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        if(width <= 500) {
            TextView gamesAuto = (TextView) view.findViewById(R.id.tv_profile_games_won_auto);
            gamesAuto.setTextSize(12);
            TextView ageAuto = (TextView) view.findViewById(R.id.tv_profile_age_auto);
            ageAuto.setTextSize(11);
            tv_age.setTextSize(12);
            TextView countryAuto = (TextView) view.findViewById(R.id.tv_profile_country_auto);
            countryAuto.setTextSize(11);
            tv_country.setTextSize(12);
        } else if(width <= 800){
            TextView gamesAuto = (TextView) view.findViewById(R.id.tv_profile_games_won_auto);
            gamesAuto.setTextSize(13);
            TextView ageAuto = (TextView) view.findViewById(R.id.tv_profile_age_auto);
            ageAuto.setTextSize(12);
            tv_age.setTextSize(13);
            TextView countryAuto = (TextView) view.findViewById(R.id.tv_profile_country_auto);
            countryAuto.setTextSize(12);
            tv_country.setTextSize(13);
        }
    }
}
