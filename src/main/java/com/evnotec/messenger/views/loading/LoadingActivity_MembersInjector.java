/*
 * Dagger MembersInjector for LoadingActivity that keeps one Provider for each of the seven
 * injected fields. injectMembers passes six providers to BaseActivity_MembersInjector's static
 * helpers for the base-class fields and then assigns remoteConfigHelper from its own provider.
 * create() is a static factory that builds the same object as the constructor.
 */
package com.evnotec.messenger.views.loading;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.PermissionHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelperInterface;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  /**
   * Providers are only stored at construction; no value is requested from them until an injection
   * runs.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;
  private final Provider<PermissionHelper> permissionHelperProvider;
  private final Provider<DatabaseHelper> databaseHelperProvider;
  private final Provider<AppUtils> appUtilsProvider;
  private final Provider<NotificationBuilder> notificationBuilderProvider;
  private final Provider<EventBusHelper> eventBusHelperProvider;
  /**
   * This is the one dependency declared on LoadingActivity itself; the other six are handed to
   * BaseActivity's injector helpers.
   */
  private final Provider<RemoteConfigHelperInterface> remoteConfigHelperProvider;

  public LoadingActivity_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<RemoteConfigHelperInterface> remoteConfigHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.remoteConfigHelperProvider = remoteConfigHelperProvider;
  }

  /**
   * The parameter order must match the constructor, which this factory calls with the same seven
   * providers.
   */
  public static MembersInjector<LoadingActivity> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<RemoteConfigHelperInterface> remoteConfigHelperProvider) {
    return new LoadingActivity_MembersInjector(
        sharedPreferencesHelperProvider,
        permissionHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        eventBusHelperProvider,
        remoteConfigHelperProvider);
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    // Passing null throws a NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are handled first, in provider order, and remoteConfigHelper is
    // assigned last.
    BaseActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider);
    BaseActivity_MembersInjector.injectPermissionHelper(instance, permissionHelperProvider);
    BaseActivity_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseActivity_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseActivity_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
    BaseActivity_MembersInjector.injectEventBusHelper(instance, eventBusHelperProvider);
    // Direct assignment compiles because the field is protected and this class is in
    // LoadingActivity's package. Each injection calls get() once for this field.
    instance.remoteConfigHelper = remoteConfigHelperProvider.get();
  }

  /**
   * This public static helper assigns only remoteConfigHelper from a single get() call, in the
   * same form as the BaseActivity_MembersInjector helpers called above.
   */
  public static void injectRemoteConfigHelper(
      LoadingActivity instance, Provider<RemoteConfigHelperInterface> remoteConfigHelperProvider) {
    instance.remoteConfigHelper = remoteConfigHelperProvider.get();
  }
}
