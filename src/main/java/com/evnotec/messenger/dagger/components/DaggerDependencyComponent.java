/*
 * Builds and holds the app's object graph. Builder collects a required AppModule and an optional
 * DependencyModule, and build() hands them to the private constructor. initialize() then wraps
 * every helper and API in a memoizing provider and every injectable class in a members injector.
 * The providers are shared state: within one component each dependency is created lazily on first
 * use and then reused, so every inject call that needs, say, SharedPreferencesHelper receives the
 * same instance. Callers obtain the component once, then call the inject overload matching an
 * activity, fragment, adapter, service or socket handler to fill its injected members from that
 * shared graph.
 */
package com.evnotec.messenger.dagger.components;

import android.app.Application;

import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.dagger.modules.AppModule;
import com.evnotec.messenger.dagger.modules.AppModule_ProvidesApplicationFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvideAdMobHelperFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvideAppUtilsFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvideContactApiFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvideGroupApiFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvideMessageApiFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvideNotificationHelperFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvideRemoteConfigHelperFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvidesDatabaseHelperFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvidesEventBusHelperFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvidesMediaHelperFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvidesPermissionHelperFactory;
import com.evnotec.messenger.dagger.modules.DependencyModule_ProvidesSharedPreferencesHelperFactory;
import com.evnotec.messenger.fcm.MessengerFcmListenerService;
import com.evnotec.messenger.fcm.MessengerFcmListenerService_MembersInjector;
import com.evnotec.messenger.fcm.MessengerInstanceIDListenerService;
import com.evnotec.messenger.fcm.MessengerInstanceIDListenerService_MembersInjector;
import com.evnotec.messenger.games.ticTacToe.TicTacToeFragment;
import com.evnotec.messenger.games.ticTacToe.TicTacToeFragment_MembersInjector;
import com.evnotec.messenger.persistance.databases.legacyMigrations.MigrationToVer3;
import com.evnotec.messenger.persistance.databases.legacyMigrations.MigrationToVer3_MembersInjector;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.SocketService;
import com.evnotec.messenger.sockets.SocketService_MembersInjector;
import com.evnotec.messenger.sockets.socketEvnets.ChatroomEvents;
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
import com.evnotec.messenger.sockets.socketTasks.CreateNewChatroomTask;
import com.evnotec.messenger.sockets.socketTasks.CreateNewChatroomTask_MembersInjector;
import com.evnotec.messenger.sockets.socketTasks.GetUserMeTask;
import com.evnotec.messenger.sockets.socketTasks.GetUserMeTask_MembersInjector;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper_MembersInjector;
import com.evnotec.messenger.sockets.socketTasks.acks.ConfirmFriendRequestAck;
import com.evnotec.messenger.sockets.socketTasks.acks.ConfirmFriendRequestAck_MembersInjector;
import com.evnotec.messenger.sockets.socketTasks.acks.SendFriendRequestAck;
import com.evnotec.messenger.sockets.socketTasks.acks.SendFriendRequestAck_MembersInjector;
import com.evnotec.messenger.sockets.socketTasks.acks.SendGameMessageAck;
import com.evnotec.messenger.sockets.socketTasks.acks.SendGameMessageAck_MembersInjector;
import com.evnotec.messenger.sockets.socketTasks.acks.SendMessageAck;
import com.evnotec.messenger.sockets.socketTasks.acks.SendMessageAck_MembersInjector;
import com.evnotec.messenger.sockets.socketTasks.acks.SendStatusMessageAck;
import com.evnotec.messenger.sockets.socketTasks.acks.SendStatusMessageAck_MembersInjector;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.EventBusHelper;
import com.evnotec.messenger.utils.MediaHelper;
import com.evnotec.messenger.utils.PermissionHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelperInterface;
import com.evnotec.messenger.utils.ScreenReceiver;
import com.evnotec.messenger.utils.ScreenReceiver_MembersInjector;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.views.BaseActivity;
import com.evnotec.messenger.views.BaseActivity_MembersInjector;
import com.evnotec.messenger.views.BaseFragment;
import com.evnotec.messenger.views.BaseFragment_MembersInjector;
import com.evnotec.messenger.views.ContainsUserAdminActionsContainer;
import com.evnotec.messenger.views.ContainsUserAdminActionsContainer_MembersInjector;
import com.evnotec.messenger.views.appSearchResult.SearchResultAdapter;
import com.evnotec.messenger.views.appSearchResult.SearchResultAdapter_MembersInjector;
import com.evnotec.messenger.views.chat.ChatActivity;
import com.evnotec.messenger.views.chat.ChatActivity_MembersInjector;
import com.evnotec.messenger.views.chat.ChatFragment;
import com.evnotec.messenger.views.chat.ChatFragment_MembersInjector;
import com.evnotec.messenger.views.chat.MessageAdapter;
import com.evnotec.messenger.views.chat.MessageAdapter_MembersInjector;
import com.evnotec.messenger.views.chat.TicTacToeNormalFragment;
import com.evnotec.messenger.views.chat.TicTacToeNormalFragment_MembersInjector;
import com.evnotec.messenger.views.chat.stickers.StickerAdapter;
import com.evnotec.messenger.views.chat.stickers.StickerAdapter_MembersInjector;
import com.evnotec.messenger.views.chat.stickers.StickerSetAdapter;
import com.evnotec.messenger.views.chat.stickers.StickerSetAdapter_MembersInjector;
import com.evnotec.messenger.views.chat.utils.MessageHelper;
import com.evnotec.messenger.views.chat.utils.MessageHelper_MembersInjector;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.home.HomeActivity_MembersInjector;
import com.evnotec.messenger.views.home.HomeFragment;
import com.evnotec.messenger.views.home.HomeFragment_MembersInjector;
import com.evnotec.messenger.views.home.SettingsFragment;
import com.evnotec.messenger.views.home.SettingsFragment_MembersInjector;
import com.evnotec.messenger.views.home.adapters.ContactMessagesAdapter;
import com.evnotec.messenger.views.home.adapters.ContactMessagesAdapter_MembersInjector;
import com.evnotec.messenger.views.loading.LoadingActivity;
import com.evnotec.messenger.views.loading.LoadingActivity_MembersInjector;
import com.evnotec.messenger.views.profile.contact.ContactRequestProfileActivity;
import com.evnotec.messenger.views.profile.contact.ContactRequestProfileActivity_MembersInjector;
import com.evnotec.messenger.views.search.SearchActivity;
import com.evnotec.messenger.views.search.SearchActivity_MembersInjector;
import com.evnotec.messenger.views.search.SearchAdapter;
import com.evnotec.messenger.views.search.SearchAdapter_MembersInjector;
import com.evnotec.messenger.views.search.SearchFragment;
import com.evnotec.messenger.views.search.SearchFragment_MembersInjector;
import com.evnotec.messenger.views.utils.WheelDialog;
import com.evnotec.messenger.views.utils.WheelDialog_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements DependencyComponent by passing each inject overload to a members injector built once
 * in initialize(). Only initialize() assigns the private fields below, and they are never
 * reassigned afterwards.
 */
