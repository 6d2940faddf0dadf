/*
 * Builds the app's shared helpers once and injects them into activities, fragments, adapters,
 * services, socket handlers and a migration. Builder.build requires an AppModule and fills in a
 * default DependencyModule. The constructor then runs initialize, which creates each scoped
 * provider from the modules and from providers made earlier, and then wraps those providers into
 * one MembersInjector per type. Each inject method hands its argument to the matching injector,
 * which assigns fields from the providers. The first injection that needs a helper creates it, and
 * later ones reuse it.
 */
package com.evnotec.messenger.components;

import android.app.Application;

import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.gcm.GcmRegistrationIntentService;
import com.evnotec.messenger.gcm.GcmRegistrationIntentService_MembersInjector;
import com.evnotec.messenger.gcm.MessengerGcmListenerService;
import com.evnotec.messenger.gcm.MessengerGcmListenerService_MembersInjector;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.BaseFragmentActivity;
import com.evnotec.messenger.main.BaseFragmentActivity_MembersInjector;
import com.evnotec.messenger.main.BaseFragment_MembersInjector;
import com.evnotec.messenger.main.chat.MessageAdapter;
import com.evnotec.messenger.main.chat.MessageAdapter_MembersInjector;
import com.evnotec.messenger.main.chat.StickerAdapter;
import com.evnotec.messenger.main.chat.StickerAdapter_MembersInjector;
import com.evnotec.messenger.main.chat.StickerSetAdapter;
import com.evnotec.messenger.main.chat.StickerSetAdapter_MembersInjector;
import com.evnotec.messenger.main.login.LoginCallback;
import com.evnotec.messenger.main.login.LoginCallback_MembersInjector;
import com.evnotec.messenger.modules.AppModule;
import com.evnotec.messenger.modules.AppModule_ProvidesApplicationFactory;
import com.evnotec.messenger.modules.DependencyModule;
import com.evnotec.messenger.modules.DependencyModule_ProvideAdMobHelperFactory;
import com.evnotec.messenger.modules.DependencyModule_ProvideAppUtilsFactory;
import com.evnotec.messenger.modules.DependencyModule_ProvideNotificationHelperFactory;
import com.evnotec.messenger.modules.DependencyModule_ProvideRemoteConfigHelperFactory;
import com.evnotec.messenger.modules.DependencyModule_ProvidesDatabaseHelperFactory;
import com.evnotec.messenger.modules.DependencyModule_ProvidesSharedPreferencesHelperFactory;
import com.evnotec.messenger.persistance.databases.toVer3.Migration2;
import com.evnotec.messenger.persistance.databases.toVer3.Migration2_MembersInjector;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.SocketService;
import com.evnotec.messenger.sockets.SocketService_MembersInjector;
import com.evnotec.messenger.sockets.socketEvnets.ChatroomEvents;
import com.evnotec.messenger.sockets.socketEvnets.ChatroomEvents_MembersInjector;
import com.evnotec.messenger.sockets.socketEvnets.ContactEvents;
import com.evnotec.messenger.sockets.socketEvnets.ContactEvents_MembersInjector;
import com.evnotec.messenger.sockets.socketEvnets.GameEvents;
import com.evnotec.messenger.sockets.socketEvnets.GameEvents_MembersInjector;
import com.evnotec.messenger.sockets.socketEvnets.MessageEvents;
import com.evnotec.messenger.sockets.socketEvnets.MessageEvents_MembersInjector;
import com.evnotec.messenger.sockets.socketEvnets.SettingsEvents;
import com.evnotec.messenger.sockets.socketEvnets.SettingsEvents_MembersInjector;
import com.evnotec.messenger.sockets.socketEvnets.StandardEvents;
import com.evnotec.messenger.sockets.socketEvnets.StandardEvents_MembersInjector;
import com.evnotec.messenger.sockets.socketEvnets.SystemEvents;
import com.evnotec.messenger.sockets.socketEvnets.SystemEvents_MembersInjector;
import com.evnotec.messenger.sockets.socketTasks.GetUserMeTask;
import com.evnotec.messenger.sockets.socketTasks.GetUserMeTask_MembersInjector;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper_MembersInjector;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.NotificationHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelperInterface;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements DependencyComponent; the only way to obtain an instance is through builder().
 */
