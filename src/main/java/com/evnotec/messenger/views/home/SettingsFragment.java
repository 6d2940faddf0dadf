/*
 * Builds the home screen's settings page and keeps it in step with stored preferences. onCreate
 * injects the API helpers and prepares the display-language lists. onCreateView sets the
 * placeholder label, fills both spinners, restores the stored choices, attaches listeners and
 * loads a banner for non-premium users. onResume and each SettingsReceivedEvent re-read the
 * switches through reevaluateSettingsValues. User changes are written to sharedPreferencesHelper,
 * sent to tracking and raise HomeActivity.shouldEmitSettings. Switching the display language
 * reconfigures Resources and relaunches HomeActivity. Turning on the ad switch leads through a
 * purchase dialog to lockAdsDisabled.
 */
package com.evnotec.messenger.views.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.sockets.busEvents.SettingsReceivedEvent;
import com.evnotec.messenger.views.BaseActivity;
import com.evnotec.messenger.views.BaseFragmentWithTracking;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings page of the home screen: search language, display language, hiding from search,
 * notification switches, ads, rating, clearing the chat history and logout.
 */
public class SettingsFragment extends BaseFragmentWithTracking {

    /**
     * Filled by the injection in onCreate; in this class only clearHistory uses it.
     */
    @Inject
    MessageApi messageApi;
    /**
     * Supplies the ad request that loadAds passes to the banner.
     */
    @Inject
    AdMobHelper adMobHelper;


    /**
     * The five star buttons of the rating dialog opened most recently, with index 0 being one
     * star; starListener repaints them.
     */
    private Button stars[];
    /**
     * Star count chosen in the open rating dialog: 0 until a star is tapped, then that star's
     * parsed tag.
     */
    private int userRate;
    /**
     * Placeholder label at position 0 of the search-language spinner. It must be set in
     * onCreateView before initUI, because fillLanguageSpinner inserts it.
     */
    private String FIRST_ITEM;
    /**
     * Sorted display names shown by sp_language, with FIRST_ITEM at index 0, so spinner positions
     * do not match indexes in mapLanguage.
     */
    private ArrayList<String> languages;
    /**
     * mapLanguage and mapLocale run in parallel: entry i of mapLanguage is the display name of
     * mapLocale entry i. Lookups go from name to index to locale.
     */
    private ArrayList<String> mapLanguage;
    private ArrayList<Locale> mapLocale;
    /**
     * sp_uiLanguage positions index straight into displayLanguages, so this list and
     * displayLanguageNames must keep the same length and order.
     */
    private ArrayList<Locale> displayLanguages;
    private ArrayList<String> displayLanguageNames;
    private ArrayAdapter<String> languageAdapter;
    private ArrayAdapter<String> uiLanguageAdapter;
    /**
     * Mirrors swt_hideFromSearch after a successful toggle or a reevaluation; logOut stores this
     * value.
     */
    private boolean hiddenFromSearch;
    /**
     * Substituted into the purchase message and into the tracking label after confirmation.
     */
    public static final String DISABLE_ADS_PRICE = "3";
    /**
     * Premium flag as read once in initUI; the purchase dialog opens only while this is false.
     */
    private boolean disableAdsSavedValue;
    /**
     * True from onCreate until the first sp_uiLanguage selection callback, which comes from
     * initUI's setSelection rather than from the user.
     */
    private boolean isCreateRun;

    //reportEvents
    private boolean report_language_changed;
    /**
     * Set when a hide-from-search change is applied; report_ads_changed is set in disableAdsCore.
     */
    private boolean report_hideme_changed;
    private boolean report_ads_changed;

    //FragmentView
    @BindView(R.id.root_view)
    protected ScrollView rootView;

    /**
     * Loaded only for non-premium users, and hidden by lockAdsDisabled.
     */
    @BindView(R.id.adView)
    AdView banner;

    @BindView(R.id.btn_settings_facebookLike)
    protected LikeView btn_like;

    @BindView(R.id.btn_settings_rate)
    protected TextView btn_rate;

    @BindView(R.id.btn_settings_follow)
    protected TextView btn_follow;

    @BindView(R.id.sp_settings_language)
    protected Spinner sp_language;

