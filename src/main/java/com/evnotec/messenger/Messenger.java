/*
 * Sets up the process-wide application object and its services. The constructor saves the
 * platform's default crash handler and installs its own, which logs each uncaught exception and
 * then forwards it. onCreate builds the dependency graph, reads the debug flag, runs four init
 * steps in a fixed order and only then publishes itself through getInstance. The Google Analytics
 * and Piwik trackers are created lazily under the instance lock, and trackDimension sends one
 * custom dimension to both, reaching Piwik only while the enable_piwik preference is on.
 */
package com.evnotec.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.evnotec.messenger.dagger.components.DaggerDependencyComponent;
import com.evnotec.messenger.dagger.components.DependencyComponent;
import com.evnotec.messenger.dagger.modules.AppModule;
import com.evnotec.messenger.dagger.modules.DependencyModule;
import com.evnotec.messenger.tracking.Logger;
import com.evnotec.messenger.utils.MessengerInitHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.joshdholtz.sentry.Sentry;

import org.piwik.sdk.Piwik;
import org.piwik.sdk.plugins.CustomDimensions;

/**
 * Singleton application class.
 */
public class Messenger extends MultiDexApplication {

    public static final String SHARED_PREFERENCES_NAME = "UserData";

    public static final String MOCKED_SHARED_PREFERENCES_NAME = "MockUserData";

    private static Messenger instance;

    protected DependencyComponent dependencyComponent;

    protected Tracker gaTracker;

    protected org.piwik.sdk.Tracker piwikTracker;

    protected boolean isDebugMode;

    // Logger used for exceptions
    protected Logger logger;

    /**
     * This initializer runs during construction, before attachBaseContext, so the helper receives
     * an application whose base context is not yet attached. A subclass override of
     * getMessengerInitHelper also runs before that subclass's own fields are initialized.
     */
    protected MessengerInitHelper messengerInitHelper = getMessengerInitHelper();

    /**
     * Holds whatever handler was the default before this object existed, so crashes still reach
     * the platform's normal handling after they are logged here.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;

    // UncaughtExceptionHandler to handle all crashes
    private Thread.UncaughtExceptionHandler unCaughtExceptionHandler =
            new Thread.UncaughtExceptionHandler() {

                @Override
                public void uncaughtException(Thread thread, Throwable exception) {


                    // Logging to the file if debugging
                    try {
                        // The log file is written only when the debug flag is true, and that flag
                        // stays false until onCreate reads it from resources.
                        if (isDebugMode) {
                            logger =
                                    new Logger("UnhandledExceptions_LOG.txt");
                            logger.log(exception);
                            logger.close();
                        }
                    } catch (Exception e) {

                        // Logging exception to Sentry if not in debug mode
                        if (!isDebugMode) {
                            Sentry.captureException(e);
                        }

                        // Logging exception to Log
                        Log.e("Messenger", "Exception while writing to log file", e);
                    }

                    // Logcat always receives the crash, whether or not the file write ran or
                    // failed.
                    Log.e("Messenger", "Uncaught exception is: ", exception);

                    // Forwarding to the saved handler lets the usual crash termination proceed
                    // once logging is done.
                    defaultUEH.uncaughtException(thread, exception);
                }
            };

    /**
     * Setting up dependency injection
     * @return dependency component
     */
    public DependencyComponent getDependencyComponent() {

        // Built once on first call and cached. onCreate calls this early so the graph exists
        // before the init helper steps run.
        if (this.dependencyComponent == null) {
            this.dependencyComponent = DaggerDependencyComponent.builder()
                    .appModule(new AppModule(this))
                    .dependencyModule(new DependencyModule())
                    .build();
        }

        return this.dependencyComponent;
    }

    public Messenger() {

        super();

        // The previous default must be read before the replacement below; reversing the order
        // would make the handler forward to itself.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();

        // Set the handler
        Thread.setDefaultUncaughtExceptionHandler(unCaughtExceptionHandler);
    }

    /**
     * Returns null until onCreate reaches its last line, which is why GDPRHelper.getConsentStatus
     * catches a failure and returns null.
     */
    public static Messenger getInstance() {
        return instance;
    }

    /**
     * Needed for initializing multidex
     */
    @Override
    protected void attachBaseContext(Context context) {

        // MultiDex.install needs the base context that super.attachBaseContext has just attached.
        super.attachBaseContext(context);

        // Enables multidex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Initializing dependency injection
        getDependencyComponent();

        // Setting boolean flag for debug mode
        isDebugMode = this.getResources().getBoolean(R.bool.debugMode);

        // The debug flag is already set at this point, so a crash during any of these steps can be
        // written to the debug log file.
        messengerInitHelper.initFirebaseApp();

        messengerInitHelper.initSentry();

        messengerInitHelper.initJodaTime();

        messengerInitHelper.initDbFlow();

        // Assigned last, so getInstance exposes the application only after every init step has
        // returned.
        instance = this;
    }

    protected MessengerInitHelper getMessengerInitHelper() {
        return new MessengerInitHelper(this);
    }

    /**
     * Gets the default {@link Tracker} for this {@link Messenger}.
     * @return tracker
     */
    public synchronized Tracker getGaTracker() {

        // Lazily creates the tracker on first use. Because the method is synchronized, two threads
        // cannot both create one.
        if (gaTracker == null) {
            initGaTracker();
        }

        return gaTracker;
    }

    private synchronized void initGaTracker() {

        gaTracker = GoogleAnalytics.getInstance(this)
                .newTracker(getString(R.string.googleAnalyticsID));
    }

    /**
     * Gets the piwik tracker for this {@link Messenger}, or null if piwik is disabled.
     * @return piwik tracker
     */
    public synchronized org.piwik.sdk.Tracker getPiwikTracker() {

        SharedPreferences sharedPreferences =
                getSharedPreferences(SHARED_PREFERENCES_NAME,
                        Context.MODE_PRIVATE);

        // The preference is re-read on every call and defaults to false, so disabling it makes
        // this method return null even when a tracker was built earlier.
        boolean enablePiwik = sharedPreferences.getBoolean("enable_piwik", false);

        if (!enablePiwik) {
            return null;
        }

            if (piwikTracker == null) {
                initPiwikTracker();
            }

        return piwikTracker;
    }

    private synchronized void initPiwikTracker() {

        // Any failure is swallowed and leaves piwikTracker null, so the next enabled call tries to
        // initialize again.
        try {
            Piwik piwik = Piwik.getInstance(this);

            piwikTracker = piwik.newTracker(getResources().getString(R.string.piwik_domain),
                    getResources().getInteger(R.integer.piwik_siteNum));
        } catch (Exception e) {
            // Failed to initialize piwik
        }
    }

    /**
     * Sends the dimension to both trackers. Piwik is only used when the enable_piwik
     * preference is on, as checked by getPiwikTracker.
     */
    public synchronized void trackDimension(int index, String dimension) {

        // Tracking for Google Analytics
        if (gaTracker == null) {
            initGaTracker();
        }

        // Checked again because initGaTracker may have left the field null.
        if (gaTracker != null) {
            gaTracker.send(new HitBuilders.ScreenViewBuilder()
                    .setCustomDimension(index, dimension)
                    .build());
        }

        // Tracking for piwik
        org.piwik.sdk.Tracker enabledPiwikTracker = getPiwikTracker();

        // Null when the preference is off or Piwik failed to initialize; in either case only
        // Google Analytics receives the dimension.
        if (enabledPiwikTracker != null) {
            enabledPiwikTracker.track(new CustomDimensions()
                    .set(index, dimension));
        }
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