public final class DaggerDependencyComponent implements DependencyComponent {
  /**
   * Root of the graph: the Application comes from AppModule, and SharedPreferencesHelper,
   * AppUtils, MessageApi, AdMobHelper and RemoteConfigHelperInterface take it directly as an
   * input.
   */
  private Provider<Application> providesApplicationProvider;
  /**
   * The most widely shared dependency. Every provider except the event bus, database, group API
   * and permission helper takes it, and so do most of the members injectors below.
   */
  private Provider<SharedPreferencesHelper> providesSharedPreferencesHelperProvider;
  private MembersInjector<MigrationToVer3> migrationToVer3MembersInjector;
  private Provider<EventBusHelper> providesEventBusHelperProvider;
  private MembersInjector<MessengerInstanceIDListenerService>
      messengerInstanceIDListenerServiceMembersInjector;
  /**
   * Built from DependencyModule with no inputs, yet ContactApi, MessageApi and many screen and
   * socket injectors depend on it.
   */
  private Provider<DatabaseHelper> providesDatabaseHelperProvider;
  /**
   * Needs only SharedPreferencesHelper. ContactApi, AppUtils and MessageApi each take it, so it
   * has to be assigned before them.
   */
  private Provider<NotificationBuilder> provideNotificationHelperProvider;
  private Provider<ContactApi> provideContactApiProvider;
  private Provider<AppUtils> provideAppUtilsProvider;
  private Provider<MessageApi> provideMessageApiProvider;
  private Provider<GroupApi> provideGroupApiProvider;
  /**
   * The FCM listener receives five dependencies: preferences, database, MessageApi, ContactApi and
   * GroupApi.
   */
  private MembersInjector<MessengerFcmListenerService>
      messengerFcmListenerServiceMembersInjector;
  /**
   * Carries six dependencies. Each activity subclass has its own injector that repeats these six
   * and appends its extras.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<ScreenReceiver> screenReceiverMembersInjector;
  private MembersInjector<SearchResultAdapter> searchResultAdapterMembersInjector;
  private Provider<PermissionHelper> providesPermissionHelperProvider;
  private MembersInjector<ContainsUserAdminActionsContainer>
      containsUserAdminActionsContainerMembersInjector;
  /**
   * Built from preferences, AppUtils and the Application. HomeActivity, SearchActivity,
   * HomeFragment, SettingsFragment, SearchFragment and SearchAdapter receive it.
   */
  private Provider<AdMobHelper> provideAdMobHelperProvider;
  private MembersInjector<HomeActivity> homeActivityMembersInjector;
  /**
   * Typed by its interface, so injected members get whatever implementation DependencyModule's
   * factory returns. Only LoadingActivity's injector receives it.
   */
  private Provider<RemoteConfigHelperInterface> provideRemoteConfigHelperProvider;
  private MembersInjector<LoadingActivity> loadingActivityMembersInjector;
  private MembersInjector<ChatActivity> chatActivityMembersInjector;
  private MembersInjector<SearchActivity> searchActivityMembersInjector;
  private MembersInjector<ContactRequestProfileActivity>
      contactRequestProfileActivityMembersInjector;
  /**
   * Carries five providers: the BaseActivity set without PermissionHelper. The fragment injectors
   * below start from these same five.
   */
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<HomeFragment> homeFragmentMembersInjector;
  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;
  private MembersInjector<SearchFragment> searchFragmentMembersInjector;
  private MembersInjector<TicTacToeFragment> ticTacToeFragmentMembersInjector;
  /**
   * Depends on PermissionHelper and preferences, and only ChatFragment's injector receives it.
   */
  private Provider<MediaHelper> providesMediaHelperProvider;
  private MembersInjector<ChatFragment> chatFragmentMembersInjector;
  private MembersInjector<TicTacToeNormalFragment> ticTacToeNormalFragmentMembersInjector;
  private MembersInjector<StickerAdapter> stickerAdapterMembersInjector;
  private MembersInjector<StickerSetAdapter> stickerSetAdapterMembersInjector;
  private MembersInjector<WheelDialog> wheelDialogMembersInjector;
  private MembersInjector<ContactMessagesAdapter> contactMessagesAdapterMembersInjector;
  private MembersInjector<MessageAdapter> messageAdapterMembersInjector;
  private MembersInjector<SearchAdapter> searchAdapterMembersInjector;
  /**
   * The socket event handlers each receive a different subset of dependencies. ChatroomEvents has
   * no field here because its inject method uses a no-op injector.
   */
  private MembersInjector<StandardEvents> standardEventsMembersInjector;
  private MembersInjector<SystemEvents> systemEventsMembersInjector;
  private MembersInjector<SettingsEvents> settingsEventsMembersInjector;
  private MembersInjector<ContactEvents> contactEventsMembersInjector;
  private MembersInjector<MessageEvents> messageEventsMembersInjector;
  private MembersInjector<GameEvents> gameEventsMembersInjector;
  /**
   * SocketService receives only preferences and AppUtils.
   */
  private MembersInjector<SocketService> socketServiceMembersInjector;
  private MembersInjector<SocketTaskDaggerWrapper> socketTaskDaggerWrapperMembersInjector;
  private MembersInjector<GetUserMeTask> getUserMeTaskMembersInjector;
  private MembersInjector<CreateNewChatroomTask> createNewChatroomTaskMembersInjector;
  private MembersInjector<SendFriendRequestAck> sendFriendRequestAckMembersInjector;
  private MembersInjector<ConfirmFriendRequestAck> confirmFriendRequestAckMembersInjector;
  private MembersInjector<SendMessageAck> sendMessageAckMembersInjector;
  private MembersInjector<SendStatusMessageAck> sendStatusMessageAckMembersInjector;
  private MembersInjector<SendGameMessageAck> sendGameMessageAckMembersInjector;
  /**
   * MessageHelper receives GroupApi, MessageApi and AppUtils, and no preferences helper.
   */
  private MembersInjector<MessageHelper> messageHelperMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already checked and defaulted
   * the modules before initialize() reads them.
   */
  private DaggerDependencyComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component. appModule(...) must be called on the result before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires the whole graph once, in dependency order. Each factory and injector captures the
   * provider fields as they stand when its line runs, so a provider must be assigned before any
   * line that passes it on. Moving a line above one of its inputs would pass a field that is still
   * null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck caches the first get() result, so every consumer in this component shares one
    // Application object taken from the AppModule given to the builder.
    this.providesApplicationProvider =
        DoubleCheck.provider(
            AppModule_ProvidesApplicationFactory.create(builder.appModule));

