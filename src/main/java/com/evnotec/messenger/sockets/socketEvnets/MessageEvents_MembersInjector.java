/*
 * Implements Dagger's MembersInjector for MessageEvents by assigning each of its five @Inject
 * fields from a matching Provider. The Providers are handed in through the constructor or create
 * and kept for reuse. injectMembers fills all fields in one call, while each static inject method
 * fills one field from a given Provider. Assignment is direct, so it relies on the target fields
 * being non-private and in the same package.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageEvents_MembersInjector implements MembersInjector<MessageEvents> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<ContactApi> contactApiProvider;

  private final Provider<MessageApi> messageApiProvider;

  public MessageEvents_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<MessageApi> messageApiProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.contactApiProvider = contactApiProvider;
    this.messageApiProvider = messageApiProvider;
  }

  /**
   * Returns a new injector on each call; nothing is cached between calls.
   */
  public static MembersInjector<MessageEvents> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<MessageApi> messageApiProvider) {
    return new MessageEvents_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        contactApiProvider,
        messageApiProvider);
  }

  @Override
  public void injectMembers(MessageEvents instance) {
    // A null target fails here, before any Provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on every Provider again, so whether instances are shared across
    // injections depends on each Provider.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
    instance.appUtils = appUtilsProvider.get();
    instance.contactApi = contactApiProvider.get();
    instance.messageApi = messageApiProvider.get();
  }

  /**
   * The static single-field setters take the Provider rather than its value and call get on each
   * use. Unlike injectMembers, they do not check the instance for null.
   */
  public static void injectSharedPreferencesHelper(
      MessageEvents instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectDatabaseHelper(
      MessageEvents instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectAppUtils(MessageEvents instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }

  public static void injectContactApi(
      MessageEvents instance, Provider<ContactApi> contactApiProvider) {
    instance.contactApi = contactApiProvider.get();
  }

  public static void injectMessageApi(
      MessageEvents instance, Provider<MessageApi> messageApiProvider) {
    instance.messageApi = messageApiProvider.get();
  }
}
