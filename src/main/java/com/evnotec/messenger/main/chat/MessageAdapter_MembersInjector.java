/*
 * Sets MessageAdapter's sharedPreferencesHelper field from a Provider, asking the provider for a
 * value on every injection. Instances come from the constructor or create. The assignment happens
 * through injectMembers or the static injectSharedPreferencesHelper.
 */
package com.evnotec.messenger.main.chat;

import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageAdapter_MembersInjector implements MembersInjector<MessageAdapter> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public MessageAdapter_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    assert sharedPreferencesHelperProvider != null;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<MessageAdapter> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new MessageAdapter_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(MessageAdapter instance) {
    // Rejects a null target with a descriptive NullPointerException before touching the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectSharedPreferencesHelper(
      MessageAdapter instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    // Unlike injectMembers, this static path does no null check on the instance.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }
}
