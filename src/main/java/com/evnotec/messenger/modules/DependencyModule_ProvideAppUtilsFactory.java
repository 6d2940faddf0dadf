/*
 * Produces AppUtils by resolving the preferences helper, the notification helper and the
 * Application from their providers and passing them, in that order, to
 * DependencyModule.provideAppUtils. AppUtils needs NotificationHelper, which itself needs the
 * preferences helper, so one get() here may run those providers in turn. No instance is kept, so
 * repeated get() calls build new objects unless the caller caches them.
 */
package com.evnotec.messenger.modules;

import android.app.Application;

import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.NotificationHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideAppUtilsFactory implements Factory<AppUtils> {
  private final DependencyModule module;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<Application> applicationProvider;

  public DependencyModule_ProvideAppUtilsFactory(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<Application> applicationProvider) {
    // Active only with assertions enabled; otherwise a null module or provider is accepted and
    // surfaces as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesHelperProvider != null;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    assert notificationHelperProvider != null;
    this.notificationHelperProvider = notificationHelperProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppUtils get() {
    // Arguments follow the provideAppUtils parameter order; each has a distinct type, so a swap
    // would not compile. A null result is rejected with the message below rather than injected.
    return Preconditions.checkNotNull(
        module.provideAppUtils(
            sharedPreferencesHelperProvider.get(),
            notificationHelperProvider.get(),
            applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppUtils> create(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<Application> applicationProvider) {
    return new DependencyModule_ProvideAppUtilsFactory(
        module, sharedPreferencesHelperProvider, notificationHelperProvider, applicationProvider);
  }
}
