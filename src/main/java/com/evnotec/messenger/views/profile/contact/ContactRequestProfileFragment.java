/*
 * Shows a profile screen for a pending contact request, built on ProfileFragment with its own
 * layout, tracking names and a speed-dial button. setupFAB wires the dial's menu, and each item
 * first passes handleConnectionCheck. Confirm and delete clear the request notification for the
 * user, record a tracking event and hand off to the host activity. The more item opens the admin
 * menu, which this screen limits to REPORT. The host must be a ContactRequestProfileActivity,
 * because both handlers cast getActivity() to that type, and newInstance stores the user as a
 * Parcels-wrapped "user" argument.
 */
package com.evnotec.messenger.views.profile.contact;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.design.internal.NavigationMenu;
import android.view.MenuItem;

import butterknife.BindView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.views.BaseActivity;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.profile.ProfileFragment;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcels;

public class ContactRequestProfileFragment extends ProfileFragment {

    private static final String TAG_VALUE_LOCAL_DB_CANT_DELETE = "local db cant delete";

    @BindView(R.id.fab_options)
    protected FabSpeedDial fabOptions;

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.profile_contact_request_fragment;
    }

    @Override
    protected ContainsUserAdminActionsFragment.AdminAction[] setAdminActions() {
        // Limits the inherited admin menu to the single REPORT action for this screen.
        return new ContainsUserAdminActionsFragment.AdminAction[]{ContainsUserAdminActionsFragment.AdminAction.REPORT};
    }

    @Override
    protected String getCategory() {
        return "contactRequestProfileActivity";
    }

    @Override
    protected String getScreenName() {
        return "/contactRequestProfileScreen";
    }

    @Override
    protected void setupFAB() {
        fabOptions.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                // Dims the status bar to the FAB mask colour while the dial is open, but only when
                // the inherited canColorStatusBar flag allows it.
                if (canColorStatusBar)
                    ((BaseActivity) getActivity()).setStatusBarColor(R.color.fab_mask);
                return super.onPrepareMenu(navigationMenu);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // Without a connection no action runs and false is returned.
                if (handleConnectionCheck()) {
                    switch (menuItem.getItemId()) {
                        case R.id.item_confrim:
                            handleConfirmRequestClick();
                            break;
                        case R.id.item_delete:
                            handleDeleteRequestClick();
                            break;
                        case R.id.item_more:
                            // Opens the inherited admin menu for this user, titled with the
                            // display name.
                            openAdminMenu(userJSON.getDisplayName(), userJSON);
                            fabOptions.closeMenu();
                            break;
                        default:
                            // An unknown item id returns false without closing the menu.
                            return false;
                    }
                    fabOptions.closeMenu();
                    return true;
                } else
                    return false;
            }

            // Sets the status bar back to transparent whenever the dial closes, whether or not
            // canColorStatusBar was set.
            @Override
            public void onMenuClosed() {
                ((BaseActivity) getActivity()).setStatusBarColor(R.color.transparent);
                super.onMenuClosed();
            }
        });
    }

    public static ContactRequestProfileFragment newInstance(UserJSON userJSON) {
        ContactRequestProfileFragment instance = new ContactRequestProfileFragment();

        // A null user yields a fragment with no arguments bundle at all.
        if (userJSON != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", Parcels.wrap(userJSON));
            instance.setArguments(bundle);
        }
        return instance;
    }

    public void handleDeleteRequestClick() {
        try {
            // The notification is cleared before the activity deletes the request; any exception
            // from these steps is caught, including one raised by a null userJSON.
            notificationBuilder.clearRequestNotificationForContact(getContext(), userJSON.getUid());
            trackEvent("clickRejectContact", "Contact");
            ((ContactRequestProfileActivity) getActivity()).deleteRequest();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The tags show whether the whole user or just its uid was missing, so the Sentry
            // report can tell the two cases apart.
            final Map<String, String> tags = new HashMap<>();
            if (userJSON == null)
                tags.put("contact user", "_NULL");
            else
                tags.put("contact userID", userJSON.getUid() == null ? "_NULL" : userJSON.getUid());
            SentryHelper.logException(getClass().getName(), ex, tags, "cause", "unknown");
        }
    }

    public void handleConfirmRequestClick() {
        try {
            // Follows the same steps as handleDeleteRequestClick but ends in confirmRequest;
            // failures here are only printed, not sent to Sentry.
            notificationBuilder.clearRequestNotificationForContact(getContext(), userJSON.getUid());
            trackEvent("clickAcceptContact", "Contact");
            ((ContactRequestProfileActivity) getActivity()).confirmRequest();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