    @BindView(R.id.sp_settings_ui_language)
    protected Spinner sp_uiLanguage;

    @BindView(R.id.swt_settings_hideMe)
    protected Switch swt_hideFromSearch;

    @BindView(R.id.lv_settings_notificationsContainer)
    protected LinearLayout lv_settings_notificationsContainer;

    @BindView(R.id.swt_settings_gameMessageNotification)
    protected Switch swt_gameMessageNotification;

    @BindView(R.id.swt_settings_contactNotification)
    protected Switch swt_contactNotification;

    @BindView(R.id.swt_settings_messageNotification)
    protected Switch swt_messagesNotification;

    @BindView(R.id.swt_settings_disableAds)
    protected Switch swt_disableAds;

    @BindView(R.id.btn_clearHistory)
    protected TextView btn_clearHistory;

    @BindView(R.id.btn_logOut)
    protected TextView btn_logOut;


    @Override
    protected String getScreenName() {
        return "/settingsScreen";
    }

    @Override
    protected String getCategory() {
        return "settingsActivity";
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.home_fragment_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((com.evnotec.messenger.Messenger) getActivity().getApplication()).getDependencyComponent().inject(this);
        // Labels come from the map's keys and locales from its values, each code wrapped in a
        // Locale. Position i of one list is meant to match position i of the other.
        displayLanguages = new ArrayList<>();
        displayLanguageNames = new ArrayList<>(appUtils.getAvailableDisplayLanguages().keySet());
        for (String lang : appUtils.getAvailableDisplayLanguages().values()) {
            displayLanguages.add(new Locale(lang));
        }
        // Arms the skip of the first display-language selection event in initUI's listener.
        isCreateRun = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        FIRST_ITEM = getString(R.string.settings_selectLanguage);
        initUI(view);
        loadAds();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the switch states every time the fragment returns to the foreground, so values
        // changed elsewhere appear here.
        reevaluateSettingsValues();
    }

