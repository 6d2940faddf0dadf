/*
 * Dagger members injector for SearchActivity. It holds one Provider per injected field. On
 * injectMembers it fills the base activity fields through BaseActivity_MembersInjector, then
 * contactApi through ContainsUserAdminActionsContainer_MembersInjector, and last adMobHelper
 * directly. Each value comes from its Provider's get at injection time, so whether a repeated
 * injection yields the same objects depends on how the providers are scoped.
 */
package com.evnotec.messenger.views.search;

import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.apis.contacts.ContactApi;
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

/**
 * Fills the base activity fields and contactApi through the base injectors, then adMobHelper.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * One provider per field. The constructor's argument order decides which provider feeds which
   * field, so callers must pass them in this order.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<ContactApi> contactApiProvider;

  private final Provider<AdMobHelper> adMobHelperProvider;

  public SearchActivity_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<AdMobHelper> adMobHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.contactApiProvider = contactApiProvider;
    this.adMobHelperProvider = adMobHelperProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only forwards the eight
   * providers.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<AdMobHelper> adMobHelperProvider) {
    return new SearchActivity_MembersInjector(
        sharedPreferencesHelperProvider,
        permissionHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        eventBusHelperProvider,
        contactApiProvider,
        adMobHelperProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null instance fails with a NullPointerException before any field is set, so no activity is
    // left partly injected by this path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The six base fields are set before contactApi and adMobHelper, so code in those setters
    // never sees the subclass fields filled before the base ones.
    BaseActivity_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    BaseActivity_MembersInjector.injectPermissionHelper(instance, permissionHelperProvider);
    BaseActivity_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseActivity_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseActivity_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
    BaseActivity_MembersInjector.injectEventBusHelper(instance, eventBusHelperProvider);
    ContainsUserAdminActionsContainer_MembersInjector.injectContactApi(instance, contactApiProvider);
    // adMobHelper is package-private in SearchActivity, so it is assigned directly; onCreate reads
    // it to load the banner and shows interstitials from it later.
    instance.adMobHelper = adMobHelperProvider.get();
  }
}
