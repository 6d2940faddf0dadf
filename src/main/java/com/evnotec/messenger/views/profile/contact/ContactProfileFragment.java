/*
 * Profile fragment for a contact that adds a speed-dial button with chat, play and more options.
 * setupFAB wires the menu. Opening it may tint the status bar, and closing it resets the bar to
 * transparent. Chat and play call ContactProfileActivity.navigateToChatContainer with startGame
 * false or true, and more opens the admin menu, which is limited to REPORT and DELETE. newInstance
 * stores the user under the "user" argument key, the same key ContactProfileActivity reads from
 * its intent.
 */
package com.evnotec.messenger.views.profile.contact;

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

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import org.parceler.Parcels;

public class ContactProfileFragment extends ProfileFragment
{
    /**
     * Filled by ContactProfileFragment_ViewBinding from fab_options in profile_contact_fragment.
     */
    @BindView(R.id.fab_options)
    protected FabSpeedDial fabOptions;


    @Override
    protected ContainsUserAdminActionsFragment.AdminAction[] setAdminActions() {
        return new ContainsUserAdminActionsFragment.AdminAction[]{ContainsUserAdminActionsFragment.AdminAction.REPORT,
                ContainsUserAdminActionsFragment.AdminAction.DELETE};
    }

    @Override
    protected void setupFAB()
    {
        fabOptions.setMenuListener(new SimpleMenuListenerAdapter()
        {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu)
            {
                // The status bar is tinted only when the base's canColorStatusBar allows it, but
                // onMenuClosed resets it to transparent either way.
                if(canColorStatusBar)
                    ((BaseActivity)getActivity()).setStatusBarColor(R.color.fab_mask);
                return super.onPrepareMenu(navigationMenu);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem)
            {
                // close menu after selecting option
                fabOptions.closeMenu();

                // The chat and play cases cast the host to ContactProfileActivity, so this
                // fragment must sit in that activity or a ClassCastException follows.
                switch (menuItem.getItemId()) {
                    case R.id.item_chat:
                        trackEvent("clickChat", "chatButton");
                        ((ContactProfileActivity) getActivity()).navigateToChatContainer(false);
                        break;

                    case R.id.item_play:
                        trackEvent("clickPlay", "playButton");
                        ((ContactProfileActivity) getActivity()).navigateToChatContainer(true);
                        break;

                    case R.id.item_more:
                        // Uses the display name as the menu title and passes the whole user for
                        // the chosen action.
                        openAdminMenu(
                                userJSON.getDisplayName(),
                                userJSON);
                        fabOptions.closeMenu();
                        break;

                    default:
                        // Returning false for unknown ids leaves the item unhandled by this
                        // listener.
                        return false;
                }

                return true;
            }

            @Override
            public void onMenuClosed() {
                ((BaseActivity)getActivity()).setStatusBarColor(R.color.transparent);
                super.onMenuClosed();
            }
        });
    }

    public static ContactProfileFragment newInstance(UserJSON jsonUser)
    {
        // new ContactProfileFragment instance
        ContactProfileFragment fragment = new ContactProfileFragment();

        // With a null user, no arguments bundle is set at all.
        if(jsonUser != null)
        {
            //Add arguments
            Bundle args = new Bundle();
            args.putParcelable("user", Parcels.wrap(jsonUser));
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    protected String getScreenName()
    {
        return "/contactProfileScreen";
    }

    @Override
    protected String getCategory() {
        return "contactProfileActivity";
    }

    @LayoutRes
    @Override
    protected int getContentView()
    {
        return R.layout.profile_contact_fragment;
    }
}
