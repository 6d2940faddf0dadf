/*
 * Abstract base for the app's screens. On creation it injects shared helpers and loads the
 * signed-in user's account and user rows by the stored ID. For either row that is missing, it
 * watches its DBFlow table, reloads the row when one is saved, and posts a modified event. Each
 * resume marks the activity as foreground and registers it on the event bus, and pause undoes
 * both, so the @Subscribe handlers for network loss, forced logout and permission requests only
 * fire while the screen is visible. Logout first asks a running socket service to shut down, with
 * a delayed thread as a fallback, then signs out and returns to the loading screen.
 */
package com.evnotec.messenger.views;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.exceptions.InvalidApplicationStateException;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.SocketService;
import com.evnotec.messenger.sockets.busEvents.ChangeSocketStatusEvent;
import com.evnotec.messenger.sockets.busEvents.ForceLogoutEvent;
import com.evnotec.messenger.sockets.busEvents.NetworkStateEvent;
import com.evnotec.messenger.sockets.busEvents.RequestPermissionEvent;
import com.evnotec.messenger.tracking.RequestTrackingEvent;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.PermissionHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.busEvents.UserAccountModifiedEvent;
import com.evnotec.messenger.views.busEvents.UserMeModifiedEvent;
import com.evnotec.messenger.views.loading.LoadingActivity;
import com.evnotec.messenger.views.utils.UiHandlerWithValidation;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.joshdholtz.sentry.Sentry;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ComponentCallbacks2 supplies onTrimMemory; subclasses provide the layout, root view, name and
 * the two release hooks.
 */
public abstract class BaseActivity extends AppCompatActivity implements ComponentCallbacks2 {

    public static final String SENTRY_TAG_UNKNOWN = "unknown exception";
    /**
     * Request code handed to the permission helper for storage access; a subclass's permission
     * result must compare against this value.
     */
    public static final int PERMISSIONS_WRITE_STORAGE = 201;
    /**
     * Request code attached to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    protected boolean isStopped;
    protected boolean isStateValid;
    /**
     * Its valid state follows resume and pause, and pause also drops all of its pending work so
     * nothing runs on a paused screen.
     */
    protected UiHandlerWithValidation uiHandler;
    protected EventBus eventBus;
    /**
     * Stored user ID; when it is null or empty, the account and user stay null and myAccountID
     * stays -1.
     */
    protected String myID;
    protected long myAccountID;
    protected UserAccount myUserAccount;
    protected User userMe;
    /**
     * Created only when the matching row was missing in onCreate and null otherwise, which is why
     * unregisterObservables checks for null.
     */
    protected FlowContentObserver userAccountObserver;
    protected FlowContentObserver userMeObserver;
    protected AlertDialog permissionDialog;
    protected View rootView;
    /**
     * Injected fields are filled by the application's dependency component in onCreate and are
     * null before that call.
     */
    @Inject
    protected NotificationBuilder notificationBuilder;
    @Inject
    protected AppUtils appUtils;
    @Inject
    protected DatabaseHelper databaseHelper;
    @Inject
    protected SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    protected PermissionHelper permissionHelper;
    @Inject
    protected EventBusHelper eventBusHelper;
    /**
     * Domain from AppUtils, read once in onCreate.
     */
    protected String uri;
    /**
     * Key under which this screen's foreground state is stored in shared preferences.
     */
    private String activityName;

