/*
 * Profile fragment for the user's own profile: it offers no admin actions and wires its edit
 * button to the hosting MyProfileActivity, which starts the edit screen.
 */
package com.evnotec.messenger.views.profile.me;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.BindView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.profile.ProfileFragment;

import org.parceler.Parcels;

public class MyProfileFragment extends ProfileFragment {



    @Override
    protected ContainsUserAdminActionsFragment.AdminAction[] setAdminActions() {
        // No admin actions are supplied for one's own profile.
        return new ContainsUserAdminActionsFragment.AdminAction[] {};
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.profile_myprofile_fragment;
    }


    @Override
    protected void setupFAB() {
        fabEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The cast requires the fragment to be hosted by MyProfileActivity; any other host
                // throws ClassCastException on click.
                MyProfileActivity mpa = (MyProfileActivity) getActivity();
                mpa.navigateToEditProfile();
            }
        });
    }

    public static MyProfileFragment newInstance(final UserJSON user) {
        MyProfileFragment fragment = new MyProfileFragment();
        // A null user yields a fragment with no arguments bundle; otherwise the user is wrapped
        // with Parceler under the key "user".
        if (user != null) {
            Bundle args = new Bundle();
            args.putParcelable("user", Parcels.wrap(user));
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    protected String getScreenName() {
        return "/myProfileScreen";
    }

    @Override
    protected String getCategory() {
        return "myProfileActivity";
    }


    /**
     * Filled in by MyProfileFragment_ViewBinding, so it is null before binding and after unbind.
     */
    @BindView(R.id.fab_edit)
    protected FloatingActionButton fabEdit;

}
