/*
 * Sets StickerSetAdapter's package-visible sharedPreferencesHelper field from a Provider.
 * injectMembers throws a NullPointerException for a null target, whereas the static
 * injectSharedPreferencesHelper assigns without that check. The adapter's constructor runs this
 * injection, so the field is set before getView can read it.
 */
package com.evnotec.messenger.views.chat.stickers;

import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerSetAdapter_MembersInjector
    implements MembersInjector<StickerSetAdapter> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public StickerSetAdapter_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<StickerSetAdapter> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new StickerSetAdapter_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(StickerSetAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the Provider again, so the helper's lifetime follows the Provider's
    // scope.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectSharedPreferencesHelper(StickerSetAdapter instance,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }
}
