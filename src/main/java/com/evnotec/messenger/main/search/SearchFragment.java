/*
 * Shows a paged list of users found by a text query and an optional language filter. The host
 * activity implements SearchContainer and owns the user map and uid order list that the adapter
 * reads. onCreate takes those shared collections, plus any saved scroll position, query and
 * language from the arguments. onCreateView binds the views, builds the language spinner, and
 * starts a first search of 40 when the map is empty. performSearch sends a SearchUsersTask through
 * SocketManager and shows a timed loading dialog; results return as a SearchCompleteEvent on the
 * bus, which advances searchIndex and refreshes the list. Scrolling near the end requests the next
 * page, and a per-row menu event opens options to view, add or report a user.
 */
package com.evnotec.messenger.main.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.ReportDialog;
import com.evnotec.messenger.main.UserReportedEvent;
import com.evnotec.messenger.main.search.busEvents.AddContactEvent;
import com.evnotec.messenger.main.search.busEvents.OpenMenuEvent;
import com.evnotec.messenger.main.search.busEvents.OpenProfileEvent;
import com.evnotec.messenger.main.search.busEvents.SearchCompleteEvent;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SearchUsersTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.joshdholtz.sentry.Sentry;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment {

    private static final String LANGUAGE_LOCAL_DEFAULT = "en";
    /**
     * Delay in milliseconds after which the loading dialog is dismissed even if no
     * SearchCompleteEvent has arrived.
     */
    private static final int LOADING_WAIT_TIME = 7000;
    /**
     * Value logged to Sentry under the "cause" key when openMenu is called while the fragment is
     * not attached.
     */
    private static final String TAG_VALUE_CALLBACK_AFTER_DETACH = "callback after fragment detached";

    private String uri;

    private Dialog dialog;
    private android.os.Handler dialogHandler;

    private Snackbar snackbar;
    private AlertDialog optionsDialog;
    private ReportDialog reportDialog;
    /**
     * Adapter position of the user chosen in the last options menu. handleUserReport removes that
     * row and then sets this to -1, so a repeated report event removes nothing.
     */
    private int currentReportIndex;

    private SearchAdapter searchAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The host activity owns this map and shares it with the adapter, so clearing it through
     * SearchContainer also empties what the list shows. LinkedHashMap keeps users in arrival
     * order.
     */
    private LinkedHashMap<String, User> userMap;
    private ArrayList<String> userPositionUidList;
    private int currentIndex;
    private String addedUserName;
    /**
     * Spinner position restored from the arguments; 0 is the placeholder row, meaning no language
     * filter.
     */
    private int cachedLanguage;
    private String cachedQuery;

    private ArrayAdapter<String> languageAdapter;

    /**
     * Maps a language's display name, as shown in the spinner, to the language code sent with the
     * search.
     */
    private HashMap<String, String> languageList;

    /**
     * Text of the spinner's placeholder row at position 0; performSearch compares against it to
     * tell whether a language is selected.
     */
    private String FIRST_ROW_LANGUAGE;

    /**
     * First visible position from the previous scroll callback, so that only downward scrolling
     * can trigger the next page.
     */
    private int previousFirstVisible;

    @Bind(R.id.ll_toolbarContainer)
    protected LinearLayout ll_toolBarContainer;
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.et_searchBar)
    protected EditText et_searchBar;
    @Bind(R.id.btn_search)
    protected Button btn_search;
    @Bind(R.id.sp_languageFilter)
    protected Spinner sp_languageFilter;
    @Bind(R.id.rv_users)
    protected UltimateRecyclerView rv_users;

    public SearchFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These are assigned before super.onCreate, so they already hold the search screen's
        // values while the base class's onCreate runs.
        screenName = "/contactsSearchScreen";
        category = "contactsSearchActivity";
        shouldTrack = true;
        super.onCreate(savedInstanceState);
        uri = appUtils.getDomain();

        Bundle bundle = getArguments();
        if (bundle != null) {
            currentIndex = bundle.getInt("ScrollPosition");
            addedUserName = bundle.getString("AddedUser");
            cachedQuery = bundle.getString("Query", "");
            cachedLanguage = bundle.getInt("Language", 0);
        }

        // Both casts throw ClassCastException unless the host activity implements SearchContainer.
        this.userMap = ((SearchContainer) getActivity()).getUserMap();
        this.userPositionUidList = ((SearchContainer) getActivity()).getUserPositionUid();
        // Starting at the map size makes the next page continue after users already loaded; with
        // 60 users kept, the next request uses offset 60.
        this.searchIndex = userMap.size();
        this.searchAdapter = new SearchAdapter(userMap, userPositionUidList, getActivity().getApplicationContext(), appUtils.getDomain());
        this.previousFirstVisible = 0;
        this.dialogHandler = new android.os.Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment_search, container, false);
        ButterKnife.bind(this, view);

        toolbar.setNavigationIcon(R.drawable.ic_profile_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle(getString(R.string.search_toolBarTitle));

        // Must be set before fillLanguageSpinner, which puts this string at row 0 of the spinner.
        this.FIRST_ROW_LANGUAGE = getString(R.string.settings_selectLanguage);

        fillLanguageSpinner();

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_users.setLayoutManager(linearLayoutManager);
        rv_users.setAdapter(searchAdapter);
        // Scrolls to three rows above the saved position. A saved position of 10 gives 7, and
        // anything below 3 clamps to 0.
        rv_users.scrollVerticallyToPosition(currentIndex - 3 < 0 ? 0 : currentIndex - 3);
        rv_users.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a drag by the user arms paging; programmatic scrolls such as the restore
                // above leave userScrolled false.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = searchAdapter.getAdapterItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                if (firstVisibleItem > previousFirstVisible) {
                    // Requests the next page when the rows below the visible window come within
                    // the threshold. With 40 items and 8 visible, 32 <= first + 5 + 8 holds once
                    // the first visible position reaches 19. loading stays true until
                    // handleSearchComplete, so only one page request is in flight.
                    if (userScrolled && !loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold + visibleItemCount)) {
                        // A limit of 0 makes performSearch build the task without an explicit page
                        // size.
                        performSearch(searchIndex, 0);
                        loading = true;
                        userScrolled = false;
                    }
                }
                previousFirstVisible = firstVisibleItem;
            }
        });

        // populate list
        if (userMap.size() == 0) {
            performSearch(0, 40);
        }

        // The text and spinner selection are restored after the initial performSearch call, so
        // that first search uses whatever the widgets hold at that moment.
        if (cachedQuery != null) {
            et_searchBar.setText(cachedQuery);
        }
        if (cachedLanguage > 0) {
            sp_languageFilter.setSelection(cachedLanguage);
        }


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the loading dialog and cancels its pending timed dismissal;
        // removeCallbacksAndMessages(null) clears every callback queued on this handler.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dialogHandler != null) {
            dialogHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus events reach this fragment only between onStart and onStop.
        EventBus.getDefault().register(this);
        // addedUserName comes from the arguments, so the confirmation shows on every start while
        // those arguments remain.
        if (addedUserName != null && !addedUserName.isEmpty()) {
            snackbar = Snackbar
                    .make(getView(), String.format(getString(R.string.search_addedToContacts), addedUserName), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        super.onDestroy();
    }

    // BUTTON CLICK
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_search)
    public void buttonSearch() {
        // Resetting the offset and the scroll tracking makes this a fresh search from the first
        // result.
        searchIndex = 0;
        this.previousFirstVisible = 0;
        eventHelper.trackEvent("click", "Search");
        // The size is read before clearing so the adapter learns how many rows went away; with 40
        // users, the range 0 to 40 is removed.
        int size = userMap.size();
        ((SearchContainer) getActivity()).clearUserMap();
        searchAdapter.notifyItemRangeRemoved(0, size);
        rv_users.disableLoadmore();
        performSearch(0, 40);
    }
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private boolean userScrolled;
    private boolean loading = false;
    private int visibleThreshold = 5;
    private int searchIndex = 0;

    private final Runnable dissmissLoadingDialog = new Runnable() {
        @Override
        public void run() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    private void fillLanguageSpinner() {

        // Several locales share a display language, such as regional variants; only the first
        // locale seen for each display name is kept.
        Locale[] locale = Locale.getAvailableLocales();
        this.languageList = new HashMap<>();
        ArrayList<String> languages = new ArrayList<>();
        String language;
        for (Locale loc : locale) {
            language = loc.getDisplayLanguage();
            if (language.length() > 0 && !languageList.containsKey(language)) {
                languageList.put(language, loc.getLanguage());
                languages.add(language);
            }
        }
        Collections.sort(languages);
        // The placeholder is inserted after sorting so it stays at position 0.
        languages.add(0, FIRST_ROW_LANGUAGE);

        languageAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, languages);
        sp_languageFilter.setAdapter(languageAdapter);

    }

    // add set of items
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSearchComplete(SearchCompleteEvent event) {
        loading = false;
        dialogHandler.removeCallbacksAndMessages(null);
        if (dialog != null) dialog.dismiss();
        // A page that added nothing while users are already listed marks the end of the results,
        // so no further request is made. An empty result on an empty list just ends the load.
        if (event.getNumAdded() == 0 && userMap.size() > 0) {
            searchAdapter.notifyDataSetChanged();
        } else {
            // searchIndex is the offset for the next page; after pages of 40 and 12 it is 52.
            searchIndex += event.getNumAdded();
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMenu(final OpenMenuEvent event) {
        // Bus events can arrive after detachment, when getActivity is null; such calls are logged
        // and ignored.
        if (!isAdded()) {
            SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, null, "cause", TAG_VALUE_CALLBACK_AFTER_DETACH, false);
            return;
        }
        // Only one options dialog is kept, so a previous one is dismissed before it is replaced.
        if (this.optionsDialog != null){
            optionsDialog.dismiss();
        }
        final int currentIndex = event.getCurrentIndex();
        this.currentReportIndex = currentIndex;
        this.optionsDialog = new AlertDialog.Builder(getActivity())
                .setTitle(event.getUser().getDisplayName())
                .setItems(R.array.search_options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog can outlive the fragment's attachment, so clicks after
                        // detachment are ignored.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        // which is the position in the R.array.search_options list: 0 opens the
                        // profile, 1 adds the contact, 2 opens a report.
                        if (which == 0) {
                            eventHelper.trackEvent("otherProfileViewClick", "contact");
                            EventBus.getDefault().post(new OpenProfileEvent(event.getUser().getUid(), SearchFragment.this.currentIndex));
                        } else if (which == 1) {
                            eventHelper.trackEvent("click", "Add contact");
                            EventBus.getDefault().post(new AddContactEvent(event.getUser()));

                            // The added user is removed from the result list at once, at the
                            // position carried by the event.
                            searchAdapter.remove(event.getCurrentIndex());
                            searchAdapter.notifyDataSetChanged();
                            snackbar = Snackbar
                                    .make(getView(), String.format(getString(R.string.search_addedToContacts), event.getUser().getDisplayName()), Snackbar.LENGTH_LONG);
                            snackbar.show();

                        } else if (which == 2) {
                            showReportContact(event.getUser().getUid(), event.getUser().getDisplayName());
                        }
                    }
                })
                .create();
        optionsDialog.setCancelable(true);
        optionsDialog.setCanceledOnTouchOutside(true);
        optionsDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserReport(UserReportedEvent event) {
        // The report has finished, so the report dialog is closed before the result is shown.
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
        eventHelper.trackEvent("report", event.getReason());

        // The bounds check also rejects -1, which is set after a previous report, so a stale or
        // repeated event removes no row.
        if (currentReportIndex >= 0 && currentReportIndex < userPositionUidList.size()) {
            Snackbar.make(getView(), String.format(getString(R.string.report_reportUserValue), event.getUserName()), Snackbar.LENGTH_LONG).show();
            searchAdapter.remove(this.currentReportIndex);
            currentReportIndex = -1;
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void trackOpenProfile(OpenProfileEvent openProfileEvent) {
        eventHelper.trackEvent("otherProfileViewClick", "contact");
    }

    private void performSearch(int offset, int limit) {
        // When offline, no request is sent and no loading dialog is shown.
        if (!appUtils.isConnected()) {
            displayNotConnected();
        }
        else
        {
            String queryString = et_searchBar.getText().toString();
            // null means no language filter; it is kept when the placeholder row is selected.
            String language = null;
            String langSpinner = sp_languageFilter.getSelectedItem().toString();
            if (!langSpinner.equals(FIRST_ROW_LANGUAGE)) {
                language = languageList.get(langSpinner);
            }
            // The loading dialog appears only for a query of at least 3 characters or a chosen
            // language; otherwise the search is sent without it. The timed dismissal clears the
            // dialog if no result arrives.
            if (queryString.length() >= 3 || !langSpinner.equals(FIRST_ROW_LANGUAGE)) {
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.recycle_progress_bar);
                dialog.setCancelable(false);
                dialog.show();
                dialogHandler.postDelayed(dissmissLoadingDialog, LOADING_WAIT_TIME);
            }
            // Any positive limit sends a page size of 40; a limit of 0 uses the task constructor
            // without a page size.
            if (limit > 0) {
                SocketManager.getInstance(getActivity()).executeSocketTask(this.uri, new SearchUsersTask(this.uri, queryString, language, offset, 40));
            } else {
                SocketManager.getInstance(getActivity()).executeSocketTask(this.uri, new SearchUsersTask(this.uri, queryString, language, offset));
            }
        }
    }

    public int getScreenHeight() {
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Converts 80 dp into pixels for this display. At density 2.0 that is 160, so a display
        // 1920 pixels high yields 1760.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, this.getResources().getDisplayMetrics());
        return size.y - (int)px;
    }

    private void showReportContact(String contactID, String displayName) {
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
        // Any open report dialog is replaced; the new one is shown through the child fragment
        // manager, so it is tied to this fragment.
        reportDialog = ReportDialog.newInstance(getActivity().getClass().getSimpleName(), contactID, displayName, false, uri);
        reportDialog.show(getChildFragmentManager(), "report dialog");
    }

    /**
     * Reads the live search text, the same kind of value that onCreate restores from the "Query"
     * argument.
     */
    public String getQuery() {
        return et_searchBar.getText().toString();
    }

    /**
     * Returns the spinner position, not the language code, matching the "Language" argument that
     * onCreate restores.
     */
    public int getLanguageFilter() {
        return sp_languageFilter.getSelectedItemPosition();
    }

}
