/*
 * Fills the injected sharedPreferencesHelper field of a GcmRegistrationIntentService from a
 * provider held by the injector. create wraps one provider in a new injector; injectMembers
 * rejects a null target and then assigns the provider's result. The static
 * injectSharedPreferencesHelper sets the same field from a provider passed in, without the null
 * check.
 */
package com.evnotec.messenger.gcm;

import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmRegistrationIntentService_MembersInjector implements MembersInjector<GcmRegistrationIntentService> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public GcmRegistrationIntentService_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {  
    // The assert runs only when JVM assertions are enabled; otherwise a null provider is stored
    // and only fails at the first injection.
    assert sharedPreferencesHelperProvider != null;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<GcmRegistrationIntentService> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {  
    return new GcmRegistrationIntentService_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(GcmRegistrationIntentService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether services share one helper depends on how the
    // provider is scoped.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectSharedPreferencesHelper(GcmRegistrationIntentService instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {  
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }
}
