/*
 * Sets the event bus helper field of MessengerInstanceIDListenerService from a Dagger provider.
 * This happens either through injectMembers, which checks for null, or through the static
 * injectEventBusHelper, which does not.
 */
package com.evnotec.messenger.fcm;

import com.evnotec.messenger.utils.EventBusHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessengerInstanceIDListenerService_MembersInjector
    implements MembersInjector<MessengerInstanceIDListenerService> {
  private final Provider<EventBusHelper> eventBusHelperProvider;

  public MessengerInstanceIDListenerService_MembersInjector(
      Provider<EventBusHelper> eventBusHelperProvider) {
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  public static MembersInjector<MessengerInstanceIDListenerService> create(
      Provider<EventBusHelper> eventBusHelperProvider) {
    return new MessengerInstanceIDListenerService_MembersInjector(eventBusHelperProvider);
  }

  @Override
  public void injectMembers(MessengerInstanceIDListenerService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked for a value on each injection, never when the injector is constructed.
    instance.eventBusHelper = eventBusHelperProvider.get();
  }

  public static void injectEventBusHelper(
      MessengerInstanceIDListenerService instance, Provider<EventBusHelper> eventBusHelperProvider) {
    instance.eventBusHelper = eventBusHelperProvider.get();
  }
}
