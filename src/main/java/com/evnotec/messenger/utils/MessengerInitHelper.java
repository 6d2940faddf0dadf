/*
 * Sets up the app's libraries against the Messenger application: Firebase, Sentry crash reporting,
 * Joda-Time time zone data and the DBFlow database. Each init method is independent and reads only
 * the stored application, so the caller decides when and in what order they run. The Sentry
 * capture listener runs for each event as it is captured. The device, network and user details it
 * attaches therefore reflect the moment of capture, not start-up.
 */
package com.evnotec.messenger.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.databases.MessengerDatabase;
import com.google.firebase.FirebaseApp;
import com.joshdholtz.sentry.Sentry;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.ContentResolverNotifier;

import net.danlew.android.joda.JodaTimeAndroid;

import org.json.JSONException;

public class MessengerInitHelper {

    /**
     * Source of the context, resources, package manager and preferences used by every init method.
     */
    protected Messenger application;

    public MessengerInitHelper(Messenger application){
        this.application = application;
    }

    public void initFirebaseApp(){
        FirebaseApp.initializeApp(application.getContext());
    }

    public void initSentry(){
        Sentry.setCaptureListener(new Sentry.SentryEventCaptureListener() {
            @Override
            public Sentry.SentryEventBuilder beforeCapture(Sentry.SentryEventBuilder builder) {
                try {
                    // A missing package entry only drops the version code tag; the remaining
                    // details are still attached.
                    try {
                        PackageInfo pinfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                        builder.getTags().put("Version code", pinfo.versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    builder.setServerName(application.getString(R.string.domain_ssl));
                    builder.getExtra().put("Device", android.os.Build.BRAND + " " + android.os.Build.MODEL);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) application.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    // Recorded as pixel width and height, for example "1080px , 1920px".
                    builder.getExtra().put("Device display", displayMetrics.widthPixels + "px , " + displayMetrics.heightPixels + "px");
                    builder.getExtra().put("Android version", Build.VERSION.RELEASE);
                    String appVersionName;
                    try {
                        appVersionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        // On lookup failure, the exception message is stored in place of the
                        // version name.
                        appVersionName = e.getLocalizedMessage();
                    }
                    builder.getExtra().put("App version name", appVersionName);
                    // Stays "disconnected" when there is no active connected network, and also
                    // when the connection is neither Wi-Fi nor mobile.
                    String networkStatus = "disconnected";
                    ConnectivityManager connectivityManager = (ConnectivityManager) application.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected()) {

                        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            networkStatus = "WI-FI";
                        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            networkStatus = "mobile";
                        }
                    }
                    builder.getExtra().put("Network type", networkStatus);
                    // User details are read from the "UserData" preferences; an empty id or name
                    // is sent as "_NULL", and a missing previous version as 0.
                    SharedPreferences userData = application.getApplicationContext().getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    String userId = (String) userData.getString("userid", "");
                    if (userId.isEmpty())
                        userId = "_NULL";
                    builder.getExtra().put("userID", userId);
                    builder.getExtra().put("previousAppVersion", userData.getInt("PREVIOUS_APP_VERSION", 0));
                    String userName = (String) userData.getString("name", "");
                    if (userName.isEmpty())
                        userName = "_NULL";
                    builder.getExtra().put("userName", userName);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return builder;
            }
        });

        // The report endpoint and DSN come from string resources.
        Sentry.init(application,
                application.getResources().getString(R.string.sentry_url),
                application.getResources().getString(R.string.sentry_dsn));
    }

    public void initJodaTime(){
        JodaTimeAndroid.init(application);
    }

    public void initDbFlow(){
        // Registers MessengerDatabase under the name "MessengerDatabase" with a
        // ContentResolverNotifier for authority "com.evnotec.messenger", so model changes are
        // announced as content-resolver notifications. FlowManager must be initialised before any
        // model is loaded or saved.
        FlowManager.init(
                new FlowConfig.Builder(application)
                        .addDatabaseConfig(
                                DatabaseConfig.builder(MessengerDatabase.class)
                                        .databaseName("MessengerDatabase")
                                .modelNotifier(new ContentResolverNotifier("com.evnotec.messenger"))
                        .build())
                .build());
    }
}
