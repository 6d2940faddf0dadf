/*
 * Fills a SearchFragment's dependencies from six Dagger providers. The five fields it shares with
 * its base fragment are set through BaseFragment_MembersInjector's static helpers, so that field
 * logic lives in one place, and only adMobHelper is written here directly. The constructor and
 * create() only store the providers. Nothing is fetched until injectMembers or injectAdMobHelper
 * runs, and each call then calls get() on every provider it uses.
 */
package com.evnotec.messenger.views.search;

import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<AdMobHelper> adMobHelperProvider;

  /**
   * Providers are kept unresolved, so building the injector fetches nothing and each later
   * injection reads them at that time.
   */
  public SearchFragment_MembersInjector(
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

  public static MembersInjector<SearchFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<AdMobHelper> adMobHelperProvider) {
    return new SearchFragment_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        eventBusHelperProvider,
        adMobHelperProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Null is rejected before any base-class field is touched, so a failing call never leaves the
    // fragment partly filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers, not their values, are passed to the base injector's helpers, so each helper
    // does its own get(). The base fields are set before the one declared on SearchFragment
    // itself.
    BaseFragment_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider);
    BaseFragment_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseFragment_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseFragment_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
    BaseFragment_MembersInjector.injectEventBusHelper(instance, eventBusHelperProvider);
    instance.adMobHelper = adMobHelperProvider.get();
  }

  /**
   * This sets only adMobHelper, skipping both the base fields and the null check done in
   * injectMembers.
   */
  public static void injectAdMobHelper(
      SearchFragment instance, Provider<AdMobHelper> adMobHelperProvider) {
    instance.adMobHelper = adMobHelperProvider.get();
  }
}
