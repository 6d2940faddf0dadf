/*
 * Dagger members injector for ContactEvents: it keeps one Provider per @Inject field and copies a
 * value from each into the instance's package-private fields, which is why it sits in the same
 * package as ContactEvents.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state apart from its providers, so one injector can fill many ContactEvents instances.
 */
public final class ContactEvents_MembersInjector implements MembersInjector<ContactEvents> {
  /**
   * One provider per injected field; each is asked for a value again on every injection, and
   * whether that yields a new object depends on the provider's scope.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<ContactApi> contactApiProvider;

  private final Provider<GroupApi> groupApiProvider;

  public ContactEvents_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<GroupApi> groupApiProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.contactApiProvider = contactApiProvider;
    this.groupApiProvider = groupApiProvider;
  }

  /**
   * Static factory that only calls the constructor with the same five providers, in the same
   * order.
   */
  public static MembersInjector<ContactEvents> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<GroupApi> groupApiProvider) {
    return new ContactEvents_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        contactApiProvider,
        groupApiProvider);
  }

  /**
   * Rejects a null instance with a NullPointerException before any provider is asked, then sets
   * all five fields, overwriting any values already there.
   */
  @Override
  public void injectMembers(ContactEvents instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
    instance.appUtils = appUtilsProvider.get();
    instance.contactApi = contactApiProvider.get();
    instance.groupApi = groupApiProvider.get();
  }

  /**
   * Each static helper sets one field from its provider without building an injector and without a
   * null check, so a null instance fails when the field is written.
   */
  public static void injectSharedPreferencesHelper(
      ContactEvents instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectDatabaseHelper(
      ContactEvents instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectAppUtils(
      ContactEvents instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }

  public static void injectContactApi(
      ContactEvents instance, Provider<ContactApi> contactApiProvider) {
    instance.contactApi = contactApiProvider.get();
  }

  public static void injectGroupApi(
      ContactEvents instance, Provider<GroupApi> groupApiProvider) {
    instance.groupApi = groupApiProvider.get();
  }
}
