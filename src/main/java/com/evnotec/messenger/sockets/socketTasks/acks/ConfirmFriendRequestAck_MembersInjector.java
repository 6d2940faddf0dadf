/*
 * Fills a ConfirmFriendRequestAck's dependencies from five javax.inject Providers held since
 * construction. The three helpers that socket tasks share are set through
 * SocketTaskDaggerWrapper_MembersInjector, while contactApi and groupApi are assigned here from
 * their providers. Each injectMembers call asks the providers again, so whether two acks share one
 * ContactApi or GroupApi depends on how the providers are scoped.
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

public final class ConfirmFriendRequestAck_MembersInjector implements MembersInjector<ConfirmFriendRequestAck> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<NotificationBuilder> notificationHelperProvider;

  private final Provider<ContactApi> contactApiProvider;

  private final Provider<GroupApi> groupApiProvider;

  public ConfirmFriendRequestAck_MembersInjector(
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
   * Static factory that only forwards its five providers, in the same order, to the constructor.
   */
  public static MembersInjector<ConfirmFriendRequestAck> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationHelperProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<GroupApi> groupApiProvider) {  
    return new ConfirmFriendRequestAck_MembersInjector(sharedPreferencesHelperProvider, databaseHelperProvider, notificationHelperProvider, contactApiProvider, groupApiProvider);
  }

  @Override
  public void injectMembers(ConfirmFriendRequestAck instance) {  
    // A null instance is refused with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helper fields are not declared in ConfirmFriendRequestAck, so they are set through
    // SocketTaskDaggerWrapper_MembersInjector; the two API fields below are package-visible and
    // assigned directly.
    SocketTaskDaggerWrapper_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    SocketTaskDaggerWrapper_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider);
    instance.contactApi = contactApiProvider.get();
    instance.groupApi = groupApiProvider.get();
  }

  /**
   * Sets just contactApi with a value from the given provider and leaves every other field
   * untouched; injectGroupApi below does the same for groupApi.
   */
  public static void injectContactApi(ConfirmFriendRequestAck instance, Provider<ContactApi> contactApiProvider) {
    instance.contactApi = contactApiProvider.get();
  }

  public static void injectGroupApi(ConfirmFriendRequestAck instance, Provider<GroupApi> groupApiProvider) {
    instance.groupApi = groupApiProvider.get();
  }
}
