/*
 * Fills BaseFragmentActivity's six injected helper fields from one Provider each. Providers are
 * given to the constructor, or to the static create factory, in a fixed order that starts with the
 * remote config helper. injectMembers takes a value from every provider on each call and writes it
 * straight into the protected fields. This is why the class sits in the same package as the
 * activity. The static inject methods set a single field from a given provider, leaving the other
 * fields as they are.
 */
package com.evnotec.messenger.main;

import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.NotificationHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelperInterface;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentActivity_MembersInjector implements MembersInjector<BaseFragmentActivity> {
  private final Provider<RemoteConfigHelperInterface> remoteConfigHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AdMobHelper> adMobHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public BaseFragmentActivity_MembersInjector(
      Provider<RemoteConfigHelperInterface> remoteConfigHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AdMobHelper> adMobHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    // These null checks only run when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and fails later, when injectMembers calls get on it.
    assert remoteConfigHelperProvider != null;
    this.remoteConfigHelperProvider = remoteConfigHelperProvider;
    assert sharedPreferencesHelperProvider != null;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert adMobHelperProvider != null;
    this.adMobHelperProvider = adMobHelperProvider;
    assert appUtilsProvider != null;
    this.appUtilsProvider = appUtilsProvider;
    assert notificationHelperProvider != null;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  /**
   * Builds the same injector as the constructor. The arguments are positional, so swapping two
   * providers of the same type would go unnoticed.
   */
  public static MembersInjector<BaseFragmentActivity> create(
      Provider<RemoteConfigHelperInterface> remoteConfigHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AdMobHelper> adMobHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new BaseFragmentActivity_MembersInjector(
        remoteConfigHelperProvider,
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        adMobHelperProvider,
        appUtilsProvider,
        notificationHelperProvider);
  }

  @Override
  public void injectMembers(BaseFragmentActivity instance) {
    // A null target fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called again on every injection, so whether activities share one helper instance
    // depends on how each provider is bound.
    instance.remoteConfigHelper = remoteConfigHelperProvider.get();
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
    instance.adMobHelper = adMobHelperProvider.get();
    instance.appUtils = appUtilsProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
  }

  /**
   * Sets only the remote config field, which allows one dependency to be replaced without touching
   * the rest.
   */
  public static void injectRemoteConfigHelper(
      BaseFragmentActivity instance,
      Provider<RemoteConfigHelperInterface> remoteConfigHelperProvider) {
    instance.remoteConfigHelper = remoteConfigHelperProvider.get();
  }

  /**
   * Takes a fresh value from the provider on each call, just as injectMembers does.
   */
  public static void injectSharedPreferencesHelper(
      BaseFragmentActivity instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectDatabaseHelper(
      BaseFragmentActivity instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectAdMobHelper(
      BaseFragmentActivity instance, Provider<AdMobHelper> adMobHelperProvider) {
    instance.adMobHelper = adMobHelperProvider.get();
  }

  public static void injectAppUtils(
      BaseFragmentActivity instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }

  public static void injectNotificationHelper(
      BaseFragmentActivity instance, Provider<NotificationHelper> notificationHelperProvider) {
    instance.notificationHelper = notificationHelperProvider.get();
  }
}
