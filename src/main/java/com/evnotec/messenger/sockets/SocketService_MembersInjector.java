/*
 * Sets the two @Inject fields of SocketService from providers: injectMembers fills both, and the
 * static methods fill one field each. Each provider's get() is called at injection time, so the
 * service receives whatever instance the provider supplies at that moment.
 */
package com.evnotec.messenger.sockets;

import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SocketService_MembersInjector implements MembersInjector<SocketService> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  public SocketService_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AppUtils> appUtilsProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
  }

  public static MembersInjector<SocketService> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AppUtils> appUtilsProvider) {
    return new SocketService_MembersInjector(sharedPreferencesHelperProvider, appUtilsProvider);
  }

  @Override
  public void injectMembers(SocketService instance) {
    // A null service is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment works because the injector is in the same package as the service's
    // package-private fields.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.appUtils = appUtilsProvider.get();
  }

  public static void injectSharedPreferencesHelper(SocketService instance,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectAppUtils(SocketService instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }
}