    // The first get() resolves the Application provider and then calls the module; later calls
    // return the cached helper. For example, once HomeActivity and ChatFragment are both injected,
    // both hold the same SharedPreferencesHelper instance.
    this.providesSharedPreferencesHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvidesSharedPreferencesHelperFactory.create(
                builder.dependencyModule, providesApplicationProvider));

    // Created right after its only input, the preferences provider.
    this.migrationToVer3MembersInjector =
        MigrationToVer3_MembersInjector.create(providesSharedPreferencesHelperProvider);

    // Has no inputs, so it does not wait on the Application. Every activity and fragment injector
    // below takes it, as do the instance-ID service and the screen receiver.
    this.providesEventBusHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvidesEventBusHelperFactory.create(builder.dependencyModule));

    // The instance-ID listener receives only the event bus.
    this.messengerInstanceIDListenerServiceMembersInjector =
        MessengerInstanceIDListenerService_MembersInjector.create(providesEventBusHelperProvider);

    // Has no inputs and is memoized like the rest, so every consumer in this component shares one
    // DatabaseHelper.
    this.providesDatabaseHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvidesDatabaseHelperFactory.create(builder.dependencyModule));

    // Must follow the preferences provider, its only input, and come before ContactApi, AppUtils
    // and MessageApi, which all take it.
    this.provideNotificationHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideNotificationHelperFactory.create(
                builder.dependencyModule, providesSharedPreferencesHelperProvider));

    // Depends on preferences, database and notifications, so those three lines must come first.
    // MessageApi, further down, depends on ContactApi in turn.
    this.provideContactApiProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideContactApiFactory.create(
                builder.dependencyModule,
                providesSharedPreferencesHelperProvider,
                providesDatabaseHelperProvider,
                provideNotificationHelperProvider));

    // Uses preferences, notifications and the Application. It is created before MessageApi and
    // AdMobHelper, both of which take it as an input.
    this.provideAppUtilsProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideAppUtilsFactory.create(
                builder.dependencyModule,
                providesSharedPreferencesHelperProvider,
                provideNotificationHelperProvider,
                providesApplicationProvider));

    // The deepest node: seven inputs, two of which (ContactApi and AppUtils) have inputs of their
    // own. Resolving MessageApi resolves ContactApi, which resolves preferences (and through it
    // the Application), database and notifications. Each of those is built once and cached, so the
    // AppUtils and notification requests made in the same call reuse them instead of creating
    // copies.
    this.provideMessageApiProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideMessageApiFactory.create(
                builder.dependencyModule,
                providesEventBusHelperProvider,
                providesSharedPreferencesHelperProvider,
                providesDatabaseHelperProvider,
                provideContactApiProvider,
                provideAppUtilsProvider,
                provideNotificationHelperProvider,
                providesApplicationProvider));

    // Has no inputs. Its consumers are the FCM service, ContactEvents, the two friend-request acks
    // and MessageHelper.
    this.provideGroupApiProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideGroupApiFactory.create(builder.dependencyModule));

    // Must come after MessageApi, ContactApi and GroupApi, all of which it takes.
    this.messengerFcmListenerServiceMembersInjector =
        MessengerFcmListenerService_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideMessageApiProvider,
            provideContactApiProvider,
            provideGroupApiProvider);

    // The screen receiver gets only the event bus.
    this.screenReceiverMembersInjector =
        ScreenReceiver_MembersInjector.create(providesEventBusHelperProvider);

    // SearchResultAdapter receives only AppUtils.
    this.searchResultAdapterMembersInjector =
        SearchResultAdapter_MembersInjector.create(provideAppUtilsProvider);

    // Assigned before the activity injectors, all of which take it. Among the fragment injectors,
    // only ChatFragment's receives it.
    this.providesPermissionHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvidesPermissionHelperFactory.create(builder.dependencyModule));

    // The base activity set: preferences, permissions, database, AppUtils, notifications and event
    // bus. The activity injectors below repeat these six and append their extras.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesPermissionHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider);

    // The base six plus ContactApi.
    this.containsUserAdminActionsContainerMembersInjector =
        ContainsUserAdminActionsContainer_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesPermissionHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            provideContactApiProvider);

    // Placed after AppUtils, one of its inputs. Because it is lazy, no AdMobHelper exists until an
    // injection that needs it runs.
    this.provideAdMobHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideAdMobHelperFactory.create(
                builder.dependencyModule,
                providesSharedPreferencesHelperProvider,
                provideAppUtilsProvider,
                providesApplicationProvider));

    // The base six plus ContactApi, AdMobHelper and MessageApi, nine in total. Injecting a
    // HomeActivity through its own overload fills all nine, while the BaseActivity injector holds
    // only six providers and can fill no more.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesPermissionHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            provideContactApiProvider,
            provideAdMobHelperProvider,
            provideMessageApiProvider);

    // Takes the Application and preferences. It must precede LoadingActivity's injector, its only
    // consumer.
    this.provideRemoteConfigHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvideRemoteConfigHelperFactory.create(
                builder.dependencyModule,
                providesApplicationProvider,
                providesSharedPreferencesHelperProvider));

    // The base six plus the remote-config helper.
    this.loadingActivityMembersInjector =
        LoadingActivity_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesPermissionHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            provideRemoteConfigHelperProvider);

    // The base six plus ContactApi, the same set as ContactRequestProfileActivity and
    // ContainsUserAdminActionsContainer.
    this.chatActivityMembersInjector =
        ChatActivity_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesPermissionHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            provideContactApiProvider);

    // The base six plus ContactApi and AdMobHelper.
    this.searchActivityMembersInjector =
        SearchActivity_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesPermissionHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            provideContactApiProvider,
            provideAdMobHelperProvider);

    this.contactRequestProfileActivityMembersInjector =
        ContactRequestProfileActivity_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesPermissionHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            provideContactApiProvider);

    // Fragments drop PermissionHelper from the activity set, leaving preferences, database,
    // AppUtils, notifications and event bus.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider);

    // The fragment five plus AdMobHelper; SearchFragment below takes the same set.
    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            provideAdMobHelperProvider);

    // The fragment five plus MessageApi and AdMobHelper.
    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            provideMessageApiProvider,
            provideAdMobHelperProvider);

    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            provideAdMobHelperProvider);

    // The fragment five plus MessageApi.
    this.ticTacToeFragmentMembersInjector =
        TicTacToeFragment_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            provideMessageApiProvider);

    // Placed after PermissionHelper, its input, and before ChatFragment's injector, which takes
    // it.
    this.providesMediaHelperProvider =
        DoubleCheck.provider(
            DependencyModule_ProvidesMediaHelperFactory.create(
                builder.dependencyModule,
                providesPermissionHelperProvider,
                providesSharedPreferencesHelperProvider));

    // The fragment five plus PermissionHelper and MediaHelper, making this the only fragment set
    // with either.
    this.chatFragmentMembersInjector =
        ChatFragment_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            providesPermissionHelperProvider,
            providesMediaHelperProvider);

    // The fragment five plus MessageApi and ContactApi.
    this.ticTacToeNormalFragmentMembersInjector =
        TicTacToeNormalFragment_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideNotificationHelperProvider,
            providesEventBusHelperProvider,
            provideMessageApiProvider,
            provideContactApiProvider);

    // Both sticker adapters receive only preferences.
    this.stickerAdapterMembersInjector =
        StickerAdapter_MembersInjector.create(providesSharedPreferencesHelperProvider);

    this.stickerSetAdapterMembersInjector =
        StickerSetAdapter_MembersInjector.create(providesSharedPreferencesHelperProvider);

    // WheelDialog, ContactMessagesAdapter and MessageAdapter each receive only AppUtils.
    this.wheelDialogMembersInjector =
        WheelDialog_MembersInjector.create(provideAppUtilsProvider);

    this.contactMessagesAdapterMembersInjector =
        ContactMessagesAdapter_MembersInjector.create(provideAppUtilsProvider);

    this.messageAdapterMembersInjector =
        MessageAdapter_MembersInjector.create(provideAppUtilsProvider);

    // Adds AdMobHelper to AppUtils.
    this.searchAdapterMembersInjector =
        SearchAdapter_MembersInjector.create(
            provideAppUtilsProvider, provideAdMobHelperProvider);

    // Preferences and AppUtils. SystemEvents and SettingsEvents, below, get preferences only.
    this.standardEventsMembersInjector =
        StandardEvents_MembersInjector.create(
            providesSharedPreferencesHelperProvider, provideAppUtilsProvider);

    this.systemEventsMembersInjector =
        SystemEvents_MembersInjector.create(providesSharedPreferencesHelperProvider);

    this.settingsEventsMembersInjector =
        SettingsEvents_MembersInjector.create(providesSharedPreferencesHelperProvider);

    // ContactEvents and MessageEvents share preferences, database, AppUtils and ContactApi. They
    // differ in the last input: GroupApi here, MessageApi there.
    this.contactEventsMembersInjector =
        ContactEvents_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideContactApiProvider,
            provideGroupApiProvider);

    this.messageEventsMembersInjector =
        MessageEvents_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideContactApiProvider,
            provideMessageApiProvider);

    // Like MessageEvents, but without ContactApi.
    this.gameEventsMembersInjector =
        GameEvents_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideAppUtilsProvider,
            provideMessageApiProvider);

    this.socketServiceMembersInjector =
        SocketService_MembersInjector.create(
            providesSharedPreferencesHelperProvider, provideAppUtilsProvider);

    // Preferences, database and notifications: the same first three inputs that each of the five
    // ack injectors starts with.
    this.socketTaskDaggerWrapperMembersInjector =
        SocketTaskDaggerWrapper_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideNotificationHelperProvider);

    // Preferences and database. CreateNewChatroomTask, below, takes only the database.
    this.getUserMeTaskMembersInjector =
        GetUserMeTask_MembersInjector.create(
            providesSharedPreferencesHelperProvider, providesDatabaseHelperProvider);

    this.createNewChatroomTaskMembersInjector =
        CreateNewChatroomTask_MembersInjector.create(providesDatabaseHelperProvider);

    // The two friend-request acks take identical inputs: those three plus ContactApi and GroupApi.
    this.sendFriendRequestAckMembersInjector =
        SendFriendRequestAck_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideNotificationHelperProvider,
            provideContactApiProvider,
            provideGroupApiProvider);

    this.confirmFriendRequestAckMembersInjector =
        ConfirmFriendRequestAck_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideNotificationHelperProvider,
            provideContactApiProvider,
            provideGroupApiProvider);

    // The three message acks each take those three plus MessageApi.
    this.sendMessageAckMembersInjector =
        SendMessageAck_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideNotificationHelperProvider,
            provideMessageApiProvider);

    this.sendStatusMessageAckMembersInjector =
        SendStatusMessageAck_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideNotificationHelperProvider,
            provideMessageApiProvider);

    this.sendGameMessageAckMembersInjector =
        SendGameMessageAck_MembersInjector.create(
            providesSharedPreferencesHelperProvider,
            providesDatabaseHelperProvider,
            provideNotificationHelperProvider,
            provideMessageApiProvider);

    // Last in the sequence; all three of its inputs are already assigned.
    this.messageHelperMembersInjector =
        MessageHelper_MembersInjector.create(
            provideGroupApiProvider, provideMessageApiProvider, provideAppUtilsProvider);
  }

  /**
   * Each overload hands the instance to its prebuilt injector, which calls get() on its providers
   * now. A first inject call can therefore construct shared singletons. MigrationToVer3 receives
   * preferences.
   */
  @Override
  public void inject(MigrationToVer3 migrationToVer3) {
    migrationToVer3MembersInjector.injectMembers(migrationToVer3);
  }

  @Override
  public void inject(MessengerInstanceIDListenerService service) {
    messengerInstanceIDListenerServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(MessengerFcmListenerService messengerFcmListenerService) {
    messengerFcmListenerServiceMembersInjector.injectMembers(messengerFcmListenerService);
  }

  @Override
  public void inject(ScreenReceiver screenReceiver) {
    screenReceiverMembersInjector.injectMembers(screenReceiver);
  }

  @Override
  public void inject(SearchResultAdapter searchResultAdapter) {
    searchResultAdapterMembersInjector.injectMembers(searchResultAdapter);
  }

  /**
   * The overload is chosen by the argument's compile-time type. A HomeActivity reference reaches
   * inject(HomeActivity) and gets nine members, but the same object typed as BaseActivity lands
   * here and gets six.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(ContainsUserAdminActionsContainer containsUserAdminActionsContainer) {
    containsUserAdminActionsContainerMembersInjector.injectMembers(containsUserAdminActionsContainer);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(LoadingActivity loadingActivity) {
    loadingActivityMembersInjector.injectMembers(loadingActivity);
  }

  @Override
  public void inject(ChatActivity chatActivity) {
    chatActivityMembersInjector.injectMembers(chatActivity);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    searchActivityMembersInjector.injectMembers(searchActivity);
  }

  @Override
  public void inject(
      ContactRequestProfileActivity contactRequestProfileActivity) {
    contactRequestProfileActivityMembersInjector.injectMembers(contactRequestProfileActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    searchFragmentMembersInjector.injectMembers(searchFragment);
  }

  @Override
  public void inject(TicTacToeFragment ticTacToeFragment) {
    ticTacToeFragmentMembersInjector.injectMembers(ticTacToeFragment);
  }

  /**
   * The only inject path that supplies MediaHelper and PermissionHelper to a fragment.
   */
  @Override
  public void inject(ChatFragment chatFragment) {
    chatFragmentMembersInjector.injectMembers(chatFragment);
  }

  @Override
  public void inject(TicTacToeNormalFragment ticTacToeNormalFragment) {
    ticTacToeNormalFragmentMembersInjector.injectMembers(ticTacToeNormalFragment);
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
  public void inject(WheelDialog wheelDialog) {
    wheelDialogMembersInjector.injectMembers(wheelDialog);
  }

  @Override
  public void inject(ContactMessagesAdapter contactMessagesAdapter) {
    contactMessagesAdapterMembersInjector.injectMembers(contactMessagesAdapter);
  }

  @Override
  public void inject(MessageAdapter messageAdapter) {
    messageAdapterMembersInjector.injectMembers(messageAdapter);
  }

  @Override
  public void inject(SearchAdapter searchAdapter) {
    searchAdapterMembersInjector.injectMembers(searchAdapter);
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

  /**
   * No injector field exists for ChatroomEvents. The no-op injector leaves the instance untouched,
   * so it receives nothing from the graph.
   */
  @Override
  public void inject(ChatroomEvents chatroomEvents) {
    MembersInjectors.<ChatroomEvents>noOp().injectMembers(chatroomEvents);
  }

  @Override
  public void inject(ContactEvents contactEvents) {
    contactEventsMembersInjector.injectMembers(contactEvents);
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
  public void inject(SocketService socketService) {
    socketServiceMembersInjector.injectMembers(socketService);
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
  public void inject(CreateNewChatroomTask createNewChatroomTask) {
    createNewChatroomTaskMembersInjector.injectMembers(createNewChatroomTask);
  }

  @Override
  public void inject(SendFriendRequestAck sendFriendRequestAck) {
    sendFriendRequestAckMembersInjector.injectMembers(sendFriendRequestAck);
  }

  @Override
  public void inject(ConfirmFriendRequestAck confirmFriendRequestAck) {
    confirmFriendRequestAckMembersInjector.injectMembers(confirmFriendRequestAck);
  }

  @Override
  public void inject(SendMessageAck sendMessageAck) {
    sendMessageAckMembersInjector.injectMembers(sendMessageAck);
  }

  @Override
  public void inject(SendStatusMessageAck sendStatusMessageAck) {
    sendStatusMessageAckMembersInjector.injectMembers(sendStatusMessageAck);
  }

  @Override
  public void inject(SendGameMessageAck sendGameMessageAck) {
    sendGameMessageAckMembersInjector.injectMembers(sendGameMessageAck);
  }

  @Override
  public void inject(MessageHelper messageHelper) {
    messageHelperMembersInjector.injectMembers(messageHelper);
  }

  /**
   * Holds the modules until build(); the setters return this for chaining.
   */
  public static final class Builder {
    /**
     * Optional. If the caller leaves it null, build() replaces it with a default-constructed
     * DependencyModule.
     */
    private DependencyModule dependencyModule;
    /**
     * Required: build() fails while it is still null.
     */
    private AppModule appModule;

    /**
     * Private, so a Builder comes only from DaggerDependencyComponent.builder().
     */
    private Builder() {}
    
    /**
     * Validates and defaults the modules, then constructs the component, which wires its graph at
     * once. The return type is the interface, so callers see only the inject methods.
     */
    public DependencyComponent build() {
      // AppModule is checked first because the whole graph hangs off its Application. For example,
      // builder().build() with no appModule throws IllegalStateException whose message is
      // AppModule's canonical name followed by " must be set".
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The default is written into the builder's own field, so a second build() on the same
      // builder reuses that DependencyModule instance.
      if (dependencyModule == null) {
        this.dependencyModule = new DependencyModule();
      }
      // Each build() creates a new component with its own caches, so nothing memoized in one
      // component is visible to another.
      return new DaggerDependencyComponent(this);
    }
    
    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null cannot reach
     * build() and be silently replaced by the default.
     */
    public Builder dependencyModule(DependencyModule dependencyModule) {
      this.dependencyModule = Preconditions.checkNotNull(dependencyModule);
      return this;
    }
    
    /**
     * The same null check applies. Calling it again replaces the module set earlier.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
