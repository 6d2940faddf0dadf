/*
 * Shows another user's profile with buttons to reject or accept their contact request. newInstance
 * stores the user and tracking labels in the fragment arguments. onCreate caches the server
 * domain, and onCreateView hides the edit row and shows the accept row instead. Both click
 * handlers first check connectivity. They then send a socket task to the cached domain, show a
 * toast and leave through the activity's back handling. Rejecting also deletes the local contact
 * row, and accepting also posts an AcceptContactEvent.
 */
package com.evnotec.messenger.main.nonFragmentProfile;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.main.ProfileFragment;
import com.evnotec.messenger.main.nonFragmentProfile.busEvents.AcceptContactEvent;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.ConfirmFriendRequestTask;
import com.evnotec.messenger.sockets.socketTasks.DeleteContactTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.joshdholtz.sentry.Sentry;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class AcceptContactProfileFragment extends ProfileFragment {

    /**
     * Sent to Sentry as the "cause" when the contact being rejected has no row in the local
     * database.
     */
    private static final String TAG_VALUE_LOCAL_DB_CANT_DELETE = "local db cant delete";
    /**
     * The server domain, read once in onCreate; each socket call and task in this class is built
     * with it.
     */
    private String uri;

    /**
     * With a null user no arguments are set at all, so the screen-name and category labels are
     * missing as well.
     */
    public static AcceptContactProfileFragment newInstance(User user) {
        AcceptContactProfileFragment fragment = new AcceptContactProfileFragment();
        if (user != null) {
            Bundle args = new Bundle();
            Parcelable partlyWrappedUser;
            // Parceler wraps the User into a Parcelable so it fits in the Bundle; the reader must
            // unwrap it under the same "User" key.
            partlyWrappedUser = Parcels.wrap(user);
            args.putParcelable("User", partlyWrappedUser);
            args.putString("screenName", "/contactsScreen");
            args.putString("category", "contactsActivity");
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.uri = appUtils.getDomain();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The row toggling comes after super.onCreateView, because the rows it hides and shows are
        // set up there.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        tr_edit.setVisibility(View.GONE);
        tr_accept.setVisibility(View.VISIBLE);
        return v;
    }

    @OnClick(R.id.layout_profile_cancelContact)
    public void cancelContact() {
        // The connectivity check comes before the local delete, so the contact is not removed
        // while the delete cannot be sent.
        if (!appUtils.isConnected()) {
            displayNotConnected();
            return;
        }
        try {
            // The contact is looked up by the viewed user's uid together with the logged-in user's
            // id. A null user throws here, and the catch below handles it.
            Contact contact = databaseHelper.getContactByUid(user.getUid(), sharedPreferencesHelper.getUserID());
            if (contact != null) {
                // The steps run in order: local delete, tracking, socket delete, toast, leave. An
                // exception in a later step leaves the earlier steps done.
                contact.delete();
                eventHelper.trackEvent("clickRejectContact", "Contact");
                SocketManager.getInstance(getActivity()).executeSocketTask(uri, new DeleteContactTask(uri, user.getUid()));
                Toast.makeText(getActivity().getApplicationContext(), String.format(getString(R.string.contacts_rejected), user.getDisplayName()), Toast.LENGTH_LONG).show();
                // In ProfileContainer this closes the activity, as long as neither the edit
                // fragment nor the gallery fragment is showing.
                getActivity().onBackPressed();
            } else {
                // When no local contact exists, nothing is sent and the screen stays open; only an
                // error event tagged with the uid is logged.
                Map<String, String> tags = new HashMap<>();
                tags.put("contact userID", user.getUid());
                SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, tags,
                        "cause", TAG_VALUE_LOCAL_DB_CANT_DELETE, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> tags = new HashMap<>();
            // user can be null here because the exception from user.getUid() is one of the
            // failures caught, so "_NULL" is recorded in its place.
            if (user == null) {
                tags.put("contact user", "_NULL");
            } else {
                tags.put("contact userID", (user.getUid() == null) ? "_NULL" : user.getUid());
            }
            SentryHelper.logException(this.getClass().getName(), e,
                    tags,
                    "cause", "unknown");
        }

    }

    @OnClick(R.id.layout_profile_acceptContact)
    public void acceptContact() {
        try {
            if (!appUtils.isConnected()) {
                displayNotConnected();
                return;
            }
            // Any pending request notification for this user is cleared before the confirmation is
            // sent.
            notificationHelper.clearRequestNotificationForContact(user.getUid());
            eventHelper.trackEvent("clickAcceptContact", "Contact");
            // The application must be a Messenger, otherwise the cast throws and the catch below
            // only prints it.
            SocketManager.getInstance(getActivity()).executeSocketTask(uri, new ConfirmFriendRequestTask((Messenger) getActivity().getApplication(), uri, user.getUid()));
            Toast.makeText(getActivity().getApplicationContext(), String.format(getString(R.string.search_addedToContacts), user.getDisplayName()), Toast.LENGTH_LONG).show();
            // The event carries only the accepted user's uid, and it is posted after the confirm
            // task has been handed to the socket manager.
            EventBus.getDefault().post(new AcceptContactEvent(user.getUid()));
            getActivity().onBackPressed();
        } catch (Exception e) {
            // Failures here are only printed; unlike cancelContact, nothing is sent to Sentry.
            e.printStackTrace();
        }
    }

}
