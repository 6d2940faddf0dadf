/*
 * Fills the five dependency fields of a ContainsUserAdminActionsFragment from Dagger providers.
 * The providers are captured once, either by the constructor or by the static create factory. Each
 * later call to injectMembers asks every provider for a value and writes it straight into the
 * fragment's fields. Because of that direct write, those fields must be visible from this package
 * rather than private.
 */
package com.evnotec.messenger.views;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContainsUserAdminActionsFragment_MembersInjector implements MembersInjector<ContainsUserAdminActionsFragment> {
  /**
   * Each provider is kept for the injector's lifetime, and get() is called on each injection.
   * Whether two fragments share an instance therefore depends on the provider's scope, not on this
   * class.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  public ContainsUserAdminActionsFragment_MembersInjector(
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
   * Static factory with the same arguments as the constructor. It returns the injector under its
   * MembersInjector interface.
   */
  public static MembersInjector<ContainsUserAdminActionsFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    return new ContainsUserAdminActionsFragment_MembersInjector(
        sharedPreferencesHelperProvider, databaseHelperProvider, appUtilsProvider, notificationBuilderProvider, eventBusHelperProvider);
  }

  @Override
  public void injectMembers(ContainsUserAdminActionsFragment instance) {
    // Fails fast before any provider is consulted, so a null target never triggers a get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked exactly once per call, in field declaration order. If a provider
    // throws, the fields assigned before it keep their new values.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
    instance.appUtils = appUtilsProvider.get();
    instance.notificationBuilder = notificationBuilderProvider.get();
    instance.eventBusHelper = eventBusHelperProvider.get();
  }
}
