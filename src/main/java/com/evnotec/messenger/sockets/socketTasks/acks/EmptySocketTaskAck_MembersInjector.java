/*
 * Fills an EmptySocketTaskAck's three dependencies by handing each stored Provider to the matching
 * static method of SocketTaskDaggerWrapper_MembersInjector. EmptySocketTaskAck declares no
 * injected fields itself, so, unlike the injectors for acks that use an API, this class has no
 * per-field static inject methods and assigns nothing directly.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper_MembersInjector;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmptySocketTaskAck_MembersInjector implements MembersInjector<EmptySocketTaskAck> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<NotificationBuilder> notificationHelperProvider;

  /**
   * Only stores the providers and asks none of them for a value.
   */
  public EmptySocketTaskAck_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider) {  
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  /**
   * Static factory that passes its three providers straight to the constructor.
   */
  public static MembersInjector<EmptySocketTaskAck> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider) {  
    return new EmptySocketTaskAck_MembersInjector(sharedPreferencesHelperProvider, databaseHelperProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(EmptySocketTaskAck instance) {  
    // Refuses a null instance with a NullPointerException before any of the three helpers is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SocketTaskDaggerWrapper_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider);
  }
}