public final class DaggerDependencyComponent implements DependencyComponent {
  /**
   * Each Provider field holds a DoubleCheck wrapper, so get() creates its helper on the first call
   * and returns that same instance afterwards, even across threads.
   */
  private Provider<Application> providesApplicationProvider;

  private Provider<SharedPreferencesHelper> providesSharedPreferencesHelperProvider;

  /**
   * Each MembersInjector field knows which providers feed a given type's injected fields; it does
   * not create the target object, it only fills it.
   */
  private MembersInjector<LoginCallback> loginCallbackMembersInjector;

  private Provider<RemoteConfigHelperInterface> provideRemoteConfigHelperProvider;

  private Provider<DatabaseHelper> providesDatabaseHelperProvider;

  private Provider<NotificationHelper> provideNotificationHelperProvider;

  private Provider<AppUtils> provideAppUtilsProvider;

  private Provider<AdMobHelper> provideAdMobHelperProvider;

  private MembersInjector<BaseFragmentActivity> baseFragmentActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<GcmRegistrationIntentService> gcmRegistrationIntentServiceMembersInjector;

  private MembersInjector<MessengerGcmListenerService> messengerGcmListenerServiceMembersInjector;

  private MembersInjector<MessageAdapter> messageAdapterMembersInjector;

  private MembersInjector<StickerAdapter> stickerAdapterMembersInjector;

  private MembersInjector<StickerSetAdapter> stickerSetAdapterMembersInjector;

  /**
   * Injectors for the socket service and event handlers, one field per class, matching the inject
   * overloads below.
   */
  private MembersInjector<SocketService> socketServiceMembersInjector;

  private MembersInjector<StandardEvents> standardEventsMembersInjector;

  private MembersInjector<SystemEvents> systemEventsMembersInjector;

  private MembersInjector<SettingsEvents> settingsEventsMembersInjector;

  private MembersInjector<ContactEvents> contactEventsMembersInjector;

  private MembersInjector<ChatroomEvents> chatroomEventsMembersInjector;

  private MembersInjector<MessageEvents> messageEventsMembersInjector;

  private MembersInjector<GameEvents> gameEventsMembersInjector;

  private MembersInjector<SocketTaskDaggerWrapper> socketTaskDaggerWrapperMembersInjector;

  private MembersInjector<GetUserMeTask> getUserMeTaskMembersInjector;

  private MembersInjector<Migration2> migration2MembersInjector;

