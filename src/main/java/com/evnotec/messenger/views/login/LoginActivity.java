/*
 * Each entry point first checks its input fields and connectivity, shows a shared progress dialog
 * and sends a Retrofit request. The request callbacks only post EventBus events; the @Subscribe
 * handlers, run on the main thread, hide the dialog and react. Facebook and Google sign-in pass
 * through the provider's own screen first and come back through the Facebook callback or
 * onActivityResult before the server call. A successful login or registration writes the user to
 * the database and preferences, then replaces this screen.
 */
package com.evnotec.messenger.views.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evnotec.messenger.R;
import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.rest.JSON.UserInfo;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.rest.MessengerLogin;
import com.evnotec.messenger.rest.ServiceGenerator;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.views.BaseActivity;
import com.evnotec.messenger.views.loading.LoadingActivity;
import com.evnotec.messenger.views.login.busEvents.SuccessfulLoginEvent;
import com.evnotec.messenger.views.login.busEvents.SuccessfulPasswordResetEvent;
import com.evnotec.messenger.views.login.busEvents.SuccessfulRegistrationEvent;
import com.evnotec.messenger.views.login.busEvents.UnsuccessfulLoginEvent;
import com.evnotec.messenger.views.login.busEvents.UnsuccessfulPasswordResetEvent;
import com.evnotec.messenger.views.login.busEvents.UnsuccessfulRegistrationEvent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen: email login, registration and password reset, and Facebook and Google sign-in.
 * Each ends in a request to the server's login, whose result arrives as a bus event; a login
 * stores the session and goes on through the loading screen.
 */
public class LoginActivity extends BaseActivity {

    public static final String ACTIVITY_NAME = "LOGIN_ACTIVITY";
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result.
     */
    private static final int RC_GOOGLE_SIGN_IN = 9001;
    /**
     * Read permissions requested from Facebook on each login tap.
     */
    private static final String[] FB_PERMISSIONS = {"public_profile", "email", "user_friends", "user_birthday", "user_likes"};

    private EditText etDisplayName;
    private EditText etEmail;
    private EditText etPassword;
    private Button btnRegister;
    private ProgressDialog progressDialog;
    private MessengerLogin loginService;
    private CallbackManager fbCallbackManager;
    /**
     * Starts false; register() sets it on the first tap and no code here sets it back, so the name
     * field stays visible once shown.
     */
    private boolean registerMode;

