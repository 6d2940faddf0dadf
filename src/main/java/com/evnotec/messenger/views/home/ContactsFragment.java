/*
 * Shows the account's contacts in a RecyclerView with a case-insensitive name filter in a
 * collapsible app bar, and keeps the list current by reacting to event-bus events on the main
 * thread. refreshContactList reads the full list from databaseHelper into currentContacts and
 * rebuilds contactPosition, a uid-to-row map that the status and move-to-top handlers use to find
 * a row without searching. Typing in the search field swaps the adapter's data for a filtered
 * copy, and while any filter text is present the move-to-top step is skipped. onCreateView has to
 * create the adapter before the first refresh, because refreshContactList calls into it.
 */
package com.evnotec.messenger.views.home;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.apis.contacts.busEvents.ContactEvent;
import com.evnotec.messenger.games.ticTacToe.busEvents.TicTacToeMessageEvent;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.sockets.busEvents.ContactStatusEvent;
import com.evnotec.messenger.views.BaseActivity;
import com.evnotec.messenger.views.chat.busEvents.MessageEvent;
import com.evnotec.messenger.views.home.busEvents.HideSearchEvent;
import com.evnotec.messenger.views.home.busEvents.MoveContactToTopEvent;
import com.evnotec.messenger.views.home.busEvents.OpenChatOrProfileEvent;
import com.evnotec.messenger.views.home.busEvents.OpenContactMenuEvent;
import com.evnotec.messenger.views.home.busEvents.RefreshContactsEvent;
import com.evnotec.messenger.views.utils.ContainsUserAdminActionsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends ContainsUserAdminActionsFragment {

    @BindView(R.id.root_view)
    protected CoordinatorLayout rootView;
    @BindView(R.id.rv_contacts)
    protected RecyclerView rv_contacts;
    @BindView(R.id.appBarLay)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.toolbar_search)
    protected Toolbar toolbar_search;
    @BindView(R.id.et_searchContact)
    protected EditText et_search;
    @BindView(R.id.ibtn_searchClear)
    protected ImageButton ibtn_searchClear;

    /**
     * Created once in setupContactList, when currentContacts may still be null; refreshes and the
     * search filter replace its rows through setData.
     */
    private ContactsAdapter contactsAdapter;
    /**
     * The full, unfiltered list last loaded from the database; contactPosition indexes into it,
     * and the filter reads it without changing it.
     */
    private List<ContactUserJoined> currentContacts;

    /**
     * Rebuilt on each refresh, so a uid that is no longer in the list has no entry.
     */
    private Map<String, Integer> contactPosition = new HashMap<>();

    @Override
    protected String getScreenName() {
        return "/contactsScreen";
    }

    @Override
    protected String getCategory() {
        return "contactsActivity";
    }

    @Override
    protected
    @LayoutRes
    int getContentView() {
        return R.layout.home_contacts_fragment;
    }

    /**
     * Report and delete are the actions the admin menu offers when openContactMenu opens it.
     */
    @Override
    protected AdminAction[] setAdminActions() {
        return new AdminAction[]{AdminAction.REPORT, AdminAction.DELETE};
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bound view fields must be set once this returns, since the setup calls below use
        // rv_contacts and et_search.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setupContactList();
        setUpContactSearch();

        //Load contacts
        handleRefreshContacts(new RefreshContactsEvent());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Reset search
        refreshContactList();
        appBarLayout.setExpanded(false);
        et_search.getText().clear();
    }

    private void setupContactList() {
        // uri comes from the base class.
        contactsAdapter = new ContactsAdapter(currentContacts, getContext(), uri);
        rv_contacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_contacts.setAdapter(contactsAdapter);
    }

    private void setUpContactSearch() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query matches every name, because contains("") is true, but the ternary
                // then hands over currentContacts itself rather than the copy; when
                // currentContacts is null the empty filtered list is shown. Example: query "an"
                // over "Anna", "Ben", "Dan" gives "Anna", "Dan".
                List<ContactUserJoined> filteredModelList = filterContactList(currentContacts, s.toString());
                contactsAdapter.setData(s.length() == 0 && currentContacts != null ? currentContacts : filteredModelList);
                contactsAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.ibtn_searchClear)
    public void onSearchClearClick() {
        // Clearing the text fires the TextWatcher, which restores the full list.
        et_search.getText().clear();
        appBarLayout.setExpanded(false);
        //Hide keyboard
        try {
            ((BaseActivity) getActivity()).hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the contacts whose lower-cased display name contains the lower-cased query, in their
     * original order; a null list gives an empty result.
     */
    private List<ContactUserJoined> filterContactList(List<ContactUserJoined> models, String query) {
        List<ContactUserJoined> filteredModelList = new ArrayList<>();
        if (models != null) {
            query = query.toLowerCase();
            for (ContactUserJoined contact : models) {
                final String text = contact.getDisplayName().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(contact);
                }
            }
        }
        return filteredModelList;
    }


    private void refreshContactList() {
        // The loop below calls size() on the result, so the helper must return a list, possibly
        // empty, not null.
        currentContacts = databaseHelper.getContactsAsUsers(myAccountID);

        //Load positions into HashMap
        contactPosition.clear();
        for (int i = 0; i < currentContacts.size(); i++) {
            contactPosition.put(currentContacts.get(i).getUid(), i);
        }

        contactsAdapter.setData(currentContacts);
        contactsAdapter.notifyDataSetChanged();
    }

    private boolean isFilterOpened() {
        // The search counts as open whenever the field holds text, whatever the app bar's state;
        // et_search is null before binding and after unbinding.
        return (et_search != null && !TextUtils.isEmpty(et_search.getText()));
    }

    private void moveContactToTop(String contactUid) {

        // With a filter active the adapter shows filtered rows, so an index from contactPosition
        // would point at the wrong row.
        if (isFilterOpened()) {
            return;
        }

        // A uid that was not in the last loaded list has no entry, and nothing happens.
        Integer index = contactPosition.get(contactUid);

        if (index != null) {
            if (index == 0) {
                // Already first: only row 0 is rebound so changes such as a new online status are
                // drawn.
                contactsAdapter.notifyItemChanged(0);
            } else {
                // After the move, the entries in contactPosition for the rows from the top down
                // to the old index are updated to their new positions.
                ContactUserJoined contact = contactsAdapter.getData().get(index);
                contactsAdapter.removeItem(index);
                contactsAdapter.insertOnStart(contact);

                // Scrolls so the moved row is visible at the top.
                rv_contacts.scrollToPosition(0);

                // Example: moving index 2 in [a, b, c, d] gives [c, a, b, d]; rows 0 to 2 get c=0,
                // a=1, b=2 and d keeps 3.
                for (int i = 0; i <= index; i++) {
                    contactPosition.put(contactsAdapter.getData().get(i).getUid(), i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHideSearchBar(HideSearchEvent hideSearchEvent) {
        if (isVisibleToUser()) {
            // et_search is null while the views are unbound, and then the event is ignored.
            if (et_search != null) {
                et_search.getText().clear();
                appBarLayout.setExpanded(false);
            }
        }
    }

    /**
     * Any chat message, game message or contact update reloads the whole list from the database
     * and resets contactPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(MessageEvent messageEvent) {
        refreshContactList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGameMessageEvent(TicTacToeMessageEvent ticTacToeMessageEvent) {
        refreshContactList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecievedContacts(ContactEvent contactEvent) {
        refreshContactList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleContactStatus(ContactStatusEvent statusEvent) {

        Contact.OnlineStatus onlineStatus = statusEvent.getStatus();
        // Status events for uids missing from the last loaded list are ignored.
        Integer position = contactPosition.get(statusEvent.getContactUid());

        if (position != null) {
            // Writes the new status into the loaded model, so the next bind of that row shows it.
            currentContacts.get(position).setOnlineStatus(onlineStatus.getId());
            // ONLINE moves the contact to the top, or only redraws row 0 if it is already first,
            // and does nothing while a filter is open; any other status redraws the row in place.
            if (onlineStatus == Contact.OnlineStatus.ONLINE) {
                moveContactToTop(statusEvent.getContactUid());
            } else {
                contactsAdapter.notifyItemChanged(position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshContacts(RefreshContactsEvent refreshContactsEvent) {
        refreshContactList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMoveContactToTop(MoveContactToTopEvent moveContactEvent) {
        if (isAvailable()) {
            moveContactToTop(moveContactEvent.getContactUid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openContactMenu(OpenContactMenuEvent contactMenuEvent) {
        if (isVisibleToUser()) {
            // Hands the contact's display name and its user JSON to the base class's admin menu.
            openAdminMenu(contactMenuEvent.getContact().getDisplayName(), contactMenuEvent.getContact().convertToUserJSON());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openChatOrProfileTracking(OpenChatOrProfileEvent openChatOrProfileEvent) {
        // Only records a contact click for tracking; the event's navigation type isn't read here.
        trackEvent("click", "Contact");
    }
}
