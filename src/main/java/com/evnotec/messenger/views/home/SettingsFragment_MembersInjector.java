/*
 * Dagger members injector for SettingsFragment: it holds one Provider per dependency and, on each
 * injectMembers call, pulls a value from every provider and writes it into the fragment. The five
 * inherited fields go through the base fragment injector's static helpers, which receive the
 * providers themselves. The two fields declared on SettingsFragment are then assigned directly.
 * create and the constructor take the same seven providers in the same order.
 */
package com.evnotec.messenger.views.home;

import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base fragment fields through BaseFragment_MembersInjector, then messageApi and
 * adMobHelper.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Providers are kept rather than values, so every injection asks for a fresh get(); whether that
   * returns a shared instance is up to the provider's scope.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<MessageApi> messageApiProvider;

  private final Provider<AdMobHelper> adMobHelperProvider;

  public SettingsFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<AdMobHelper> adMobHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.messageApiProvider = messageApiProvider;
    this.adMobHelperProvider = adMobHelperProvider;
  }

  /**
   * Static factory used in place of the constructor; it only forwards the seven providers in the
   * same order.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<AdMobHelper> adMobHelperProvider) {
    return new SettingsFragment_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        eventBusHelperProvider,
        messageApiProvider,
        adMobHelperProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Rejects null up front, so the failure names the cause instead of surfacing inside one of the
    // helpers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are filled first, so every inherited dependency is already present by the time
    // messageApi and adMobHelper are set.
    BaseFragment_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    BaseFragment_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseFragment_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseFragment_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
    BaseFragment_MembersInjector.injectEventBusHelper(instance, eventBusHelperProvider);
    // get() is called once per injection, so injecting the same fragment twice replaces both
    // fields with whatever the providers return then.
    instance.messageApi = messageApiProvider.get();
    instance.adMobHelper = adMobHelperProvider.get();
  }
}
