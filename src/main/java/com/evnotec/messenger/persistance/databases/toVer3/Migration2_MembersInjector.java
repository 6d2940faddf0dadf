/*
 * Fills the sharedPreferencesHelper field of a Migration2 from a Provider, either through an
 * injector instance that holds the provider or through a static call that takes it directly. Each
 * call asks the provider for a value again.
 */
package com.evnotec.messenger.persistance.databases.toVer3;

import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Migration2_MembersInjector implements MembersInjector<Migration2> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public Migration2_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    // The assert only runs when JVM assertions are enabled, so without them a null provider is
    // accepted here and fails only at get().
    assert sharedPreferencesHelperProvider != null;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<Migration2> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new Migration2_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(Migration2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Null is rejected first, so a missing target fails with this message rather than at the field
    // write.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectSharedPreferencesHelper(Migration2 instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }
}
