/*
 * Produces AppUtils from DependencyModule.provideAppUtils: it holds the module and providers for
 * the preferences helper, notification builder and Application, and resolves all three anew on
 * each get(). No result is cached here, so each get() leads to a fresh AppUtils; the static create
 * method only wraps the constructor.
 */
package com.evnotec.messenger.dagger.modules;

import android.app.Application;

import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideAppUtilsFactory
    implements Factory<AppUtils> {
  private final DependencyModule module;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * The module builds NotificationBuilder from the preferences helper, so resolving this provider
   * can resolve that one as well.
   */
  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<Application> applicationProvider;

  public DependencyModule_ProvideAppUtilsFactory(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppUtils get() {
    // Arguments resolve in order; a null return from provideAppUtils throws NullPointerException
    // with the given message.
    return Preconditions.checkNotNull(
        module.provideAppUtils(
            sharedPreferencesHelperProvider.get(),
            notificationBuilderProvider.get(),
            applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppUtils> create(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<Application> applicationProvider) {
    return new DependencyModule_ProvideAppUtilsFactory(
        module,
        sharedPreferencesHelperProvider,
        notificationBuilderProvider,
        applicationProvider);
  }
}
