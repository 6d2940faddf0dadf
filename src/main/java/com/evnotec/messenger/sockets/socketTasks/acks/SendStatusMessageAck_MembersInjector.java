/*
 * Fills the injectable fields of a SendStatusMessageAck from Dagger providers. The three helpers
 * declared on SocketTaskDaggerWrapper are set through that class's own injector, and then the
 * messageApi field is set directly. The providers are stored at construction and asked for a value
 * on every injectMembers call, so whether instances are shared depends on how each provider is
 * scoped.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper_MembersInjector;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendStatusMessageAck_MembersInjector implements MembersInjector<SendStatusMessageAck> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<NotificationBuilder> notificationHelperProvider;

  private final Provider<MessageApi> messageApiProvider;

  public SendStatusMessageAck_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider,
      Provider<MessageApi> messageApiProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.messageApiProvider = messageApiProvider;
  }

  /**
   * Static factory that only forwards its four providers to the constructor in the same order.
   */
  public static MembersInjector<SendStatusMessageAck> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider,
      Provider<MessageApi> messageApiProvider) {
    return new SendStatusMessageAck_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        notificationHelperProvider,
        messageApiProvider);
  }

  @Override
  public void injectMembers(SendStatusMessageAck instance) {
    // Null is rejected before any provider is queried, so a failed call leaves no field half-set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields go first through the wrapper's injector, then the subclass's own field;
    // each assignment is independent of the others.
    SocketTaskDaggerWrapper_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectNotificationHelper(
        instance, notificationHelperProvider);
    // messageApi has package-private access, which lets this injector in the same package assign
    // it directly.
    instance.messageApi = messageApiProvider.get();
  }

  /**
   * Sets only messageApi, asking the provider for a value on each call; the inherited helper
   * fields are left untouched.
   */
  public static void injectMessageApi(
      SendStatusMessageAck instance, Provider<MessageApi> messageApiProvider) {
    instance.messageApi = messageApiProvider.get();
  }
}
