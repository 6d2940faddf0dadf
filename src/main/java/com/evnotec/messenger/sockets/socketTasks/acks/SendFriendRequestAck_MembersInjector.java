/*
 * Sets the dependencies of a SendFriendRequestAck from five javax.inject Providers given at
 * construction. Helper fields the ack does not declare itself go through
 * SocketTaskDaggerWrapper_MembersInjector, while the ack's own package-visible contactApi and
 * groupApi are assigned from their providers here. Every injectMembers call requests each API
 * value again rather than reusing one from an earlier call.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper_MembersInjector;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendFriendRequestAck_MembersInjector implements MembersInjector<SendFriendRequestAck> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<NotificationBuilder> notificationHelperProvider;

  private final Provider<ContactApi> contactApiProvider;

  private final Provider<GroupApi> groupApiProvider;

  public SendFriendRequestAck_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<GroupApi> groupApiProvider) {  
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.contactApiProvider = contactApiProvider;
    this.groupApiProvider = groupApiProvider;
  }

  /**
   * Static factory with the same five providers in the same order as the constructor, which it
   * simply calls.
   */
  public static MembersInjector<SendFriendRequestAck> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<GroupApi> groupApiProvider) {  
    return new SendFriendRequestAck_MembersInjector(sharedPreferencesHelperProvider, databaseHelperProvider, notificationHelperProvider, contactApiProvider, groupApiProvider);
  }

  @Override
  public void injectMembers(SendFriendRequestAck instance) {  
    // Null is rejected with an explicit NullPointerException and message before any field is
    // written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The shared helpers are handled first, then the two APIs; doAck in SendFriendRequestAck
    // relies on the database and shared-preferences helpers set here as well as on both APIs.
    SocketTaskDaggerWrapper_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider);
    instance.contactApi = contactApiProvider.get();
    instance.groupApi = groupApiProvider.get();
  }

  /**
   * Assigns only contactApi from the given provider and touches no other field; injectGroupApi is
   * the matching method for groupApi.
   */
  public static void injectContactApi(SendFriendRequestAck instance, Provider<ContactApi> contactApiProvider) {
    instance.contactApi = contactApiProvider.get();
  }

  public static void injectGroupApi(SendFriendRequestAck instance, Provider<GroupApi> groupApiProvider) {
    instance.groupApi = groupApiProvider.get();
  }
}
