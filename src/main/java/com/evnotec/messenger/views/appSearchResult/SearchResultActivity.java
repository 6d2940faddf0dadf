/*
 * Shows the user's contacts in a list and filters them by display name, either as the user types
 * or when a search intent arrives. onCreate loads the contacts, attaches each one's last message,
 * and hands the list to SearchResultAdapter. filterContacts then swaps the adapter's data between
 * that full list and a filtered copy. Event bus subscribers open a chat or a popup contact menu
 * whose items lead to the profile, report and delete dialogs of ContainsUserAdminActionsContainer.
 * onAdminActionExtra drops the affected contact from the adapter and records tracking events, each
 * guarded because eventHelper can stay null.
 */
package com.evnotec.messenger.views.appSearchResult;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.FetchUserProfileTask;
import com.evnotec.messenger.tracking.EventHelper;
import com.evnotec.messenger.tracking.Logger;
import com.evnotec.messenger.tracking.MessengerTracker;
import com.evnotec.messenger.views.ContainsUserAdminActionsContainer;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.chat.ChatActivity;
import com.evnotec.messenger.views.home.busEvents.OpenChatFromContactsEvent;
import com.evnotec.messenger.views.home.busEvents.OpenContactMenuEvent;
import com.evnotec.messenger.views.profile.contact.ContactProfileActivity;
import com.evnotec.messenger.views.search.SearchActivity;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class SearchResultActivity extends ContainsUserAdminActionsContainer {

    private static final String CATEGORY = "searchResultActivity";
    private static final String SCREEN_NAME = "SearchResultScreen";

    /**
     * The unfiltered list loaded in onCreate. Every query builds a new list from it, so clearing
     * the query restores this same list.
     */
    private List<HomeGroupJoined> allContacts;
    /**
     * Stays null if setUpTracking fails before construction, which is why every use is
     * null-checked.
     */
    private EventHelper eventHelper;
    private SearchResultAdapter resultAdapter;
    /**
     * The most recently shown popup, kept so that a new menu request dismisses the old one first.
     */
    private PopupMenu contactMenu;

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.et_searchBar)
    EditText et_searchBar;

    @BindView(R.id.ll_clearIconContainer)
    LinearLayout ll_clearIconContainer;

    @BindView(R.id.rv_searchResults)
    RecyclerView rv_searchResults;

    @Override protected String getActivityName() { return "SearchResultActivity"; }

    @Override
    protected int getContentView() {
        return R.layout.search_result_activity;
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    /**
     * These admin-action hooks return fixed values for every action: no result is set, the result
     * code is 0, and no return intent is given.
     */
    @Override
    protected boolean shouldSetResult(ContainsUserAdminActionsFragment.AdminAction adminAction) {
        return false;
    }

    @Override
    protected void clearMemoryResources(int i) {

    }

    @Override
    protected void clearUiResources() {

    }

    @Override
    protected int getResultCode(ContainsUserAdminActionsFragment.AdminAction adminAction) {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, which must already have made databaseHelper and myAccountID
        // usable here.
        allContacts = databaseHelper.getContactsAsHomeGroup(myAccountID);

        // Issues one database query per contact to fill in its last message. The cost therefore
        // grows with the number of contacts.
        for (HomeGroupJoined homeGroup: allContacts) {
            homeGroup.setLastMessage(databaseHelper.getLastMessageFromGroup(homeGroup.getId()));
        }

        // The adapter starts with the full list, so every contact is shown before any query is
        // typed.
        resultAdapter = new SearchResultAdapter(this, allContacts);

        rv_searchResults.setAdapter(resultAdapter);
        rv_searchResults.setLayoutManager(new LinearLayoutManager(this));

        et_searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the icon's layout space, so the search bar does
                // not shift as text appears. The list is then re-filtered on every keystroke.
                ll_clearIconContainer.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);

                filterContacts(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setUpTracking();
        // Must come after the adapter is set, because filterContacts writes into resultAdapter.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is filtered directly. getIntent() still returns the launching intent,
        // since setIntent is not called.
        handleIntent(intent);
    }

    @Override
    protected Intent getReturnIntent(ContainsUserAdminActionsFragment.AdminAction adminAction) {
        return null;
    }

    @Override
    protected void onAdminActionExtra(ContainsUserAdminActionsFragment.AdminAction adminAction, String s, String s1, String s2) {
        // The first string identifies the contact removed from the adapter. The third is sent as
        // the label of a report event.
        resultAdapter.removeContact(s);

        if (eventHelper != null) {
            if (adminAction == ContainsUserAdminActionsFragment.AdminAction.DELETE) {
                eventHelper.trackEvent("delete", "Contact");
            } else if (adminAction == ContainsUserAdminActionsFragment.AdminAction.REPORT) {
                eventHelper.trackEvent("report", s2);
            }
        }
    }

    @Override
    protected ContainsUserAdminActionsFragment getFragment() {
        return null;
    }

    @Override
    protected boolean isHandlingAContact() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before leaving, so it does not stay open over the previous
        // screen.
        hideSoftKeyboard();

        super.onBackPressed();
    }

    @OnClick(R.id.ll_backIconContainer)
    public void handleOnBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.ll_clearIconContainer)
    public void handleClearSearchTextClick() {
        // Setting empty text fires onTextChanged, which hides the clear icon and restores the full
        // list.
        et_searchBar.setText("");
    }

    @OnClick(R.id.btn_findFriends)
    public void handleFindFriendsClick() {
        hideSoftKeyboard();

        Intent searchIntent =
                new Intent(SearchResultActivity.this, SearchActivity.class);
        startActivity(searchIntent);
        // Finishing means pressing back in the search screen does not return to this one.
        finish();
    }

    /**
     * In debug mode, events are also logged to "searchResultActivity_LOG.txt". Any exception is
     * only printed, so tracking can end up partly set up, for example with eventHelper created but
     * without its tracker.
     */
    private void setUpTracking() {
        try {
            boolean isDebuggable = getResources().getBoolean (R.bool.debugMode);
            eventHelper = new EventHelper(isDebuggable);
            if (isDebuggable) {
                Logger logger = new Logger(CATEGORY + "_LOG.txt");
                eventHelper.addLogger(logger);
            }

            // Relies on the application object being a Messenger; otherwise the cast throws and is
            // caught below.
            Tracker appTracker = ((Messenger) getApplication()).getGaTracker();
            appTracker.setScreenName(SCREEN_NAME);

            MessengerTracker messengerTracker = new MessengerTracker(appTracker, CATEGORY, myID);
            messengerTracker.trackView();
            eventHelper.addTracker(messengerTracker);
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void handleIntent(Intent intent) {
        // Only ACTION_SEARCH intents are filtered, using the SearchManager.QUERY extra. Other
        // actions leave the current list untouched.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            filterContacts(query);
        }
    }

    private void filterContacts(String query) {
        // A null or empty query shows every contact, because TextUtils.isEmpty accepts null.
        if (!TextUtils.isEmpty(query)) {
            List<HomeGroupJoined> filtered = new ArrayList<>();

            for (HomeGroupJoined homeGroup: allContacts) {
                // Case-insensitive substring match on the display name. For example, the query
                // "an" matches both "Anna" and "Jonathan".
                if (homeGroup.getDisplayName().toLowerCase().contains(query.toLowerCase())) {
                    filtered.add(homeGroup);
                }
            }

            // The adapter is told to redraw fully after each data swap, because no finer change
            // notifications are computed.
            resultAdapter.setData(filtered);
            resultAdapter.notifyDataSetChanged();
        } else {
            resultAdapter.setData(allContacts);
            resultAdapter.notifyDataSetChanged();
        }
    }

    private void navigateToChat(HomeGroupJoined homeGroup, @OpenChatFromContactsEvent.NavigationType int navigationType) {
        Intent toChat = new Intent(SearchResultActivity.this, ChatActivity.class);
        // Contact and group are both derived from the home group relative to myUserAccount, then
        // wrapped with Parceler for the intent.
        toChat.putExtra("contact", Parcels.wrap(homeGroup.extractContact(myUserAccount)));
        toChat.putExtra("group", Parcels.wrap(homeGroup.extractGroup(myUserAccount)));

        // navigation type 1 opens the chat with game selection
        if (navigationType == 1) {
            toChat.putExtra("select game", true);
        }

        startActivity(toChat);
        // Finishes this screen, so leaving the chat skips the search results.
        finish();
    }

    private void navigateToProfile(String uid) {
        // The profile opens only for a contact found locally; otherwise nothing happens.
        ContactUserJoined user = databaseHelper.getContactAsUser(myAccountID, uid);

        if (user != null) {
            // A stale profile triggers a socket fetch of fresh data, while the screen still opens
            // at once with the cached user.
            if (user.checkShouldUpdate()) {
                SocketManager socketManager = SocketManager.getInstance(SearchResultActivity.this);
                FetchUserProfileTask task = new FetchUserProfileTask(uri, uid, true, true);
                socketManager.executeSocketTask(uri, task);
            }

            Intent to_profile = new Intent(SearchResultActivity.this, ContactProfileActivity.class);

            to_profile.putExtra("profileType", 2);
            to_profile.putExtra("user", Parcels.wrap(user.convertToUserJSON()));
            to_profile.putExtra("contact_cid", user.getCid());

            startActivity(to_profile);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOpenChatFromContacts(OpenChatFromContactsEvent event) {
        navigateToChat(event.getHomeGroup(), event.getNavigationType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openContactMenu(final OpenContactMenuEvent event) {
        // Only events with menu source 0 are handled here; all others are ignored.
        if (event.getMenuSource() == 0) {
            if (contactMenu != null) {
                contactMenu.dismiss();
            }

            contactMenu = new PopupMenu(this, event.getView());
            contactMenu.getMenuInflater().inflate(R.menu.menu_home_contacts, contactMenu.getMenu());
            contactMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    User contact;
                    switch (item.getItemId()) {
                        case R.id.menu_viewProfile:
                            if (eventHelper != null) {
                                eventHelper.trackEvent("click", "open profile");
                            }

                            // Each menu item records a click event before acting. The click is
                            // consumed even when no user is found and no dialog opens.
                            navigateToProfile(event.getContact().getUser_uid());
                            return true;
                        case R.id.menu_reportContact:
                            if (eventHelper != null) {
                                eventHelper.trackEvent("click", "report dialog opened");
                            }

                            contact = databaseHelper.getUserById(event.getContact().getUser_uid());

                            if (contact != null) {
                                openReportDialog(contact.convertToUserJSON());
                            }
                            return true;
                        case R.id.menu_deleteContact:
                            if (eventHelper != null) {
                                eventHelper.trackEvent("click", "delete dialog opened");
                            }

                            contact = databaseHelper.getUserById(event.getContact().getUser_uid());

                            if (contact != null) {
                                openDeleteDialog(contact.convertToUserJSON());
                            }
                            return true;
                        default:
                            return false;
                    }
                }
            });
            contactMenu.show();
        }
    }

}
