/*
 * Creates a NotificationHelper by taking the shared preferences helper and the Application from
 * their providers and handing them to DependencyModule.provideNotificationHelper. The module and
 * providers are fixed at construction or through create(). Every get() repeats the lookup and the
 * module call, keeping no instance of its own.
 */
package com.evnotec.messenger.modules;

import android.app.Application;

import com.evnotec.messenger.utils.NotificationHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideNotificationHelperFactory
    implements Factory<NotificationHelper> {
  private final DependencyModule module;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<Application> applicationProvider;

  public DependencyModule_ProvideNotificationHelperFactory(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Application> applicationProvider) {
    // Enforced only when assertions are on; with them off, a missing dependency shows up on the
    // first get() instead.
    assert module != null;
    this.module = module;
    assert sharedPreferencesHelperProvider != null;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationHelper get() {
    // A null from the module is turned into a NullPointerException with the message below, never
    // returned.
    return Preconditions.checkNotNull(
        module.provideNotificationHelper(
            sharedPreferencesHelperProvider.get(), applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationHelper> create(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Application> applicationProvider) {
    return new DependencyModule_ProvideNotificationHelperFactory(
        module, sharedPreferencesHelperProvider, applicationProvider);
  }
}
