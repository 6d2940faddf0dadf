/*
 * Supplies a TicTacToeFragment's dependency fields for Dagger. The six providers given to the
 * constructor or create are held, and injectMembers takes one value from each and assigns it. Five
 * of these values go through BaseFragment_MembersInjector's static inject methods, so the base
 * fragment's fields are filled the same way as for its other subclasses. Only messageApi is
 * assigned here directly. The providers are fixed at construction, and each injectMembers call
 * asks every provider again for a value.
 */
package com.evnotec.messenger.games.ticTacToe;

import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicTacToeFragment_MembersInjector implements MembersInjector<TicTacToeFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<MessageApi> messageApiProvider;

  public TicTacToeFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<MessageApi> messageApiProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.messageApiProvider = messageApiProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returning the injector typed as its
   * MembersInjector interface.
   */
  public static MembersInjector<TicTacToeFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<MessageApi> messageApiProvider) {
    return new TicTacToeFragment_MembersInjector(sharedPreferencesHelperProvider, databaseHelperProvider, appUtilsProvider, notificationBuilderProvider, eventBusHelperProvider, messageApiProvider);
  }

  @Override
  public void injectMembers(TicTacToeFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are set first, in this order, and messageApi last; each helper
    // receives the provider itself rather than its value.
    BaseFragment_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    BaseFragment_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseFragment_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseFragment_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
    BaseFragment_MembersInjector.injectEventBusHelper(instance, eventBusHelperProvider);
    instance.messageApi = messageApiProvider.get();
  }

  /**
   * Sets only messageApi, using the same provider.get() call that injectMembers uses.
   */
  public static void injectMessageApi(TicTacToeFragment instance, Provider<MessageApi> messageApiProvider) {
    instance.messageApi = messageApiProvider.get();
  }
}
