/*
 * Supplies a ContactRequestProfileActivity with its dependencies under Dagger's MembersInjector
 * contract. The seven providers are stored when the injector is built, either through the
 * constructor or the static create factory, and are read only when injectMembers runs. Injection
 * first fills the shared fields through the static helpers of BaseActivity_MembersInjector and
 * ContainsUserAdminActionsContainer_MembersInjector. It then assigns the activity's own contactApi
 * field. Each value comes from a get() call made at injection time, so the providers' own scoping
 * decides whether instances are shared between activities.
 */
package com.evnotec.messenger.views.profile.contact;

import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.PermissionHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseActivity_MembersInjector;
import com.evnotec.messenger.views.ContainsUserAdminActionsContainer_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactRequestProfileActivity_MembersInjector implements MembersInjector<ContactRequestProfileActivity> {
  // Held unresolved, so building this injector creates none of the dependencies; they come into
  // being only when injectMembers calls get().
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<ContactApi> contactApiProvider;

  public ContactRequestProfileActivity_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<ContactApi> contactApiProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.contactApiProvider = contactApiProvider;
  }

  // Static factory with the same effect as the constructor, returning the instance typed as the
  // MembersInjector interface.
  public static MembersInjector<ContactRequestProfileActivity> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<ContactApi> contactApiProvider) {
    return new ContactRequestProfileActivity_MembersInjector(
        sharedPreferencesHelperProvider,
        permissionHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        eventBusHelperProvider,
        contactApiProvider);
  }

  @Override
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public void injectMembers(ContactRequestProfileActivity instance) {
    // Rejects a null target before any helper runs, so the error carries a clear message instead
    // of surfacing inside the first helper call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The shared fields are filled first, in the same order as the constructor parameters, before
    // the activity-specific field.
    BaseActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider);
    BaseActivity_MembersInjector.injectPermissionHelper(instance, permissionHelperProvider);
    BaseActivity_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseActivity_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseActivity_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
    BaseActivity_MembersInjector.injectEventBusHelper(instance, eventBusHelperProvider);
    // contactApi is passed to the admin-actions helper and also set on the activity's own field
    // below; each of the two assignments gets its value from a separate get() call.
    ContainsUserAdminActionsContainer_MembersInjector.injectContactApi(
        instance, contactApiProvider);
    instance.contactApi = contactApiProvider.get();
  }

  // Static hook that sets only contactApi from its provider, leaving every other field untouched.
  public static void injectContactApi(
      ContactRequestProfileActivity instance, Provider<ContactApi> contactApiProvider) {
    instance.contactApi = contactApiProvider.get();
  }
}
