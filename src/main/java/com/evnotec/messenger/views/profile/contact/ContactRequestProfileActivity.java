/*
 * Profile screen for a user who sent a contact request, where the request can be confirmed or
 * rejected. initProfileFragment stores the parcelled user that confirmRequest, deleteRequest and
 * getReturnIntent later read, and onCreate injects contactApi after the base setup. Confirming
 * sends a socket task and closes at once; rejecting first deletes the local contact and sends its
 * socket task only if that succeeds. When the quick game launched the screen, both paths report
 * back through returnToRandomGame with confirmedRequest.
 */
package com.evnotec.messenger.views.profile.contact;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.ConfirmFriendRequestTask;
import com.evnotec.messenger.sockets.socketTasks.DeleteContactTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.profile.ProfileActivity;
import com.evnotec.messenger.views.profile.ProfileActivityValidator;
import com.evnotec.messenger.views.profile.ProfileFragment;
import com.evnotec.messenger.views.profile.busEvents.UserEvent;
import com.evnotec.messenger.views.profile.contact.validators.ContactRequestProfileActivityValidator;
import com.joshdholtz.sentry.Sentry;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.parceler.Parcels;

public class ContactRequestProfileActivity extends ProfileActivity
{
    @Inject
    ContactApi contactApi;

    /**
     * Tag value sent to Sentry when the local contact could not be deleted.
     */
    private static final String TAG_VALUE_LOCAL_DB_CANT_DELETE = "local db cant delete";

    private UserJSON userJSON;

    /**
     * Set to true only by confirmRequest, so a rejection reports false.
     */
    private boolean confirmedRequest;

    @Override
    protected boolean shouldSetResult(ContainsUserAdminActionsFragment.AdminAction action)
    {
        return isCalledByQuickGame();
    }

    @Override
    protected Intent getReturnIntent(ContainsUserAdminActionsFragment.AdminAction action)
    {
        // The quick-game result carries the user's uid and display name; eventType is added only
        // for REPORT.
        if(isCalledByQuickGame())
        {
            Intent data = new Intent();
            data.putExtra("uid", userJSON.getUid());
            data.putExtra("displayName", userJSON.getDisplayName());

            if (action == ContainsUserAdminActionsFragment.AdminAction.REPORT) {
                data.putExtra("eventType", UserEvent.TYPE_REPORTED_USER);
            }

            return data;
        }
        else
        {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("navigate to contacts", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }
    }

    @Override
    protected ProfileActivityValidator setContainerValidator() {
        return new ContactRequestProfileActivityValidator();
    }

    @Override
    protected ProfileFragment initProfileFragment(Intent intent)
    {
        // userJSON is set only here, so every method that reads it depends on this having run
        // first.
        userJSON  = (UserJSON) Parcels.unwrap(intent.getExtras().getParcelable("user"));
        return ContactRequestProfileFragment.newInstance(userJSON);
    }

    @Override
    protected boolean isHandlingAContact()
    {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // contactApi is injected only after super.onCreate, so it is still null while the base
        // onCreate runs.
        super.onCreate(savedInstanceState);

        ((Messenger) getApplication()).getDependencyComponent().inject(this);
    }

    /**
     * Sets the result only; each caller calls finish itself.
     */
    private void returnToRandomGame()
    {
        Intent data = new Intent();
        data.putExtra("confirmedRequest", confirmedRequest);
        setResult(RESULT_OK, data);
    }

    /**
     * Does not wait for the socket task's outcome: the toast, the flag and finish follow straight
     * away.
     */
    public void confirmRequest()
    {
        //Execute socket task
        SocketManager.getInstance(this).executeSocketTask(uri,
                new ConfirmFriendRequestTask((Messenger) getApplication(), uri, userJSON.getUid()));

        //Notify that the user was added to contacts
        Toast.makeText(this, String.format(getString(R.string.search_addedToContacts), userJSON.getDisplayName()), Toast.LENGTH_LONG).show();

        confirmedRequest = true;

        // The result must be set before finish so the quick-game caller receives it.
        if(isCalledByQuickGame())
            returnToRandomGame();

        finish();
    }

    public void deleteRequest()
    {
        // Looks up the local contact for this uid under the current account;
        // contactApi.deleteContact decides whether the rejection goes ahead.
        Contact contact = databaseHelper.getContactByUid(userJSON.getUid(), myAccountID);
        // The server is told through DeleteContactTask only after the local delete succeeds.
        if(contactApi.deleteContact(contact))
        {
            //Execute socket task
            SocketManager.getInstance(this).executeSocketTask(uri,
                    new DeleteContactTask(uri, userJSON.getUid()));

            Toast.makeText(this, String.format(getString(R.string.contacts_rejected), userJSON.getDisplayName()), Toast.LENGTH_LONG).show();

            if(isCalledByQuickGame())
                returnToRandomGame();

            finish();
        }
        else
        {
            // On failure the error is logged to Sentry with the contact's uid as extra data, and
            // the screen stays open without setting a result.
            Map<String, String> map = new HashMap<String, String>();
            map.put("contact userID", userJSON.getUid());
            SentryHelper.logEvent(getClass().getName(),
                    Sentry.SentryEventBuilder.SentryEventLevel.ERROR,
                    map, "cause", TAG_VALUE_LOCAL_DB_CANT_DELETE, true);
        }
    }

    @Override
    protected void clearMemoryResources(int actions) {

    }

    @Override
    protected void clearUiResources() {

    }

    @Override
    protected int getResultCode(ContainsUserAdminActionsFragment.AdminAction action)
    {
        return RESULT_OK;
    }

    @Override
    protected void onAdminActionExtra(ContainsUserAdminActionsFragment.AdminAction action, String source, String id, String type) {

    }

    @Override
    protected String getActivityName()
    {
        return "CONTACT_REQUEST_PROFILE_CONTAINER";
    }
}
