package com.evnotec.messenger.views.search;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.apis.contacts.busEvents.AddContactEvent;
import com.evnotec.messenger.sockets.JSON.dataContainers.user.LightUser_JSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.FetchUserProfileTask;
import com.evnotec.messenger.sockets.socketTasks.SearchUsersTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.views.BaseActivity;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.profile.busEvents.OpenMenuEvent;
import com.evnotec.messenger.views.profile.busEvents.OpenProfileEvent;
import com.evnotec.messenger.views.profile.busEvents.SearchUsersEvent;
import com.evnotec.messenger.views.profile.busEvents.VoiceInputCompleteEvent;
import com.evnotec.messenger.views.search.utils.SearchFragmentState;
import com.evnotec.messenger.views.utils.AgeDialog;
import com.evnotec.messenger.views.utils.DistanceDialog;
import com.evnotec.messenger.views.utils.WheelDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.joshdholtz.sentry.Sentry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment provides functionality to search users using filters.
 */
public class SearchFragment extends ContainsUserAdminActionsFragment {

    // The initial number of users to fetch.
    private static final int INITIAL_LOAD_SIZE = 40;

    // The position in recycler view where first ad will be inserted.
    private static final int FIRST_NATIVE_AD_POSITION = 5;

    public static final int MIN_USERS_BETWEEN_ADS = 8;

    // Number of users in recycler view before next ad will be inserted [every 20th position]
    private static final int NUM_USERS_BEFORE_NEXT_AD = 20;

    // Maximum number of retries for search.
    private static final int MAX_NUM_SEARCH_RETRIES = 1;

    // Filter identifier for age filter.
    public static final int FILTER_AGE = 0;

    // Filter identifier for gender filter.
    public static final int FILTER_GENDER = 1;

    // Filter identifier for language filter.
    public static final int FILTER_LANGUAGE = 2;

    // Filter identifier for status filter.
    public static final int FILTER_STATUS = 3;

    // Filter identifier for distance filter.
    public static final int FILTER_DISTANCE = 4;

    private static final String TAG_VALUE_CALLBACK_AFTER_DETACH = "callback after fragment detached";

    @Inject
    AdMobHelper adMobHelper;

    @BindView(R.id.appBarLayout)
    protected AppBarLayout appBarLayout;

    @BindView(R.id.btn_tempSearch)
    protected Button btnTempSearch;

    @BindView(R.id.et_searchBar)
    protected EditText et_searchBar;

    @BindView(R.id.iv_age)
    protected ImageView iv_age;

    @BindView(R.id.iv_gender)
    protected ImageView iv_gender;

    @BindView(R.id.iv_language)
    protected ImageView iv_language;

    @BindView(R.id.iv_status)
    protected ImageView iv_status;

    @BindView(R.id.iv_distance)
    protected ImageView iv_distance;

    @BindView(R.id.root_view)
    protected CoordinatorLayout rootView;

