/*
 * Implements Dagger's MembersInjector for SystemEvents by setting its single @Inject
 * SharedPreferencesHelper field. injectMembers rejects a null target, then assigns from the
 * Provider kept by the constructor or create. The static method assigns from any given Provider
 * without the null check.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemEvents_MembersInjector implements MembersInjector<SystemEvents> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public SystemEvents_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<SystemEvents> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new SystemEvents_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(SystemEvents instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment needs the field to stay package-private in SystemEvents.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectSharedPreferencesHelper(
      SystemEvents instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }
}
