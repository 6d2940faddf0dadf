/*
 * Supplies the app-wide helper objects to the dependency graph, each scoped @Singleton so one
 * instance per component is shared. SharedPreferencesHelper is at the root: the notification,
 * app-utility, ad and remote-config helpers all take it. AppUtils also needs NotificationHelper,
 * and AdMobHelper needs AppUtils, so the graph builds them in that order.
 */
package com.evnotec.messenger.modules;

import android.app.Application;
import android.content.Context;

import com.evnotec.messenger.R;
import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.NotificationHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelperInterface;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DependencyModule {

    @Provides
    @Singleton
    SharedPreferencesHelper providesSharedPreferencesHelper(Application application){
        // Every helper that takes SharedPreferencesHelper reads and writes the same private
        // "UserData" preferences file through this one instance, so renaming the file would open
        // an empty file and leave earlier saved values unread.
        return new SharedPreferencesHelper(application.getSharedPreferences("UserData", Context.MODE_PRIVATE));
    }

    @Provides
    @Singleton
    DatabaseHelper providesDatabaseHelper(){
        return new DatabaseHelper();
    }

    @Provides
    @Singleton
    NotificationHelper provideNotificationHelper(SharedPreferencesHelper spHelper, Application application){
        return new NotificationHelper(spHelper,application.getApplicationContext());
    }

    @Provides
    @Singleton
    AppUtils provideAppUtils(SharedPreferencesHelper spHelper, NotificationHelper notificationHelper, Application application){
        return new AppUtils(spHelper,notificationHelper, application.getApplicationContext());
    }

    @Provides
    @Singleton
    AdMobHelper provideAdMobHelper(SharedPreferencesHelper spHelper, AppUtils appUtils, Application application){
        return new AdMobHelper(spHelper, appUtils, application.getApplicationContext());
    }

    @Provides
    @Singleton
    RemoteConfigHelperInterface provideRemoteConfigHelper(Application application, SharedPreferencesHelper spHelper){
        // Binding the interface type means consumers never name RemoteConfigHelper, so swapping
        // the implementation touches only this method; the cache expiration is read from an
        // integer resource.
        return new RemoteConfigHelper(application.getResources().getInteger(R.integer.cache_expiration), spHelper);
    }
}
