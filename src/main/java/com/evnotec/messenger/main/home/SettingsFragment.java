package com.evnotec.messenger.main.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.LoadingActivity;
import com.evnotec.messenger.persistance.entities.Chatroom;
import com.evnotec.messenger.persistance.entities.ChatroomMember;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.sockets.busEvents.NetworkStateEvent;
import com.evnotec.messenger.sockets.busEvents.SettingsReceivedEvent;
import com.evnotec.messenger.tracking.SentryHelper;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.joshdholtz.sentry.Sentry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment implements RewardedVideoAdListener {

    private Button stars[];
    private int userRate;
    private String FIRST_ITEM;
    private ArrayList<String> languages;
    private ArrayList<String> mapLanguage;
    private ArrayList<Locale> mapLocale;
    private ArrayList<Locale> displayLanguages;
    private ArrayAdapter<String> languageAdapter;
    private ArrayAdapter<String> uiLanguageAdapter;
    private boolean hiddenFromSearch;
    private String uri;
    public static final String DISABLE_ADS_PRICE = "3";
    private boolean disableAdsSavedValue;
    private boolean isCreateRun;

    private RewardedVideoAd rewardVideo;
    private int num_video_load_retries;
    private boolean isVideoLoading;
    private ProgressDialog loadingDialog;
    private Handler loadingDialogHandler;
    private boolean wasLoadingDialogOpened;

    //reportEvents
    private boolean report_language_changed;
    private boolean report_hideme_changed;
    private boolean report_ads_changed;

    //FragmentView
    @Bind(R.id.root_view)
    protected ScrollView rootView;

    @Bind(R.id.adView)
    AdView banner;

    @Bind(R.id.btn_settings_facebookLike)
    protected LikeView btn_like;

    @Bind(R.id.btn_settings_rate)
    protected TextView btn_rate;

    @Bind(R.id.btn_settings_follow)
    protected TextView btn_follow;

    @Bind(R.id.sp_settings_language)
    protected Spinner sp_language;

    @Bind(R.id.sp_settings_ui_language)
    protected Spinner sp_uiLanguage;

    @Bind(R.id.swt_settings_hideMe)
    protected Switch swt_hideFromSearch;

    @Bind(R.id.lv_settings_notificationsContainer)
    protected LinearLayout lv_settings_notificationsContainer;

    @Bind(R.id.swt_settings_gameMessageNotification)
    protected Switch swt_gameMessageNotification;

    @Bind(R.id.swt_settings_contactNotification)
    protected Switch swt_contactNotification;

    @Bind(R.id.swt_settings_messageNotification)
    protected Switch swt_messagesNotification;

    @Bind(R.id.swt_settings_disableAds)
    protected Switch swt_disableAds;

    @Bind(R.id.btn_clearHistory)
    protected TextView btn_clearHistory;

    @Bind(R.id.btn_logOut)
    protected TextView btn_logOut;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = "/settingsScreen";
        category = "settingsActivity";
        shouldTrack = true;
        super.onCreate(savedInstanceState);
        uri = appUtils.getDomain();
        displayLanguages = new ArrayList<>();
        for (String lang : getResources().getStringArray(R.array.display_languages_list)) {
            displayLanguages.add(new Locale(lang.split("_")[0]));
        }
        isCreateRun = true;
        initRewardVideo();
        loadRewardVideo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_settings, container, false);
        ButterKnife.bind(this, view);
        FIRST_ITEM = getString(R.string.settings_selectLanguage);
        initUI(view);
        loadAds();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardVideo != null && isAdded() && getActivity() != null) {
            rewardVideo.resume(getActivity());
        }
        EventBus.getDefault().register(this);
        reevaluateSettingsValues();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rewardVideo != null && isAdded() && getActivity() != null) {
            rewardVideo.pause(getActivity());
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (loadingDialogHandler != null) {
            loadingDialogHandler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardVideo != null && isAdded() && getActivity() != null) {
            rewardVideo.destroy(getActivity());
        }
    }

    private void initUI(View view) {

        setupNotificationSwitches();

        fillLanguageSpinner();
        fillDisplayLanguageSpinner();

        String userLanguage = sharedPreferencesHelper.getUserLanguage(myID);
        if (userLanguage != null && mapLocale.contains(new Locale(userLanguage))) {
            Locale temp = new Locale(userLanguage);
            int index = mapLocale.indexOf(temp);
            sp_language.setSelection(languages.indexOf(mapLanguage.get(index)));
        }
        String displayLanguage = sharedPreferencesHelper.getDisplayLanguageSetting();
        int displayIndex = displayLanguages.indexOf(new Locale(displayLanguage));
        sp_uiLanguage.setSelection(displayIndex);

        sp_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    int index = mapLanguage.indexOf(languages.get(position));
                    String storedLanguageSetting = sharedPreferencesHelper.getLanguageSetting(myID);
                    if (storedLanguageSetting == null || !storedLanguageSetting.equals(mapLocale.get(index).getLanguage())) {
                        sharedPreferencesHelper.storeLanguageSetting(myID, mapLocale.get(index).getLanguage());
                        report_language_changed = true;
                        ((HomeContainer) getActivity()).shouldEmitSettings = true;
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
                if (!current.getLanguage().equals(sharedPreferencesHelper.getDisplayLanguageSetting())) {
                    sharedPreferencesHelper.storeDisplayLanguage(displayLanguages.get(position).getLanguage());
                    ((HomeContainer) getActivity()).shouldEmitSettings = true;
                    trackEvent("click", "display language changed " + displayLanguages.get(position).getLanguage());

                    Resources res = getResources();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    Configuration conf = res.getConfiguration();
                    conf.locale = displayLanguages.get(position);
                    res.updateConfiguration(conf, dm);

                    //restart
                    Intent refresh = new Intent(getActivity(), HomeContainer.class);
                    refresh.putExtra("navigate to settings", true);
                    getActivity().startActivity(refresh);
                    getActivity().finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        disableAdsSavedValue = sharedPreferencesHelper.getIsPremiumUser(myID);

        swt_hideFromSearch.setTextOn(getString(R.string.on).toUpperCase());
        swt_hideFromSearch.setTextOff(getString(R.string.off).toUpperCase());
        swt_hideFromSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleHideMe();
                ((HomeContainer) getActivity()).shouldEmitSettings = true;
                eventHelper.trackEvent("click", "hidden from search " + swt_hideFromSearch.isChecked());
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
        swt_disableAds.setChecked(disableAdsSavedValue);
        swt_disableAds.setOnCheckedChangeListener(disableAdsListener);

        btn_like.setLikeViewStyle(LikeView.Style.BUTTON);
        btn_like.setObjectIdAndType("https://www.facebook.com/pages/Example-Chat/100000000000001",
                LikeView.ObjectType.PAGE);
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventHelper.trackEvent("click", "likeButton");
            }
        });
    }

    private void loadAds() {
        if (!sharedPreferencesHelper.getIsPremiumUser(myID)) {
            banner.loadAd(adMobHelper.getAdRequest());
        }
    }

    private void setupNotificationSwitches() {
        setNotificationSettingsUI();

        swt_contactNotification.setChecked(sharedPreferencesHelper.getEnabledContactRequestNotifications());
        swt_messagesNotification.setChecked(sharedPreferencesHelper.getEnabledMessageNotifications());
        swt_gameMessageNotification.setChecked(sharedPreferencesHelper.getEnabledGameMessageNotifications());

        swt_contactNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((HomeContainer) getActivity()).shouldEmitSettings = true;
                sharedPreferencesHelper.storeEnabledContactRequestNotifications(isChecked);
                eventHelper.trackEvent("click", "notification_friendRequest_" + String.valueOf(isChecked));
            }
        });

        swt_contactNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferencesHelper.storeEnabledContactRequestNotifications(swt_contactNotification.isChecked());
                ((HomeContainer) getActivity()).shouldEmitSettings = true;
                eventHelper.trackEvent("click", "notification_friendRequest_" + String.valueOf(swt_contactNotification.isChecked()));

            }
        });

        swt_messagesNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreferencesHelper.storeEnabledMessageNotifications(isChecked);
                ((HomeContainer) getActivity()).shouldEmitSettings = true;
                eventHelper.trackEvent("click", "notification_message_" + String.valueOf(isChecked));
            }
        });

        swt_messagesNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferencesHelper.storeEnabledMessageNotifications(swt_messagesNotification.isChecked());
                ((HomeContainer) getActivity()).shouldEmitSettings = true;
                eventHelper.trackEvent("click", "notification_message_" + String.valueOf(swt_messagesNotification.isChecked()));
            }
        });

        swt_gameMessageNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreferencesHelper.storeEnabledGameMessageNotifications(isChecked);
                ((HomeContainer) getActivity()).shouldEmitSettings = true;
                eventHelper.trackEvent("click", "notification_gameMessage_" + String.valueOf(isChecked));
            }
        });

        swt_gameMessageNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferencesHelper.storeEnabledGameMessageNotifications(swt_gameMessageNotification.isChecked());
                ((HomeContainer) getActivity()).shouldEmitSettings = true;
                eventHelper.trackEvent("click", "notification_gameMessage_" + String.valueOf(swt_gameMessageNotification.isChecked()));
            }
        });
    }

    private void fillLanguageSpinner() {
        Locale locale[] = Locale.getAvailableLocales();
        mapLocale = new ArrayList<>();
        mapLanguage = new ArrayList<>();
        languages = new ArrayList<>();

        for (Locale loc : locale) {
            String language = loc.getDisplayLanguage();
            if (language.length() > 0 && !mapLanguage.contains(language)) {
                mapLanguage.add(language);
                mapLocale.add(loc);
                languages.add(language);
            }
        }
        Collections.sort(languages);
        languages.add(0, FIRST_ITEM);
        languageAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, languages);
        sp_language.setAdapter(languageAdapter);
    }

    private void fillDisplayLanguageSpinner() {
        uiLanguageAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item);
        for (String lang : getResources().getStringArray(R.array.display_languages_list)) {
            uiLanguageAdapter.add(lang.split("_")[1]);
        }
        sp_uiLanguage.setAdapter(uiLanguageAdapter);
    }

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

        stars = new Button[5];
        stars[0] = (Button) layout.findViewById(R.id.btn_rating_star_1);
        stars[1] = (Button) layout.findViewById(R.id.btn_rating_star_2);
        stars[2] = (Button) layout.findViewById(R.id.btn_rating_star_3);
        stars[3] = (Button) layout.findViewById(R.id.btn_rating_star_4);
        stars[4] = (Button) layout.findViewById(R.id.btn_rating_star_5);

        for (Button b : stars) {
            b.setOnClickListener(starListener);
        }

        userRate = 0;

        Button doRate = (Button) layout.findViewById(R.id.btn_rating_doRate);
        doRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goRate;
                if (userRate >= 4) {
                    goRate = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.chatapp"));
                } else {
                    goRate = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.app-home.example/"));
                }
                startActivity(goRate);
                eventHelper.trackEvent("click" + userRate + "Stars", "rateUsPopup");
                eventHelper.trackEvent("clickRate", "rateUsPopup");
            }
        });

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x - size.x / 6;
        int height = width * 3 / 5;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setLayout(width, height);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);

        eventHelper.trackEvent("click", "rateUs");
    }

    @OnClick(R.id.btn_settings_follow)
    protected void followOnTwitter() {
        Uri uri = Uri.parse("https://twitter.com/intent/follow?user_id=1000000001");
        Intent follow = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(follow);
        eventHelper.trackEvent("click", "twitterFollowButton");
    }

    @OnClick(R.id.btn_clearHistory)
    protected void clearHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.settings_clear_history_warning))
                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        eventHelper.trackEvent("click", "clear msg history");
                        String msgSuccess = getString(R.string.settings_clear_history_successful);
                        try {
                            for (Contact contact : ((HomeContainer) getActivity()).getUserAccount().getContacts()) {
                                contact.setLastMsg("");
                                contact.setLastMsgTime(null);
                                contact.setDecoration("");
                                contact.update();
                                List<ChatroomMember> chatroomMembers = databaseHelper.getChatroomMembers(contact, myID);
                                if (chatroomMembers != null && chatroomMembers.size() > 0) {
                                    Chatroom chatroom = chatroomMembers.get(0).getChatroom();
                                    chatroom.deleteMessages();
                                }
                            }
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
        eventHelper.trackEvent("click", "Logout");
        sharedPreferencesHelper.storeDisplayLanguage(displayLanguages.get(sp_uiLanguage.getSelectedItemPosition()).getLanguage());
        int index = mapLanguage.indexOf(languages.get(sp_language.getSelectedItemPosition()));
        if (index >= 0) {
            sharedPreferencesHelper.storeLanguageSetting(myID, mapLocale.get(index).getLanguage());
        }
        sharedPreferencesHelper.storeHideMeFromSearch(myID, hiddenFromSearch);
        appUtils.setLogoutSpValues();
        ((HomeContainer) getActivity()).emitSettings();

        Intent i = new Intent(getActivity(), LoadingActivity.class);
        i.putExtra("logout", true);
        getActivity().startActivity(i);
        getActivity().finish();

    }

    public void reevaluateSettingsValues() {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlesettingsEvent(SettingsReceivedEvent receivedEvent) {
        reevaluateSettingsValues();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNetworkState(NetworkStateEvent ev) {
        if (ev.isConnected()) {
            loadRewardVideo();
        }
    }

    private void initRewardVideo() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        isVideoLoading = false;
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading video...");
        loadingDialogHandler = new Handler();
        num_video_load_retries = 0;

        rewardVideo = adMobHelper.getRewardVideo(getActivity());
        rewardVideo.setRewardedVideoAdListener(this);
    }

    private void loadRewardVideo() {
        if (!isAdded() || getContext() == null) {
            return;
        }
        if (!sharedPreferencesHelper.isRewardVideoEnabled() || !sharedPreferencesHelper.getAdsVisible()) {
            return;
        }
        if (rewardVideo != null && !rewardVideo.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            rewardVideo.loadAd(getString(R.string.disable_ads_reward_video), adRequest);
            isVideoLoading = true;
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        isVideoLoading = false;
        loadingDialogHandler.removeCallbacksAndMessages(null);

        if (!isAdded() || getContext() == null) {
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (wasLoadingDialogOpened) {
            wasLoadingDialogOpened = false;
            rewardVideo.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        isVideoLoading = false;
        wasLoadingDialogOpened = false;
        if (!isAdded() || getContext() == null) {
            return;
        }
        trackEvent("rewardVideo watched", "disable ads");
        disableAdsCore();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        isVideoLoading = false;
        loadingDialogHandler.removeCallbacksAndMessages(null);
        wasLoadingDialogOpened = false;

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        if (!isAdded()) {
            return;
        }

        if (appUtils.isConnected()) {
            SentryHelper.logEvent("rewardVideo failed to load", Sentry.SentryEventBuilder.SentryEventLevel.WARNING,
                    null, "RewardVideo_errorCode", String.valueOf(i), false);
        }
        isVideoLoading = false;
        wasLoadingDialogOpened = false;
        loadingDialogHandler.removeCallbacksAndMessages(null);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (num_video_load_retries == 0) {
            num_video_load_retries++;
            loadRewardVideo();
        } else {
            if (rootView != null) {
                Snackbar.make(rootView, "Video failed to load. Please check you connection and try again in a few minutes.",
                        Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void toggleHideMe() {
        try {
            if (!appUtils.isConnected()) {
                displayNotConnected();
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
            if (!appUtils.isConnected()) {
                displayNotConnected();
                swt_disableAds.setChecked(!swt_disableAds.isChecked());
            } else if (disableAdsSavedValue == false && isChecked == true) {
                eventHelper.trackEvent("click", "disable ads");
                displayAdsPayableDialog();
            }
        }
    };

    private void displayAdsPayableDialog() {
        String message = getString(R.string.chat_stickerRewardMessage) + "\n" + getString(R.string.ads_disabled_month);
        String positiveButtonText = getString(R.string.unlockNow);
        final boolean rewardVideoEnabled = sharedPreferencesHelper.isRewardVideoEnabled();
        if (!rewardVideoEnabled) {
            message = getString(R.string.purchase_premium_service);
            message = String.format(message, DISABLE_ADS_PRICE);
            positiveButtonText = getString(android.R.string.yes);
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.settings_disablingAdsTitle))
                .setMessage(message)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (rewardVideoEnabled) {
                            disableAdsWithVideo();
                        } else {
                            disableAdsWithoutVideo();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        swt_disableAds.setChecked(false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void disableAdsWithVideo() {
        if (rewardVideo != null) {
            if (rewardVideo.isLoaded()) {
                rewardVideo.show();
            } else {
                swt_disableAds.setChecked(false);
                if (isVideoLoading) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog.show();
                        wasLoadingDialogOpened = true;
                        loadingDialogHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }, 5000);
                    }
                } else {
                    loadRewardVideo();
                }
            }
        }
    }

    private void disableAdsWithoutVideo() {
        disableAdsCore();
        eventHelper.trackEvent("click", "disable ads $" + DISABLE_ADS_PRICE);
        displayLuckyFreeService();
    }

    private void disableAdsCore() {
        sharedPreferencesHelper.storeIsPremiumUser(myID, true);
        lockAdsDisabled();
        report_ads_changed = true;
        ((HomeContainer) getActivity()).shouldEmitSettings = true;
    }

    private void displayLuckyFreeService() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.settings_disablingAdsTitle))
                .setMessage(getString(R.string.free_premium_service))
                .show();
    }

    private void lockAdsDisabled() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swt_disableAds.setOnCheckedChangeListener(null);
                swt_disableAds.setEnabled(false);
                swt_disableAds.setChecked(true);
                if (banner != null) {
                    banner.setVisibility(View.GONE);
                }
                swt_disableAds.setOnCheckedChangeListener(disableAdsListener);
            }
        });
    }
}
