/*
 * Builds the app's shared helpers and API objects, each once per singleton component, and wires
 * them through method parameters that Dagger fills from the other bindings here or from the
 * Application binding. SharedPreferencesHelper sits under most of the graph, and MessageApi sits
 * at the top, depending on almost every other binding. The dependencies must stay acyclic, or the
 * graph cannot be built.
 */
package com.evnotec.messenger.dagger.modules;

import android.app.Application;
import android.content.Context;

import com.evnotec.messenger.R;
import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.MediaHelper;
import com.evnotec.messenger.utils.PermissionHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelperInterface;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DependencyModule {

    @Provides
    @Singleton
    PermissionHelper providesPermissionHelper(){
        return new PermissionHelper();
    }

    @Provides
    @Singleton
    MediaHelper providesMediaHelper(PermissionHelper permissionHelper, SharedPreferencesHelper sharedPreferencesHelper){
        return new MediaHelper(permissionHelper, sharedPreferencesHelper);
    }

    @Provides
    @Singleton
    EventBusHelper providesEventBusHelper(){
        return new EventBusHelper();
    }

    @Provides
    @Singleton
    SharedPreferencesHelper providesSharedPreferencesHelper(Application application){
        // Every helper built from this reads and writes the one private preferences file named
        // UserData, so renaming it would leave earlier stored values unread.
        return new SharedPreferencesHelper(application.getSharedPreferences("UserData", Context.MODE_PRIVATE));
    }

    @Provides
    @Singleton
    DatabaseHelper providesDatabaseHelper(){
        // ContactApi and MessageApi receive this same instance within a component.
        return new DatabaseHelper();
    }

    @Provides
    @Singleton
    NotificationBuilder provideNotificationHelper(SharedPreferencesHelper sharedPreferencesHelper){
        return new NotificationBuilder(sharedPreferencesHelper);
    }

    @Provides
    @Singleton
    AppUtils provideAppUtils(SharedPreferencesHelper sharedPreferencesHelper, NotificationBuilder notificationBuilder, Application application){
        // Only the application context is passed, which lives as long as the process, so this
        // singleton holds no activity.
        return new AppUtils(sharedPreferencesHelper, notificationBuilder, application.getApplicationContext());
    }

    @Provides
    @Singleton
    AdMobHelper provideAdMobHelper(SharedPreferencesHelper sharedPreferencesHelper, AppUtils appUtils, Application application){
        return new AdMobHelper(sharedPreferencesHelper, appUtils, application.getApplicationContext());
    }

    @Provides
    @Singleton
    RemoteConfigHelperInterface provideRemoteConfigHelper(Application application, SharedPreferencesHelper sharedPreferencesHelper){
        // Cache expiration is read from the cache_expiration integer resource once, when the
        // helper is first built; because the binding is the interface type, consumers must inject
        // RemoteConfigHelperInterface.
        return new RemoteConfigHelper(application.getResources().getInteger(R.integer.cache_expiration), sharedPreferencesHelper);
    }

    @Provides
    @Singleton
    ContactApi provideContactApi(SharedPreferencesHelper sharedPreferencesHelper, DatabaseHelper databaseHelper, NotificationBuilder notificationBuilder){
        return new ContactApi(sharedPreferencesHelper, databaseHelper, notificationBuilder);
    }

    @Provides
    @Singleton
    GroupApi provideGroupApi(){
        return new GroupApi();
    }

    @Provides
    @Singleton
    MessageApi provideMessageApi(EventBusHelper eventBusHelper, SharedPreferencesHelper sharedPreferencesHelper, DatabaseHelper databaseHelper, ContactApi contactApi, AppUtils appUtils, NotificationBuilder notificationBuilder, Application application) {
        // MessageApi gets the bus from eventBusHelper.getEventBus() rather than the helper itself,
        // and receives the arguments in a different order from this method's parameters.
        return new MessageApi(sharedPreferencesHelper, databaseHelper, contactApi, appUtils, notificationBuilder, eventBusHelper.getEventBus(), application.getApplicationContext());
    }
}
