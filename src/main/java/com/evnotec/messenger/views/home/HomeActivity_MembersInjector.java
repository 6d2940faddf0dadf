/*
 * Fills a HomeActivity's injected fields from nine providers that are stored at construction.
 * injectMembers first sets the fields owned by the parent classes through their own injector
 * helpers, then sets the activity's own adMobHelper, messageApi and contactApi. It calls get() on
 * each provider at that moment. The static inject methods each set one of the activity's own
 * fields, and create is a factory that does the same as the constructor.
 */
package com.evnotec.messenger.views.home;

import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.PermissionHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseActivity_MembersInjector;
import com.evnotec.messenger.views.ContainsUserAdminActionsContainer_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Providers are stored rather than resolved, so each injection asks them for a value.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<ContactApi> contactApiProvider;

  private final Provider<AdMobHelper> adMobHelperProvider;

  private final Provider<MessageApi> messageApiProvider;

  public HomeActivity_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<AdMobHelper> adMobHelperProvider,
      Provider<MessageApi> messageApiProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.contactApiProvider = contactApiProvider;
    this.adMobHelperProvider = adMobHelperProvider;
    this.messageApiProvider = messageApiProvider;
  }

  /**
   * Passes the providers to the constructor in the same order and builds nothing else.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<AdMobHelper> adMobHelperProvider,
      Provider<MessageApi> messageApiProvider) {
    return new HomeActivity_MembersInjector(
        sharedPreferencesHelperProvider,
        permissionHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        eventBusHelperProvider,
        contactApiProvider,
        adMobHelperProvider,
        messageApiProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Rejects a null activity with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields of the base activity are set first, in the order shown, so the activity's own fields
    // are assigned last.
    BaseActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider);
    BaseActivity_MembersInjector.injectPermissionHelper(instance, permissionHelperProvider);
    BaseActivity_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseActivity_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseActivity_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
    BaseActivity_MembersInjector.injectEventBusHelper(instance, eventBusHelperProvider);
    // contactApiProvider feeds both the container's field here and HomeActivity's own contactApi
    // below; each get() call goes back to the provider, so whether both fields hold the same
    // instance depends on that provider's scope.
    ContainsUserAdminActionsContainer_MembersInjector.injectContactApi(instance, contactApiProvider);
    // These fields are assigned directly, so they must be visible from this package and cannot be
    // private.
    instance.adMobHelper = adMobHelperProvider.get();
    instance.messageApi = messageApiProvider.get();
    instance.contactApi = contactApiProvider.get();
  }

  /**
   * Sets one field from a fresh get() call, for callers that inject fields one at a time.
   */
  public static void injectAdMobHelper(
      HomeActivity instance, Provider<AdMobHelper> adMobHelperProvider) {
    instance.adMobHelper = adMobHelperProvider.get();
  }

  public static void injectMessageApi(
      HomeActivity instance, Provider<MessageApi> messageApiProvider) {
    instance.messageApi = messageApiProvider.get();
  }

  public static void injectContactApi(
      HomeActivity instance, Provider<ContactApi> contactApiProvider) {
    instance.contactApi = contactApiProvider.get();
  }
}
