/*
 * Sets the two injected fields of a GetUserMeTask, the shared-preferences helper and the database
 * helper, from their Providers. injectMembers checks for null and then fills both fields. Each
 * static method fills a single field without that check. Every call asks its provider again, so
 * whether instances are shared depends on each provider's scope.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetUserMeTask_MembersInjector implements MembersInjector<GetUserMeTask> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  /**
   * The providers are stored but not called, so nothing is created until a task is injected.
   */
  public GetUserMeTask_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<GetUserMeTask> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new GetUserMeTask_MembersInjector(
        sharedPreferencesHelperProvider, databaseHelperProvider);
  }

  @Override
  public void injectMembers(GetUserMeTask instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectSharedPreferencesHelper(
      GetUserMeTask instance,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  /**
   * Like the instance method, but sets only databaseHelper and does not reject a null task.
   */
  public static void injectDatabaseHelper(
      GetUserMeTask instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
