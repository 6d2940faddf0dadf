/*
 * Produces MessageApi, the widest binding in DependencyModule, from seven stored providers plus
 * the module. Each get() resolves all seven again and passes them to provideMessageApi, which
 * unwraps the event bus and reorders the arguments for the MessageApi constructor. The factory
 * caches nothing itself, so two get() calls give two objects; create is only an alternative to the
 * constructor.
 */
package com.evnotec.messenger.dagger.modules;

import android.app.Application;

import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideMessageApiFactory
    implements Factory<MessageApi> {
  private final DependencyModule module;

  /**
   * The provider yields the EventBusHelper, not the bus; provideMessageApi extracts the bus by
   * calling getEventBus() on it.
   */
  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  /**
   * ContactApi itself is built from the preferences helper, database helper and notification
   * builder, so resolving it also needs those three bindings.
   */
  private final Provider<ContactApi> contactApiProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<Application> applicationProvider;

  public DependencyModule_ProvideMessageApiFactory(
      DependencyModule module,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.contactApiProvider = contactApiProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MessageApi get() {
    // Arguments are fetched left to right, event bus helper first and Application last, matching
    // provideMessageApi's parameter list rather than the constructor's; a null return throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMessageApi(
            eventBusHelperProvider.get(),
            sharedPreferencesHelperProvider.get(),
            databaseHelperProvider.get(),
            contactApiProvider.get(),
            appUtilsProvider.get(),
            notificationBuilderProvider.get(),
            applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the providers in the same order as the constructor, so adding a MessageApi dependency
   * means changing the module method, both parameter lists and get() together.
   */
  public static Factory<MessageApi> create(
      DependencyModule module,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<ContactApi> contactApiProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<Application> applicationProvider) {
    return new DependencyModule_ProvideMessageApiFactory(
        module,
        eventBusHelperProvider,
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        contactApiProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        applicationProvider);
  }
}
