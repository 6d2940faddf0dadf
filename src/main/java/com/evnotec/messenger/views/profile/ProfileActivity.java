/*
 * Abstract host for profile screens. onCreate asks the subclass for a validator, checks the
 * launching intent with it, and finishes the activity when the check fails. On a fresh start it
 * builds the subclass's fragment from the intent and places it in profile_container. After
 * recreation it takes back the fragment the fragment manager restored there. That fragment is what
 * getFragment hands to the admin-actions base class.
 */
package com.evnotec.messenger.views.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.evnotec.messenger.R;
import com.evnotec.messenger.views.ContainsUserAdminActionsContainer;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.quickGame.QuickGameActivity;

/**
 * Base of the profile screens: it checks the opening intent with the subclass's validator,
 * closes at once when it fails, and otherwise shows the subclass's profile fragment.
 */
public abstract class ProfileActivity extends ContainsUserAdminActionsContainer {

    protected boolean isValidState;
    protected ProfileFragment profileFragment;

    protected abstract ProfileActivityValidator setContainerValidator();

    protected abstract ProfileFragment initProfileFragment(Intent intent);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When false, onCreate returns before profileFragment is assigned, so getFragment then
        // returns null.
        isValidState = setContainerValidator().validateArguments(getIntent());
        if (!isValidState) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            profileFragment = initProfileFragment(getIntent());
            getSupportFragmentManager().beginTransaction().replace(R.id.profile_container, profileFragment).commit();
        } else {
            // Re-reading the restored fragment instead of creating a new one keeps a single copy
            // in the container after recreation.
            profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.profile_container);
        }
    }

    /**
     * True when the quick game opened this screen for a result.
     */
    protected boolean isCalledByQuickGame() {
        // getCallingActivity is null unless the screen was started for a result, so a plain start
        // yields false.
        return getCallingActivity() != null
                && getCallingActivity().getClassName().equals(QuickGameActivity.class.getCanonicalName());
    }

    @Override
    protected ContainsUserAdminActionsFragment getFragment() {
        return profileFragment;
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.profile_activity;
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.profile_container);
    }
}
