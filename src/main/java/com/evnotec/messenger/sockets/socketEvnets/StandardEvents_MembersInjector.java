/*
 * Implements Dagger's MembersInjector for StandardEvents. It sets the two @Inject fields, the
 * SharedPreferencesHelper and AppUtils, from Providers kept by the constructor or create.
 * injectMembers rejects a null target before asking either Provider, then assigns both fields.
 * Each static method assigns one field from a given Provider without the null check. Assignment is
 * direct, so both fields must stay non-private in the same package.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StandardEvents_MembersInjector implements MembersInjector<StandardEvents> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  public StandardEvents_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AppUtils> appUtilsProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
  }

  public static MembersInjector<StandardEvents> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AppUtils> appUtilsProvider) {
    return new StandardEvents_MembersInjector(sharedPreferencesHelperProvider, appUtilsProvider);
  }

  @Override
  public void injectMembers(StandardEvents instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on both Providers again.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.appUtils = appUtilsProvider.get();
  }

  public static void injectSharedPreferencesHelper(
      StandardEvents instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectAppUtils(StandardEvents instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }
}
