/*
 * Fills the five injected fields of MessengerFcmListenerService from Dagger providers.
 * injectMembers resolves every provider once per call and assigns the results directly, which
 * works because the fields are package-private and in the same package. The static inject methods
 * each set one field from a given provider, and create only wraps the constructor. Whether a field
 * gets a new or a shared object depends entirely on the provider passed in.
 */
package com.evnotec.messenger.fcm;

import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessengerFcmListenerService_MembersInjector
    implements MembersInjector<MessengerFcmListenerService> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<MessageApi> messageApiProvider;

  private final Provider<ContactApi> contactApiProvider;

  private final Provider<GroupApi> groupApiProvider;

  /**
   * Stores the providers without calling them; they are resolved only in injectMembers or the
   * static inject methods.
   */
  public MessengerFcmListenerService_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<GroupApi> groupApiProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.messageApiProvider = messageApiProvider;
    this.contactApiProvider = contactApiProvider;
    this.groupApiProvider = groupApiProvider;
  }

  public static MembersInjector<MessengerFcmListenerService> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<GroupApi> groupApiProvider) {
    return new MessengerFcmListenerService_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        messageApiProvider,
        contactApiProvider,
        groupApiProvider);
  }

  @Override
  public void injectMembers(MessengerFcmListenerService instance) {
    // A null instance is rejected before any provider is resolved.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order: preferences, database, messages, contacts and groups. If
    // one provider throws, the fields assigned before it stay set and the later ones stay unset.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
    instance.messageApi = messageApiProvider.get();
    instance.contactApi = contactApiProvider.get();
    instance.groupApi = groupApiProvider.get();
  }

  /**
   * Sets only the preferences field and, unlike injectMembers, does not check the instance for
   * null first.
   */
  public static void injectSharedPreferencesHelper(
      MessengerFcmListenerService instance,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectDatabaseHelper(
      MessengerFcmListenerService instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectMessageApi(
      MessengerFcmListenerService instance, Provider<MessageApi> messageApiProvider) {
    instance.messageApi = messageApiProvider.get();
  }

  public static void injectContactApi(
      MessengerFcmListenerService instance, Provider<ContactApi> contactApiProvider) {
    instance.contactApi = contactApiProvider.get();
  }

  public static void injectGroupApi(
      MessengerFcmListenerService instance, Provider<GroupApi> groupApiProvider) {
    instance.groupApi = groupApiProvider.get();
  }
}
