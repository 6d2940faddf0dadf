/*
 * Dagger member injector for HomeFragment. It holds one Provider per injected field and pulls a
 * value from each only when injectMembers runs. The five fields declared in the base fragment are
 * set through BaseFragment_MembersInjector's static helpers, and adMobHelper, the one field
 * declared in HomeFragment, is assigned directly.
 */
package com.evnotec.messenger.views.home;

import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Providers are stored unresolved at construction; get() is called only when a fragment is
   * injected, once per field per injection.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<AdMobHelper> adMobHelperProvider;

  public HomeFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<AdMobHelper> adMobHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.adMobHelperProvider = adMobHelperProvider;
  }

  /**
   * Static factory that is equivalent to the constructor; arguments are passed through in the same
   * order, so the caller must keep the six providers in that order.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<AdMobHelper> adMobHelperProvider) {
    return new HomeFragment_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        eventBusHelperProvider,
        adMobHelperProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null fragment fails fast, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first and the subclass field last, so if a provider throws partway
    // through, the later fields stay unset.
    BaseFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider);
    BaseFragment_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseFragment_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseFragment_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
    BaseFragment_MembersInjector.injectEventBusHelper(instance, eventBusHelperProvider);
    instance.adMobHelper = adMobHelperProvider.get();
  }

  /**
   * Sets only adMobHelper and leaves the five base-class fields untouched.
   */
  public static void injectAdMobHelper(
      HomeFragment instance, Provider<AdMobHelper> adMobHelperProvider) {
    instance.adMobHelper = adMobHelperProvider.get();
  }
}
