/*
 * Builds a MediaHelper on demand for Dagger by fetching a PermissionHelper and a
 * SharedPreferencesHelper from their providers and passing both to the module's
 * providesMediaHelper method. The constructor and the static create method only store the module
 * and providers, so nothing is resolved until get is called.
 */
package com.evnotec.messenger.dagger.modules;

import com.evnotec.messenger.utils.MediaHelper;
import com.evnotec.messenger.utils.PermissionHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvidesMediaHelperFactory implements Factory<MediaHelper> {
  private final DependencyModule module;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public DependencyModule_ProvidesMediaHelperFactory(
      DependencyModule module,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.module = module;
    this.permissionHelperProvider = permissionHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  @Override
  public MediaHelper get() {
    // The permission helper provider is resolved first and the preferences provider second, and
    // the module is asked again on each call. A null result from the module becomes a
    // NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.providesMediaHelper(
            permissionHelperProvider.get(), sharedPreferencesHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaHelper> create(
      DependencyModule module,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new DependencyModule_ProvidesMediaHelperFactory(
        module, permissionHelperProvider, sharedPreferencesHelperProvider);
  }
}
