/*
 * Dagger members injector for GameEvents: it keeps one Provider per @Inject field and writes a
 * value from each into the instance's package-private fields.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Apart from its providers it holds no state, so one injector can fill many GameEvents instances.
 */
public final class GameEvents_MembersInjector implements MembersInjector<GameEvents> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<MessageApi> messageApiProvider;

  /**
   * Providers are only stored here; none is asked for a value until injection.
   */
  public GameEvents_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<MessageApi> messageApiProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.messageApiProvider = messageApiProvider;
  }

  /**
   * Static factory equal to calling the constructor with the four providers in the same order.
   */
  public static MembersInjector<GameEvents> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<MessageApi> messageApiProvider) {
    return new GameEvents_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        messageApiProvider);
  }

  /**
   * Rejects a null instance before asking any provider, then asks each of the four providers again
   * and overwrites the fields, so repeated injection replaces earlier values.
   */
  @Override
  public void injectMembers(GameEvents instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
    instance.appUtils = appUtilsProvider.get();
    instance.messageApi = messageApiProvider.get();
  }

  /**
   * Each static helper sets a single field from its provider without an injector and without a
   * null check, so a null instance fails on the write.
   */
  public static void injectSharedPreferencesHelper(
      GameEvents instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectDatabaseHelper(
      GameEvents instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectAppUtils(
      GameEvents instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }

  public static void injectMessageApi(
      GameEvents instance, Provider<MessageApi> messageApiProvider) {
    instance.messageApi = messageApiProvider.get();
  }
}