    @Override
    protected String getActivityName() {
        return ACTIVITY_NAME;
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.login_activity;
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.root_view);
    }

    /**
     * Nothing here holds large resources, so both release hooks are empty.
     */
    @Override
    protected void clearMemoryResources(int level) {
    }

    @Override
    protected void clearUiResources() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.login_status_bar);
        // uri comes from BaseActivity; every login, registration and reset request goes through
        // this one service.
        loginService = ServiceGenerator.createService(MessengerLogin.class, uri);
        etDisplayName = (EditText) findViewById(R.id.et_displayName);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnRegister = (Button) findViewById(R.id.btn_register);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithEmail();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        findViewById(R.id.btn_resetPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
        findViewById(R.id.btn_fb_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows only after the connectivity check passes. Facebook's onCancel
                // and onError hide it, while on success it stays up until a bus handler hides it.
                if (handleConnectionCheck()) {
                    showProgressDialog();
                    LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList(FB_PERMISSIONS));
                }
            }
        });
        findViewById(R.id.btn_google_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleConnectionCheck()) {
                    showProgressDialog();
                    // The result comes back in onActivityResult under RC_GOOGLE_SIGN_IN.
                    startActivityForResult(GoogleSignIn.getClient(LoginActivity.this, googleOptions()).getSignInIntent(), RC_GOOGLE_SIGN_IN);
                }
            }
        });
        // Must run in onCreate, since onActivityResult uses fbCallbackManager without a null
        // check.
        facebookSignInSetup();
    }

    private GoogleSignInOptions googleOptions() {
        // The ID token requested for this client id is what loginGoogle sends; the same options
        // build the client used for sign-out after a failed server login.
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_client_id))
                .requestEmail()
                .build();
    }

    private void facebookSignInSetup() {
        fbCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The Facebook access token, app version and push token go to the server.
                // LoginCallback receives the FACEBOOK type, the same type that handleLoginFailed
                // compares to decide which provider to sign out of.
                loginService.loginFacebook(loginResult.getAccessToken().getToken(), appUtils.getAppVersionCode(LoginActivity.this), fcmToken())
                        .enqueue(new LoginCallback(LoginCallback.LoginType.FACEBOOK, sharedPreferencesHelper));
            }

            @Override
            public void onCancel() {
                hideProgressDialog();
                displaySnackBarMessage(getString(R.string.social_loginCanceled), Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onError(FacebookException error) {
                hideProgressDialog();
                displaySnackBarMessage(getString(R.string.social_loginFailed), Snackbar.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook manager is offered every result first; when it claims one, the Google
        // branch is skipped.
        if (fbCallbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A non-OK result code or an unsuccessful task both hide the dialog and show the
            // canceled message; only a successful task's ID token reaches the server.
            if (resultCode == RESULT_OK && task.isSuccessful()) {
                loginService.loginGoogle(task.getResult().getIdToken(), appUtils.getAppVersionCode(this), fcmToken())
                        .enqueue(new LoginCallback(LoginCallback.LoginType.GOOGLE, sharedPreferencesHelper));
            } else {
                hideProgressDialog();
                displaySnackBarMessage(getString(R.string.social_loginCanceled), Snackbar.LENGTH_SHORT);
            }
        }
    }

    private String fcmToken() {
        // getToken can return null before a token is available; the empty string is sent in that
        // case, so the request never carries null.
        String token = FirebaseInstanceId.getInstance().getToken();
        return token == null ? "" : token;
    }

    /**
     * True when every given field holds text; otherwise the empty-field message shows.
     */
    private boolean checkFilled(EditText... fields) {
        // Stops at the first empty field, so only that field gets the error mark. For example,
        // register with the name filled and the email "  " trims the email to empty and returns
        // false before the password is looked at.
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.setError(getString(R.string.login_emptyField));
                displaySnackBarMessage(getString(R.string.login_emptyField), Snackbar.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    private void loginWithEmail() {
        if (checkFilled(etEmail, etPassword) && handleConnectionCheck()) {
            showProgressDialog();
            // The email is trimmed but the password is sent as typed, so spaces inside or around
            // it count; a password of only spaces is still rejected by checkFilled.
            loginService.loginEmail(etEmail.getText().toString().trim(), etPassword.getText().toString(), appUtils.getAppVersionCode(this), fcmToken())
                    .enqueue(new LoginCallback(LoginCallback.LoginType.EMAIL, sharedPreferencesHelper));
        }
    }

    /**
     * The first tap shows the name field; the next one, with every field filled, registers.
     */
    private void register() {
        if (!registerMode) {
            registerMode = true;
            etDisplayName.setVisibility(View.VISIBLE);
            return;
        }
        // Name, email and password are all required here, while email login checks only email and
        // password.
        if (checkFilled(etDisplayName, etEmail, etPassword) && handleConnectionCheck()) {
            showProgressDialog();
            loginService.register(etDisplayName.getText().toString().trim(), etEmail.getText().toString().trim(),
                    etPassword.getText().toString(), appUtils.getAppVersionCode(this), fcmToken())
                    .enqueue(new Callback<UserInfo>() {
                        @Override
                        public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                            // A 2xx reply without a body counts as failure, since the success
                            // handler needs the UserInfo.
                            if (response.isSuccessful() && response.body() != null) {
                                EventBus.getDefault().post(new SuccessfulRegistrationEvent(response.body()));
                            } else {
                                // Failure events carry the HTTP message or the exception message,
                                // but handleRegistrationFailed shows the same fixed text either
                                // way.
                                EventBus.getDefault().post(new UnsuccessfulRegistrationEvent(response.message()));
                            }
                        }

                        @Override
                        public void onFailure(Call<UserInfo> call, Throwable error) {
                            EventBus.getDefault().post(new UnsuccessfulRegistrationEvent(error.getMessage()));
                        }
                    });
        }
    }

    private void resetPassword() {
        if (checkFilled(etEmail) && handleConnectionCheck()) {
            showProgressDialog();
            loginService.resetPassword(etEmail.getText().toString().trim(), Locale.getDefault().getLanguage())
                    .enqueue(new Callback<UserInfo>() {
                        @Override
                        public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                            // Any 2xx reply counts as success here, with or without a body,
                            // because the reset needs no user data back.
                            if (response.isSuccessful()) {
                                EventBus.getDefault().post(new SuccessfulPasswordResetEvent());
                            } else {
                                EventBus.getDefault().post(new UnsuccessfulPasswordResetEvent());
                            }
                        }

                        @Override
                        public void onFailure(Call<UserInfo> call, Throwable error) {
                            EventBus.getDefault().post(new UnsuccessfulPasswordResetEvent(error));
                        }
                    });
        }
    }

    /**
     * Every handler uses ThreadMode.MAIN because the events are posted from network callbacks and
     * the handlers touch dialogs and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogin(SuccessfulLoginEvent event) {
        hideProgressDialog();
        // Stores the provider the event reports; registration below always stores EMAIL because it
        // is email-only.
        sharedPreferencesHelper.storeLoginType(event.getLoginType());
        handleSuccessfulLogin(event.getUserInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRegistration(SuccessfulRegistrationEvent event) {
        hideProgressDialog();
        sharedPreferencesHelper.storeLoginType(LoginCallback.LoginType.EMAIL);
        handleSuccessfulLogin(event.getUserInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginFailed(UnsuccessfulLoginEvent event) {
        hideProgressDialog();
        // Signing out of the provider makes the next tap run the provider sign-in again instead of
        // reusing the session whose server login failed; email login has nothing to sign out.
        if (event.getLoginType() == LoginCallback.LoginType.FACEBOOK) {
            LoginManager.getInstance().logOut();
        } else if (event.getLoginType() == LoginCallback.LoginType.GOOGLE) {
            GoogleSignIn.getClient(this, googleOptions()).signOut();
        }
        displaySnackBarMessage(getString(R.string.social_loginFailed), Snackbar.LENGTH_LONG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRegistrationFailed(UnsuccessfulRegistrationEvent event) {
        hideProgressDialog();
        displaySnackBarMessage(getString(R.string.login_registrationFailed), Snackbar.LENGTH_LONG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePasswordReset(SuccessfulPasswordResetEvent event) {
        hideProgressDialog();
        displaySnackBarMessage(getString(R.string.login_resetSent), Snackbar.LENGTH_LONG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePasswordResetFailed(UnsuccessfulPasswordResetEvent event) {
        hideProgressDialog();
        displaySnackBarMessage(getString(R.string.login_resetFailed), Snackbar.LENGTH_LONG);
    }

    /**
     * Stores the session and my user as the rest of the app reads them, then lets the loading
     * screen route on.
     */
    private void handleSuccessfulLogin(UserInfo userInfo) {
        // A missing UserInfo, a missing user or an empty token all count as a failed login: the
        // event is logged to Sentry, the failure message shows and the screen stays, with nothing
        // stored.
        UserJSON userJSON = userInfo == null ? null : userInfo.getUserJSON();
        if (userJSON == null || TextUtils.isEmpty(userInfo.getToken())) {
            SentryHelper.logEvent(getClass().getName(), com.joshdholtz.sentry.Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", "login reply without user", false);
            displaySnackBarMessage(getString(R.string.social_loginFailed), Snackbar.LENGTH_LONG);
            return;
        }
        String uid = userJSON.getUid();
        // An existing user row with this uid is updated in place; only an unknown uid creates a
        // new User.
        User user = databaseHelper.getUserById(uid);
        if (user == null) {
            user = new User();
            user.setUid(uid);
        }
        // The display name is always overwritten from the reply; profile fields change only when
        // the reply carries a profile.
        user.setDisplayName(userJSON.getDisplayName());
        ProfileJSON profile = userJSON.getProfile();
        if (profile != null) {
            user.modifyFromProfileJSON(profile);
        }
        // The user is saved before the account is linked to it and saved, and both saves come
        // before the preferences, so account.getId() is read only after its save.
        user.save();
        UserAccount account = databaseHelper.getUserAccount(uid);
        if (account == null) {
            account = new UserAccount(new Date());
        }
        account.setUser(user);
        account.setLastSeen(new Date());
        account.save();

        // Preferences are written only after both database saves, and the logged-in flag is set
        // last.
        sharedPreferencesHelper.storeToken(userInfo.getToken());
        sharedPreferencesHelper.storeUserID(uid);
        sharedPreferencesHelper.storeUserName(userJSON.getDisplayName());
        sharedPreferencesHelper.storeCurrentUserAccountId(account.getId());
        sharedPreferencesHelper.storeIsUserLoggedIn(true);

        Intent next = new Intent(this, LoadingActivity.class);
        next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(next);
        // finish() removes this screen, so going back from the loading screen does not return
        // here.
        finish();
    }

    private void showProgressDialog() {
        // The dialog is created once and reused by every request, so each show() acts on the same
        // instance that hideProgressDialog dismisses.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    private void hideProgressDialog() {
        // Does nothing when no dialog exists yet or it is already hidden, so handlers can call it
        // even when no request showed it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
