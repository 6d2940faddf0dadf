/*
 * Fills the adapter's package-visible appUtils field from a Dagger provider, either through
 * injectMembers on a given instance or through the static injectAppUtils helper.
 */
package com.evnotec.messenger.views.home.adapters;

import com.evnotec.messenger.utils.AppUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactMessagesAdapter_MembersInjector implements MembersInjector<ContactMessagesAdapter> {
  private final Provider<AppUtils> appUtilsProvider;

  public ContactMessagesAdapter_MembersInjector(Provider<AppUtils> appUtilsProvider) {
    this.appUtilsProvider = appUtilsProvider;
  }

  public static MembersInjector<ContactMessagesAdapter> create(Provider<AppUtils> appUtilsProvider) {
    return new ContactMessagesAdapter_MembersInjector(appUtilsProvider);
  }

  @Override
  public void injectMembers(ContactMessagesAdapter instance) {
    // A null instance is rejected with a clear NullPointerException message before the provider is
    // asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appUtils = appUtilsProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check, so a null instance fails on the field write.
   */
  public static void injectAppUtils(ContactMessagesAdapter instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }
}
