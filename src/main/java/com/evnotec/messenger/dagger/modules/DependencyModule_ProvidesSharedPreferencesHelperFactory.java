/*
 * Supplies a SharedPreferencesHelper to Dagger, built by the module from the Application obtained
 * through the stored provider. The Application is fetched only inside get, so creating the factory
 * through create or the constructor does not touch it.
 */
package com.evnotec.messenger.dagger.modules;

import android.app.Application;

import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvidesSharedPreferencesHelperFactory
    implements Factory<SharedPreferencesHelper> {
  private final DependencyModule module;

  private final Provider<Application> applicationProvider;

  public DependencyModule_ProvidesSharedPreferencesHelperFactory(
      DependencyModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferencesHelper get() {
    // The application provider is resolved on every call, and a null helper from the module is
    // rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesSharedPreferencesHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferencesHelper> create(
      DependencyModule module, Provider<Application> applicationProvider) {
    return new DependencyModule_ProvidesSharedPreferencesHelperFactory(module, applicationProvider);
  }
}
