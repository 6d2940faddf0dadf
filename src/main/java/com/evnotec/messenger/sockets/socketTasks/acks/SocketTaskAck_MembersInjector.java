/*
 * Injects the three helper fields that every SocketTaskAck inherits from SocketTaskDaggerWrapper,
 * delegating each assignment to that wrapper's injector. The type parameter only matches the
 * injector to SocketTaskAck<T> and plays no part in the injection itself. Providers are kept from
 * construction and queried on each injectMembers call.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper_MembersInjector;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocketTaskAck_MembersInjector<T extends EmptyBase_JSON> implements MembersInjector<SocketTaskAck<T>> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<NotificationBuilder> notificationHelperProvider;

  public SocketTaskAck_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  /**
   * Static factory whose type argument is inferred at the call site; it only forwards the
   * providers to the constructor.
   */
  public static <T extends EmptyBase_JSON> MembersInjector<SocketTaskAck<T>> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider) {
    return new SocketTaskAck_MembersInjector<T>(
        sharedPreferencesHelperProvider, databaseHelperProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(SocketTaskAck<T> instance) {
    // Null fails fast with a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the superclass fields are set here; a subclass field such as messageApi in
    // SendStatusMessageAck is filled by that subclass's own injector.
    SocketTaskDaggerWrapper_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectNotificationHelper(
        instance, notificationHelperProvider);
  }
}
