/*
 * Fills MessageAdapter's appUtils field from a Provider. injectMembers rejects a null instance
 * with a NullPointerException before assigning, while the static injectAppUtils assigns without
 * that check.
 */
package com.evnotec.messenger.views.chat;

import com.evnotec.messenger.utils.AppUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageAdapter_MembersInjector implements MembersInjector<MessageAdapter> {
  private final Provider<AppUtils> appUtilsProvider;

  public MessageAdapter_MembersInjector(Provider<AppUtils> appUtilsProvider) {
    this.appUtilsProvider = appUtilsProvider;
  }

  public static MembersInjector<MessageAdapter> create(Provider<AppUtils> appUtilsProvider) {
    return new MessageAdapter_MembersInjector(appUtilsProvider);
  }

  @Override
  public void injectMembers(MessageAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appUtils = appUtilsProvider.get();
  }

  /**
   * Takes a new value from the provider on each call.
   */
  public static void injectAppUtils(MessageAdapter instance, Provider<AppUtils> appUtilsProvider) {
    instance.appUtils = appUtilsProvider.get();
  }
}