  /**
   * Private, so construction goes through Builder.build, which has already checked both modules;
   * the assert runs only when Java assertions are enabled.
   */
  private DaggerDependencyComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point: set an AppModule, optionally set a DependencyModule, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is assigned after every provider it takes as an argument, because
   * the factories capture the field's current value, and a field still null at that point would be
   * captured as null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The Application comes only from the caller-supplied AppModule and feeds most of the helpers
    // below.
    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));
    // The preferences helper depends on the Application and is itself an input to nearly every
    // later binding.
    this.providesSharedPreferencesHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvidesSharedPreferencesHelperFactory.create(
                builder.dependencyModule, providesApplicationProvider));
    this.loginCallbackMembersInjector =
        LoginCallback_MembersInjector.create(providesSharedPreferencesHelperProvider);
    // Needs both the Application and preferences providers, so it must come after both.
    this.provideRemoteConfigHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideRemoteConfigHelperFactory.create(
                builder.dependencyModule,
                providesApplicationProvider,
                providesSharedPreferencesHelperProvider));
    // The database helper takes no other provider, only the module, so its position depends on
    // nothing earlier except the builder.
    this.providesDatabaseHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvidesDatabaseHelperFactory.create(builder.dependencyModule));
    // The notification helper reads preferences and the Application; AppUtils below takes it as
    // input, so this assignment must stay above that one.
    this.provideNotificationHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideNotificationHelperFactory.create(
                builder.dependencyModule,
                providesSharedPreferencesHelperProvider,
                providesApplicationProvider));
    // Example of the chain: the first get() here calls get() on the preferences, notification and
    // Application providers, creating any not made yet, and then caches the AppUtils.
    this.provideAppUtilsProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideAppUtilsFactory.create(
                builder.dependencyModule,
                providesSharedPreferencesHelperProvider,
                provideNotificationHelperProvider,
                providesApplicationProvider));
    // The AdMob helper sits at the end of the chain because it needs AppUtils, which itself needs
    // notifications and preferences.
    this.provideAdMobHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideAdMobHelperFactory.create(
                builder.dependencyModule,
                providesSharedPreferencesHelperProvider,
                provideAppUtilsProvider,
                providesApplicationProvider));
    // The activity injector takes every scoped provider except the Application; the fragment
    // injector below takes the same set minus the remote config helper.
    this.baseFragmentActivityMembersInjector =
        BaseFragmentActivity_MembersInjector.create(
            provideRemoteConfigHelperProvider,
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAdMobHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider);
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAdMobHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider);
    // From here on only injectors are built. Each reuses the same scoped providers, so all
    // injected objects of these types share one instance per helper within this component.
    this.gcmRegistrationIntentServiceMembersInjector =
        GcmRegistrationIntentService_MembersInjector.create(providesSharedPreferencesHelperProvider);
    // The GCM listener takes the preferences, database, notification and AppUtils helpers, the
    // same four as the contact, message and game event handlers below.
    this.messengerGcmListenerServiceMembersInjector =
        MessengerGcmListenerService_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideNotificationHelperProvider,
            provideAppUtilsProvider);
    // The three chat adapters, the system and settings event handlers, the GCM registration
    // service, the login callback and the migration take only preferences.
    this.messageAdapterMembersInjector =
        MessageAdapter_MembersInjector.create(providesSharedPreferencesHelperProvider);
    this.stickerAdapterMembersInjector =
        StickerAdapter_MembersInjector.create(providesSharedPreferencesHelperProvider);
    this.stickerSetAdapterMembersInjector =
        StickerSetAdapter_MembersInjector.create(providesSharedPreferencesHelperProvider);
    this.socketServiceMembersInjector =
        SocketService_MembersInjector.create(
            providesSharedPreferencesHelperProvider, provideAppUtilsProvider);
    this.standardEventsMembersInjector =
        StandardEvents_MembersInjector.create(
            providesSharedPreferencesHelperProvider, provideAppUtilsProvider);
    this.systemEventsMembersInjector =
        SystemEvents_MembersInjector.create(providesSharedPreferencesHelperProvider);
    this.settingsEventsMembersInjector =
        SettingsEvents_MembersInjector.create(providesSharedPreferencesHelperProvider);
    this.contactEventsMembersInjector =
        ContactEvents_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider);
    // Chatroom events get preferences and the database helper, but neither notifications nor
    // AppUtils.
    this.chatroomEventsMembersInjector =
        ChatroomEvents_MembersInjector.create(
            providesSharedPreferencesHelperProvider, providesDatabaseHelperProvider);
    this.messageEventsMembersInjector =
        MessageEvents_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider);
    this.gameEventsMembersInjector =
        GameEvents_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideNotificationHelperProvider,
            provideAppUtilsProvider);
    // The wrapper and the GetUserMe task take database access but, unlike the event handlers, no
    // AppUtils.
    this.socketTaskDaggerWrapperMembersInjector =
        SocketTaskDaggerWrapper_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideNotificationHelperProvider);
    this.getUserMeTaskMembersInjector =
        GetUserMeTask_MembersInjector.create(
            providesSharedPreferencesHelperProvider, providesDatabaseHelperProvider);
    // Injecting the migration creates at most the preferences helper and the Application it
    // depends on, since the migration takes no other provider.
    this.migration2MembersInjector =
        Migration2_MembersInjector.create(providesSharedPreferencesHelperProvider);
  }

  /**
   * Each inject method forwards to its injector. An object passed under one of these declared
   * types gets only that type's fields filled, not the fields declared by its subclass.
   */
  @Override
  public void inject(LoginCallback loginCallback) {
    loginCallbackMembersInjector.injectMembers(loginCallback);
  }

  @Override
  public void inject(BaseFragmentActivity baseFragmentActivity) {
    baseFragmentActivityMembersInjector.injectMembers(baseFragmentActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(GcmRegistrationIntentService gcmRegistrationIntentService) {
    gcmRegistrationIntentServiceMembersInjector.injectMembers(gcmRegistrationIntentService);
  }

  @Override
  public void inject(MessengerGcmListenerService messengerGcmListenerService) {
    messengerGcmListenerServiceMembersInjector.injectMembers(messengerGcmListenerService);
  }

  @Override
  public void inject(MessageAdapter messageAdapter) {
    messageAdapterMembersInjector.injectMembers(messageAdapter);
  }

  @Override
  public void inject(StickerAdapter stickerAdapter) {
    stickerAdapterMembersInjector.injectMembers(stickerAdapter);
  }

  @Override
  public void inject(StickerSetAdapter stickerSetAdapter) {
    stickerSetAdapterMembersInjector.injectMembers(stickerSetAdapter);
  }

  @Override
  public void inject(SocketService socketService) {
    socketServiceMembersInjector.injectMembers(socketService);
  }

  @Override
  public void inject(StandardEvents standardEvents) {
    standardEventsMembersInjector.injectMembers(standardEvents);
  }

  @Override
  public void inject(SystemEvents systemEvents) {
    systemEventsMembersInjector.injectMembers(systemEvents);
  }

  @Override
  public void inject(SettingsEvents settingsEvents) {
    settingsEventsMembersInjector.injectMembers(settingsEvents);
  }

  @Override
  public void inject(ContactEvents contactEvents) {
    contactEventsMembersInjector.injectMembers(contactEvents);
  }

  @Override
  public void inject(ChatroomEvents chatroomEvents) {
    chatroomEventsMembersInjector.injectMembers(chatroomEvents);
  }

  @Override
  public void inject(MessageEvents messageEvents) {
    messageEventsMembersInjector.injectMembers(messageEvents);
  }

  @Override
  public void inject(GameEvents gameEvents) {
    gameEventsMembersInjector.injectMembers(gameEvents);
  }

  @Override
  public void inject(SocketTaskDaggerWrapper socketTaskDaggerWrapper) {
    socketTaskDaggerWrapperMembersInjector.injectMembers(socketTaskDaggerWrapper);
  }

  @Override
  public void inject(GetUserMeTask getUserMeTask) {
    getUserMeTaskMembersInjector.injectMembers(getUserMeTask);
  }

  @Override
  public void inject(Migration2 migration2) {
    migration2MembersInjector.injectMembers(migration2);
  }

  /**
   * Collects the two modules; the setters reject null right away through checkNotNull, which
   * throws a NullPointerException.
   */
  public static final class Builder {
    private DependencyModule dependencyModule;

    private AppModule appModule;

    private Builder() {}

    /**
     * Example: builder().appModule(m).build() succeeds with a new DependencyModule, while
     * builder().build() throws an IllegalStateException naming AppModule.
     */
    public DependencyComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Only DependencyModule is defaulted; a module set earlier through dependencyModule is kept.
      if (dependencyModule == null) {
        this.dependencyModule = new DependencyModule();
      }
      // The new component reads the builder's modules once, in initialize, so later changes to the
      // builder do not affect it.
      return new DaggerDependencyComponent(this);
    }

    public Builder dependencyModule(DependencyModule dependencyModule) {
      // Calling a setter twice keeps the last value.
      this.dependencyModule = Preconditions.checkNotNull(dependencyModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
