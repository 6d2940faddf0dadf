/*
 * Profile fragment for another user, whose speed-dial button offers adding the user as a friend or
 * opening the admin menu, which is limited here to REPORT. A friend request is tracked for
 * analytics and then posted as a UserEvent with type 0, which UserProfileActivity handles by
 * sending the request and finishing. The random-game flag arrives through the arguments and only
 * changes the analytics label.
 */
package com.evnotec.messenger.views.profile.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.design.internal.NavigationMenu;
import android.view.MenuItem;

import butterknife.BindView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.views.BaseActivity;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.profile.ProfileFragment;
import com.evnotec.messenger.views.profile.busEvents.UserEvent;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class UserProfileFragment extends ProfileFragment {


    /**
     * Read in onCreate and stays false when the fragment has no arguments.
     */
    private boolean isRandomGame;


    @Override
    protected ContainsUserAdminActionsFragment.AdminAction[] setAdminActions() {
        return new ContainsUserAdminActionsFragment.AdminAction[] {ContainsUserAdminActionsFragment.AdminAction.REPORT};
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.profile_user_fragment;
    }


    @Override
    protected void setupFAB() {
        fabOptions.setMenuListener(new SimpleMenuListenerAdapter() {

            @Override
            public boolean onPrepareMenu(final NavigationMenu navigationMenu) {

                // The status bar is tinted only when the inherited canColorStatusBar allows it,
                // but onMenuClosed resets it to transparent regardless of that flag.
                if (canColorStatusBar) {
                    ((BaseActivity) getActivity()).setStatusBarColor(R.color.fab_mask);
                }

                return super.onPrepareMenu(navigationMenu);
            }


            @Override
            public boolean onMenuItemSelected(final MenuItem menuItem) {
                switch(menuItem.getItemId()) {
                    case R.id.item_addUser : {
                        sendFriendRequest();
                        fabOptions.closeMenu();
                        return true;
                    }

                    case R.id.item_more : {
                        // Passes the inherited userJSON, so the admin menu acts on the displayed
                        // user.
                        openAdminMenu(userJSON.getDisplayName(), userJSON);
                        fabOptions.closeMenu();
                        return true;
                    }
                }

                // Any other menu item is left unhandled.
                return false;
            }


            @Override
            public void onMenuClosed() {

                ((BaseActivity) getActivity()).setStatusBarColor(R.color.transparent);

                super.onMenuClosed();
            }

        });
    }


    public static UserProfileFragment newInstance(final UserJSON user, final boolean isRandomGame) {
        UserProfileFragment fragment = new UserProfileFragment();
        // With a null user no arguments are set, so the isRandomGame value passed in is dropped
        // and onCreate leaves the flag false.
        if (user != null) {
            Bundle args = new Bundle();
            args.putParcelable("user", Parcels.wrap(user));
            args.putBoolean(UserProfileActivity.IS_RANDOM_GAME_ARGS, isRandomGame);
            fragment.setArguments(args);
        }
        return fragment;
    }



    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            isRandomGame = args.getBoolean(UserProfileActivity.IS_RANDOM_GAME_ARGS, false);
        }

    }


    public void sendFriendRequest() {
        // Nothing is tracked or posted when handleConnectionCheck returns false. Example: with
        // isRandomGame true, a tap logs addFriendClick with label profileRandomGame, then posts
        // UserEvent(0, userJSON), which the activity's handleUserEvent routes to addContact.
        if (handleConnectionCheck()) {
            if (isRandomGame) {
                trackEvent("addFriendClick", "profileRandomGame");
            } else {
                trackEvent("addFriendClick", "addFriendButton");
            }
            // event type 0 asks the activity to add the contact
            EventBus.getDefault().post(new UserEvent(0, userJSON));
        }
    }








    /**
     * Filled in by UserProfileFragment_ViewBinding; setupFAB dereferences it, so setupFAB must run
     * after binding.
     */
    @BindView(R.id.fab_options)
    protected FabSpeedDial fabOptions;





    @Override
    protected String getScreenName() {
        return "/userProfileScreen";
    }

    @Override
    protected String getCategory() {
        return "contactSearchProfileActivity";
    }


}
