/*
 * Shows the signed-in account's contacts in a recycler list, with a collapsible search bar that
 * filters them by display name. It also reacts to event-bus messages to refresh, reorder, report,
 * delete or track contacts. refreshContactsList loads the account's contacts into the adapter and
 * rebuilds contactPosition, the uid-to-index map that the move and delete paths rely on. The
 * fragment is registered on the bus only between onStart and onStop. Its views are bound in
 * onCreateView, which must run before a refresh or any event handler touches them.
 */
package com.evnotec.messenger.main.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.BaseFragmentActivity;
import com.evnotec.messenger.main.ReportDialog;
import com.evnotec.messenger.main.UserReportedEvent;
import com.evnotec.messenger.main.chat.busEvents.HideSearchEvent;
import com.evnotec.messenger.main.home.busEvents.ContactEvent;
import com.evnotec.messenger.main.home.busEvents.MoveContactToTopEvent;
import com.evnotec.messenger.main.home.busEvents.OpenChatOrProfileEvent;
import com.evnotec.messenger.main.home.busEvents.OpenContactMenuEvent;
import com.evnotec.messenger.main.home.busEvents.OpenContactProfileEvent;
import com.evnotec.messenger.main.home.busEvents.RefreshContactsEvent;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.DeleteContactTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.joshdholtz.sentry.Sentry;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends BaseFragment {

    /**
     * Cause value logged to Sentry when a contact-menu event arrives while the fragment is not
     * attached to an activity.
     */
    private static final String TAG_VALUE_CALLBACK_AFTER_DETACH = "callback after fragment detached";

    /**
     * Set in onPause and read in onResume, so notifications are cleared only when returning from a
     * pause and not on the first resume.
     */
    private boolean isPaused;

    @Bind(R.id.rv_contacts)
    protected UltimateRecyclerView rv_contacts;
    @Bind(R.id.appBarLay)
    protected AppBarLayout appBarLayout;
    @Bind(R.id.toolbar_search)
    protected Toolbar toolbar_search;
    @Bind(R.id.et_searchContact)
    protected EditText et_search;
    @Bind(R.id.ibtn_searchClear)
    protected ImageButton ibtn_searchClear;


    private ReportDialog reportDialog;
    private AlertDialog deleteDialog;
    private AlertDialog menuDialog;

    private ContactsAdapter contactsAdapter;
    /**
     * Unfiltered contact list from the account; the search filter always works from this list, not
     * from the adapter's possibly filtered data.
     */
    private List<Contact> currentContacts;
    private boolean isSearching;
    /**
     * Domain from appUtils, passed to the report dialog and to the socket delete task.
     */
    private String uri;
    /**
     * Maps contact uid to its index in the adapter's data. It is updated on each refresh, move
     * and delete.
     */
    private Map<String, Integer> contactPosition = new HashMap<>();


    //region fragment life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = "/contactsScreen";
        category = "contactsActivity";
        shouldTrack = true;
        super.onCreate(savedInstanceState);
        uri = appUtils.getDomain();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_contacts, container, false);
        // Fills the @Bind fields; until this runs, rv_contacts, et_search and the other views are
        // null.
        ButterKnife.bind(this, view);

        // The adapter starts empty and gets its data from refreshContactsList, which onResume
        // calls.
        contactsAdapter = new ContactsAdapter(new ArrayList<Contact>(), getActivity().getApplicationContext(), appUtils.getDomain());

        // This layout is shown in place of the list while the adapter has no items.
        rv_contacts.setEmptyView(R.layout.home_fragment_empty_contacts);
        rv_contacts.setHasFixedSize(false);
        rv_contacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_contacts.setAdapter(contactsAdapter);


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full list is reloaded first, so each keystroke filters from every contact
                // rather than from the previous result. For contacts Anna, Ben and Dana, typing
                // "an" leaves Anna and Dana. contactPosition still indexes the full list
                // afterwards.
                refreshContactsList();
                List<Contact> filteredModelList = filter(currentContacts, s.toString());

                contactsAdapter.setData(filteredModelList);

                contactsAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @OnClick(R.id.ibtn_searchClear)
    public void onSearchClearClick() {
        // Clearing the text fires the TextWatcher, which restores the full list.
        et_search.getText().clear();
        appBarLayout.setExpanded(false);

        // Any exception from hiding the keyboard is printed and ignored, so the clear and the
        // collapse still take effect.
        try {
            hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring match on display name that keeps the input order. A null list
     * gives an empty result, and an empty query keeps every contact because every string contains
     * "".
     */
    private List<Contact> filter(List<Contact> models, String query) {
        final List<Contact> filteredModelList = new ArrayList<>();
        if (models != null) {
            query = query.toLowerCase();
            for (final Contact c : models) {
                final String text = c.getDisplayName().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(c);
                }
            }
        }
        return filteredModelList;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isPaused check skips the clear on the fragment's first resume.
        if (isPaused) {
            notificationHelper.clearAllNotifications();
        }

        isPaused = false;


        // The search is reset on each resume, and the list is then reloaded in full.
        appBarLayout.setExpanded(false);
        et_search.getText().clear();

        refreshContactsList();

    }

    /**
     * If no account is cached and the fragment is visible, it loads the account by myID. A null
     * myID or a failed lookup shows a toast and logs out. With an account, it puts the account's
     * contacts into the adapter and maps each uid to its index, so [A, B, C] becomes {A:0, B:1,
     * C:2}.
     */
    public void refreshContactsList() {

        // if user invalid, cant get the contacts without reference to it
        if (myAccount == null && isVisible()) {
            boolean doLogout = false;
            if (myID == null) {
                doLogout = true;
            } else {
                myAccount = databaseHelper.getUserAccount(myID);
            }

            if (myAccount == null || doLogout) {
                final Toast toast = Toast.makeText(getContext(), "There was a problem with your account, please log in again", Toast.LENGTH_LONG);
                toast.show();
                ((BaseFragmentActivity) getActivity()).performLogout();
                return;
            }
        }


        // When the fragment is not visible, no lookup is tried, so a missing account leaves the
        // list unchanged without logging out.
        if (myAccount == null) {
            return;
        }

        currentContacts = myAccount.getContacts();

        contactsAdapter.setData(currentContacts);
        // Cleared first so that uids of contacts no longer present keep no stale index.
        contactPosition.clear();
        for (int i = 0; i < currentContacts.size(); i++) {
            contactPosition.put(currentContacts.get(i).getUid(), i);
        }

        contactsAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }



    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the bus handlers from running while
        // the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    //endregion

    //region events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideSearchBar(HideSearchEvent event) {
        // et_search is null until onCreateView binds the views, so an early event does nothing.
        if (et_search != null) {
            et_search.getText().clear();
            appBarLayout.setExpanded(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshContacts(RefreshContactsEvent event) {
        refreshContactsList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moveContactToTop(MoveContactToTopEvent event) {

        // Runs only with no query, because contactPosition indexes the full list while a filter
        // leaves only a subset in the adapter.
        if(et_search == null || et_search.getText().toString().isEmpty()) {

            // The moved contact's entry is updated to 0, and the contacts that shifted down by
            // one are updated to their new indexes.
            Integer index = contactPosition.get(event.getContactID());

            // A uid that is not in the map, such as one for a contact that is not listed, is
            // ignored.
            if (index != null) {

                Contact contact = contactsAdapter.getData().get(index);

                contactsAdapter.remove(contactsAdapter.getData(), index);
                contactsAdapter.insert(contactsAdapter.getData(), contact, 0);
                rv_contacts.scrollVerticallyToPosition(0);
                // Only entries up to the old index shift. Moving index 2 in [A, B, C] gives [C, A,
                // B], and the loop sets C:0, A:1 and B:2; later entries keep their indexes.
                for (int i = 0; i <= index; i++) {
                    contactPosition.put(contactsAdapter.getData().get(i).getUid(), i);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleContactEvent(ContactEvent event) {

        try {
            // A refresh runs only with an empty query, so an incoming contact event does not
            // replace the filtered results the user is viewing; errors are printed and ignored.
            if(et_search == null || et_search.getText().toString().isEmpty()) {
                refreshContactsList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openContactProfileTracking(OpenContactProfileEvent event) {
        eventHelper.trackEvent("click","Contact profile");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openChatOrProfileTracking(OpenChatOrProfileEvent event) {
        eventHelper.trackEvent("click","Contact");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openContactMenu(final OpenContactMenuEvent event) {

        // A dialog needs an attached activity, so a late event is logged to Sentry as a warning
        // and dropped.
        if (!isAdded()) {
            SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, null, "cause", TAG_VALUE_CALLBACK_AFTER_DETACH, false);
            return;
        }

        // Dismissing the earlier menu keeps at most one contact menu open.
        if (menuDialog != null) {
            menuDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(event.getContact().getDisplayName())
                .setItems(R.array.contact_options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The indexes follow the order of R.array.contact_options: item 0 reports
                        // and item 1 deletes; any other item does nothing.
                        if (which == 0) {
                            reportContact(event.getContact());
                        } else if (which == 1) {
                            deleteContact(event.getContact());
                        }
                    }
                });
        menuDialog = builder.create();
        menuDialog.setCancelable(true);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportContactTracking(UserReportedEvent event) {

        // A reported user closes the open report dialog, and the report reason is tracked only
        // while the fragment is attached.
        if (reportDialog != null) {
            reportDialog.dismiss();
        }

        if(isAdded()) {

            eventHelper.trackEvent("report",event.getReason());
        }
    }


    //endregion


    private void reportContact(Contact contact) {
        // Reporting, like deleting, needs a connection; otherwise only the not-connected message
        // is shown.
        if (!appUtils.isConnected()) {
            displayNotConnected();
        } else {
            try {

                if (reportDialog != null) {
                    reportDialog.dismiss();
                }
                // Any previous report dialog is dismissed above, so this instance replaces it.
                reportDialog = ReportDialog.newInstance(getClass().getSimpleName(), contact.getUid(), contact.getDisplayName(), true, uri);
                reportDialog.show(getChildFragmentManager(), "report dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for confirmation first. On confirm, it sends a DeleteContactTask over the socket,
     * deletes the contact locally, removes it from the adapter data, rebuilds contactPosition,
     * refreshes the list, shows a toast and tracks the deletion. Cancel closes the dialog with no
     * other effect.
     */
    private void deleteContact(final Contact contact) {
        if (!appUtils.isConnected()) {
            displayNotConnected();
        } else {
            try {

                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setMessage(R.string.deleteContactQuestion)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // delete on the server and in the local database
                                SocketManager.getInstance(getActivity()).executeSocketTask(uri, new DeleteContactTask(uri, contact.getUid()));

                                contact.delete();
                                // The contact is removed from the adapter data directly, and
                                // contactPosition is rebuilt from the remaining data.
                                contactsAdapter.getData().remove(contact);
                                contactPosition.clear();
                                for (int j = 0; j < contactsAdapter.getData().size(); j++) {
                                    contactPosition.put(contactsAdapter.getData().get(j).getUid(), j);
                                }
                                // The whole list is redrawn because the removal bypasses the
                                // adapter's own remove method.
                                contactsAdapter.notifyDataSetChanged();

                                Toast.makeText(getActivity(), R.string.contactDeleted, Toast.LENGTH_LONG).show();
                                trackEvent("delete", "Contact");
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                deleteDialog = builder.create();
                deleteDialog.setCancelable(true);
                deleteDialog.setCanceledOnTouchOutside(true);
                deleteDialog.show();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always returns false.
     */
    public boolean shouldCloseSearch() {
        return false;
    }

    /**
     * Asks for the keyboard on et_search only when some view in the activity already has focus;
     * otherwise it does nothing.
     */
    public void showSoftKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_search, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the keyboard for the focused view's window and does nothing when no view has focus.
     * getActivity() must be non-null, which is why callers wrap this call in try/catch.
     */
    public void hideSoftKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
