/*
 * Base fragment that offers report and delete actions on a user and hands them to its activity.
 * Subclasses choose which AdminAction values appear, and onCreate turns their labels into
 * actionNames, which openAdminMenu shows as a list dialog. A pick from that dialog or from the
 * contact popup menu passes a connection check. It then posts a UserEvent on the default EventBus,
 * which ContainsUserAdminActionsContainer handles. Tracking hooks record when dialogs open and
 * when actions complete.
 */
package com.evnotec.messenger.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.views.home.busEvents.OpenContactMenuEvent;
import com.evnotec.messenger.views.home.busEvents.OpenContactProfileEvent;
import com.evnotec.messenger.views.profile.busEvents.UserEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class ContainsUserAdminActionsFragment extends BaseFragmentWithTracking {
    /**
     * Each code is compared with the clicked row index in openAdminMenu, so an action must sit at
     * the array position equal to its code: REPORT at row 0, DELETE at row 1.
     */
    public enum AdminAction {
        REPORT(0, R.string.report_user),
        DELETE(1, R.string.deleteContact);

        private final int code;
        private final @StringRes
        int name;

        AdminAction(int code, @StringRes int name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public @StringRes int getName() {
            return name;
        }
    }

    /**
     * The order of this array sets the row order of the admin menu dialog.
     */
    protected AdminAction[] adminActions;
    private String[] actionNames;
    private PopupMenu contactMenu;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        adminActions = setAdminActions();
        // The labels are resolved once per onCreate, with each entry at the same index as its
        // action in adminActions.
        actionNames = new String[adminActions.length];
        for (int i = 0; i < actionNames.length; i++)
            actionNames[i] = getString(adminActions[i].getName());
    }

    /**
     * Called from onCreate, and must return a non-null array because its length sizes actionNames.
     */
    protected abstract AdminAction[] setAdminActions();

    /**
     * Empty by default; subclasses may override this to record that the report dialog was
     * requested.
     */
    protected void trackReportDialogOpened() {
    }

    /**
     * Called by the activity once a report is submitted, with the chosen reason as the event
     * label.
     */
    public void trackUserReported(String reason) {
        trackEvent("report", reason);
    }

    protected void trackDeleteAlertOpened() {
    }

    public void trackContactDeleted() {
        trackEvent("delete", "Contact");
    }

    protected void openAdminMenu(String title, final UserJSON userJSON) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                //set title
                .setTitle(title)
                //set items
                .setItems(actionNames, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index that was tapped, matched against the enum codes
                        // rather than against the contents of adminActions.
                        if (which == AdminAction.REPORT.code) {
                            openReportDialog(userJSON);
                        } else if (which == AdminAction.DELETE.code) {
                            deleteContact(userJSON);
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        // The dialog can be dismissed with back or an outside tap, and then no event is posted.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    protected void openReportDialog(UserJSON userJSON) {
        // When handleConnectionCheck returns false, nothing is tracked or posted.
        if (handleConnectionCheck()) {
            trackReportDialogOpened();
            EventBus.getDefault()
                    .post(new UserEvent(3, userJSON));
        }
    }

    protected void deleteContact(UserJSON userJSON) {
        if (handleConnectionCheck()) {
            trackDeleteAlertOpened();
            EventBus.getDefault()
                    .post(new UserEvent(4, userJSON));
        }
    }

    /**
     * The row menu of a home contact list (menu_home_contacts): view the profile, report, delete.
     */
    protected void showContactMenu(final OpenContactMenuEvent event) {
        // Only one popup is kept, so an open one is dismissed before the new one replaces the
        // field.
        if (contactMenu != null)
            contactMenu.dismiss();

        contactMenu = new PopupMenu(getContext(), event.getView());
        contactMenu.getMenuInflater().inflate(R.menu.menu_home_contacts, contactMenu.getMenu());
        contactMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_viewProfile:
                        trackEvent("click", "open profile");
                        EventBus.getDefault().post(new OpenContactProfileEvent(event.getContact()));
                        return true;
                    case R.id.menu_reportContact:
                        // The menu event carries a contact, and its user is looked up by user_uid.
                        // With no stored user the tap does nothing, yet it still counts as
                        // handled.
                        User user = databaseHelper.getUserById(event.getContact().getUser_uid());
                        if (user != null)
                            openReportDialog(user.convertToUserJSON());
                        return true;
                    case R.id.menu_deleteContact:
                        User userToDelete = databaseHelper.getUserById(event.getContact().getUser_uid());
                        if (userToDelete != null)
                            deleteContact(userToDelete.convertToUserJSON());
                        return true;
                    default:
                        // Unknown items return false, so the popup leaves them unhandled.
                        return false;
                }
            }
        });
        contactMenu.show();
    }
}
