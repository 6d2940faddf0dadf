package com.evnotec.messenger.views;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.PermissionHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of BaseActivity; the static methods let subclass injectors set
 * the same fields one at a time.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  public BaseActivity_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  /**
   * Factory used by the component. It only stores the providers, so nothing is fetched until
   * injectMembers runs.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    return new BaseActivity_MembersInjector(
        sharedPreferencesHelperProvider,
        permissionHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        eventBusHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Fails at once with a clear message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every provider is asked again on each call. Whether an activity gets a shared or a fresh
    // helper depends on the provider's binding, not on this class.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.permissionHelper = permissionHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
    instance.appUtils = appUtilsProvider.get();
    instance.notificationBuilder = notificationBuilderProvider.get();
    instance.eventBusHelper = eventBusHelperProvider.get();
  }

  /**
   * These static setters each write one field and never check the instance for null. A subclass
   * injector can use them to fill the base fields without building this class.
   */
  public static void injectSharedPreferencesHelper(BaseActivity instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectPermissionHelper(BaseActivity instance, Provider<PermissionHelper> permissionHelperProvider) {
    instance.permissionHelper = permissionHelperProvider.get();
  }

  public static void injectDatabaseHelper(BaseActivity instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectAppUtils(BaseActivity instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }

  public static void injectNotificationBuilder(BaseActivity instance, Provider<NotificationBuilder> notificationBuilderProvider) {
    instance.notificationBuilder = notificationBuilderProvider.get();
  }

  public static void injectEventBusHelper(BaseActivity instance, Provider<EventBusHelper> eventBusHelperProvider) {
    instance.eventBusHelper = eventBusHelperProvider.get();
  }
}
