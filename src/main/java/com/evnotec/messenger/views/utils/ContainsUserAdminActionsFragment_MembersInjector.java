/*
 * Fills in the dependency fields that ContainsUserAdminActionsFragment inherits from its base
 * fragment. It keeps one Provider each for shared preferences, the database helper, app utilities
 * and the notification builder. injectMembers passes each of them to the matching static method of
 * BaseFragment_MembersInjector. The fragment declares no injected fields of its own, so these four
 * calls are all that is needed.
 */
package com.evnotec.messenger.views.utils;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContainsUserAdminActionsFragment_MembersInjector implements MembersInjector<ContainsUserAdminActionsFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  public ContainsUserAdminActionsFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider) {
    // These asserts reject a null provider only when Java assertions are enabled; otherwise a null
    // provider is stored unchecked.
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
   * Static factory equivalent to the constructor, building a fresh injector on every call.
   */
  public static MembersInjector<ContainsUserAdminActionsFragment>
      create(
          Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
          Provider<DatabaseHelper> databaseHelperProvider,
          Provider<AppUtils> appUtilsProvider,
          Provider<NotificationBuilder> notificationBuilderProvider) {
    return new ContainsUserAdminActionsFragment_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider);
  }

  @Override
  public void injectMembers(ContainsUserAdminActionsFragment instance) {
    // A null fragment fails fast with an explicit message instead of failing inside one of the
    // delegate calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each delegate reads its provider and assigns the value to the matching inherited field of
    // the fragment.
    BaseFragment_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    BaseFragment_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseFragment_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseFragment_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
  }
}
