/*
 * Shows the account's conversation rows in a RecyclerView and reloads them from
 * HomeActivity.getHomeGroupList on every resume, on each RefreshContactsEvent and on each
 * new-message update. Newly added contacts are appended and online-status changes are patched into
 * the existing rows, without a full reload. Every list update goes through the adapter that
 * onActivityCreated creates.
 */
package com.evnotec.messenger.views.home;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.home.adapters.ContactMessagesAdapter;
import com.evnotec.messenger.views.home.busEvents.AppendContactsEvent;
import com.evnotec.messenger.views.home.busEvents.HomeGroupUpdatedEvent;
import com.evnotec.messenger.views.home.busEvents.OpenContactMenuEvent;
import com.evnotec.messenger.views.home.busEvents.RefreshContactsEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Home tab with the conversations, newest last message first, under the "online now" and friend
 * request rows that ContactMessagesAdapter adds. Its row menus are those with source 0.
 */
public class ContactMessagesFragment extends ContainsUserAdminActionsFragment {

    /**
     * Created in onActivityCreated. The bus handlers below use it directly, so they rely on that
     * step having run.
     */
    private ContactMessagesAdapter messagesAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is not null here, because onActivityCreated runs after the fragment's view has
        // been created.
        RecyclerView rv_contactMessages = (RecyclerView) getView().findViewById(R.id.rv_contactMessages);
        // the rows are loaded on each resume
        messagesAdapter = new ContactMessagesAdapter(getContext(), new ArrayList<HomeGroupJoined>());
        rv_contactMessages.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_contactMessages.setAdapter(messagesAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // messages read or sent meanwhile change the rows
        handleRefreshContacts(null);
    }

    @Override
    protected AdminAction[] setAdminActions() {
        // These two actions are what the contact menu offers for rows on this tab.
        return new AdminAction[]{AdminAction.REPORT, AdminAction.DELETE};
    }

    @Override
    protected String getScreenName() {
        return "/messagesListScreen";
    }

    @Override
    protected String getCategory() {
        return "homeActivity";
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.home_contact_messages_fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshContacts(RefreshContactsEvent event) {
        // The cast requires HomeActivity as the host. setData swaps in the freshly queried list
        // rather than merging it with the old rows.
        messagesAdapter.setData(((HomeActivity) getActivity()).getHomeGroupList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAppendContacts(AppendContactsEvent event) {
        // Adds the rows to the current list without reloading the others.
        messagesAdapter.appendMultiple(event.getContacts());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHomeGroupUpdated(HomeGroupUpdatedEvent event) {
        // Event types other than these two, such as NEW_GAMEMESSAGE, are ignored by this tab.
        switch (event.getEventType()) {
            case HomeGroupUpdatedEvent.STATUS_CHANGED:
                messagesAdapter.handleOnlineChange(event.getHomeGroup());
                break;
            case HomeGroupUpdatedEvent.NEW_MESSAGE:
                // the rows hold their last message, so they are read again, and sorted
                handleRefreshContacts(null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openContactMenu(OpenContactMenuEvent event) {
        // Only the visible tab reacts, and only to its own menu source, so a menu event raised by
        // another tab never opens a second menu here.
        if (!isVisibleToUser() || event.getMenuSource() != 0)
            return;

        showContactMenu(event);
    }
}