    @BindView(R.id.rv_users)
    protected RecyclerView rv_users;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.tv_age)
    protected TextView tv_age;

    @BindView(R.id.tv_gender)
    protected TextView tv_gender;

    @BindView(R.id.tv_language)
    protected TextView tv_language;

    @BindView(R.id.tv_status)
    protected TextView tv_status;

    @BindView(R.id.tv_distance)
    protected TextView tv_distance;

    private ArrayList<AdView> cachedAdViews;

    private Animation growIn;

    private int totalItemCount;

    private int firstVisibleItem;

    private int visibleItemCount;

    private int previousFirstVisible;

    boolean enableLoading;

    private boolean loading;

    private boolean userScrolled;

    private int visibleThreshold;

    private int numSearchRetries;

    private SearchFragmentState state;

    private SearchAdapter searchAdapter;

    private int lastUsedCachedIndex;

    private int searchIndex;

    private PopupMenu itemOptions;

    /**
     * Sets the default loading values.
     */
    public SearchFragment() {

        enableLoading = true;
        loading = false;
        visibleThreshold = 5; // number of items to pass before initiating a load
        searchIndex = 0;
        // -1 means no cached ad has been handed out yet; getLastAvailableNativeAd relies on this
        // for its pre-increment.
        lastUsedCachedIndex = -1;
    }

    @Override
    protected String getScreenName() {

        return "/contactsSearchScreen";
    }

    @Override
    protected String getCategory() {

        return "contactsSearchActivity";
    }

    @Override
    @LayoutRes
    protected int getContentView() {

        return R.layout.search_fragment;
    }

    @Override
    protected AdminAction[] setAdminActions() {

        // Report is the only admin action offered here.
        return new AdminAction[]{AdminAction.REPORT};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Messenger.getInstance().getDependencyComponent().inject(this);

        setInitialState();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        uiCorrection();
        initRecyclerView();
        initSearchBar();

        // The adapter is created in onCreate, so a recreated view keeps earlier results. A search
        // is issued only when no users are held.
        if (searchAdapter.getNumOfUsers() == 0) performSearch(0, INITIAL_LOAD_SIZE);

        // Restores query text kept in state. The text watcher installed just above may then reveal
        // the search button.
        if (state.getQueryText() != null) et_searchBar.setText(state.getQueryText());

        // Automatically set the focus to the cursor textField.
        setSearchFocus();

        return view;
    }

    @Override
    public void onDestroy() {

        // Dismisses any popup still showing so it does not outlive the fragment.
        if (itemOptions != null) itemOptions.dismiss();

        super.onDestroy();
    }

    /**
     * Initializes state which can be accessed from anywhere within this fragment or from other fragments.
     */
    private void setInitialState() {

        // Set initial state.
        state = new SearchFragmentState(false, 0, "");

        // Initialize search index.
        searchIndex = 0;

        // Initialize search adapter.
        searchAdapter = new SearchAdapter(new LinkedHashMap<>(), getContext(), uri);

        // Initialize previous first visible item value.
        previousFirstVisible = 0;

        // Initialize in animation for tempSearch button.
        growIn = AnimationUtils.loadAnimation(getContext(), R.anim.grow_in);

        // Initialize cached ads holder array.
        cachedAdViews = new ArrayList<>();
    }

    // ==============
    // Init & listeners
    // ==============

    /**
     * Does some pre-rendering adjustments.
     */
    private void uiCorrection() {

        // Catches a failed BaseActivity cast or a null action bar, so view creation continues
        // without the toolbar setup.
        try {

            // Initiate filters views.
            setFilterActive(FILTER_AGE);
            // Every filter is redrawn from state, so filters that were already active keep their
            // icons and text after view recreation.
            setFilterActive(FILTER_GENDER);
            setFilterActive(FILTER_LANGUAGE);
            setFilterActive(FILTER_STATUS);
            setFilterActive(FILTER_DISTANCE);

            // Adjust status bar color.
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.setStatusBarColor(R.color.colorPrimaryDark);

            // Set toolBar title.
            baseActivity.setSupportActionBar(toolbar);
            baseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setTitle(getString(R.string.search_toolBarTitle));

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Initializes the recycler view responsible for showing the users and ads.
     */
    private void initRecyclerView() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_users.setLayoutManager(linearLayoutManager);
        rv_users.setAdapter(searchAdapter);

        rv_users.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    // Only a finger drag arms the scroll-triggered load, so scrolls made by code
                    // do not fetch.
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();

                totalItemCount = searchAdapter.getItemCount();

                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // If the user scrolled down close to the end of the list, load the next batch of users.
                if (enableLoading && firstVisibleItem > previousFirstVisible && userScrolled && !loading && (totalItemCount - visibleItemCount) <=
                        firstVisibleItem + visibleThreshold + visibleItemCount) {

                    performSearch(searchIndex, INITIAL_LOAD_SIZE);

                    loading = true;
                    // Disarmed until the next drag, so one gesture issues at most one request.
                    userScrolled = false;
                }

                // Save first visible item for the next scroll check.
                previousFirstVisible = firstVisibleItem;
            }
        });
    }

    /**
     * Initializes a listener used to handle the changes in user query text.
     */
    private void initSearchBar() {

        et_searchBar.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // If the search text isn't empty, show the tempSearch button.
                if (btnTempSearch.getVisibility() == View.INVISIBLE && !TextUtils.isEmpty(et_searchBar.getText().toString())) {

                    btnTempSearch.startAnimation(growIn);

                    btnTempSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Handles click on searchBar.
     * Provides user the ability to start typing right away.
     */
    @OnClick(R.id.et_searchBar)
    public void handleSearchBarClick() {

        setSearchFocus();
    }

    /**
     * Handles click on searchBar icon.
     * Provides user the ability to start typing right away.
     */
    @OnClick(R.id.iv_searchIcon)
    public void handleSearchIconClick() {

        setSearchFocus();
    }

    /**
     * Handles click on microphone icon.
     * Starts speech recognition for voice input.
     */
    @OnClick(R.id.iv_micIcon)
    public void handleMicIconClick() {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");

        try {

            // The request code is 1 and the activity receives the result. The recognized text
            // comes back through handleVoiceInput.
            getActivity().startActivityForResult(intent, 1);

            // Clear the search text field.
            et_searchBar.setText("");

        } catch (ActivityNotFoundException a) {

            Toast t = Toast.makeText(getContext(), R.string.no_speech_to_text, Toast.LENGTH_SHORT);

            t.show();
        }
    }

    /**
     * Handles click on temporary search button.
     */
    @OnClick(R.id.btn_tempSearch)
    public void handleTempSearchButtonClick() {

        // Marks a load in progress before clearing, so the scroll listener cannot start a second
        // request for the same reset.
        loading = true;
        searchIndex = 0;
        // Resets scroll tracking so the forward-scroll check in onScrolled starts from the top
        // again.
        previousFirstVisible = 0;

        trackEvent("click", "Search");

        // Clear search adapter list
        searchAdapter.clearAll();

        numSearchRetries = 0;

        enableLoading = true;

        // Ad reuse restarts from the first cached view after the list is cleared.
        lastUsedCachedIndex = -1;

        performSearch(0, INITIAL_LOAD_SIZE);

        hideSoftKeyboard();
    }

    /*
    Filter container onClick listeners
     */

    /**
     * Handles click on age container.
     */
    @OnClick(R.id.container_age)
    protected void handleAgeContainerClick() {

        final AgeDialog ageDialog = AgeDialog.newInstance(state.getSelectedMinAgeValue(), state.getSelectedMaxAgeValue());

        // Provide action for onConfirm button click.
        ageDialog.setOnConfirmClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                state.setSelectedMinAgeValue(ageDialog.getAgeMin());

                state.setSelectedMaxAgeValue(ageDialog.getAgeMax());

                // The age label is read from the dialog's own text view, so it matches what the
                // dialog displayed.
                TextView tv_ageRange = (TextView) ageDialog.getDialog().findViewById(R.id.tv_ageRange);
                state.setSelectedAgeValue(tv_ageRange.getText().toString());

                state.setAgeFilterActive(ageDialog.isSelectionActive());

                setFilterActive(FILTER_AGE);

                ageDialog.dismiss();
            }
        });

        ageDialog.show(getActivity().getSupportFragmentManager(), "age_filter_dialog");
    }

    /**
     * Handles click on gender container.
     */
    @OnClick(R.id.container_gender)
    protected void handleGenderContainerClick() {

        // Create new GENDER WheelDialog.
        final WheelDialog wheelDialog = WheelDialog.newInstance(WheelDialog.WheelDialogType.GENDER_FILTER, state.getSelectedGenderValue());

        // Provide action for onConfirm button click.
        wheelDialog.setOnConfirmClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                state.setSelectedGenderValue(wheelDialog.getSelectedValue());

                state.setGenderFilterActive(wheelDialog.isSelectionActive());

                setFilterActive(FILTER_GENDER);

                // Dismiss the dialog.
                wheelDialog.getDialog().dismiss();
            }
        });

        // Show dialog.
        wheelDialog.show(getActivity().getSupportFragmentManager(), "gender_filter_dialog");
    }

    /**
     * Handles click on language container.
     */
    @OnClick(R.id.container_language)
    protected void handleLanguageContainerClick() {

        // Create new LANGUAGE WheelDialog.
        final WheelDialog wheelDialog = WheelDialog.newInstance(WheelDialog.WheelDialogType.LANGUAGE_FILTER, state.getSelectedLanguageValue());

        // Provide action for onConfirm button click.
        wheelDialog.setOnConfirmClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                state.setSelectedLanguageValue(wheelDialog.getSelectedValue());

                // Confirming always activates the language filter. Only the cancel button clears
                // it and stores a null value.
                state.setLanguageFilterActive(true);

                setFilterActive(FILTER_LANGUAGE);

                wheelDialog.getDialog().dismiss();
            }
        });

        // Provide action for onCancel button click.
        wheelDialog.setCancelOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                state.setLanguageFilterActive(false);

                state.setSelectedLanguageValue(null);

                setFilterActive(FILTER_LANGUAGE);

                wheelDialog.getDialog().dismiss();
            }
        });

        wheelDialog.show(getActivity().getSupportFragmentManager(), "language_filter_dialog");
    }

    /**
     * Handles click on status container.
     */
    @OnClick(R.id.container_status)
    protected void handleStatusContainerClick() {

        // Create new ONLINE_STATUS WheelDialog.
        final WheelDialog wheelDialog = WheelDialog.newInstance(WheelDialog.WheelDialogType.ONLINE_STATUS_FILTER, state.getSelectedStatusValue());

        // Provide action for onConfirm button click.
        wheelDialog.setOnConfirmClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                state.setSelectedStatusValue(wheelDialog.getSelectedValue());

                state.setStatusFilterActive(wheelDialog.isSelectionActive());

                setFilterActive(FILTER_STATUS);

                // Dismiss dialog.
                wheelDialog.getDialog().dismiss();
            }
        });

        wheelDialog.show(getActivity().getSupportFragmentManager(), "status_filter_dialog");
    }

    /**
     * Handles click on distance container.
     */
    @OnClick(R.id.container_location)
    protected void handleDistanceContainerClick() {

        final DistanceDialog distanceDialog = DistanceDialog.newInstance(state.getSelectedDistanceIndex());

        // Provide action for onConfirm button click.
        distanceDialog.setOnConfirmClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                state.setSelectedDistance(distanceDialog.getSelectedDistance());

                state.setSelectedDistanceIndex(distanceDialog.getSelectedIndex());

                state.setDistanceFilterActive(distanceDialog.isSelectionActive());

                setFilterActive(FILTER_DISTANCE);

                // Dismiss dialog.
                distanceDialog.dismiss();
            }
        });

        distanceDialog.show(getActivity().getSupportFragmentManager(), "distance_filter_dialog");
    }

    // ==============
    // Maintenance
    // ==============

    /**
     * Moves focus to et_searchText and shows the keyboard.
     */
    private void setSearchFocus() {

        // Requesting the keyboard can fail while detached from the activity; the failure is only
        // logged.
        try {

            et_searchBar.requestFocus();

            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_searchBar, InputMethodManager.SHOW_IMPLICIT);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Sets the given filter to active mode.
     * Uses state object to fetch user selected filter keys.
     * Sets filter icon and name to match key value.
     *
     * @param filter Filter id in question.
     */
    private void setFilterActive(int filter) {

        switch (filter) {

            case FILTER_AGE:
                // If filter is active
                if (state.isAgeFilterActive()) {

                    // Load the active image into the icon ImageView.
                    Glide.with(getActivity()).load(R.drawable.filter_age_active).into(iv_age);

                    // Set active value in textView.
                    tv_age.setText(state.getSelectedAgeValue());
                }
                // Filter is inactive.
                else {

                    // Load the inactive image into the icon ImageView.
                    Glide.with(getActivity()).load(R.drawable.filter_age_inactive).into(iv_age);

                    // Reset age value in textView.
                    tv_age.setText(getResources().getString(R.string.age));
                }
                break;

            case FILTER_GENDER:
                if (state.isGenderFilterActive()) {

                    Glide.with(getActivity()).load(R.drawable.filter_gender_active).into(iv_gender);

                    tv_gender.setText(state.getSelectedGenderValue());
                } else {

                    Glide.with(getActivity()).load(R.drawable.filter_gender_inactive).into(iv_gender);

                    tv_gender.setText(getString(R.string.gender));
                }
                break;

            case FILTER_LANGUAGE:
                if (state.isLanguageFilterActive()) {

                    Glide.with(getActivity()).load(R.drawable.filter_language_active).into(iv_language);

                    tv_language.setText(state.getSelectedLanguageValue());
                } else {

                    Glide.with(getActivity()).load(R.drawable.filter_language_inactive).into(iv_language);

                    tv_language.setText(getString(R.string.language));
                }
                break;

            case FILTER_STATUS:
                if (state.isStatusFilterActive()) {

                    Glide.with(getActivity()).load(R.drawable.filter_status_active).into(iv_status);

                    tv_status.setText(state.getSelectedStatusValue());
                } else {

                    Glide.with(getActivity()).load(R.drawable.filter_status_inactive).into(iv_status);

                    tv_status.setText(getString(R.string.status_for_online_filter));
                }
                break;

            case FILTER_DISTANCE:
                if (state.isDistanceFilterActive()) {

                    Glide.with(getActivity()).load(R.drawable.filter_location_active).into(iv_distance);

                    // The selected distance is shown in kilometres with a "km" suffix.
                    tv_distance.setText(String.valueOf(state.getSelectedDistance()) + " km");

                } else {

                    Glide.with(getActivity()).load(R.drawable.filter_location_inactive).into(iv_distance);

                    tv_distance.setText(getString(R.string.distance));
                }
                break;
        }
    }

    /**
     * Performs search based on current search parameters.
     * Search index instructs the server to start searching users from that index.
     * If count is positive, a batch of users is requested; otherwise the request is sent without a count.
     *
     * @param index Starting user index in search results.
     * @param count Number of users to return.
     */
    private void performSearch(final int index, int count) {

        if (handleConnectionCheck()) {

            // An empty adapter means a first search. The loading row is posted to run after the
            // current UI work instead of changing the adapter during it.
            if (searchAdapter.getItemCount() == 0) {

                rv_users.post(new Runnable() {
                    @Override
                    public void run() {

                        // Add loading item.
                        searchAdapter.showLoading();

                        searchAdapter.notifyDataSetChanged();
                    }
                });
            }

            String mQuery = et_searchBar.getText().toString();

            String mLanguage = null;

            // A null selected language is passed to the lookup. Cancelling the language dialog
            // stores null there.
            if (state != null) {

                // Extract language alpha code.
                mLanguage = appUtils.getAlpha2ForLanguageName(state.getSelectedLanguageValue());
            }

            // A positive count always sends INITIAL_LOAD_SIZE as the batch size. Zero or a
            // negative count uses the task form without a size.
            if (count > 0) {

                SocketManager.getInstance(getContext()).executeSocketTask(uri, new SearchUsersTask(uri, mQuery, mLanguage, index, INITIAL_LOAD_SIZE));

            } else {

                SocketManager.getInstance(getContext()).executeSocketTask(uri, new SearchUsersTask(uri, mQuery, mLanguage, index));
            }
        }
    }

    /**
     * Fetches an AdView using the AdMobHelper and keeps the instance for future use.
     */
    private void cacheNextNativeAd() {

        AdView cachedView = new AdView(getActivity());

        adMobHelper.setUpSearchNativeAd(getContext(), cachedView);

        cachedAdViews.add(cachedView);
    }

    private @Nullable
    AdView getLastAvailableNativeAd() {

        AdView returnedView = null;

        if (cachedAdViews.size() > 0 && lastUsedCachedIndex < cachedAdViews.size()) {

            // The pre-increment moves from -1 to 0 on first use, so the cache is read in insertion
            // order. The index advances even when the caller discards the view.
            returnedView = cachedAdViews.get(++lastUsedCachedIndex);
        }

        return returnedView;
    }

    /**
     * Takes out the next unused cached ad view and inserts it into the adapter.
     * When this is done, it initiates a new ad fetch and keeps it for future use.
     */
    private void insertAd() {

        AdView cachedView = getLastAvailableNativeAd();

        if (cachedView != null) {

            searchAdapter.addAd(cachedView);
        }

        // A new ad is cached on every insert, even when no cached view was available. This keeps
        // one ad loading ahead of the next insertion point.
        cacheNextNativeAd();
    }

    // ====================
    // Public maintenance
    // ====================

    public SearchFragmentState getState() {

        return state;
    }

    /**
     * Looks into state object and updates any data that changed.
     * When called, resets state.
     * Usually comes up as a result of onAdd or onReport actions.
     */
    public void refreshState() {

        // Handles at most one pending action per call, and add takes precedence over report. The
        // uid and name are cleared afterwards so the same user is not handled twice.
        if (state.isShouldHandleAdd() || state.isShouldHandleReport()) {

            // Remove user from adapter.
            searchAdapter.removeUser(state.getUid());

            String toastMessage = "";

            // Show snackbar message with appropriate text.
            if (state.isShouldHandleAdd()) {

                toastMessage = String.format(getString(R.string.search_addedToContacts), state.getUserName());

                state.setShouldHandleAdd(false);

            } else if (state.isShouldHandleReport()) {

                toastMessage = String.format(getString(R.string.report_reportUserValue), state.getUserName());

                // Reset state.
                state.setShouldHandleReport(false);
            }

            displaySnackBarMessage(toastMessage, 0);

            // Reset state.
            state.setUid(null);
            state.setUserName("");
        }
    }

    // ====================
    // Bus events
    // ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVoiceInput(VoiceInputCompleteEvent voiceInputCompleteEvent) {

        // The trailing space keeps successive voice inputs from running together.
        et_searchBar.append(voiceInputCompleteEvent.getSpeechToText() + " ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSearchUsers(SearchUsersEvent searchUsersEvent) {

        // Removed first so the loading row is not counted and user insertion does not land behind
        // it.
        searchAdapter.removeLoading();

        // Will be used to determine number of added users.
        int previousSize = searchAdapter.getNumOfUsers();

        int userCount;

        try {

            List<LightUser_JSON> userList = searchUsersEvent.getUserList();

            // Append results to an adapter that already holds users.
            if (previousSize != 0) {

                for (LightUser_JSON item : userList) {

                    searchAdapter.addUser(item.convertToUser());

                    // If it's time to show an ad, insert one.
                    int curNumOfUsers = searchAdapter.getNumOfUsers();

                    // Inserts an ad when the user count reaches a multiple of 20 and there are no
                    // more ads than count / 20. Example: at 40 users an ad goes in only while 2 or
                    // fewer ads are present and the adapter allows one.
                    if ((curNumOfUsers % NUM_USERS_BEFORE_NEXT_AD == 0) && (searchAdapter.getNumAds() <= (curNumOfUsers /
                            NUM_USERS_BEFORE_NEXT_AD)) && (searchAdapter.canInsertNewAd())) {

                        insertAd();
                    }
                }
            }
            // Add results to empty adapter.
            else {

                // Populate adapter with results.
                for (int i = 0; i < userList.size(); i++) {

                    searchAdapter.addUser(userList.get(i).convertToUser());

                    // After the user at index FIRST_NATIVE_AD_POSITION, show the first ad.
                    if (i == FIRST_NATIVE_AD_POSITION) {

                        searchAdapter.addAd(adMobHelper.getFirstSearchAdView());

                        // Initiate the fetch for one more ad to be loaded later.
                        cacheNextNativeAd();
                    }
                    // If it's time to show an ad, insert one.
                    else if (searchAdapter.getNumOfUsers() % NUM_USERS_BEFORE_NEXT_AD == 0 && searchAdapter.canInsertNewAd()) {

                        insertAd();
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            // Used to determine how many users are we receiving from the server each iteration.
            userCount = searchAdapter.getNumOfUsers();
        }

        int numAddedUsers = userCount - previousSize;

        // Cleared before any follow-up performSearch so the scroll listener can trigger again once
        // this batch is shown.
        loading = false;

        // If no users were added, retry the search or stop loading.
        if (numAddedUsers == 0) {

            // In case there are some displayed results, auto-retry the search a limited number of times.
            // If nothing was displayed, simply disable the search.
            if (searchAdapter.getNumOfUsers() > 0) {

                // Retry search.
                // Once the retries exceed [MAX_NUM_SEARCH_RETRIES], stop retrying the search.
                if (numSearchRetries <= MAX_NUM_SEARCH_RETRIES) {

                    numSearchRetries++;

                    // Retries request from index 0 rather than searchIndex.
                    performSearch(0, INITIAL_LOAD_SIZE);

                } else {

                    // Disable further search.
                    enableLoading = false;
                }

            } else {

                // Disable further search.
                enableLoading = false;
            }
        }
        // Otherwise add the returned number of users to the current index.
        else {

            // searchIndex counts users actually added, not users returned, so entries the adapter
            // rejects do not advance the offset.
            searchIndex += numAddedUsers;
        }

        // If loading is enabled, allow the adapter to show the loading item as last element, to indicate that more
        // users are going to be loaded.
        if (enableLoading) {

            searchAdapter.showLoading();

        } else {

            // Tell the adapter to show [No more results] message to indicate search as completed.
            searchAdapter.showNoMoreResultsMessage();
        }

        // If fewer users than the visible threshold were added, fetch the next batch right away.
        if (enableLoading && numAddedUsers < visibleThreshold) {

            performSearch(searchIndex, INITIAL_LOAD_SIZE);
        }

        // A single full refresh covers users, ads and the loading or end row changed above.
        searchAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMenu(final OpenMenuEvent openMenuEvent) {

        // An event bus callback can arrive after the fragment is detached, when getContext would
        // be null. It is logged and ignored.
        if (!isAdded()) {

            SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, null, "cause", TAG_VALUE_CALLBACK_AFTER_DETACH,
                    false);

            return;
        }

        // Check if a menu is in use currently.
        // If there is, dismiss it.
        if (itemOptions != null) {

            itemOptions.dismiss();
        }

        // Create new itemOptions menu.
        itemOptions = new PopupMenu(getContext(), openMenuEvent.getView());

        // Inflate the menu view.
        itemOptions.getMenuInflater().inflate(R.menu.search_popup, itemOptions.getMenu());

        itemOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.menu_reportUser:

                        // Open Report Dialog.
                        openReportDialog(openMenuEvent.getUser());

                        return true;

                    case R.id.menu_viewProfile:

                        // Track event.
                        trackEvent("otherProfileViewClick", "contact");

                        // Fetch user profile information.
                        SocketManager.getInstance(getContext()).executeSocketTask(uri,
                                new FetchUserProfileTask(uri, openMenuEvent.getUser().getUid(),
                                        false, true));

                        // Open the user profile.
                        EventBus.getDefault().post(new OpenProfileEvent(openMenuEvent.getUser(), false));

                        return true;

                    case R.id.menu_addContact:

                        // Track event.
                        trackEvent("click", "Add contact");

                        // Request adding the user to contacts.
                        EventBus.getDefault().post(new AddContactEvent(openMenuEvent.getUser()));

                        return true;
                }

                return false;
            }
        });

        itemOptions.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void trackOpenProfile(OpenProfileEvent openProfileEvent) {

        // Counts every profile opened through the bus, including those from this fragment's own
        // menu, which also tracks the click.
        trackEvent("otherProfileViewClick", "contact");
    }
}
