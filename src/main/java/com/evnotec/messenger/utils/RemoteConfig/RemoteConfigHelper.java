package com.evnotec.messenger.utils.RemoteConfig;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.joshdholtz.sentry.Sentry;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Keys read from Firebase Remote Config; each one also appears in REMOTE_KEY_AND_USER_PROPERTY so
 * setNewDefaultValues picks it up.
 */
public class RemoteConfigHelper implements RemoteConfigHelperInterface {

    public static final String NOTIF_SETTINGS_KEY = "enable_notification_settings";
    public static final String SSL_KEY = "enable_ssl";
    public static final String REWARD_VIDEO_KEY = "enable_reward_video";
    public static final String LOGIN_SURVEY_KEY = "enable_login_survey";
    public static final String PIWIK_KEY = "enable_piwik";

    // If you can add new parameter to remote config make sure to add its key here and respective user property key as well (in Firebase analytics)
    public static final String [][] REMOTE_KEY_AND_USER_PROPERTY = {
            {NOTIF_SETTINGS_KEY, "enable_notif_settings"},
            {SSL_KEY, "enable_ssl"},
            {REWARD_VIDEO_KEY, "enable_reward_video"},
            {LOGIN_SURVEY_KEY, "enable_login_survey"},
            {PIWIK_KEY, "enable_piwik"}
    };

    private int cacheExpiration;
    private FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * cacheExpiration is passed straight to fetch, so cached values younger than it are reused
     * instead of fetched again.
     */
    public RemoteConfigHelper(int cacheExpiration, SharedPreferencesHelper sharedPreferencesHelper) {
        this.firebaseRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build());
        // Defaults let getBoolean return a value for every key before any fetch has succeeded.
        this.firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        this.cacheExpiration = cacheExpiration;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    /**
     *
     * Stores the dimension's value in shared preferences when it changed
     *
     * This method also sets new dimension for reporting
     *
     * @param textId shared preference key of the dimension
     */
    private void setDimensionParameter(String textId, String value, int keyStringInteger){
        // An absent preference reads as "", which never equals "true" or "false", so the first run
        // always stores and tracks the dimension.
        if (!sharedPreferencesHelper.getString(textId, "").equals(value)) {
            // Store shared preference
            sharedPreferencesHelper.storeString(textId, value);
            // Set the dimension
            Messenger.getInstance().trackDimension(keyStringInteger, value);
        }
    }

    /**
     * Copies every activated remote boolean into shared preferences, Firebase user properties and
     * tracking dimensions. It runs only after a successful fetch and activation.
     */
    private void setNewDefaultValues(){

        if (REMOTE_KEY_AND_USER_PROPERTY.length > 0) {
            // Loop through dimension and user property keys
            for (int i = 0; i < REMOTE_KEY_AND_USER_PROPERTY.length; i++) {
                // Get current dimension and user property keys
                String dimensionKey = REMOTE_KEY_AND_USER_PROPERTY[i][0];
                // A null second column skips the user property but still stores the value and sets
                // the dimension.
                String userPropertyKey = REMOTE_KEY_AND_USER_PROPERTY[i][1];
                boolean value = firebaseRemoteConfig.getBoolean(dimensionKey);
                // Store the value
                boolean dimensionValueStored = sharedPreferencesHelper.storeBoolean(dimensionKey, value);
                //set the user property
                if (dimensionValueStored && userPropertyKey != null) {
                    //set user property in firebase
                    FirebaseAnalytics.getInstance(Messenger.getInstance().getApplicationContext()).setUserProperty(userPropertyKey, String.valueOf(value));
                }
                //set dimension value
                Resources resources = Messenger.getInstance().getApplicationContext().getResources();
                String stringBoolenValue = String.valueOf(value);
                // A key with no case here, or the empty PIWIK case, is stored and sent as a user
                // property but sets no tracking dimension.
                switch (dimensionKey) {
                    case NOTIF_SETTINGS_KEY:
                        setDimensionParameter(resources.getString(R.string.notif_settings_shared_pref), stringBoolenValue,
                                resources.getInteger(R.integer.notif_settings_dimension_index));
                        break;
                    case SSL_KEY:
                        setDimensionParameter(resources.getString(R.string.ssl_shared_pref), stringBoolenValue,
                                resources.getInteger(R.integer.ssl_dimension_index));
                        break;
                    case REWARD_VIDEO_KEY:
                        setDimensionParameter(resources.getString(R.string.reward_video_shared_pref), stringBoolenValue,
                                resources.getInteger(R.integer.reward_video_dimension_index));
                        break;
                    case LOGIN_SURVEY_KEY:
                        setDimensionParameter(resources.getString(R.string.login_survey_shared_pref), stringBoolenValue,
                                resources.getInteger(R.integer.login_survey_dimension_index));
                        break;
                    case PIWIK_KEY:
                        break;
                }
            }
        }

    }

    /**
     * Reads the stored time of the next remote config fetch.
     *
     * @return Date date to be compared to now. null if there was no date stored.
     */
    public Date getNextCheckTime() {
        // 0 is the "never stored" default, so a stored time of 0 or below also reads as no
        // scheduled fetch.
        long dateLong = sharedPreferencesHelper.getLong("NEXT_REMOTE_FETCH_TIME", 0);
        if (dateLong <= 0) return null;
        else return new Date(dateLong);
    }

    /**
     * Stores the time of the next remote config fetch.
     *
     * @param timeInMillis Time as a long to be converted to Date
     */
    public boolean setNextCheckTime(long timeInMillis) {
        return sharedPreferencesHelper.storeLong("NEXT_REMOTE_FETCH_TIME", timeInMillis);
    }

    @Override
    public void fetchRemoteValues() {
        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Activate first so setNewDefaultValues reads the fetched values, then
                        // post the event so listeners see updated preferences.
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            firebaseRemoteConfig.activateFetched();
                            // Set new default values
                            setNewDefaultValues();
                            // Event notification
                            EventBus.getDefault().post(new RemoteConfigLoadedEvent());
                        } else {
                            // A failed fetch leaves the previously activated or default values in
                            // place and posts no RemoteConfigLoadedEvent.
                            SentryHelper.logEvent("Could not load from remote config",
                                    Sentry.SentryEventBuilder.SentryEventLevel.WARNING, null, null, false);
                        }
                    }
                });
    }

}
