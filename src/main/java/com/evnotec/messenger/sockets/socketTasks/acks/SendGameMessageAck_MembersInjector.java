/*
 * Sets the four dependencies of a SendGameMessageAck from stored javax.inject Providers. The three
 * helpers, which SendGameMessageAck does not declare, are set through
 * SocketTaskDaggerWrapper_MembersInjector exactly as for EmptySocketTaskAck, and the one field the
 * class adds, messageApi, is assigned directly from its provider.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper_MembersInjector;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendGameMessageAck_MembersInjector implements MembersInjector<SendGameMessageAck> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<NotificationBuilder> notificationHelperProvider;

  private final Provider<MessageApi> messageApiProvider;

  /**
   * Keeps the four providers without asking any of them for a value.
   */
  public SendGameMessageAck_MembersInjector(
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
   * Static factory that just forwards its providers, in order, to the constructor.
   */
  public static MembersInjector<SendGameMessageAck> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider,
      Provider<MessageApi> messageApiProvider) {  
    return new SendGameMessageAck_MembersInjector(sharedPreferencesHelperProvider, databaseHelperProvider, notificationHelperProvider, messageApiProvider);
  }

  @Override
  public void injectMembers(SendGameMessageAck instance) {  
    // A null instance fails fast with a NullPointerException before any helper or the API is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SocketTaskDaggerWrapper_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider);
    // messageApi must be set before doAck runs, since doAck calls it with no null check.
    instance.messageApi = messageApiProvider.get();
  }

  /**
   * Assigns only messageApi from the given provider, leaving the helper fields as they are.
   */
  public static void injectMessageApi(SendGameMessageAck instance, Provider<MessageApi> messageApiProvider) {
    instance.messageApi = messageApiProvider.get();
  }
}