    /**
     * Logout fallback: if the socket service reports no completion within 1300 ms, this thread
     * runs logoutProcedure itself. An interrupt during the sleep throws InterruptedException,
     * which is swallowed, so an interrupted thread ends without logging out.
     */
    final Thread delayedCleanup = new Thread() {
        public void run() {
            try {
                sleep(1300);
                logoutProcedure();
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Inflated by setContentView in onCreate, before ButterKnife binds the views.
     */
    @LayoutRes
    protected abstract int getContentView();

    /**
     * Called from onTrimMemory with the level, for TRIM_MEMORY_RUNNING_CRITICAL and
     * TRIM_MEMORY_COMPLETE.
     */
    protected abstract void clearMemoryResources(int level);

    protected abstract String getActivityName();

    /**
     * Called from onTrimMemory for TRIM_MEMORY_UI_HIDDEN.
     */
    protected abstract void clearUiResources();

    /**
     * Read once, after binding, so it may return a bound view; returning null turns off the
     * snackbars.
     */
    protected abstract View getRootView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isStateValid = true;
        super.onCreate(savedInstanceState);
        uiHandler = new UiHandlerWithValidation();
        activityName = getActivityName();
        ((Messenger) getApplication()).getDependencyComponent().inject(this);
        eventBus = eventBusHelper.getEventBus();
        uri = appUtils.getDomain(this);
        boolean noAccount = true;
        boolean noUser = true;
        myID = sharedPreferencesHelper.getUserID();
        // -1 means no account; it is replaced only when the account row exists.
        myAccountID = -1;
        if (!TextUtils.isEmpty(myID)) {
            myUserAccount = databaseHelper.getUserAccount(myID);
            if (myUserAccount != null) {
                myAccountID = myUserAccount.getId();
                // Stores the account ID in shared preferences so it can be read without this
                // activity.
                sharedPreferencesHelper.storeCurrentUserAccountId(myAccountID);
                noAccount = false;
            }
            userMe = databaseHelper.getUserById(myID);
            if (userMe != null) {
                noUser = false;
            }
        }
        // Each observer is set up only for a row that was absent, so a row saved later still
        // reaches this screen through a modified event.
        if (noAccount) {
            initUserAccountObserver();
        }
        if (noUser) {
            initUserObserver();
        }
        // ButterKnife must bind after setContentView so the views exist, and getRootView comes
        // last so it can return a bound view.
        setContentView(getContentView());
        ButterKnife.bind(this);
        rootView = getRootView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHandler.setValidState(true);
        sharedPreferencesHelper.storeActiveActivityName(activityName);
        sharedPreferencesHelper.storeActivityForegroundValue(activityName, true);
        // Paired with unregister in onPause; EventBus throws if a subscriber registers twice, so
        // the two calls must stay balanced.
        eventBus.register(this);
        // A forced logout flagged while no screen was visible is shown as soon as any screen
        // resumes.
        if (sharedPreferencesHelper.getForceLogout()) {
            displayForceLogout(sharedPreferencesHelper.getForceLogoutMsg());
        }
    }

    @Override
    public void onPause() {
        uiHandler.setValidState(false);
        // A null token removes every pending callback and message.
        uiHandler.removeCallbacksAndMessages(null);
        sharedPreferencesHelper.storeActivityForegroundValue(activityName, false);
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        isStopped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterObservables();
        // Interrupting a sleeping fallback stops it from starting LoadingActivity after this
        // activity is gone.
        if (delayedCleanup.isAlive()) {
            delayedCleanup.interrupt();
        }
        super.onDestroy();
    }

    private void initUserAccountObserver() {
        // Observes content changes under the app's authority string.
        userAccountObserver = new FlowContentObserver("com.evnotec.messenger");
        userAccountObserver.addModelChangeListener(new FlowContentObserver.OnModelStateChangedListener() {
            @Override
            public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action,
                                            @NonNull SQLOperator[] primaryKeyValues) {
                // Only saves trigger a reload; the stored ID is read again because it may have
                // changed since onCreate.
                if (action == BaseModel.Action.SAVE) {
                    myID = sharedPreferencesHelper.getUserID();
                    myUserAccount = databaseHelper.getUserAccount(myID);
                    eventBus.post(new UserAccountModifiedEvent(myUserAccount));
                }
            }
        });
        // Unregistered again in onDestroy through unregisterObservables.
        userAccountObserver.registerForContentChanges(this, UserAccount.class);
    }

    private void initUserObserver() {
        userMeObserver = new FlowContentObserver("com.evnotec.messenger");
        userMeObserver.addModelChangeListener(new FlowContentObserver.OnModelStateChangedListener() {
            @Override
            public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action,
                                            @NonNull SQLOperator[] primaryKeyValues) {
                if (action == BaseModel.Action.SAVE) {
                    myID = sharedPreferencesHelper.getUserID();
                    userMe = databaseHelper.getUserById(myID);
                    eventBus.post(new UserMeModifiedEvent(userMe));
                }
            }
        });
        userMeObserver.registerForContentChanges(this, User.class);
    }

