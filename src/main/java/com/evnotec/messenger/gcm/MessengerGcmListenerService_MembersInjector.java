/*
 * Fills the five injected fields of a MessengerGcmListenerService, the preferences helper,
 * database helper, message API, contact API and group API, from one provider each. create builds
 * the injector from the providers; injectMembers checks the target for null and then sets all five
 * fields in a fixed order. Each static inject method sets one field from a provider passed in and
 * skips the null check, so a null target fails there with a plain NullPointerException.
 */
package com.evnotec.messenger.gcm;

import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessengerGcmListenerService_MembersInjector implements MembersInjector<MessengerGcmListenerService> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;
  private final Provider<DatabaseHelper> databaseHelperProvider;
  private final Provider<MessageApi> messageApiProvider;
  private final Provider<ContactApi> contactApiProvider;
  private final Provider<GroupApi> groupApiProvider;

  public MessengerGcmListenerService_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, Provider<DatabaseHelper> databaseHelperProvider, Provider<MessageApi> messageApiProvider, Provider<ContactApi> contactApiProvider, Provider<GroupApi> groupApiProvider) {  
    // Each assert guards a provider only when JVM assertions are enabled; without them a null
    // provider is stored and fails at its first get().
    assert sharedPreferencesHelperProvider != null;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert messageApiProvider != null;
    this.messageApiProvider = messageApiProvider;
    assert contactApiProvider != null;
    this.contactApiProvider = contactApiProvider;
    assert groupApiProvider != null;
    this.groupApiProvider = groupApiProvider;
  }

  public static MembersInjector<MessengerGcmListenerService> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, Provider<DatabaseHelper> databaseHelperProvider, Provider<MessageApi> messageApiProvider, Provider<ContactApi> contactApiProvider, Provider<GroupApi> groupApiProvider) {  
    return new MessengerGcmListenerService_MembersInjector(sharedPreferencesHelperProvider, databaseHelperProvider, messageApiProvider, contactApiProvider, groupApiProvider);
  }

  @Override
  public void injectMembers(MessengerGcmListenerService instance) {  
    // The explicit check gives a clear message instead of a failure on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs on every injection, so a provider that is not scoped hands each service
    // instance its own object.
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
    instance.messageApi = messageApiProvider.get();
    instance.contactApi = contactApiProvider.get();
    instance.groupApi = groupApiProvider.get();
  }

  /**
   * Used to set a single field, for example in tests, without running the other four providers.
   */
  public static void injectSharedPreferencesHelper(MessengerGcmListenerService instance, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {  
    instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
  }

  public static void injectDatabaseHelper(MessengerGcmListenerService instance, Provider<DatabaseHelper> databaseHelperProvider) {  
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectMessageApi(MessengerGcmListenerService instance, Provider<MessageApi> messageApiProvider) {  
    instance.messageApi = messageApiProvider.get();
  }

  public static void injectContactApi(MessengerGcmListenerService instance, Provider<ContactApi> contactApiProvider) {  
    instance.contactApi = contactApiProvider.get();
  }

  public static void injectGroupApi(MessengerGcmListenerService instance, Provider<GroupApi> groupApiProvider) {  
    instance.groupApi = groupApiProvider.get();
  }
}
