/*
 * Shows the user's friend games in three stacked lists (waiting on you, waiting on them,
 * finished), and shows a random-match panel instead when all three are empty. On setup, on each
 * later resume and on a refresh event, it rebuilds all three lists from the hosting HomeActivity's
 * group list. Append and update events from the EventBus move single entries between the three
 * adapters without a full reload. Every change ends by recomputing the gaps between the lists and
 * the empty-state visibility on the UI thread. The append and update handlers assume
 * setupContactList has already built the adapters.
 */
package com.evnotec.messenger.views.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.home.adapters.ContactGamesAdapter;
import com.evnotec.messenger.views.home.busEvents.AppendContactsEvent;
import com.evnotec.messenger.views.home.busEvents.HomeGroupUpdatedEvent;
import com.evnotec.messenger.views.home.busEvents.OpenContactMenuEvent;
import com.evnotec.messenger.views.home.busEvents.RefreshContactsEvent;
import com.evnotec.messenger.views.quickGame.QuickGameActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * appUtils, trackEvent, isVisibleToUser and showContactMenu are not defined here and come from the
 * superclass chain.
 */
public class ContactsGamesFragment extends ContainsUserAdminActionsFragment {

    //<editor-fold desc="Variables">
    @BindView(R.id.rootView)
    protected ConstraintLayout rootView;
    /**
     * These bound view fields are protected rather than private because the binding class assigns
     * them directly; this container holds the three lists and is hidden as a whole when they are
     * all empty.
     */
    @BindView(R.id.nv_groupContainer)
    protected NestedScrollView nv_groupContainer;

    @BindView(R.id.rv_waitingYou)
    protected RecyclerView rv_waitingYou;
    @BindView(R.id.rv_waitingThem)
    protected RecyclerView rv_waitingThem;
    @BindView(R.id.rv_finishedGames)
    protected RecyclerView rv_finishedGames;

    /**
     * Empty-state panel that is shown in place of nv_groupContainer only when every adapter has
     * zero items.
     */
    @BindView(R.id.ll_noContactsActions)
    protected LinearLayout ll_noContactsActions;
    @BindView(R.id.btn_randomMatch)
    protected Button btn_randomMatch;

    /**
     * Each adapter holds one bucket; the move logic below removes a contact from the other two
     * adapters before adding it to its target adapter.
     */
    private ContactGamesAdapter gamesAdapter_waitingYou;
    private ContactGamesAdapter gamesAdapter_waitingThem;
    private ContactGamesAdapter gamesAdapter_finishedGames;

    /**
     * Holds 12 dp in pixels, computed once in onCreate, and is used as the gap above a list that
     * follows a non-empty list.
     */
    private int marginTopInPx;
    /**
     * True from onCreate until the first onResume, so that first resume skips a reload that
     * onActivityCreated has already done.
     */
    private boolean isCreateRun;
    //</editor-fold>

