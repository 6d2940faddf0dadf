/*
 * Builds an AdMobHelper by fetching its three dependencies from providers and passing them to
 * DependencyModule.provideAdMobHelper. The constructor or static create() wires in the module and
 * providers once. Each get() then pulls a value from every provider and calls the module again.
 * Nothing is cached here, so single-instance behaviour has to come from whatever wraps this
 * factory.
 */
package com.evnotec.messenger.modules;

import android.app.Application;

import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideAdMobHelperFactory implements Factory<AdMobHelper> {
  private final DependencyModule module;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<Application> applicationProvider;

  public DependencyModule_ProvideAdMobHelperFactory(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<Application> applicationProvider) {
    // These null checks run only when Java assertions are enabled; with them off, a null is stored
    // and fails later, on the first get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesHelperProvider != null;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    assert appUtilsProvider != null;
    this.appUtilsProvider = appUtilsProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AdMobHelper get() {
    // A null from the module method becomes a NullPointerException with this message instead of
    // reaching the injection target.
    return Preconditions.checkNotNull(
        module.provideAdMobHelper(
            sharedPreferencesHelperProvider.get(),
            appUtilsProvider.get(),
            applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdMobHelper> create(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<Application> applicationProvider) {
    return new DependencyModule_ProvideAdMobHelperFactory(
        module, sharedPreferencesHelperProvider, appUtilsProvider, applicationProvider);
  }
}
