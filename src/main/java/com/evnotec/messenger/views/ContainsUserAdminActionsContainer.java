/*
 * Base activity that carries out the report and delete actions that a hosted admin-actions
 * fragment asks for. The fragment posts a UserEvent on the EventBus, and handleUserEvent, running
 * on the main thread, opens either a ReportDialog or a confirmation dialog. After a report (a
 * UserReportedEvent) or a confirmed delete, the local contact is removed through contactApi and
 * the subclass hook onAdminActionExtra runs. navigateBack then returns a result or starts the next
 * screen, and finishes. Subclasses supply the fragment, whether a contact is involved, and the
 * return intent, result code and return mode.
 */
package com.evnotec.messenger.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.busEvents.UserReportedEvent;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.DeleteContactTask;
import com.evnotec.messenger.views.profile.busEvents.UserEvent;
import com.evnotec.messenger.views.utils.CustomAlertDialog;
import com.evnotec.messenger.views.utils.ReportDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

public abstract class ContainsUserAdminActionsContainer extends BaseSocketActivity {

    /**
     * Filled only after super.onCreate returns, so it is still null during the base class's own
     * onCreate.
     */
    @Inject
    protected ContactApi contactApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity injects only its own fields; this fills contactApi
        ((Messenger) getApplication()).getDependencyComponent().inject(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserEvent(UserEvent event) {
        final UserJSON userJSON = event.getUserJSON();
        // 3 = report user, 4 = delete contact
        if (event.getEventType() == 3) {
            openReportDialog(userJSON);
        } else if (event.getEventType() == 4) {
            openDeleteDialog(event.getUserJSON());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserReported(UserReportedEvent event) {
        // The fragment may be absent; tracking is then skipped, but the report handling continues.
        final ContainsUserAdminActionsFragment fragment = getFragment();
        if (fragment != null) fragment.trackUserReported(event.getReason());
        // Only a screen that deals with a saved contact looks the contact up and removes it
        // locally, and the toast shows only when contactApi reports that it deleted something.
        if (isHandlingAContact()) {
            Contact contact = databaseHelper.getContactByUid(event.getUserID(), myAccountID);
            if (contactApi.deleteContact(contact)) {
                // The string resource is a format pattern whose placeholder takes the reported
                // user's display name.
                Toast.makeText(getApplicationContext(), String.format(getString(R.string.report_reportUserValue), event.getUserName()), Toast.LENGTH_LONG).show();
            }
        }
        // The hook runs before navigateBack, while the activity is still open, and gets the reason
        // the user chose in the report dialog.
        onAdminActionExtra(ContainsUserAdminActionsFragment.AdminAction.REPORT, event.getUserID(), event.getUserName(), event.getReason());
        navigateBack(ContainsUserAdminActionsFragment.AdminAction.REPORT);
    }

    protected abstract ContainsUserAdminActionsFragment getFragment();
    protected abstract boolean isHandlingAContact();
    protected abstract void onAdminActionExtra(ContainsUserAdminActionsFragment.AdminAction action, String uid, String name, String reason);
    /**
     * A true result makes navigateBack pass the intent back to the caller with setResult; false
     * makes it start the intent as a new activity.
     */
    protected abstract boolean shouldSetResult(ContainsUserAdminActionsFragment.AdminAction action);
    /**
     * Returning null leaves the activity open after the action, because navigateBack then does
     * nothing.
     */
    protected abstract Intent getReturnIntent(ContainsUserAdminActionsFragment.AdminAction action);
    protected abstract int getResultCode(ContainsUserAdminActionsFragment.AdminAction action);

    private void exitGracefully() {
        finish();
    }

    protected void openReportDialog(UserJSON userJSON) {
        // Passes the concrete activity's simple class name, the user's id and name, whether a
        // contact is involved, and the inherited uri.
        final ReportDialog fragment = ReportDialog.newInstance(getClass().getSimpleName(), userJSON.getUid(), userJSON.getDisplayName(), isHandlingAContact(), uri);
        fragment.show(getSupportFragmentManager(), "report dialog");
    }

    /**
     * Skips setResult, startActivity and finish entirely when the subclass gives no return intent.
     */
    private void navigateBack(ContainsUserAdminActionsFragment.AdminAction action) {
        Intent intent = getReturnIntent(action);
        if (intent != null) {
            if (shouldSetResult(action)) {
                setResult(getResultCode(action), intent);
            } else {
                startActivity(intent);
            }
            // Reached in both branches, so the screen closes whether it returned a result or
            // launched another one.
            finish();
        }
    }

    protected void openDeleteDialog(final UserJSON userJSON) {
        // The null argument leaves the dialog without a title, so only the question is shown.
        final CustomAlertDialog fragment = CustomAlertDialog.newInstance(null, getString(R.string.deleteContactQuestion));
        fragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact is looked up by the user's id within the current account. If none is
                // found, nothing is deleted, but the hook and navigation below still run.
                Contact contactRealm = databaseHelper.getContactByUid(userJSON.getUid(), myAccountID);
                if (contactRealm != null) {
                    final ContainsUserAdminActionsFragment fragment = getFragment();
                    if (fragment != null) fragment.trackContactDeleted();
                    // The delete is sent to the server as a socket task on the inherited uri
                    // before the local record is removed.
                    SocketManager
                            .getInstance(getApplicationContext())
                            .executeSocketTask(uri,
                                    new DeleteContactTask(uri, contactRealm.getUid()));
                    contactApi.deleteContact(contactRealm);
                    Toast.makeText(getApplicationContext(), getString(R.string.contactDeleted), Toast.LENGTH_LONG).show();
                }
                onAdminActionExtra(ContainsUserAdminActionsFragment.AdminAction.DELETE, userJSON.getUid(), userJSON.getDisplayName(), null);
                navigateBack(ContainsUserAdminActionsFragment.AdminAction.DELETE);

                // This is the confirmation dialog from the enclosing method, not the fragment
                // local above, which is scoped to the if block.
                fragment.dismiss();
            }
        });
        fragment.show(getSupportFragmentManager(), "delete dialog");
    }
}