    //<editor-fold desc="Activity Related">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isCreateRun = true;
        marginTopInPx = appUtils.convertDpToPixel(12);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound by this point, so the adapters can be attached and filled from the
        // activity's list.
        setupContactList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The fragment lifecycle runs onCreate, then onActivityCreated, then onResume, so the
        // first resume would repeat setupContactList's load; later resumes, such as coming back
        // from QuickGameActivity, reload.
        if (!isCreateRun)
            refreshContactList();
        else
            isCreateRun = false;
    }

    @Override
    protected AdminAction[] setAdminActions() {
        // Admin actions supported by this screen: report, then delete.
        return new AdminAction[]{AdminAction.REPORT, AdminAction.DELETE};
    }

    @Override
    protected String getScreenName() {
        return "/chatListScreen";
    }

    @Override
    protected String getCategory() {
        return "homeActivity";
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.home_contact_games_fragment;
    }
    //</editor-fold>

    //<editor-fold desc="Private Methods">
    private void setLayoutBasedOnContacts() {
        // The visibility swap runs via runOnUiThread, which executes at once when called from the
        // main thread, so callers see it applied in order.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, counts of 0, 0 and 0 show the empty panel, while 0, 0 and 1 keep
                // the lists visible.
                if (gamesAdapter_waitingYou.getItemCount() <= 0 &&
                        gamesAdapter_waitingThem.getItemCount() <= 0 &&
                        gamesAdapter_finishedGames.getItemCount() <= 0) {
                    nv_groupContainer.setVisibility(View.GONE);
                    ll_noContactsActions.setVisibility(View.VISIBLE);
                } else {
                    nv_groupContainer.setVisibility(View.VISIBLE);
                    ll_noContactsActions.setVisibility(View.GONE);
                }
            }
        });

    }

    private void setDataBasedOnActivity() {
        // Returns without effect if setupContactList has not yet created the adapters, for example
        // on a refresh that arrives before setup.
        if (gamesAdapter_waitingYou == null || gamesAdapter_waitingThem == null || gamesAdapter_finishedGames == null)
            return;

        // Assumes the host is HomeActivity; any other host fails this cast with a
        // ClassCastException.
        HomeActivity parentActivity = (HomeActivity) getActivity();
        List<HomeGroupJoined> allContacts = parentActivity.getHomeGroupList();
        List<HomeGroupJoined> waitingYouList = new ArrayList<>();
        List<HomeGroupJoined> waitingThemList = new ArrayList<>();
        List<HomeGroupJoined> finishedList = new ArrayList<>();

        for (HomeGroupJoined contact : allContacts) {

            // Only FRIENDS contacts are listed; every other relation is skipped.
            if (contact.getRelation() != Contact.ContactRelation.FRIENDS)
                continue;

            // Game over is tested first, so a finished game lands in finishedList even when
            // isMyTurn is also true; otherwise the turn decides which of the two waiting lists it
            // joins.
            if (contact.isGameOver())
                finishedList.add(contact);
            else if (contact.isMyTurn())
                waitingYouList.add(contact);
            else
                waitingThemList.add(contact);

        }

        // Replaces each adapter's contents wholesale, unlike the per-contact add and remove used
        // by the event handlers.
        gamesAdapter_waitingYou.setData(waitingYouList);
        gamesAdapter_waitingThem.setData(waitingThemList);
        gamesAdapter_finishedGames.setData(finishedList);
    }
    //</editor-fold>

    //<editor-fold desc="Contact List">
    private void setupContactList() {
        //setup waitingYou recyclerView
        gamesAdapter_waitingYou = new ContactGamesAdapter(getContext(), 0);
        // With nested scrolling off, the three lists scroll together inside nv_groupContainer
        // instead of each scrolling on its own.
        rv_waitingYou.setNestedScrollingEnabled(false);
        rv_waitingYou.setAdapter(gamesAdapter_waitingYou);
        LinearLayoutManager layoutManagerYou = new LinearLayoutManager(getContext());
        rv_waitingYou.setLayoutManager(layoutManagerYou);

        //setup waitingThem recyclerView
        gamesAdapter_waitingThem = new ContactGamesAdapter(getContext(), 1);
        rv_waitingThem.setNestedScrollingEnabled(false);
        rv_waitingThem.setAdapter(gamesAdapter_waitingThem);
        LinearLayoutManager layoutManagerThem = new LinearLayoutManager(getContext());
        rv_waitingThem.setLayoutManager(layoutManagerThem);

        //setup finished recyclerView
        gamesAdapter_finishedGames = new ContactGamesAdapter(getContext(), 2);
        rv_finishedGames.setNestedScrollingEnabled(false);
        rv_finishedGames.setAdapter(gamesAdapter_finishedGames);
        LinearLayoutManager layoutManagerFinished = new LinearLayoutManager(getContext());
        rv_finishedGames.setLayoutManager(layoutManagerFinished);

        // Data is filled first because the margins and the empty state both depend on the
        // adapters' item counts.
        setDataBasedOnActivity();
        refreshListMargins();
    }

    private void refreshContactList() {
        setDataBasedOnActivity();
        refreshListMargins();
    }

    private void refreshListMargins() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // waitingThem gets a gap only when waitingYou above it has items: with counts 2
                // and 3 the margin is marginTopInPx, and with 0 and 3 it is 0.
                if (gamesAdapter_waitingThem.getItemCount() > 0) {
                    //setup margin if user have contacts in waitingYou
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rv_waitingThem.getLayoutParams();
                    layoutParams.topMargin = gamesAdapter_waitingYou.getItemCount() > 0 ? marginTopInPx : 0;
                    // Reassigning the params requests a new layout, so the changed margin takes
                    // effect.
                    rv_waitingThem.setLayoutParams(layoutParams);
                }


                // The finished list gets the gap if either earlier list has items: counts of 0, 0
                // and 4 give a margin of 0, while 0, 1 and 4 give marginTopInPx.
                if (gamesAdapter_finishedGames.getItemCount() > 0) {
                    //setup margin if user have contacts in waitingYou or/and waitingThem
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rv_finishedGames.getLayoutParams();
                    layoutParams.topMargin = gamesAdapter_waitingYou.getItemCount() > 0 ||
                            gamesAdapter_waitingThem.getItemCount() > 0 ? marginTopInPx : 0;
                    rv_finishedGames.setLayoutParams(layoutParams);
                }
            }
        });

        // The empty-state check runs after the margin update, and both are run on the UI thread in
        // this order.
        setLayoutBasedOnContacts();
    }
    //</editor-fold>

    //<editor-fold desc="Click Listeners">
    @OnClick(R.id.btn_randomMatch)
    public void handleRandomMatchClick() {
        // The event is tracked before the finishing check, so the click is counted even when no
        // screen opens.
        trackEvent("click", "noContactsGames_randomMatch");

        // QuickGameActivity is not started when the host activity is already finishing.
        if (!getActivity().isFinishing())
            startActivity(new Intent(getActivity(), QuickGameActivity.class));

    }
    //</editor-fold>

    //<editor-fold desc="EventBus">
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshContacts(RefreshContactsEvent event) {
        // Does a full reload from HomeActivity's list, delivered on the main thread as the
        // subscription's ThreadMode requires.
        refreshContactList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAppendContacts(AppendContactsEvent event) {
        // Places each friend contact by the same rule as setDataBasedOnActivity (game over first,
        // then my turn, otherwise waiting on them), removing it from the other two adapters before
        // adding it; non-friends are ignored.
        for (HomeGroupJoined homeGroupJoined : event.getContacts()) {
            if (homeGroupJoined.getRelation() != Contact.ContactRelation.FRIENDS)
                continue;

            if (homeGroupJoined.isGameOver()) {
                gamesAdapter_waitingYou.removeContact(homeGroupJoined);
                gamesAdapter_waitingThem.removeContact(homeGroupJoined);
                gamesAdapter_finishedGames.addNewContact(homeGroupJoined);
            } else if (homeGroupJoined.isMyTurn()) {
                gamesAdapter_waitingThem.removeContact(homeGroupJoined);
                gamesAdapter_finishedGames.removeContact(homeGroupJoined);
                gamesAdapter_waitingYou.addNewContact(homeGroupJoined);
            } else {
                gamesAdapter_waitingYou.removeContact(homeGroupJoined);
                gamesAdapter_finishedGames.removeContact(homeGroupJoined);
                gamesAdapter_waitingThem.addNewContact(homeGroupJoined);
            }

        }

        // Margins and the empty state are recomputed once, after every contact in the event has
        // been moved.
        refreshListMargins();
        setLayoutBasedOnContacts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHomeGroupUpdated(HomeGroupUpdatedEvent event) {
        // Only event types 0 and 2 do anything; any other value is ignored.
        switch (event.getEventType()) {
            case 0:
                // The group is passed to all three adapters because it may sit in any of them; no
                // margin or visibility update follows this case.
                gamesAdapter_waitingYou.handleOnlineChange(event.getHomeGroup());
                gamesAdapter_waitingThem.handleOnlineChange(event.getHomeGroup());
                gamesAdapter_finishedGames.handleOnlineChange(event.getHomeGroup());
                break;
            case 2:
                // Same three-way move as handleAppendContacts, applied to one group;
                // refreshListMargins then also updates the empty-state view.
                HomeGroupJoined homeGroup = event.getHomeGroup();
                if (homeGroup.isGameOver()) {
                    gamesAdapter_waitingYou.removeContact(homeGroup);
                    gamesAdapter_waitingThem.removeContact(homeGroup);
                    gamesAdapter_finishedGames.addNewContact(homeGroup);
                } else if (homeGroup.isMyTurn()) {
                    gamesAdapter_waitingThem.removeContact(homeGroup);
                    gamesAdapter_finishedGames.removeContact(homeGroup);
                    gamesAdapter_waitingYou.addNewContact(homeGroup);
                } else {
                    gamesAdapter_waitingYou.removeContact(homeGroup);
                    gamesAdapter_finishedGames.removeContact(homeGroup);
                    gamesAdapter_waitingThem.addNewContact(homeGroup);
                }
                refreshListMargins();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openContactMenu(OpenContactMenuEvent event) {
        // Acts only while this fragment is visible and the event's menu source is 1; events from
        // any other source are ignored.
        if (!isVisibleToUser() || event.getMenuSource() != 1)
            return;

        showContactMenu(event);
    }
    //</editor-fold>

}
