/*
 * Runs the user search screen in one frame, swapping a search list, a user profile and an image
 * gallery under the tags search_fragment, profile_fragment and swipe_gallery_fragment. EventBus
 * events on the main thread drive each move forward, and onBackPressed walks back from gallery to
 * profile to search, rebuilding the list with the cached query, language filter, scroll position
 * and any just-added user name. Search results are buffered here in a uid-keyed map plus a list of
 * uids in arrival order, read by other classes through the getters. The banner is hidden on
 * profile and gallery screens and shown again on return for non-premium users.
 */
package com.evnotec.messenger.main.search;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.OpenSwipeGalleryEvent;
import com.evnotec.messenger.R;
import com.evnotec.messenger.SwipeImageContainerFragment;
import com.evnotec.messenger.main.ProfileFragment;
import com.evnotec.messenger.main.SocketActivity;
import com.evnotec.messenger.main.search.busEvents.AddContactEvent;
import com.evnotec.messenger.main.search.busEvents.OpenProfileEvent;
import com.evnotec.messenger.main.search.busEvents.SearchCompleteEvent;
import com.evnotec.messenger.main.search.busEvents.SearchUsersEvent;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.sockets.JSON.dataContainers.user.LightUser_JSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.UserProfileReceivedEvent;
import com.evnotec.messenger.sockets.socketTasks.SendFriendRequestTask;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchContainer extends SocketActivity {

    private String currentUid;
    private LinkedHashMap<String, User> userMap;
    private ArrayList<String> userPositionUid;
    /**
     * currentIndex and currentUid are set when a profile opens and tell back navigation where to
     * scroll and whose profile to reopen after the gallery.
     */
    private int currentIndex, cachedLanguage;
    private String cachedQuery, addedUsername;

    /**
     * Threshold for the stored added-friends counter in handleAddContact; with 2, an interstitial
     * appears on every third friend request.
     */
    public static final int NUM_OF_INVITES_TO_SHOW_ADD = 2;

    @Bind(R.id.search_container) protected FrameLayout container;
    @Bind(R.id.adView) protected AdView banner;

    private String uri;

    @Override
    public void setActivityName() {
        activityName = "SEARCH_CONTAINER";
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.search_activity_container);
        // Binding must come before loadAds, which reads the banner field.
        ButterKnife.bind(this);

        // Domain passed to every socket task started from this screen.
        uri = appUtils.getDomain();

        userMap = new LinkedHashMap<>();
        userPositionUid = new ArrayList<>();

        loadAds();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.search_container, new SearchFragment(), "search_fragment");
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Restores the portrait lock that openGallery lifts, whichever screen back returns to.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("profile_fragment");
        if (profileFragment != null){
            if (!sharedPreferencesHelper.getIsPremiumUser(myID)){
                banner.setVisibility(View.VISIBLE);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            SearchFragment searchFragment = new SearchFragment();
            Bundle searchBundle = new Bundle();
            searchBundle.putInt("ScrollPosition", currentIndex);
            // AddedUser carries the name set by removeUserFromBufferedList; it is cleared below so
            // only the first return after an add passes it on.
            searchBundle.putString("AddedUser", addedUsername);
            searchBundle.putString("Query", cachedQuery);
            searchBundle.putInt("Language", cachedLanguage);
            searchFragment.setArguments(searchBundle);
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            ft.replace(R.id.search_container, searchFragment, "search_fragment");
            ft.commit();
            addedUsername = "";
        }else{
            SwipeImageContainerFragment profileGalleryFragment = (SwipeImageContainerFragment) getSupportFragmentManager().findFragmentByTag("swipe_gallery_fragment");
            if (profileGalleryFragment != null && profileGalleryFragment.isVisible()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                // From the gallery, back reopens the profile of the user last opened through
                // openProfile.
                ft.replace(R.id.search_container, SearchProfileFragment.newInstance(userMap.get(currentUid), false), "profile_fragment");
                ft.commit();
            }else{
                super.onBackPressed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openProfile(OpenProfileEvent event) {
        if (banner.getVisibility() == View.VISIBLE) {
            banner.setVisibility(View.GONE);
        }
        SearchFragment searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("search_fragment");
        // State is cached only when leaving the search list; without it the previous query,
        // filter, uid and position are kept.
        if (searchFragment != null){
            cachedQuery = searchFragment.getQuery();
            cachedLanguage = searchFragment.getLanguageFilter();
            currentUid = event.getUid();
            currentIndex = event.getCurrentIndex();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        // The profile is built from the buffered User, whose profile data may still arrive later
        // through handleProfileRecieved.
        ft.replace(R.id.search_container,  SearchProfileFragment.newInstance(userMap.get(event.getUid()), false), "profile_fragment");
        ft.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProfileRecieved(UserProfileReceivedEvent event){
        // Profiles for uids not in the buffer are ignored.
        User user = userMap.get(event.getUid());
        if (user != null){
            user.setProfile(event.getProfile());
            if (event.getLastUpdated() != null)
                user.setLastUpdated(event.getLastUpdated().toString());
            ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("profile_fragment");
            // The cast holds because within this activity only SearchProfileFragment is ever added
            // under the profile tag.
            if (profileFragment != null && profileFragment.isVisible()){
                ((SearchProfileFragment)profileFragment).updateProfile(user.getProfile());
                // The sticky event is removed only once a visible profile has used it; otherwise
                // EventBus keeps holding it as the latest sticky event of its type.
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openGallery(OpenSwipeGalleryEvent event) {
        if (banner.getVisibility() == View.VISIBLE) {
            banner.setVisibility(View.GONE);
        }

        // Lets the gallery rotate with the device; onBackPressed restores portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.search_container, SwipeImageContainerFragment.newInstance(event.getPaths(), event.getPosition()), "swipe_gallery_fragment");
        ft.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSearchUsers(SearchUsersEvent event){

        // The new-user count is the map size difference, so duplicates are not counted: with 20
        // buffered users and 10 results of which 3 are already known, SearchCompleteEvent reports
        // 7.
        int oldSize = userMap.size();
        try{
            for (LightUser_JSON userJSON: event.getUserList())
            {
                User user = userJSON.convertToUser();
                addUserToMap(user);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            EventBus.getDefault().post(new SearchCompleteEvent(userMap.size() - oldSize));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAddContact(AddContactEvent event){
        SocketManager.getInstance(getApplicationContext()).executeSocketTask(uri,
                new SendFriendRequestTask((Messenger)getApplicationContext(), uri, event.getUser()));

        ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("profile_fragment");
        if (profileFragment != null && profileFragment.isVisible()){

            // When the add came from the visible profile, the user leaves the buffer and back
            // navigation rebuilds the search list with the added name.
            removeUserFromBufferedList(event.getUser().getUid(), event.getUser().getDisplayName());
            onBackPressed();
        }

        int addedCt = sharedPreferencesHelper.getNumAddedFriends();
        // The counter runs 0, 1, 2; the add that finds 2 shows the interstitial and stores 0
        // again.
        if (addedCt >= NUM_OF_INVITES_TO_SHOW_ADD){
            addedCt = 0;
            adMobHelper.displayAd(adMobHelper.getInterAd_addContacts());
        }else{
            addedCt ++;
        }
        sharedPreferencesHelper.storeNumAddedFriends(addedCt);
    }

    public void addUserToMap(User user){
        // Duplicate uids are ignored, so each uid appears once in both collections, ordered by
        // first arrival.
        if (!userMap.containsKey(user.getUid())) {
            userMap.put(user.getUid(), user);
            userPositionUid.add(user.getUid());
        }
    }

    /**
     * Returns the field itself rather than a copy, so callers see and change the live buffer.
     */
    public LinkedHashMap<String, User> getUserMap(){
        return userMap;
    }

    public ArrayList<String> getUserPositionUid(){
        return userPositionUid;
    }

    /**
     * Removes the user from both collections and records the display name for the next rebuild of
     * the search list in onBackPressed.
     */
    public void removeUserFromBufferedList(String userUid, String displayName){
        userMap.remove(userUid);
        for (int i = 0; i < userPositionUid.size(); i++) {
            if (userPositionUid.get(i).equals(userUid)) {
                userPositionUid.remove(i);
            }
        }
        this.addedUsername = displayName;
    }

    /**
     * Empties both collections in place, so the instances handed out by the getters stay current.
     */
    public void clearUserMap(){
        if(userMap != null){
            userMap.clear();
        }
        if (userPositionUid != null){
            userPositionUid.clear();
        }
    }

    private void loadAds(){
        if (!sharedPreferencesHelper.getIsPremiumUser(myID)){
            banner.loadAd(adMobHelper.getAdRequest());
        }else{
            banner.setVisibility(View.GONE);
        }
    }
}
