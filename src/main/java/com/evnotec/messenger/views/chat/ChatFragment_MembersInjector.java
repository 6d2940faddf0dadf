/*
 * Fills the injectable fields of an existing ChatFragment from seven Dagger providers held since
 * construction. Each injectMembers call first passes five of them to static
 * BaseFragment_MembersInjector helpers, then writes permissionHelper and mediaHelper straight onto
 * the fragment. Every provider is asked for exactly one value per call, in the order of the
 * statements. The two static inject methods set one fragment-level field each, for callers that
 * need only that field.
 */
package com.evnotec.messenger.views.chat;

import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.MediaHelper;
import com.evnotec.messenger.utils.PermissionHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  /**
   * Unlike the activity injector, this provider is not routed through a base-type helper: the
   * fragment declares its own permissionHelper field.
   */
  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<MediaHelper> mediaHelperProvider;

  /**
   * Parameter order differs from ChatActivity_MembersInjector's, so the two injectors cannot share
   * an argument list.
   */
  public ChatFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<MediaHelper> mediaHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.mediaHelperProvider = mediaHelperProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<NotificationBuilder> notificationBuilderProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<MediaHelper> mediaHelperProvider) {
    return new ChatFragment_MembersInjector(
        sharedPreferencesHelperProvider,
        databaseHelperProvider,
        appUtilsProvider,
        notificationBuilderProvider,
        eventBusHelperProvider,
        permissionHelperProvider,
        mediaHelperProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // Rejecting null before any get call means no provider does work for an injection that cannot
    // complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-type fields go first; if one of these providers throws, the two fragment fields below
    // stay unset.
    BaseFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider);
    BaseFragment_MembersInjector.injectDatabaseHelper(instance, databaseHelperProvider);
    BaseFragment_MembersInjector.injectAppUtils(instance, appUtilsProvider);
    BaseFragment_MembersInjector.injectNotificationBuilder(instance, notificationBuilderProvider);
    BaseFragment_MembersInjector.injectEventBusHelper(instance, eventBusHelperProvider);
    // These direct writes need permissionHelper and mediaHelper to be non-private on ChatFragment
    // and reachable from this package.
    instance.permissionHelper = permissionHelperProvider.get();
    instance.mediaHelper = mediaHelperProvider.get();
  }

  /**
   * Sets permissionHelper alone with one get; the instance is not null-checked.
   */
  public static void injectPermissionHelper(
      ChatFragment instance, Provider<PermissionHelper> permissionHelperProvider) {
    instance.permissionHelper = permissionHelperProvider.get();
  }

  /**
   * Sets mediaHelper alone with one get; the instance is not null-checked.
   */
  public static void injectMediaHelper(
      ChatFragment instance, Provider<MediaHelper> mediaHelperProvider) {
    instance.mediaHelper = mediaHelperProvider.get();
  }
}
