/*
 * Produces ContactApi by calling DependencyModule.provideContactApi with values taken from three
 * stored providers: preferences helper, database helper and notification builder. Each get() asks
 * every provider again and invokes the module again, so this class by itself caches nothing and
 * returns a new object per call; create builds the same factory as the constructor.
 */
package com.evnotec.messenger.dagger.modules;

import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideContactApiFactory
    implements Factory<ContactApi> {
  private final DependencyModule module;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * Within a singleton component this provider yields the same DatabaseHelper that MessageApi
   * receives.
   */
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  public DependencyModule_ProvideContactApiFactory(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationBuilderProvider) {
    this.module = module;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
  }

  @Override
  public ContactApi get() {
    // Providers are read in parameter order; if the module method returns null,
    // NullPointerException with this message is thrown instead of returning it.
    return Preconditions.checkNotNull(
        module.provideContactApi(
            sharedPreferencesHelperProvider.get(),
            databaseHelperProvider.get(),
            notificationBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactApi> create(
      DependencyModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<NotificationBuilder> notificationBuilderProvider) {
    return new DependencyModule_ProvideContactApiFactory(
        module,
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        notificationBuilderProvider);
  }
}
