/*
 * Startup screen that first checks Play Services and, when they are current, may request a remote
 * config fetch, then waits for either a RemoteConfigLoadedEvent or a 7-second timeout before
 * running setup(). setup() validates the stored login data and starts the survey, home or login
 * screen after remoteDelay, finishing itself. The timeout callback and the config subscriber both
 * clear uiHandler before calling setup(), and setupRunning stops the subscriber from running it a
 * second time. Navigation extras from the launching intent are forwarded only on the home route.
 */
package com.evnotec.messenger.views.loading;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.sockets.SocketService;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelperInterface;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigLoadedEvent;
import com.evnotec.messenger.views.BaseActivity;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.login.LoginActivity;
import com.evnotec.messenger.views.login.survey.SurveyActivity;
import com.joshdholtz.sentry.Sentry;

import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingActivity extends BaseActivity
{
    @BindView(R.id.root_view)
    protected LinearLayout rootView;

    /**
     * This flag is set at the very start of setup(), and processRemoteConfig skips setup()
     * whenever it is true.
     */
    private boolean setupRunning;

    /**
     * This is the minimum gap between remote config fetches; processRemoteConfig converts it into
     * milliseconds.
     */
    private static final long FETCH_EVERY_HOURS = 12;
    /**
     * The delay in milliseconds before the destination activity starts; it stays 0 unless setup()
     * picks the login route, which sets it to 600.
     */
    private long remoteDelay;
    /**
     * The longest wait in milliseconds for remote config before setup() runs anyway.
     */
    private static final int MAX_DELAY = 7000; //7 sec

    /**
     * This field is filled by LoadingActivity_MembersInjector. Only the concrete
     * RemoteConfigHelper has the next-check-time methods, so the code guards those calls with
     * instanceof.
     */
    @Inject
    protected RemoteConfigHelperInterface remoteConfigHelper;

    @Override
    protected View getRootView()
    {
        return rootView;
    }

    @LayoutRes
    @Override
    protected int getContentView()
    {
        return R.layout.loading_activity;
    }

    @Override
    protected void clearUiResources()
    {
    }

    @Override
    protected void clearMemoryResources(int fromLevel)
    {
    }

    @Override
    protected String getActivityName()
    {
        return "LOADING_ACTIVITY";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        boolean checkRemoteConfiguration = false;

        appUtils.storePreviousAppVersionCode(this);

        ((Messenger) getApplication()).getDependencyComponent().inject(this);

        setStatusBarColor(R.color.login_status_bar);

        // Resetting both fields on each creation means a recreated activity starts with no setup
        // marked as running and no delay.
        setupRunning = false;
        remoteDelay = 0;

        // A result that is neither UP_TO_DATE nor NOT_SUPPORTED reaches neither setup() nor the
        // dialog in this method.
        PlayServicesCheckResult psCheck = checkPlayServices();

        if(psCheck == PlayServicesCheckResult.UP_TO_DATE)
        {
            // A fetch is requested only for the concrete helper and only when
            // handleConnectionCheck() returns true; in every other case checkRemoteConfiguration
            // stays false and setup() runs at once.
            if(remoteConfigHelper instanceof RemoteConfigHelper && handleConnectionCheck())
            {
                Date nextCheckDate = ((RemoteConfigHelper) remoteConfigHelper).getNextCheckTime();
                // A null date means no time has been recorded yet, so it fetches; a stored time
                // one minute ago also fetches, while one a minute ahead skips the fetch.
                if(nextCheckDate == null || nextCheckDate.before(new Date()))
                {
                    remoteConfigHelper.fetchRemoteValues();
                    checkRemoteConfiguration = true;
                }
            }

            if(checkRemoteConfiguration)
            {
                // This is the fallback for when no RemoteConfigLoadedEvent arrives within
                // MAX_DELAY. If the event comes first, processRemoteConfig removes this callback,
                // so only one of the two paths runs setup().
                uiHandler.tryToPostDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        uiHandler.removeCallbacksAndMessages(null);
                        setup();
                    }
                }, MAX_DELAY);
            }
            else
            {
                //remote configuration fetch is not needed, just go
                setup();
            }
        }
        else if(psCheck == PlayServicesCheckResult.NOT_SUPPORTED)
        {
            //please update play services
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage(R.string.update_play_services)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    });
            // The dialog is not cancelable, so tapping OK, which finishes the activity, is the
            // only way to close it.
            alertDialog.show();
        }
    }

    /**
     * Returns true only when a token is stored and myID, myUserAccount and userMe are all
     * resolved. It fills them in order: myID from one of the two user objects, then the account
     * and the user from the database by myID. Once something is missing, the later lookups are
     * skipped. Having no token returns false without a toast, while a gap after a token shows the
     * toast.
     */
    private boolean validateUserData()
    {
        if(TextUtils.isEmpty(sharedPreferencesHelper.getToken()))
            return false;
        else
        {
            boolean userDataMissing = false;
            if(TextUtils.isEmpty(myID))
            {
                // The account's uid is preferred over userMe's, and the id that is found is saved
                // to preferences.
                if(myUserAccount != null)
                {
                    myID = myUserAccount.getUid();
                    sharedPreferencesHelper.storeUserID(myID);
                }
                else if(userMe != null)
                {
                    myID = userMe.getUid();
                    sharedPreferencesHelper.storeUserID(myID);
                }
                else
                    userDataMissing = true;
            }

            // Both database lookups are keyed on myID, so they run only after the id has been
            // resolved.
            if(!userDataMissing && myUserAccount == null)
            {
                myUserAccount = databaseHelper.getUserAccount(myID);

                if(myUserAccount == null)
                    userDataMissing = true;
            }

            if(!userDataMissing && userMe == null)
            {
                userMe = databaseHelper.getUserById(myID);

                if(userMe == null)
                    userDataMissing = true;
            }

            if(userDataMissing)
            {
                //TODO replace with automatic logout
                Toast.makeText(getApplicationContext(), R.string.something_wrong_login, Toast.LENGTH_LONG).show();
                return false;
            }
            else
                return true;
        }
    }

    /**
     * Picks the destination as follows: the survey when the enable_login_survey preference is true
     * and this user's survey option is NOT_SET; home, which also starts SocketService, for any
     * other valid user; and login when validation fails.
     */
    private void setup()
    {
        setupRunning = true;
        Class destinationClass;
        boolean navigateToContacts = false;
        String navigateToChat = null;
        String navigateToGame = null;

        appUtils.updateConfiguration(this);

        // A failure to store the version is sent to Sentry as an error event and does not stop
        // navigation.
        try
        {
            appUtils.storeCurrentVersion(this);
        }
        catch(Exception e)
        {
            SentryHelper.logEvent("Failed to store current version in loading activity",
                    Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, null, false);
        }

        if(validateUserData())
        {
            // The preference defaults to false when absent, so the survey is chosen only if the
            // preference is stored as true.
            if(sharedPreferencesHelper.getBoolean("enable_login_survey", false) && sharedPreferencesHelper.getAfterLoginSurvey(myID) == SurveyActivity.AfterLoginSurveyOption.NOT_SET)
                destinationClass = SurveyActivity.class;
            else
            {
                destinationClass = HomeActivity.class;

                Intent socketIntent = new Intent(this, SocketService.class);

                //navigation targets are only forwarded to the home screen
                Intent receivedIntent = getIntent();
                if(receivedIntent != null)
                {
                    navigateToContacts = receivedIntent.getBooleanExtra("navigate to contacts", false);
                    navigateToChat = receivedIntent.getStringExtra("navigate to chat");
                    navigateToGame = receivedIntent.getStringExtra("navigate to game");
                }

                // SocketService is started only on the home route, never for the survey or login.
                startService(socketIntent);
            }
        }
        else
        {
            destinationClass = LoginActivity.class;
            // Only the login route waits 600 ms; the other routes keep the 0 set in onCreate.
            remoteDelay = 600;
        }

        final Intent intent = new Intent(this, destinationClass);

        //cleaning up the existing stack
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // At most one target is forwarded, in the priority contacts, then chat, then game. For
        // example, an intent carrying both a chat and a game id forwards only the chat id. On the
        // survey and login routes all three stay unset, so nothing is added.
        if(navigateToContacts)
            intent.putExtra("navigate to contacts", true);
        else if(navigateToChat != null)
            intent.putExtra("navigate to chat", navigateToChat);
        else if(navigateToGame != null)
            intent.putExtra("navigate to game", navigateToGame);

        // new Handler() binds to the calling thread's looper, which is the main thread here
        // because every caller of setup() runs there. Even with a delay of 0, the start is posted
        // rather than run inline.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                startActivity(intent);
                finish();
            }
        }, remoteDelay);
    }

    /**
     * EventBus delivers this on the main thread, so it cannot race with the uiHandler timeout
     * runnable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processRemoteConfig(RemoteConfigLoadedEvent event)
    {
        // This records the next allowed fetch as now plus 12 * 60 * 60 * 1000 = 43,200,000 ms.
        // Because FETCH_EVERY_HOURS is a long, the product is computed in long arithmetic.
        if(remoteConfigHelper instanceof RemoteConfigHelper)
            ((RemoteConfigHelper) remoteConfigHelper).setNextCheckTime(new Date().getTime() + FETCH_EVERY_HOURS * 60 * 60 * 1000);

        //if setup is already running, avoid executing again
        if(!setupRunning && !isFinishing() && uiHandler != null)
        {
            // This drops the pending MAX_DELAY fallback before calling setup().
            uiHandler.removeCallbacksAndMessages(null);
            setup();
        }
    }
}
