/*
 * Startup screen that decides which screen the app opens next. onCreate asks the remote config
 * helper for new values when no check is scheduled or the scheduled time has passed. In that case
 * it waits for a RemoteConfigLoadedEvent or a MAX_DELAY timeout, whichever comes first; otherwise
 * it proceeds at once. setup applies the stored display language and records the app version. It
 * then picks login, survey or home from the saved token and user id, forwards at most one
 * navigation extra, and starts the target after remoteDelay before finishing itself. setupRunning
 * keeps a late event from navigating a second time.
 */
package com.evnotec.messenger.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.home.HomeContainer;
import com.evnotec.messenger.main.login.LoginContainer;
import com.evnotec.messenger.main.survey.SurveyContainer;
import com.evnotec.messenger.sockets.SocketService;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigLoadedEvent;
import com.joshdholtz.sentry.Sentry;

import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingActivity extends BaseFragmentActivity {


    /**
     * The next check is scheduled 12 hours after each load: 1000*60*60*12 = 43,200,000 ms,
     * computed as a long because this constant is long.
     */
    private static final long FETCH_EVERY_HOURS = 12;
    /**
     * Upper bound in milliseconds on the wait for the config event before navigating with the
     * values already stored.
     */
    private static final int MAX_DELAY = 7000;
    /**
     * Delay before the next activity starts; 0 except on the login path, where setup sets 600 ms.
     */
    private long remoteDelay;
    /**
     * Holds the timeout posted in onCreate and stays null when no fetch was started, so
     * processRemoteConfig then never navigates.
     */
    private Handler handler;
    /**
     * Set as soon as setup begins, so an event arriving after the timeout has fired does not start
     * a second navigation.
     */
    private boolean setupRunning;

    @Override
    public void setActivityName() {
        this.activityName = "LOADING_ACTIVITY";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_fragment_transition);
        setupRunning = false;
        remoteDelay = 0;
        boolean fetchRemoteValues = false;

        // Only the concrete RemoteConfigHelper exposes the next-check time; with any other helper
        // no fetch starts and setup runs immediately.
        if (remoteConfigHelper instanceof RemoteConfigHelper) {
            Date time = ((RemoteConfigHelper) remoteConfigHelper).getNextCheckTime();
            if(time == null || time.before(new Date())) {
                remoteConfigHelper.fetchRemoteValues();
                fetchRemoteValues = true;
            }
        }
        if(fetchRemoteValues) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacksAndMessages(null);
                    setup();
                }
            }, MAX_DELAY);
        } else {
            // Navigate to corresponding fragment
            setup();
        }
    }

    /**
     * Runs on the main thread and always schedules the next check 12 hours ahead. It navigates
     * only when this activity started a fetch, setup has not run and the activity is not
     * finishing, and it clears the pending timeout first so setup runs once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processRemoteConfig(RemoteConfigLoadedEvent event) {
        if (remoteConfigHelper instanceof RemoteConfigHelper) {
            ((RemoteConfigHelper) remoteConfigHelper).setNextCheckTime(new Date().getTime() + (1000 * 60 * 60 * FETCH_EVERY_HOURS));
        }
        // Navigate to corresponding fragment
        if(!setupRunning && !this.isFinishing() && handler != null) {
            handler.removeCallbacksAndMessages(null);
            setup();
        }
    }

    private void setup() {
        setupRunning = true;
        String token = sharedPreferencesHelper.getToken();
        Class fragmentClass;
        boolean goToContacts = false;
        String goToChatID = null;
        String goToGame = null;
        // setting desired locale
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        // Replaces the resources' locale with the stored display language before the next activity
        // is started.
        conf.locale = new Locale(sharedPreferencesHelper.getDisplayLanguageSetting());
        res.updateConfiguration(conf, dm);
        try {
            // A failure here is reported to Sentry as an error and otherwise ignored, so
            // navigation still proceeds.
            appUtils.storeCurrentVersion();
        } catch (Exception e) {
            SentryHelper.logEvent("Failed to store current version in loading activity", Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, null,false);
        }
        // Logged in means both the token and myID are non-empty; the survey is chosen only when
        // enable_login_survey is on and this user has no survey answer yet.
        if(token != null && !token.isEmpty() && myID != null && !myID.isEmpty()) {
             if(sharedPreferencesHelper.getBoolean("enable_login_survey", false) &&
                    sharedPreferencesHelper.getAfterLoginSurvey(myID) == SurveyContainer.AfterLoginSurveyOption.NOT_SET) {
                     //Navigate to login survey
                     fragmentClass = SurveyContainer.class;
            } else {
                fragmentClass = HomeContainer.class;
                // Start a service
                Intent serviceIntent = new Intent(this, SocketService.class);
                // Navigation extras are read, and the socket service started, only on the home
                // path.
                Intent intent = getIntent();
                if (intent != null) {
                    goToContacts = intent.getBooleanExtra("navigate to contacts", false);
                    goToChatID = intent.getStringExtra("navigate to chat");
                    goToGame = intent.getStringExtra("navigate to game");
                }
                startService(serviceIntent);
            }
        } else {
            fragmentClass = LoginContainer.class;
            remoteDelay = 600L;
        }

        final Intent intent = new Intent(this, fragmentClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // At most one extra is forwarded, in the order contacts, chat, game; an intent with both a
        // chat id and a game keeps only the chat id.
        if(goToContacts) {
            intent.putExtra("navigate to contacts", true);
        }else if(goToChatID != null) {
            intent.putExtra("navigate to chat", goToChatID);
        } else if(goToGame != null) {
            intent.putExtra("navigate to game", goToGame);
        }
        // A local Handler distinct from the field, so clearing the timeout's callbacks cannot
        // cancel this post; finish() follows startActivity so the loading screen leaves the back
        // stack.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        }, remoteDelay);
    }
}
