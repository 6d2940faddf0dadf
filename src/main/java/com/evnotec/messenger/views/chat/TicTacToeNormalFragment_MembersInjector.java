/*
 * A Dagger members injector for the tic-tac-toe chat fragment. It holds one Provider for each
 * injected field and, in injectMembers, takes one value from each Provider and assigns it to the
 * fragment. The fields declared on parent classes are filled through the parents' static inject
 * helpers, and only contactApi is assigned directly.
 */
package com.evnotec.messenger.views.chat;

import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.games.ticTacToe.TicTacToeFragment_MembersInjector;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base fragment fields and messageApi through the base injectors, then contactApi.
 */
public final class TicTacToeNormalFragment_MembersInjector implements MembersInjector<TicTacToeNormalFragment> {
  /**
   * Each Provider is kept for the lifetime of the injector, and get() is called on it each time
   * injectMembers runs.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<MessageApi> messageApiProvider;

  private final Provider<ContactApi> contactApiProvider;

  public TicTacToeNormalFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<ContactApi> contactApiProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.messageApiProvider = messageApiProvider;
    this.contactApiProvider = contactApiProvider;
  }

  /**
   * A static factory that behaves exactly like the constructor, taking the providers in the same
   * order.
   */
  public static MembersInjector<TicTacToeNormalFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<ContactApi> contactApiProvider) {
    return new TicTacToeNormalFragment_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        eventBusHelperProvider,
        messageApiProvider,
        contactApiProvider);
  }

  @Override
  public void injectMembers(TicTacToeNormalFragment instance) {
    // A null target fails at once with an explicit message instead of a NullPointerException from
    // deep inside one of the helpers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are filled from the top of the hierarchy down: first the BaseFragment fields,
    // then TicTacToeFragment's messageApi, then this class's own field.
    BaseFragment_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    BaseFragment_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseFragment_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseFragment_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
    BaseFragment_MembersInjector.injectEventBusHelper(instance, eventBusHelperProvider);
    TicTacToeFragment_MembersInjector.injectMessageApi(instance, messageApiProvider);
    // contactApi is package-private, so it is set directly rather than through a helper. Each
    // injection calls get() again, and whether that gives a new or a shared instance depends on
    // the provider.
    instance.contactApi = contactApiProvider.get();
  }
}
