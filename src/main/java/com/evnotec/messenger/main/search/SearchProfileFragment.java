/*
 * Profile screen for a user found by search, built on ProfileFragment with the edit row hidden and
 * a contact request row shown. newInstance packs the user and screen details into arguments that
 * onCreate and the base class read. sendRequest posts an AddContactEvent for that user. Profile
 * data arriving as a UserProfileReceivedEvent is applied by the bus handler when the view exists,
 * or in onResume from the sticky copy. Each path removes the sticky event so it is applied once.
 */
package com.evnotec.messenger.main.search;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.ProfileFragment;
import com.evnotec.messenger.main.search.busEvents.AddContactEvent;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.sockets.busEvents.UserProfileReceivedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class SearchProfileFragment extends ProfileFragment {

    private boolean isRandomGame;
    private String uri;

    /**
     * With a null user no arguments are set, so isRandomGame stays false and the fragment has no
     * "User" argument.
     */
    public static SearchProfileFragment newInstance(User user, boolean isRandomGame) {
        SearchProfileFragment profileFragment = new SearchProfileFragment();
        if (user != null) {
            Bundle args = new Bundle();
            Parcelable wrapped = Parcels.wrap(user);
            args.putParcelable("User", wrapped);
            args.putString("screenName", "/contactSearchProfileScreen");
            args.putString("category", "contactSearchProfileActivity");
            args.putBoolean("isRandomGame", isRandomGame);
            profileFragment.setArguments(args);
        }
        return profileFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isRandomGame = args.getBoolean("isRandomGame");
        }
        uri = appUtils.getDomain();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        // Hides the base profile's edit row and shows the contact request row in its place.
        tr_edit.setVisibility(View.GONE);
        tr_request.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a profile posted as sticky that could not be applied earlier, and removes it so
        // it is not applied again.
        UserProfileReceivedEvent upre = EventBus.getDefault().getStickyEvent(UserProfileReceivedEvent.class);
        if (upre != null) {
            EventBus.getDefault().removeStickyEvent(upre);
            updateProfile(upre.getProfile());
        }
    }

    @OnClick(R.id.layout_profile_addContact)
    public void sendRequest() {
        if (!appUtils.isConnected()) {
            displayNotConnected();
        } else {
            // Only the tracking label depends on isRandomGame; the posted event is the same either
            // way.
            if (isRandomGame) {
                eventHelper.trackEvent("addFriendClick", "profileRandomGame");
            }
            else {
                eventHelper.trackEvent("addFriendClick", "addFriendButton");
            }
            EventBus.getDefault().post(new AddContactEvent(user));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProfileRecieved(UserProfileReceivedEvent upre) {
        // If the view is not built yet, the sticky event is left in place, so onResume can apply
        // it later.
        if (view != null) {
            user.setProfile(upre.getProfile());
            setupUI(view);
            EventBus.getDefault().removeStickyEvent(upre);
        }
    }
}
