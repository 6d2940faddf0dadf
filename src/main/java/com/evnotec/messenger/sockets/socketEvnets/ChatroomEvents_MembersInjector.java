/*
 * Fills the sharedPreferencesHelper and databaseHelper fields of a ChatroomEvents from two Dagger
 * providers. create or the constructor stores the providers. injectMembers then sets both fields,
 * calling each provider's get once per call. The static helpers each set one field from a provider
 * passed in.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatroomEvents_MembersInjector implements MembersInjector<ChatroomEvents> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public ChatroomEvents_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails at its first get.
    assert sharedPreferencesHelperProvider != null;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<ChatroomEvents> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new ChatroomEvents_MembersInjector(
        sharedPreferencesHelperProvider, databaseHelperProvider);
  }

  @Override
  public void injectMembers(ChatroomEvents instance) {
    // Rejects a null target before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null.
   */
  public static void injectSharedPreferencesHelper(
      ChatroomEvents instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectDatabaseHelper(
      ChatroomEvents instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
