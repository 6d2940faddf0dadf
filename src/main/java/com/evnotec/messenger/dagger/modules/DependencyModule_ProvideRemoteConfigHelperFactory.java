/*
 * Produces the remote config helper through DependencyModule.provideRemoteConfigHelper, feeding it
 * the Application and the preferences helper read from stored providers on each get(). It exposes
 * only RemoteConfigHelperInterface, and keeps no instance, so every call rebuilds the helper and
 * rereads the cache expiration resource.
 */
package com.evnotec.messenger.dagger.modules;

import android.app.Application;

import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelperInterface;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideRemoteConfigHelperFactory
    implements Factory<RemoteConfigHelperInterface> {
  private final DependencyModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public DependencyModule_ProvideRemoteConfigHelperFactory(
      DependencyModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  @Override
  public RemoteConfigHelperInterface get() {
    // Application is fetched before the preferences helper, following the module's parameter
    // order; a null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRemoteConfigHelper(
            applicationProvider.get(), sharedPreferencesHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create takes the same arguments in the same order as the constructor.
   */
  public static Factory<RemoteConfigHelperInterface> create(
      DependencyModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new DependencyModule_ProvideRemoteConfigHelperFactory(
        module, applicationProvider, sharedPreferencesHelperProvider);
  }
}
