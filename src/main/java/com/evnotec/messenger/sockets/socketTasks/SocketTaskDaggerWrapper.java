/*
 * Base class that lets socket tasks receive their helpers by field injection. Its constructor
 * takes the application context from the Messenger singleton and asks the dependency component to
 * fill the three Lazy fields, which resolve their objects on the first get().
 */
package com.evnotec.messenger.sockets.socketTasks;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.joshdholtz.sentry.Sentry;

import dagger.Lazy;

import javax.inject.Inject;

public abstract class SocketTaskDaggerWrapper {
    protected Context context;

    @Inject protected Lazy<SharedPreferencesHelper> sharedPreferencesHelper;
    @Inject protected Lazy<DatabaseHelper> databaseHelper;
    @Inject protected Lazy<NotificationBuilder> notificationHelper;

    public SocketTaskDaggerWrapper(){
        Messenger messengerInstance = Messenger.getInstance();

        if(messengerInstance != null){
            this.context = messengerInstance.getApplicationContext();
            messengerInstance.getDependencyComponent().inject(this);
        } else {
            SentryHelper.logEvent("Messenger instance from provider was null", Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, null, false);
        }
    }
}
