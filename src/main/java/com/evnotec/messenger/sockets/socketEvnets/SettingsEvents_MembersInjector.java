/*
 * Implements Dagger's MembersInjector for SettingsEvents, whose only @Inject field is the
 * SharedPreferencesHelper. injectMembers rejects a null target, then sets the field from the
 * Provider kept by the constructor or create. The static method sets the field from any given
 * Provider without that check.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsEvents_MembersInjector implements MembersInjector<SettingsEvents> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public SettingsEvents_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<SettingsEvents> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new SettingsEvents_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(SettingsEvents instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment needs the field to stay package-private in SettingsEvents.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectSharedPreferencesHelper(
      SettingsEvents instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }
}
