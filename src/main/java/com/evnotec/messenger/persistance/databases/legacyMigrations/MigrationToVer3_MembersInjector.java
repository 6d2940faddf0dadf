/*
 * Sets the SharedPreferencesHelper field of a MigrationToVer3 from a provider. injectMembers is
 * the entry point used through the injector interface. The static method makes the same assignment
 * on a given instance but skips the null check. The provider's get is called on each injection.
 */
package com.evnotec.messenger.persistance.databases.legacyMigrations;

import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigrationToVer3_MembersInjector implements MembersInjector<MigrationToVer3> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public MigrationToVer3_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<MigrationToVer3> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new MigrationToVer3_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(MigrationToVer3 instance) {
    // Rejects null before touching the field, so a missing migration fails with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectSharedPreferencesHelper(MigrationToVer3 instance,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }
}
