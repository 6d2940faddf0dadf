/*
 * Produces NotificationBuilder through DependencyModule.provideNotificationHelper, handing it the
 * value of its one stored preferences provider on each get(); it caches nothing, so every call
 * builds a new builder.
 */
package com.evnotec.messenger.dagger.modules;

import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideNotificationHelperFactory
    implements Factory<NotificationBuilder> {
  private final DependencyModule module;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public DependencyModule_ProvideNotificationHelperFactory(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.module = module;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  @Override
  public NotificationBuilder get() {
    // A null return from the module method is not passed on; NullPointerException is thrown with
    // this message.
    return Preconditions.checkNotNull(
        module.provideNotificationHelper(sharedPreferencesHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create wraps the constructor with the same two arguments.
   */
  public static Factory<NotificationBuilder> create(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new DependencyModule_ProvideNotificationHelperFactory(
        module, sharedPreferencesHelperProvider);
  }
}