    private void unregisterObservables() {
        if (userAccountObserver != null) {
            userAccountObserver.unregisterForContentChanges(this);
        }
        if (userMeObserver != null) {
            userMeObserver.unregisterForContentChanges(this);
        }
    }

    protected void displaySnackBarMessage(String message, int duration) {
        // Any other duration, such as LENGTH_INDEFINITE or a custom millisecond value, shows
        // nothing, and neither does a call while finishing or with no root view.
        if ((duration == Snackbar.LENGTH_LONG || duration == Snackbar.LENGTH_SHORT) && !isFinishing()) {
            if (rootView != null) {
                Snackbar.make(rootView, message, duration).show();
            }
        }
    }

    protected void displayToastMessage(String message, int duration) {
        // Only the two standard Toast lengths are accepted; any other int shows nothing.
        if (duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) {
            Toast.makeText(getApplicationContext(), message, duration).show();
        }
    }

    public void displayNotConnected() {
        if (rootView != null) {
            // The action button opens the system Wi-Fi settings.
            Snackbar sb = Snackbar.make(rootView, getString(R.string.no_connection), Snackbar.LENGTH_LONG);
            sb.setAction(getString(R.string.home_titleSettings), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
            sb.show();
        }
    }

    private void displayForceLogout(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the accept button, which always logs out, is the only way to close
        // it.
        builder.setTitle(getString(R.string.force_logout))
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A sticky post keeps the tracking event available to a subscriber that
                        // registers after this activity has finished.
                        eventBus.postSticky(new RequestTrackingEvent("system", "forced logout - reported", true));
                        performLogout();
                    }
                })
                .create()
                .show();
    }

    public void setStatusBarColor(@ColorRes int color) {
        // Window.setStatusBarColor exists from API 21; older devices keep the default color. The
        // layout flags let content draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * Returns whether the input method was accepting text before the hide, as a sign that the
     * keyboard was open; false when nothing has focus.
     */
    public boolean hideSoftKeyboard() {
        boolean isOpen = false;
        View view = getCurrentFocus();
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                isOpen = imm.isAcceptingText();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return isOpen;
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Returns false and shows the offline snackbar when there is no connection; true otherwise.
     */
    protected boolean handleConnectionCheck() {
        boolean success = true;
        if (!appUtils.isConnected(this)) {
            success = false;
            displayNotConnected();
        }
        return success;
    }

    /**
     * Maps the Play services status to three outcomes. SUCCESS gives UP_TO_DATE; an error the user
     * can resolve shows the platform dialog and gives NEEDS_UPDATE; any other code is logged and
     * gives NOT_SUPPORTED.
     */
    protected PlayServicesCheckResult checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int resultCode = googleAPI.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(resultCode)) {
                googleAPI.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                return PlayServicesCheckResult.NEEDS_UPDATE;
            }
            SentryHelper.logEvent("PlayServices device not supported", Sentry.SentryEventBuilder.SentryEventLevel.INFO, null, null, false);
            return PlayServicesCheckResult.NOT_SUPPORTED;
        }
        return PlayServicesCheckResult.UP_TO_DATE;
    }

    /**
     * Any failure in the Google sign-out is swallowed, so the local logout always continues:
     * preferences are reset, then LoadingActivity starts with a logout flag before this activity
     * finishes.
     */
    private void logoutProcedure() {
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.google_client_id))
                    .requestEmail()
                    .build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
            mGoogleSignInClient.signOut();
        } catch (Exception ignored) {
        }
        appUtils.setLogoutSpValues(this);
        Intent intent = new Intent(BaseActivity.this, LoadingActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
        BaseActivity.this.finish();
    }

    /**
     * With the socket service running, the callback runs logoutProcedure once the service reports
     * completion, and the delayed thread covers the case where no report comes within 1300 ms;
     * otherwise logout runs at once.
     */
    public void performLogout() {
        ChangeSocketStatusEvent.SocketStatusCallback completed = new ChangeSocketStatusEvent.SocketStatusCallback() {
            @Override
            public void taskCompleted() {
                delayedCleanup.interrupt();
                logoutProcedure();
            }
        };
        if (SocketService.IS_RUNNING) {
            // started first: the service may complete, and interrupt it, while the event is posted
            delayedCleanup.start();
            // Posted on the default bus, not on the injected eventBus field.
            EventBus.getDefault().post(new ChangeSocketStatusEvent(ChangeSocketStatusEvent.STATUS_DESTROY, completed));
        } else {
            logoutProcedure();
        }
    }

    public void handleInvalidStateException(InvalidApplicationStateException e) {
        // Records the exception, tells the user, then logs out.
        SentryHelper.logException("Application entered an invalid state. Logging out user.", e, null, "INVALID_STATE", e.getMessage());
        displayToastMessage(getString(R.string.something_wrong_login), Toast.LENGTH_LONG);
        performLogout();
    }

    /**
     * Only three cases act: TRIM_MEMORY_RUNNING_CRITICAL and TRIM_MEMORY_COMPLETE release memory
     * through the subclass, and TRIM_MEMORY_UI_HIDDEN releases UI resources; e.g.
     * TRIM_MEMORY_BACKGROUND leaves everything in place.
     */
    @Override
    public void onTrimMemory(int level) {
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                clearMemoryResources(level);
                break;
            case TRIM_MEMORY_COMPLETE:
                clearMemoryResources(level);
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                clearUiResources();
                break;
            case TRIM_MEMORY_BACKGROUND:
                break;
            case TRIM_MEMORY_MODERATE:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNetworkState(NetworkStateEvent e) {
        // Only a lost connection shows a message; a restored one does nothing.
        if (!e.isConnected()) {
            displayNotConnected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleForceLogout(ForceLogoutEvent e) {
        displayForceLogout(e.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestPermission(RequestPermissionEvent e) {
        try {
            // Only WRITE_EXTERNAL_STORAGE is handled and other permission strings are ignored. Any
            // earlier dialog is dismissed first so two never stack, and a null return from the
            // helper shows nothing.
            switch (e.getPermission()) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                    }
                    permissionDialog = permissionHelper.checkOrNotifyWritePermission(this, PERMISSIONS_WRITE_STORAGE, true);
                    if (permissionDialog != null) {
                        permissionDialog.show();
                    }
                    break;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * This getter and those below are package-private, for classes in the views package.
     */
    String getUri() {
        return uri;
    }

    String getMyID() {
        return myID;
    }

    UserAccount getMyUserAccount() {
        return myUserAccount;
    }

    User getUserMe() {
        return userMe;
    }

    SharedPreferencesHelper getSharedPreferencesHelper() {
        return sharedPreferencesHelper;
    }

    DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    AppUtils getAppUtils() {
        return appUtils;
    }

    NotificationBuilder getNotificationBuilder() {
        return notificationBuilder;
    }

    public enum PlayServicesCheckResult {
        NOT_SUPPORTED("not_supported"),
        NEEDS_UPDATE("needs_update"),
        UP_TO_DATE("up_to_date");

        /**
         * String form, used for lookup by getById.
         */
        String id;

        PlayServicesCheckResult(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Linear search over the three values; e.g. "needs_update" returns NEEDS_UPDATE. An
         * unknown id throws IllegalArgumentException, and a null id throws NullPointerException at
         * id.equals.
         */
        public static PlayServicesCheckResult getById(String id) {
            for (PlayServicesCheckResult e : values()) {
                if (id.equals(e.getId())) return e;
            }
            throw new IllegalArgumentException("PlayServicesResult not found!");
        }
    }
}
