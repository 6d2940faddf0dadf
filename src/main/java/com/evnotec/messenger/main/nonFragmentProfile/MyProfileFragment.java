/*
 * Shows the logged-in user's own profile. newInstance stores the user with the "/myProfileScreen"
 * and "profileActivity" labels in the arguments. A tap on the edit row posts an EditProfileEvent,
 * which ProfileContainer handles by swapping in the edit fragment.
 */
package com.evnotec.messenger.main.nonFragmentProfile;

import android.os.Bundle;
import android.os.Parcelable;

import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.ProfileFragment;
import com.evnotec.messenger.main.nonFragmentProfile.busEvents.EditProfileEvent;
import com.evnotec.messenger.rest.JSON.User;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class MyProfileFragment extends ProfileFragment {

    public static MyProfileFragment newInstance(User user) {
        MyProfileFragment fragment = new MyProfileFragment();
        // A null user leaves the fragment with no arguments, including no tracking labels.
        if (user != null) {
            Bundle args = new Bundle();
            Parcelable partlyWrappedUser;
            partlyWrappedUser = Parcels.wrap(user);
            args.putParcelable("User", partlyWrappedUser);
            args.putString("screenName", "/myProfileScreen");
            args.putString("category", "profileActivity");
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the parent's onCreate; no domain is cached because this screen sends no
        // socket tasks.
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.layout_profile_editProfile)
    protected void onEditProfileRowClick() {
        eventHelper.trackEvent("click", "editProfile");
        // The event reaches ProfileContainer.handleEditProfile only while that activity is
        // registered on the default bus.
        EventBus.getDefault().post(new EditProfileEvent());
    }
}