    private void initUI(View view) {

        setupNotificationSwitches();

        fillLanguageSpinner();
        fillDisplayLanguageSpinner();

        // The stored code is matched against mapLocale with Locale equality, which compares
        // language, country and variant. The display name at the same index is then looked up in
        // the sorted list. For example, a match at mapLocale index 7 whose name sorts to position
        // 12 selects 12. With no match the spinner stays on the placeholder.
        String userLanguage = sharedPreferencesHelper.getUserLanguage(myID);
        if (userLanguage != null && mapLocale.contains(new Locale(userLanguage))) {
            Locale temp = new Locale(userLanguage);
            int index = mapLocale.indexOf(temp);
            sp_language.setSelection(languages.indexOf(mapLanguage.get(index)));
        }
        String displayLanguage = sharedPreferencesHelper.getDisplayLanguageSetting();
        // indexOf gives -1 when the stored display code is not among displayLanguages.
        int displayIndex = displayLanguages.indexOf(new Locale(displayLanguage));
        sp_uiLanguage.setSelection(displayIndex);

        sp_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the FIRST_ITEM placeholder and carries no language.
                if (position != 0) {
                    // Converts the sorted position back to a mapLocale index through the display
                    // name.
                    int index = mapLanguage.indexOf(languages.get(position));
                    String storedLanguageSetting = sharedPreferencesHelper.getLanguageSetting(myID);
                    // Writes the setting, raises the flags and tracks only when no code is stored
                    // or the chosen code differs, so picking the stored language again does
                    // nothing.
                    if (storedLanguageSetting == null || !storedLanguageSetting.equals(mapLocale.get(index).getLanguage())) {
                        sharedPreferencesHelper.storeLanguageSetting(myID, mapLocale.get(index).getLanguage());
                        report_language_changed = true;
                        ((HomeActivity) getActivity()).shouldEmitSettings = true;
                        trackEvent("click", "language changed " + mapLocale.get(index));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_uiLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first selection comes from the initial setup, not from the user
                if (isCreateRun) {
                    isCreateRun = false;
                    return;
                }
                Locale current = displayLanguages.get(position);
                // Acts only when the picked code differs from the stored display language.
                if (!current.getLanguage().equals(sharedPreferencesHelper.getDisplayLanguageSetting())) {
                    sharedPreferencesHelper.storeDisplayLanguage(displayLanguages.get(position).getLanguage());
                    ((HomeActivity) getActivity()).shouldEmitSettings = true;
                    trackEvent("click", "display language changed " + displayLanguages.get(position).getLanguage());

                    // Puts the chosen locale into the app Resources' configuration, so strings
                    // loaded afterwards resolve in that language.
                    Resources res = getResources();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    Configuration conf = res.getConfiguration();
                    conf.locale = displayLanguages.get(position);
                    res.updateConfiguration(conf, dm);

                    //restart
                    Intent refresh = new Intent(getActivity(), HomeActivity.class);
                    // Relaunches HomeActivity with a true boolean extra and finishes this
                    // activity, so the screen is rebuilt from the updated Resources.
                    refresh.putExtra("navigate to settings", true);
                    getActivity().startActivity(refresh);
                    getActivity().finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Read only here; see disableAdsSavedValue.
        disableAdsSavedValue = sharedPreferencesHelper.getIsPremiumUser(myID);

        swt_hideFromSearch.setTextOn(getString(R.string.on).toUpperCase());
        swt_hideFromSearch.setTextOff(getString(R.string.off).toUpperCase());
        swt_hideFromSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // toggleHideMe decides whether the new state is kept and stored or reverted.
                toggleHideMe();
                ((HomeActivity) getActivity()).shouldEmitSettings = true;
                trackEvent("click", "hidden from search " + swt_hideFromSearch.isChecked());
            }
        });
        swt_contactNotification.setTextOn(getString(R.string.on).toUpperCase());
        swt_contactNotification.setTextOff(getString(R.string.off).toUpperCase());
        swt_messagesNotification.setTextOn(getString(R.string.on).toUpperCase());
        swt_messagesNotification.setTextOff(getString(R.string.off).toUpperCase());
        swt_gameMessageNotification.setTextOn(getString(R.string.on).toUpperCase());
        swt_gameMessageNotification.setTextOff(getString(R.string.off).toUpperCase());

        swt_disableAds.setTextOn(getString(R.string.on).toUpperCase());
        swt_disableAds.setTextOff(getString(R.string.off).toUpperCase());
        // The stored state is applied before disableAdsListener is attached, so showing the page
        // never opens the purchase dialog.
        swt_disableAds.setChecked(disableAdsSavedValue);
        swt_disableAds.setOnCheckedChangeListener(disableAdsListener);

        // Shows the like control in button style, pointed at a fixed page object; the click
        // listener only adds a tracking event.
        btn_like.setLikeViewStyle(LikeView.Style.BUTTON);
        btn_like.setObjectIdAndType("https://www.facebook.com/pages/Example-Chat/100000000000001",
                LikeView.ObjectType.PAGE);
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("click", "likeButton");
            }
        });
    }

    private void loadAds() {
        // Premium users get no ad request; hiding the banner is left to lockAdsDisabled.
        if (!sharedPreferencesHelper.getIsPremiumUser(myID)) {
            banner.loadAd(adMobHelper.getAdRequest());
        }
    }

    private void setupNotificationSwitches() {
        // A preference flag first decides whether the whole notification block is visible.
        setNotificationSettingsUI();

        // The states are set before the listeners are attached, so these setChecked calls do not
        // store values, raise shouldEmitSettings or send tracking events.
        swt_contactNotification.setChecked(sharedPreferencesHelper.getEnabledContactRequestNotifications());
        swt_messagesNotification.setChecked(sharedPreferencesHelper.getEnabledMessageNotifications());
        swt_gameMessageNotification.setChecked(sharedPreferencesHelper.getEnabledGameMessageNotifications());

        // Each switch gets both a checked-change listener and a click listener that store the same
        // preference; the click listeners read isChecked() after the toggle has happened.
        swt_contactNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((HomeActivity) getActivity()).shouldEmitSettings = true;
                sharedPreferencesHelper.storeEnabledContactRequestNotifications(isChecked);
                trackEvent("click", "notification_friendRequest_" + String.valueOf(isChecked));
            }
        });

        swt_contactNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferencesHelper.storeEnabledContactRequestNotifications(swt_contactNotification.isChecked());
                ((HomeActivity) getActivity()).shouldEmitSettings = true;
                trackEvent("click", "notification_friendRequest_" + String.valueOf(swt_contactNotification.isChecked()));

            }
        });

        swt_messagesNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreferencesHelper.storeEnabledMessageNotifications(isChecked);
                ((HomeActivity) getActivity()).shouldEmitSettings = true;
                trackEvent("click", "notification_message_" + String.valueOf(isChecked));
            }
        });

        swt_messagesNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferencesHelper.storeEnabledMessageNotifications(swt_messagesNotification.isChecked());
                ((HomeActivity) getActivity()).shouldEmitSettings = true;
                trackEvent("click", "notification_message_" + String.valueOf(swt_messagesNotification.isChecked()));
            }
        });

        swt_gameMessageNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreferencesHelper.storeEnabledGameMessageNotifications(isChecked);
                ((HomeActivity) getActivity()).shouldEmitSettings = true;
                trackEvent("click", "notification_gameMessage_" + String.valueOf(isChecked));
            }
        });

        swt_gameMessageNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferencesHelper.storeEnabledGameMessageNotifications(swt_gameMessageNotification.isChecked());
                ((HomeActivity) getActivity()).shouldEmitSettings = true;
                trackEvent("click", "notification_gameMessage_" + String.valueOf(swt_gameMessageNotification.isChecked()));
            }
        });
    }

    private void fillLanguageSpinner() {
        // One entry per distinct non-empty display name in the platform's locale list, keeping the
        // first locale seen for each name.
        Locale locale[] = Locale.getAvailableLocales();
        mapLocale = new ArrayList<>();
        mapLanguage = new ArrayList<>();
        languages = new ArrayList<>();

        for (Locale loc : locale) {
            String language = loc.getDisplayLanguage();
            // The empty-name check drops locales without a language, such as the root locale.
            // contains() scans the list, so this loop is quadratic in the number of names.
            if (language.length() > 0 && !mapLanguage.contains(language)) {
                mapLanguage.add(language);
                mapLocale.add(loc);
                languages.add(language);
            }
        }
        // Only languages is sorted; mapLanguage and mapLocale keep their shared order, so their
        // indexes still line up.
        Collections.sort(languages);
        // The placeholder is inserted after sorting so it stays at position 0.
        languages.add(0, FIRST_ITEM);
        languageAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, languages);
        sp_language.setAdapter(languageAdapter);
    }

    private void fillDisplayLanguageSpinner() {
        // Labels are added in displayLanguageNames order, which keeps spinner positions equal to
        // displayLanguages indexes.
        uiLanguageAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item);
        uiLanguageAdapter.addAll(displayLanguageNames);
        sp_uiLanguage.setAdapter(uiLanguageAdapter);
    }

    /**
     * hideMeOn and hideMeOff only change the in-memory flag; toggleHideMe or logOut store it.
     */
    private void hideMeOn() {
        hiddenFromSearch = true;
    }

    private void hideMeOff() {
        hiddenFromSearch = false;
    }

    @OnClick(R.id.btn_settings_rate)
    protected void displayRatingWindow() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_rate,
                (ViewGroup) getActivity().findViewById(R.id.dialog_rate_root));

        // A new array is made on each open, so starListener always repaints the stars of the
        // latest dialog.
        stars = new Button[5];
        stars[0] = (Button) layout.findViewById(R.id.btn_rating_star_1);
        stars[1] = (Button) layout.findViewById(R.id.btn_rating_star_2);
        stars[2] = (Button) layout.findViewById(R.id.btn_rating_star_3);
        stars[3] = (Button) layout.findViewById(R.id.btn_rating_star_4);
        stars[4] = (Button) layout.findViewById(R.id.btn_rating_star_5);

        for (Button b : stars) {
            b.setOnClickListener(starListener);
        }

        // Reset for each dialog, so pressing Rate without choosing a star counts as 0.
        userRate = 0;

        Button doRate = (Button) layout.findViewById(R.id.btn_rating_doRate);
        doRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goRate;
                // Four or five stars open the Google Play listing, and 0 to 3 open the web page
                // instead. For example, userRate 3 opens the page and tracks "click3Stars".
                if (userRate >= 4) {
                    goRate = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.chatapp"));
                } else {
                    goRate = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.app-home.example/"));
                }
                startActivity(goRate);
                trackEvent("click" + userRate + "Stars", "rateUsPopup");
                trackEvent("clickRate", "rateUsPopup");
            }
        });

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The dialog is five sixths of the screen width, and its height is three fifths of that. A
        // 1080 px wide screen gives 1080 - 180 = 900 by 540.
        int width = size.x - size.x / 6;
        int height = width * 3 / 5;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The size is set after show(), once the dialog's window exists.
        alertDialog.getWindow().setLayout(width, height);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);

        trackEvent("click", "rateUs");
    }

    @OnClick(R.id.btn_settings_follow)
    protected void followOnTwitter() {
        // Opens a Twitter follow intent for a fixed account id, in whichever browser or app
        // handles the link.
        Uri uri = Uri.parse("https://twitter.com/intent/follow?user_id=1000000001");
        Intent follow = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(follow);
        trackEvent("click", "twitterFollowButton");
    }

    @OnClick(R.id.btn_clearHistory)
    protected void clearHistory() {
        // Two steps: a confirmation dialog, then a dialog reporting the result.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.settings_clear_history_warning))
                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        trackEvent("click", "clear msg history");
                        String msgSuccess = getString(R.string.settings_clear_history_successful);
                        // Any exception from clearAllMessages switches the result text to the
                        // failure string. The call runs on the main thread inside the dialog
                        // click.
                        try {
                            messageApi.clearAllMessages(myUserAccount);
                        } catch (Exception e) {
                            msgSuccess = getString(R.string.settings_clear_history_failed);
                        }
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                        builder2.setMessage(msgSuccess)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                        AlertDialog successDialog = builder2.create();
                        successDialog.show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        AlertDialog deleteWarningDialog = builder.create();
        deleteWarningDialog.show();
    }

    @OnClick(R.id.btn_logOut)
    protected void logOut() {
        trackEvent("click", "Logout");
        // Saves the current spinner choices before logging out; the display-language position
        // indexes displayLanguages directly.
        sharedPreferencesHelper.storeDisplayLanguage(displayLanguages.get(sp_uiLanguage.getSelectedItemPosition()).getLanguage());
        // With the placeholder selected, languages.get(0) is FIRST_ITEM, which is not a name in
        // mapLanguage. index is then -1 and no search language is stored.
        int index = mapLanguage.indexOf(languages.get(sp_language.getSelectedItemPosition()));
        if (index >= 0) {
            sharedPreferencesHelper.storeLanguageSetting(myID, mapLocale.get(index).getLanguage());
        }
        // Stores the hide flag, raises shouldEmitSettings and calls emitSettings, all before
        // performLogout runs.
        sharedPreferencesHelper.storeHideMeFromSearch(myID, hiddenFromSearch);
        ((HomeActivity) getActivity()).shouldEmitSettings = true;
        ((HomeActivity) getActivity()).emitSettings();

        ((BaseActivity) getActivity()).performLogout();

    }

    public void reevaluateSettingsValues() {
        // Brings the hide switch and hiddenFromSearch in line with the stored value. Premium users
        // also get the ad switch locked.
        if (sharedPreferencesHelper.getHideMeFromSearch(myID)) {
            swt_hideFromSearch.setChecked(true);
            hideMeOn();
        } else {
            swt_hideFromSearch.setChecked(false);
            hideMeOff();
        }
        if (sharedPreferencesHelper.getIsPremiumUser(myID)) {
            lockAdsDisabled();
        }

        swt_contactNotification.setChecked(sharedPreferencesHelper.getEnabledContactRequestNotifications());
        swt_messagesNotification.setChecked(sharedPreferencesHelper.getEnabledMessageNotifications());
        swt_gameMessageNotification.setChecked(sharedPreferencesHelper.getEnabledGameMessageNotifications());
    }

    /**
     * The tapped star's tag string is parsed as an int, and Integer.valueOf throws if it is not
     * numeric. Stars up to that number are filled and the rest emptied. For example, tag "3" fills
     * indexes 0 to 2, empties 3 and 4, and sets userRate to 3.
     */
    private View.OnClickListener starListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int tag = Integer.valueOf((String) view.getTag());
            for (int i = 0; i < 5; i++) {
                if (i + 1 <= tag) {
                    stars[i].setBackgroundResource(R.drawable.rate_star_full);
                } else {
                    stars[i].setBackgroundResource(R.drawable.rate_star_empty);
                }
            }
            userRate = tag;
        }
    };

    private void setNotificationSettingsUI() {
        if (sharedPreferencesHelper.getBoolean("enable_notification_settings")) {
            lv_settings_notificationsContainer.setVisibility(View.VISIBLE);
        } else {
            lv_settings_notificationsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the switches can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlesettingsEvent(SettingsReceivedEvent receivedEvent) {
        reevaluateSettingsValues();
    }

    private void toggleHideMe() {
        // When offline, shows the not-connected notice and returns the switch to its previous
        // state. When online, copies the switch into hiddenFromSearch, stores it and sets
        // report_hideme_changed. Exceptions are only printed.
        try {
            if (!appUtils.isConnected(getContext())) {
                displayNotConnected();
                // Inverts the state the user has just flipped, which puts it back to what it was.
                swt_hideFromSearch.setChecked(swt_hideFromSearch.isChecked() ? false : true);
            } else {
                if (swt_hideFromSearch.isChecked()) {
                    hideMeOn();
                } else {
                    hideMeOff();
                }
                report_hideme_changed = true;
                sharedPreferencesHelper.storeHideMeFromSearch(myID, hiddenFromSearch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CompoundButton.OnCheckedChangeListener disableAdsListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Offline changes are undone as in toggleHideMe. Online, only a change to checked
            // while disableAdsSavedValue is false opens the purchase dialog; unchecking takes no
            // branch.
            if (!appUtils.isConnected(getContext())) {
                displayNotConnected();
                swt_disableAds.setChecked(!swt_disableAds.isChecked());
            } else if (disableAdsSavedValue == false && isChecked == true) {
                trackEvent("click", "disable ads");
                displayAdsPayableDialog();
            }
        }
    };

    private void displayAdsPayableDialog() {
        // String.format inserts DISABLE_ADS_PRICE into the localized purchase message.
        String message = String.format(getString(R.string.purchase_premium_service), DISABLE_ADS_PRICE);
        String positiveButtonText = getString(android.R.string.yes);

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.settings_disablingAdsTitle))
                .setMessage(message)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disableAdsWithoutVideo();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unchecking here fires disableAdsListener with isChecked false, which
                        // takes no branch while online.
                        swt_disableAds.setChecked(false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The confirm path: marks the user premium, tracks the price, then shows the free-service
     * notice.
     */
    private void disableAdsWithoutVideo() {
        disableAdsCore();
        trackEvent("click", "disable ads $" + DISABLE_ADS_PRICE);
        displayLuckyFreeService();
    }

    private void disableAdsCore() {
        // Stores premium, then locks the switch and hides the banner, sets report_ads_changed and
        // raises shouldEmitSettings.
        sharedPreferencesHelper.storeIsPremiumUser(myID, true);
        lockAdsDisabled();
        report_ads_changed = true;
        ((HomeActivity) getActivity()).shouldEmitSettings = true;
    }

    private void displayLuckyFreeService() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.settings_disablingAdsTitle))
                .setMessage(getString(R.string.free_premium_service))
                .show();
    }

    private void lockAdsDisabled() {
        // runOnUiThread runs at once when already on the main thread and posts otherwise, so this
        // method can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is detached while the switch is forced on, because otherwise
                // setChecked(true) could reach disableAdsListener and open the purchase dialog
                // again. It is reattached afterwards, and the disabled switch cannot be unchecked.
                swt_disableAds.setOnCheckedChangeListener(null);
                swt_disableAds.setEnabled(false);
                swt_disableAds.setChecked(true);
                // banner is null once the views have been unbound.
                if (banner != null) {
                    banner.setVisibility(View.GONE);
                }
                swt_disableAds.setOnCheckedChangeListener(disableAdsListener);
            }
        });
    }
}
