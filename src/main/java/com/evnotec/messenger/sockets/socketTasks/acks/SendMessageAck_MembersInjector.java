/*
 * Fills a SendMessageAck's dependencies from four javax.inject Providers held since construction.
 * The helper fields, not declared in SendMessageAck, go through
 * SocketTaskDaggerWrapper_MembersInjector, and messageApi, the only service doAck calls, is
 * assigned from its own provider. A provider is asked for a value on each injectMembers call, not
 * once when the injector is built.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper_MembersInjector;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendMessageAck_MembersInjector implements MembersInjector<SendMessageAck> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<NotificationBuilder> notificationHelperProvider;

  private final Provider<MessageApi> messageApiProvider;

  /**
   * Only records the providers; construction calls none of them.
   */
  public SendMessageAck_MembersInjector(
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
   * Static factory that forwards its four providers unchanged to the constructor.
   */
  public static MembersInjector<SendMessageAck> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider,
      Provider<MessageApi> messageApiProvider) {  
    return new SendMessageAck_MembersInjector(sharedPreferencesHelperProvider, databaseHelperProvider, notificationHelperProvider, messageApiProvider);
  }

  @Override
  public void injectMembers(SendMessageAck instance) {  
    // Throws a NullPointerException with a message for a null instance, before any field is
    // written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SocketTaskDaggerWrapper_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider);
    instance.messageApi = messageApiProvider.get();
  }

  /**
   * Sets messageApi alone from the given provider, leaving the three helper fields as they are.
   */
  public static void injectMessageApi(SendMessageAck instance, Provider<MessageApi> messageApiProvider) {
    instance.messageApi = messageApiProvider.get();
  }
}
