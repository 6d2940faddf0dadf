/*
 * Dagger members injector for SocketTaskDaggerWrapper that holds one Provider for each injected
 * field. injectMembers wraps each provider in DoubleCheck.lazy and assigns it to the matching
 * protected field. The static create factory builds the injector, and the static per-field inject
 * methods do the same wrapping for a single field. Because the fields are Lazy, no provider is
 * called during injection; each object is fetched on its first get().
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SocketTaskDaggerWrapper_MembersInjector
    implements MembersInjector<SocketTaskDaggerWrapper> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<NotificationBuilder> notificationHelperProvider;

  public SocketTaskDaggerWrapper_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  public static MembersInjector<SocketTaskDaggerWrapper> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider) {
    return new SocketTaskDaggerWrapper_MembersInjector(
        sharedPreferencesHelperProvider, databaseHelperProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(SocketTaskDaggerWrapper instance) {
    if (instance == null) {
      // A null target fails at once with a clear message, before any field is written.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy caches the first value the provider returns and hands back that same object
    // on every later get(). Its double-checked locking makes concurrent first calls still share
    // one instance.
    instance.sharedPreferencesHelper = DoubleCheck.lazy(sharedPreferencesHelperProvider);
    instance.databaseHelper = DoubleCheck.lazy(databaseHelperProvider);
    instance.notificationHelper = DoubleCheck.lazy(notificationHelperProvider);
  }

  /**
   * Sets only this one field and leaves the other two untouched.
   */
  public static void injectSharedPreferencesHelper(
      SocketTaskDaggerWrapper instance,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = DoubleCheck.lazy(sharedPreferencesHelperProvider);
  }

  public static void injectDatabaseHelper(
      SocketTaskDaggerWrapper instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = DoubleCheck.lazy(databaseHelperProvider);
  }

  public static void injectNotificationHelper(
      SocketTaskDaggerWrapper instance,
      Provider<NotificationBuilder> notificationHelperProvider) {
    instance.notificationHelper = DoubleCheck.lazy(notificationHelperProvider);
  }
}
