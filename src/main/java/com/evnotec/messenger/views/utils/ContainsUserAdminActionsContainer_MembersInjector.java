/*
 * Fills in the dependency fields that ContainsUserAdminActionsContainer inherits from its base
 * activity. It keeps one Provider each for shared preferences, the database helper, app utilities
 * and the notification builder. injectMembers passes each of them to the matching static method of
 * BaseActivity_MembersInjector. Fields that the container declares itself, such as contactApi, are
 * not set here, which is why the container's onCreate injects itself again.
 */
package com.evnotec.messenger.views.utils;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContainsUserAdminActionsContainer_MembersInjector implements MembersInjector<ContainsUserAdminActionsContainer> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  public ContainsUserAdminActionsContainer_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider) {
    // These asserts reject a null provider only when Java assertions are enabled; otherwise a null
    // provider is stored as it is.
    assert sharedPreferencesHelperProvider != null;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert appUtilsProvider != null;
    this.appUtilsProvider = appUtilsProvider;
    assert notificationBuilderProvider != null;
    this.notificationBuilderProvider = notificationBuilderProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning a new injector on each call.
   */
  public static MembersInjector<ContainsUserAdminActionsContainer>
      create(
          Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
          Provider<DatabaseHelper> databaseHelperProvider,
          Provider<AppUtils> appUtilsProvider,
          Provider<NotificationBuilder> notificationBuilderProvider) {
    return new ContainsUserAdminActionsContainer_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider);
  }

  @Override
  public void injectMembers(ContainsUserAdminActionsContainer instance) {
    // A null instance fails fast with an explicit message instead of failing inside one of the
    // delegate calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each delegate reads its provider and assigns the value to the matching inherited field of
    // the activity.
    BaseActivity_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    BaseActivity_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseActivity_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseActivity_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
  }
}
