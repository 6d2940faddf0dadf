package com.evnotec.messenger.views;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of BaseFragment; the static methods let subclass injectors set
 * the same fields one at a time.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  public BaseFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  /**
   * Factory used by the component. It only stores the providers, and nothing is fetched until
   * injectMembers runs.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    return new BaseFragment_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        eventBusHelperProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Fails at once with a clear message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every provider is asked again on each call. Whether the helpers are shared depends on their
    // bindings, not on this class.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
    instance.appUtils = appUtilsProvider.get();
    instance.notificationBuilder = notificationBuilderProvider.get();
    instance.eventBusHelper = eventBusHelperProvider.get();
  }

  /**
   * Single-field setters for subclass injectors. None of them checks the instance for null.
   */
  public static void injectSharedPreferencesHelper(BaseFragment instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectDatabaseHelper(BaseFragment instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectAppUtils(BaseFragment instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }

  public static void injectNotificationBuilder(BaseFragment instance, Provider<NotificationBuilder> notificationBuilderProvider) {
    instance.notificationBuilder = notificationBuilderProvider.get();
  }

  public static void injectEventBusHelper(BaseFragment instance, Provider<EventBusHelper> eventBusHelperProvider) {
    instance.eventBusHelper = eventBusHelperProvider.get();
  }
}
