/*
 * Supplies the remote-config helper under its interface type by pulling the Application and the
 * preferences helper from providers and calling DependencyModule.provideRemoteConfigHelper. Unlike
 * the other factories here, the Application comes first, matching that method's signature. Each
 * get() builds anew through the module.
 */
package com.evnotec.messenger.modules;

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
    // Checked only when Java assertions are enabled; otherwise nulls pass through to the first
    // get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert sharedPreferencesHelperProvider != null;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  @Override
  public RemoteConfigHelperInterface get() {
    // The Application is needed here so the module can read the cache expiration resource. A null
    // result raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRemoteConfigHelper(
            applicationProvider.get(), sharedPreferencesHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteConfigHelperInterface> create(
      DependencyModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new DependencyModule_ProvideRemoteConfigHelperFactory(
        module, applicationProvider, sharedPreferencesHelperProvider);
  }
}
