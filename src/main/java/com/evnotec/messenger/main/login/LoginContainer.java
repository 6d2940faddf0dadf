/*
 * Runs the sign-in screen: the user logs in with Facebook or Google, the token from that provider
 * is exchanged with the app's backend, and the returned user is stored locally before the next
 * screen opens. onCreate picks one of two layouts by a preference flag, creates the backend
 * service and registers the Facebook callback. It builds the Google API client only when Play
 * services are up to date. A button click disables both buttons and shows a progress dialog; the
 * provider result arrives in onActivityResult or the Facebook callback, and either path calls
 * doLoginRequest. The backend outcome is handled in handleLoginCallback, where success leads to
 * handleSuccessfulLogin and failure re-enables the buttons and signs the provider out.
 */
package com.evnotec.messenger.main.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragmentActivity;
import com.evnotec.messenger.main.home.HomeContainer;
import com.evnotec.messenger.main.login.busEvents.LoginCallbackCompletedEvent;
import com.evnotec.messenger.main.survey.SurveyContainer;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.entities.UserProfile;
import com.evnotec.messenger.rest.JSON.Profile;
import com.evnotec.messenger.rest.JSON.UserInfo;
import com.evnotec.messenger.rest.MessengerLogin;
import com.evnotec.messenger.rest.ServiceGenerator;
import com.evnotec.messenger.tracking.EventHelper;
import com.evnotec.messenger.tracking.Logger;
import com.evnotec.messenger.tracking.MessengerTracker;
import com.evnotec.messenger.tracking.SentryHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.joshdholtz.sentry.Sentry;
import com.rd.PageIndicatorView;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnConnectionFailedListener because googleApiClient is built with
 * enableAutoManage(this, this), which reports Google connection failures to this activity.
 */
