/*
 * Sets StickerAdapter's package-visible sharedPreferencesHelper field from a Provider.
 * injectMembers rejects a null target with a NullPointerException, while the static
 * injectSharedPreferencesHelper writes the field without that check. Each call asks the Provider
 * for a value, so whether several adapters share one helper depends on the Provider's scope.
 */
package com.evnotec.messenger.views.chat.stickers;

import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerAdapter_MembersInjector
    implements MembersInjector<StickerAdapter> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public StickerAdapter_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<StickerAdapter> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new StickerAdapter_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(StickerAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field assignment is possible because the injector is in the same package as the
    // adapter.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectSharedPreferencesHelper(StickerAdapter instance,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }
}
