/*
 * Fills ScreenReceiver's eventBusHelper field from a Provider, either through a MembersInjector
 * instance or the static injectEventBusHelper helper. Each call takes a fresh value from
 * provider.get(), so whether receivers share one EventBusHelper depends on the provider.
 */
package com.evnotec.messenger.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenReceiver_MembersInjector implements MembersInjector<ScreenReceiver> {
  private final Provider<EventBusHelper> eventBusHelperProvider;

  public ScreenReceiver_MembersInjector(Provider<EventBusHelper> eventBusHelperProvider) {
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  public static MembersInjector<ScreenReceiver> create(
      Provider<EventBusHelper> eventBusHelperProvider) {
    return new ScreenReceiver_MembersInjector(eventBusHelperProvider);
  }

  @Override
  public void injectMembers(ScreenReceiver instance) {
    // A null receiver is rejected with NullPointerException; the static variant below has no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBusHelper = eventBusHelperProvider.get();
  }

  public static void injectEventBusHelper(
      ScreenReceiver instance, Provider<EventBusHelper> eventBusHelperProvider) {
    instance.eventBusHelper = eventBusHelperProvider.get();
  }
}
