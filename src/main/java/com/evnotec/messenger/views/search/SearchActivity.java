/*
 * Hosts the user search list and reacts to what happens to the users found. onCreate shows a
 * banner ad to non-premium users and adds SearchFragment under a tag on a fresh start; later
 * lookups go through that tag. Profile results, friend-request events and report actions all pass
 * through markHandled. markHandled writes the user and outcome into the fragment's
 * SearchFragmentState and refreshes it at once if the fragment is resumed, or otherwise in
 * onResumeFragments. Voice results go out as a bus event, and a stored counter decides when a
 * friend request also shows an interstitial ad.
 */
package com.evnotec.messenger.views.search;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.apis.contacts.busEvents.AddContactEvent;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SendFriendRequestTask;
import com.evnotec.messenger.views.ContainsUserAdminActionsContainer;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.profile.busEvents.OpenProfileEvent;
import com.evnotec.messenger.views.profile.busEvents.UserEvent;
import com.evnotec.messenger.views.profile.busEvents.VoiceInputCompleteEvent;
import com.evnotec.messenger.views.profile.user.UserProfileActivity;
import com.evnotec.messenger.views.search.utils.SearchFragmentState;
import com.google.android.gms.ads.AdView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * User search screen: hosts the search list, opens a found user's profile, sends friend requests
 * and takes the voice input and profile results.
 */
public class SearchActivity extends ContainsUserAdminActionsContainer {

    /**
     * Threshold for the stored added-friends counter. With 2 and a start at 0, the ad shows on the
     * third add, then on every third add after that.
     */
    public static final int NUM_OF_INVITES_TO_SHOW_ADD = 2;
    /**
     * These codes tell the two kinds of result apart in onActivityResult, so they must differ from
     * each other.
     */
    private static final int VOICE_INPUT_REQUEST = 1;
    private static final int USER_PROFILE_REQUEST = 2;
    /**
     * Tag under which the fragment is added, so it can be found again after the activity is
     * recreated.
     */
    private static final String SEARCH_TAG = "search_fragment";

    @Inject
    AdMobHelper adMobHelper;

    private AdView banner;

    @Override
    protected String getActivityName() {
        return "SEARCH_CONTAINER";
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.search_activity_container;
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.search_container);
    }

    @Override
    protected void clearMemoryResources(int level) {
    }

    @Override
    protected void clearUiResources() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Messenger) getApplication()).getDependencyComponent().inject(this);
        // adMobHelper is set by the injection just above, so the ad steps must stay after it.
        banner = (AdView) findViewById(R.id.adView);
        if (!sharedPreferencesHelper.getIsPremiumUser(myID)) {
            banner.loadAd(adMobHelper.getAdRequest());
        } else {
            banner.setVisibility(View.GONE);
        }
        // Added only on a fresh start. After recreation the fragment manager restores the fragment
        // under SEARCH_TAG, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_container, new SearchFragment(), SEARCH_TAG).commit();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        SearchFragment searchFragment = getSearchFragment();
        // Skipped when the fragment has no state object. Otherwise any outcome that markHandled
        // stored while the fragment was not resumed is applied now.
        if (searchFragment != null && searchFragment.getState() != null) {
            searchFragment.refreshState();
        }
    }

    private SearchFragment getSearchFragment() {
        return (SearchFragment) getSupportFragmentManager().findFragmentByTag(SEARCH_TAG);
    }

    /**
     * Marks the user for the list to drop, with the message of what was done, when it shows next.
     */
    private void markHandled(String uid, String userName, boolean added) {
        SearchFragment searchFragment = getSearchFragment();
        // Without the fragment or its state the outcome is dropped, not queued.
        if (searchFragment == null || searchFragment.getState() == null) {
            return;
        }
        SearchFragmentState state = searchFragment.getState();
        state.setUid(uid);
        state.setUserName(userName);
        // Add and report exclude each other: added=true sets shouldHandleAdd and clears
        // shouldHandleReport, and false does the reverse.
        state.setShouldHandleAdd(added);
        state.setShouldHandleReport(!added);
        // A fragment that is not resumed picks the stored state up in onResumeFragments instead.
        if (searchFragment.isResumed()) {
            searchFragment.refreshState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == VOICE_INPUT_REQUEST) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first recognition result, the top candidate, is posted.
            if (results != null && !results.isEmpty()) {
                EventBus.getDefault().post(new VoiceInputCompleteEvent(results.get(0)));
            }
        } else if (requestCode == USER_PROFILE_REQUEST) {
            // A missing eventType reads as TYPE_NONE and is ignored. Only a sent request or a
            // report marks the user, and the flag passed is true for a request.
            int eventType = data.getIntExtra("eventType", UserEvent.TYPE_NONE);
            if (eventType == UserEvent.TYPE_SEND_REQUEST || eventType == UserEvent.TYPE_REPORTED_USER) {
                markHandled(data.getStringExtra("uid"), data.getStringExtra("displayName"), eventType == UserEvent.TYPE_SEND_REQUEST);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openProfile(OpenProfileEvent event) {
        // Started for a result, so what the user did on the profile comes back through
        // onActivityResult under USER_PROFILE_REQUEST.
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtra("user", Parcels.wrap(event.getUser()));
        startActivityForResult(intent, USER_PROFILE_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAddContact(AddContactEvent event) {
        UserJSON user = event.getUser();
        // The request goes to the socket task queue, and the list is marked at once without
        // waiting for any reply.
        SocketManager.getInstance(getApplicationContext()).executeSocketTask(uri,
                new SendFriendRequestTask((Messenger) getApplicationContext(), uri, user));
        markHandled(user.getUid(), user.getDisplayName(), true);
        int addedCt = sharedPreferencesHelper.getNumAddedFriends();
        // Trace with threshold 2: a stored 0 becomes 1, then 1 becomes 2. At 2 the ad shows and
        // the count resets to 0.
        if (addedCt >= NUM_OF_INVITES_TO_SHOW_ADD) {
            addedCt = 0;
            adMobHelper.displayAd(this, adMobHelper.getInterAd_addContacts());
        } else {
            addedCt++;
        }
        sharedPreferencesHelper.storeNumAddedFriends(addedCt);
    }

    @Override
    protected ContainsUserAdminActionsFragment getFragment() {
        return getSearchFragment();
    }

    @Override
    protected boolean isHandlingAContact() {
        return false;
    }

    @Override
    protected void onAdminActionExtra(ContainsUserAdminActionsFragment.AdminAction action, String uid, String name, String reason) {
        // Only reports reach markHandled here; other admin actions leave the list as it is.
        if (action == ContainsUserAdminActionsFragment.AdminAction.REPORT) {
            markHandled(uid, name, false);
        }
    }

    @Override
    protected boolean shouldSetResult(ContainsUserAdminActionsFragment.AdminAction action) {
        return false;
    }

    @Override
    protected Intent getReturnIntent(ContainsUserAdminActionsFragment.AdminAction action) {
        return null;
    }

    @Override
    protected int getResultCode(ContainsUserAdminActionsFragment.AdminAction action) {
        return RESULT_OK;
    }
}
