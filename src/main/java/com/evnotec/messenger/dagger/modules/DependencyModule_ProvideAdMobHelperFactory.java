/*
 * Supplies AdMobHelper objects on request: the constructor stores the module and one provider per
 * dependency, and each get() pulls current values from those providers and hands them to
 * provideAdMobHelper. It keeps no instance, so each get() makes the module build a new helper;
 * create is an equivalent way to construct the factory.
 */
package com.evnotec.messenger.dagger.modules;

import android.app.Application;

import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideAdMobHelperFactory
    implements Factory<AdMobHelper> {
  private final DependencyModule module;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<Application> applicationProvider;

  public DependencyModule_ProvideAdMobHelperFactory(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AdMobHelper get() {
    // Dependencies are fetched left to right, preferences helper first; a null from the module
    // method throws NullPointerException with this message rather than reaching the caller.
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
        module,
        sharedPreferencesHelperProvider,
        appUtilsProvider,
        applicationProvider);
  }
}