public class LoginContainer extends BaseFragmentActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Used as the tracker category and as the prefix of the debug log file name.
     */
    public static final String CATEGORY = "unifiedLoginActivity";
    public static final String SCREEN_NAME = "/unifiedLoginScreen";

    //determines the Activity name too
    public static final String ACTIVITY_NAME = "LOGIN_ACTIVITY";

    /**
     * Request code for Play services error resolution, also given to the error dialog, so both
     * results reach the second branch of onActivityResult; it must differ from RC_GOOGLE_SIGN_IN.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;
    private static final String DIALOG_ERROR = "dialog_error";
    private static final int RC_GOOGLE_SIGN_IN = 9001;

    /**
     * Read permissions asked for on every Facebook login; if the user declines any of them,
     * onSuccess shows the missing-permissions dialog instead of logging in.
     */
    private static final String FB_PERMISSIONS[] = {"public_profile", "email", "user_friends", "user_birthday", "user_about_me", "user_likes"};

    private EventHelper eventHelper;
    /**
     * Set while a resolution activity or the error dialog is pending, so onConnectionFailed does
     * not start a second one; cleared in onActivityResult and onDialogDismissed.
     */
    private boolean resolvingGoogleError;
    private CallbackManager fbCallbackManager;
    /**
     * Stays null unless the Play services check returned UP_TO_DATE.
     */
    private GoogleApiClient googleApiClient;

    @Bind(R.id.root_view)
    protected RelativeLayout rootView;

    @Bind(R.id.btn_fb_login)
    protected RelativeLayout btnFbLogin;

    @Bind(R.id.btn_google_login)
    protected RelativeLayout btnGoogleLogin;

    /**
     * Set only when the intro layout is used; with the legacy layout these stay null and
     * bottomBanner is used instead.
     */
    protected ViewPager vpIntroSlider;

    protected PageIndicatorView pageIndicator;

    /**
     * Sent with every backend login request; they fall back to 0 and an empty string when the
     * lookup in generalSetup throws.
     */
    private int appVersion;
    private String gcmID;
    private ProgressDialog progressDialog;
    private MessengerLogin loginService;
    private PlayServicesCheckResult playServicesCheckResult;
    private AlertDialog fbPermissionsDialog;
    /**
     * One layout per intro page; IntroAdapter reports its length as the page count, five here.
     */
    private int[] layouts;

    // bottom banner
    protected AdView bottomBanner;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        generalSetup();
        // The flag defaults to false, so without it the legacy layout with the ad banner is shown;
        // ButterKnife.bind runs after either layout, which is why both need the bound ids.
        if (!sharedPreferencesHelper.getBoolean("enable_login_intro", false)) {
            setContentView(R.layout.login_activity_legacy);
            ButterKnife.bind(this);
            bottomBanner = (AdView) findViewById(R.id.av_bottomBanner);
            bottomBanner.loadAd(adMobHelper.getAdRequest());
        } else {
            setContentView(R.layout.login_activity_container);
            ButterKnife.bind(this);
            vpIntroSlider = (ViewPager) findViewById(R.id.vp_intro_slider);
            pageIndicator = (PageIndicatorView) findViewById(R.id.page_indicator);
            layouts = new int[]{R.layout.login_intro_1, R.layout.login_intro_2, R.layout.login_intro_3
                    , R.layout.login_intro_4, R.layout.login_intro_5};

            PagerAdapter introAdapter = new IntroAdapter();
            vpIntroSlider.setAdapter(introAdapter);
        }
        uiCorrection();

        // The service has to exist before any provider callback reaches doLoginRequest.
        loginService = ServiceGenerator.createService(MessengerLogin.class, uri);

        //setup sign-ins
        facebookSingInSetup();

        //for google sign in check if the google play services are present and up to date
        playServicesCheckResult = checkPlayServices();
        // Any result other than UP_TO_DATE leaves googleApiClient null, and the Google button then
        // only shows a snackbar; NOT_SUPPORTED also shows a dialog that cannot be dismissed
        // without closing the activity.
        if (playServicesCheckResult == PlayServicesCheckResult.UP_TO_DATE) {
            googleSignInSetup();
        } else if (playServicesCheckResult == PlayServicesCheckResult.NOT_SUPPORTED) {
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("Your device is not supported. Please try to update your Google Play services and try again")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * A canceled result or missing data returns at once, so neither the base class nor the
     * Facebook SDK sees it. Every other result goes to the base class, then to fbCallbackManager,
     * which delivers Facebook login results to the callback registered in facebookSingInSetup, and
     * then to the Google branches below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //if no result was returned the user probably cancelled the sign-in
        if (resultCode == RESULT_CANCELED || data == null)
            return;
        else
            super.onActivityResult(requestCode, resultCode, data);

        // Pass the activity result back to the Facebook SDK
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);

        // Result of the sign-in intent started in btnGoogleLoginClick.
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // Google Sign In was successful, authenticate with messenger backend
                if (result.getSignInAccount() == null) {
                    // cause 3
                    SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", "GOOGLE sign in account was null", false);
                    // Resets the screen and signs out of Google so the next tap starts a fresh
                    // sign-in.
                    switchLoginButtonsEnabled(true);
                    hideProgressDialog();
                    signOutGoogle();
                } else {
                    // The ID token exists because googleSignInSetup asked for it with
                    // requestIdToken; it is sent unchanged to the backend.
                    String token = result.getSignInAccount().getIdToken();
                    doLoginRequest(token, LoginCallback.LoginType.GOOGLE);
                }
            } else {

                switchLoginButtonsEnabled(true);
                hideProgressDialog();
                signOutGoogle();
            }
        } else if (requestCode == REQUEST_RESOLVE_ERROR) {
            // The resolution has finished, so a later failure may start a new one.
            resolvingGoogleError = false;
            if (resultCode == RESULT_OK) {
                // Connects only when the client is idle, so a connection already under way is not
                // started twice.
                if (!googleApiClient.isConnecting() && !googleApiClient.isConnected())
                    googleApiClient.connect();
            } else {
                switchLoginButtonsEnabled(true);
                hideProgressDialog();
                signOutGoogle();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Dismisses both dialogs when the activity leaves the screen; hideFbPermissionDialog also
        // re-enables the buttons if its dialog was open.
        hideProgressDialog();
        hideFbPermissionDialog();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        try {
            // Ignores failures while an earlier resolution or error dialog is still pending.
            if (!resolvingGoogleError) {
                if (connectionResult.hasResolution()) {
                    try {
                        // The flag is set before the resolution starts, so failures reported
                        // meanwhile are ignored until onActivityResult clears it.
                        resolvingGoogleError = true;
                        connectionResult.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
                    } catch (IntentSender.SendIntentException e) {
                        // There was an error with the resolution intent. Try again.
                        googleApiClient.connect();
                    }
                } else {
                    // cause 4
                    SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", "Google sign in connection failed with: " + connectionResult.getErrorMessage(), false);
                    // With no resolution available, the Play services error dialog is shown and
                    // the flag stays set until that dialog is dismissed.
                    switchLoginButtonsEnabled(true);
                    hideProgressDialog();
                    showErrorDialog(connectionResult.getErrorCode());
                    resolvingGoogleError = true;
                }
            }
        } catch (Exception e) {
            // cause 5
            SentryHelper.logException("Exception when interpreting onConnectionFailed", e, null, null);
            // Any exception while handling the failure resets the screen the same way a failed
            // sign-in does.
            switchLoginButtonsEnabled(true);
            hideProgressDialog();
            signOutGoogle();
        }
    }

    @Override
    protected void setActivityName() {
        activityName = ACTIVITY_NAME;
    }

    /**
     * Also called from the missing-permissions dialog to retry. Disabling both buttons keeps a
     * second provider from starting while this login is under way.
     */
    @OnClick(R.id.btn_fb_login)
    protected void btnFbLoginClick() {
        if (appUtils.isConnected()) {
            switchLoginButtonsEnabled(false);
            showProgressDialog();
            LoginManager.getInstance().logInWithReadPermissions(LoginContainer.this, Arrays.asList(FB_PERMISSIONS));
        } else
            displayNotConnected(rootView);
    }

    @OnClick(R.id.btn_google_login)
    protected void btnGoogleLoginClick() {
        if (appUtils.isConnected()) {
            // googleApiClient only exists when Play services were UP_TO_DATE, so any other result
            // stops here.
            if (playServicesCheckResult != PlayServicesCheckResult.UP_TO_DATE) {
                displaySnackBarMessage(rootView, "Please update your Google Play services", Snackbar.LENGTH_LONG);
            } else {
                switchLoginButtonsEnabled(false);
                showProgressDialog();
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                // The result returns to onActivityResult under RC_GOOGLE_SIGN_IN.
                startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
            }
        } else
            displayNotConnected(rootView);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whatever thread posted it, because
     * this method touches views and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginCallback(LoginCallbackCompletedEvent event) {
        hideProgressDialog();
        if (event.isLoginSuccessful()) {
            handleSuccessfulLogin(event.getLoginType(), event.getUserInfo());
        } else {
            switchLoginButtonsEnabled(true);
            // On failure, the provider that was used is signed out so the next tap asks again; the
            // tracked message becomes "got no message" when the event carries no error.
            switch (event.getLoginType()) {
                case FACEBOOK:
                    signOutFacebook();
                    eventHelper.trackEvent("fb login error", event.getError() != null ? event.getError().getMessage() : "got no message");
                    break;
                case GOOGLE:
                    signOutGoogle();
                    eventHelper.trackEvent("google login error", event.getError() != null ? event.getError().getMessage() : "got no message");
                    break;
            }
            displaySnackBarMessage(rootView, getResources().getString(R.string.social_loginFailed), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Tracking setup and the version and token lookup each sit in their own try, so a failure in
     * one does not skip the other; both failures are only printed.
     */
    private void generalSetup() {
        try {
            // special setup for debugging activity specific information
            boolean isDebugMode = getResources().getBoolean(R.bool.debugMode);
            eventHelper = new EventHelper(isDebugMode);
            if (isDebugMode) {
                // With CATEGORY set to "unifiedLoginActivity" this writes to
                // "unifiedLoginActivity_LOG.txt".
                Logger logger = new Logger(CATEGORY + "_LOG.txt");
                eventHelper.addLogger(logger);
            }

            // screen tracker setup
            Tracker tracker = Messenger.getInstance().getTracker();
            tracker.setScreenName(SCREEN_NAME);

            // app tracker (non screen) setup
            MessengerTracker messengerTracker = new MessengerTracker(tracker, CATEGORY, myID);
            messengerTracker.trackView();
            eventHelper.addTracker(messengerTracker);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The defaults are assigned before the try, so a throwing lookup still leaves valid values
        // for the login requests.
        appVersion = 0;
        gcmID = "";
        try {
            appVersion = appUtils.getAppVersionCode();
            gcmID = sharedPreferencesHelper.getGcmRegToken(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uiCorrection() {
        try {
            // Setting the status bar color needs API 21, and the window must draw its system bar
            // backgrounds for the color to show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.login_status_bar));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tolerates unbound buttons, so it can be called from any callback.
     */
    private void switchLoginButtonsEnabled(boolean enable) {
        if (btnFbLogin != null)
            btnFbLogin.setEnabled(enable);

        if (btnGoogleLogin != null)
            btnGoogleLogin.setEnabled(enable);
    }

    // Login setups and setup callback methods
    private void facebookSingInSetup() {
        // facebook
        fbCallbackManager = CallbackManager.Factory.create();
        // The callback is registered once per activity; Facebook results only reach it through
        // fbCallbackManager in onActivityResult.
        LoginManager.getInstance().registerCallback(
                fbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // check permissions
                        AccessToken accessToken = loginResult.getAccessToken();
                        // A missing access token is only reported to Sentry.
                        if (accessToken == null) {
                            // cause 1
                            SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", "FB access token is null", false);
                        } else if (accessToken.getDeclinedPermissions() != null && accessToken.getDeclinedPermissions().size() > 0) {
                            // Kept in a field so onStop can dismiss it; its OK button runs
                            // btnFbLoginClick again, which asks for all of FB_PERMISSIONS once
                            // more.
                            fbPermissionsDialog = (new AlertDialog.Builder(LoginContainer.this))
                                    .setTitle(getResources().getString(R.string.missingPermissions))
                                    .setMessage(getResources().getString(R.string.missingPermissionsFbAlert))
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //retry
                                            btnFbLoginClick();
                                        }
                                    })
                                    .show();
                        } else if (accessToken.getToken() == null || accessToken.getToken().isEmpty()) {
                            // switch login button back on
                            switchLoginButtonsEnabled(true);
                            // cause 2
                            SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", "FB token is null", false);
                        } else
                            doLoginRequest(loginResult.getAccessToken().getToken(), LoginCallback.LoginType.FACEBOOK);
                    }

                    @Override
                    public void onCancel() {
                        // A canceled Facebook login restores the buttons, hides the dialog and
                        // tells the user.
                        switchLoginButtonsEnabled(true);
                        hideProgressDialog();
                        displaySnackBarMessage(rootView, getResources().getString(R.string.social_loginCanceled), Snackbar.LENGTH_SHORT);
                        eventHelper.trackEvent("click", "Login with FACEBOOK canceled");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        switchLoginButtonsEnabled(true);
                        hideProgressDialog();
                        displaySnackBarMessage(rootView, getResources().getString(R.string.social_loginFailed), Snackbar.LENGTH_SHORT);
                        eventHelper.reportNonFatalException("fb login", error);
                    }
                }
        );
    }

    /**
     * requestIdToken with the app's client id makes the sign-in result carry the ID token the
     * backend expects. enableAutoManage ties the client's connect and disconnect to this activity
     * and sends unresolved failures to onConnectionFailed.
     */
    private void googleSignInSetup() {
        // Google
        // Get an instance of the google sing in client for later user
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("email"))
                .requestIdToken(getResources().getString(R.string.google_client_id))
                .requestEmail()
                .build();
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void showErrorDialog(int errorCode) {
        // Create a fragment for the error dialog
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        // Pass the error that should be displayed
        Bundle args = new Bundle();
        // The error code travels in the fragment arguments under DIALOG_ERROR, so the fragment can
        // rebuild the dialog if it is recreated.
        args.putInt(DIALOG_ERROR, errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "errordialog");
    }

    /* Called from ErrorDialogFragment when the dialog is dismissed. */
    public void onDialogDismissed() {
        // Lets the next connection failure be handled again.
        resolvingGoogleError = false;
    }

    private void showProgressDialog() {
        // The dialog is created once and reused, and never created for an activity that is
        // finishing.
        if (progressDialog == null && !isFinishing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void hideFbPermissionDialog() {
        if (fbPermissionsDialog != null && fbPermissionsDialog.isShowing()) {
            fbPermissionsDialog.dismiss();
            switchLoginButtonsEnabled(true);
        }
    }

    /**
     * Each request gets a new LoginCallback tagged with its provider, so the failure path can sign
     * out the right one; a type other than the two shown sends no request.
     */
    private void doLoginRequest(String token, LoginCallback.LoginType loginType) {
        switch (loginType) {
            case FACEBOOK:
                loginService.loginFacebook(token, appVersion, gcmID, new LoginCallback(loginType));
                break;
            case GOOGLE:
                loginService.loginGoogle(token, appVersion, gcmID, new LoginCallback(loginType));
                break;
        }
    }

    /**
     * Missing userInfo or user ends the login: Sentry receives is_userInfo_null, plus is_user_null
     * set to true when only the user is missing.
     */
    private void handleSuccessfulLogin(LoginCallback.LoginType loginType, UserInfo userInfo) {
        boolean isUserInfoNull = userInfo == null; // to help simplify reading.

        // Before moving on check some things to be sure. If
        // they are not met end the login procedure and log the error.
        if (isUserInfoNull || userInfo.getUser() == null) {
            Map<String, String> extras = new HashMap<>();
            extras.put("is_userInfo_null", String.valueOf(isUserInfoNull));
            if (!isUserInfoNull)
                extras.put("is_user_null", String.valueOf(true));
            // cause 3
            SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, extras, "cause", "GOOGLE sign in account was null", false);
            return;
        }

        // We need to update local device db and some shared preferences,
        // all within one try catch.
        try {
            // All database and preference updates below share one try, so any exception ends the
            // login without moving to the next screen.
            String uid = userInfo.getUser().getUid();
            String name = userInfo.getUser().getDisplayName();

            //handle the intent
            if (myAccount == null) {
                //first time login, add the profile account to database
                myAccount = new UserAccount();
                // The uid is set only on the account created at first login; an existing account
                // keeps its own.
                myAccount.setUid(uid);
            }

            myAccount.setDisplayName(name);
            myAccount.setLastSeen(new Date());
            // Saved before the profile lookup below, which is keyed by this account.
            myAccount.save();

            // update my id for further query usage
            myID = uid;

            // check profile
            UserProfile userProfile = databaseHelper.getUserProfileById(myAccount);
            // Creates the profile row when the device has none for this account.
            if (userProfile == null) {
                userProfile = new UserProfile(myAccount);
                userProfile.insert();
            }

            Profile profile = userInfo.getUser().getProfile();
            // The backend may omit the profile; the fallback carries just the display name, so
            // modifyFromProfile always gets an object.
            if (profile == null) {
                profile = new Profile();
                profile.setDisplayName(name);
            }

            // modify and update
            userProfile.modifyFromProfile(profile);
            userProfile.update();

            //store the new data in shared preferences
            sharedPreferencesHelper.storeToken(userInfo.getToken());
            sharedPreferencesHelper.storeUserID(uid);
            sharedPreferencesHelper.storeUserName(name);
            sharedPreferencesHelper.storeIsUserLoggedIn(true);

            eventHelper.trackEvent("click", "Login with " + loginType.getId() + " successful");

            // After the backend has accepted the login, the Google session is dropped.
            if (loginType == LoginCallback.LoginType.GOOGLE)
                signOutGoogle();

            // determine where to go
            Intent nextIntent;
            SurveyContainer.AfterLoginSurveyOption afterLoginOption = sharedPreferencesHelper.getAfterLoginSurvey(myID);
            // The survey opens only when the "enable_login_survey" flag is on and this user's
            // survey option is still NOT_SET; otherwise the home screen opens.
            if (sharedPreferencesHelper.getBoolean("enable_login_survey", false) && afterLoginOption == SurveyContainer.AfterLoginSurveyOption.NOT_SET)
                nextIntent = new Intent(this, SurveyContainer.class);
            else
                nextIntent = new Intent(this, HomeContainer.class);
            // The intent flags and the finish call below remove the login screen from the back
            // stack.
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextIntent);

            finish();
        } catch (Exception e) {
            // Errors are reported and printed; the user stays on the login screen.
            SentryHelper.logException(getClass().getName(), e, null, "cause", "Error when processing userInfo");
            e.printStackTrace();
        }
    }

    private void signOutGoogle() {
        // Signs out only when the client is connected, because the sign-out call needs a connected
        // client.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient);
        }
    }

    private void signOutFacebook() {
        LoginManager.getInstance().logOut();
    }

    /**
     * A fragment for displaying an error dialog.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        /**
         * Rebuilds the Play services error dialog from the stored error code; a resolution started
         * from it returns under REQUEST_RESOLVE_ERROR.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstance) {
            int errorCode = this.getArguments().getInt(DIALOG_ERROR);
            return GoogleApiAvailability.getInstance()
                    .getErrorDialog(this.getActivity(), errorCode, REQUEST_RESOLVE_ERROR);
        }

        /**
         * Casts the host activity, so this fragment can only be shown from a LoginContainer.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            ((LoginContainer) getActivity()).onDialogDismissed();
        }
    }

    /**
     * An inner, non-static class, because it reads the activity's layouts array and calls
     * getSystemService.
     */
    public class IntroAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates layouts[position], where position runs from 0 to getCount() - 1, and adds
            // the page to the pager itself.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page object is its own view, so identity comparison is enough.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            View view = (View) object;
            container.removeView(view);
        }
    }
}
