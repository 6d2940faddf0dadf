/*
 * Creates the SharedPreferencesHelper that the other helpers depend on, taking the Application
 * from its provider and passing it to DependencyModule.providesSharedPreferencesHelper. No
 * instance is held, so each get() builds a fresh helper through the module.
 */
package com.evnotec.messenger.modules;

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
    // Runs only with assertions enabled; with them off, a null is stored and fails at get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferencesHelper get() {
    // The Application is what opens the "UserData" preferences file; a null result is rejected
    // with the message below.
    return Preconditions.checkNotNull(
        module.providesSharedPreferencesHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferencesHelper> create(
      DependencyModule module, Provider<Application> applicationProvider) {
    return new DependencyModule_ProvidesSharedPreferencesHelperFactory(
        module, applicationProvider);
  }
}
