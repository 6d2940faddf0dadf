/*
 * Lists the injection entry points of the app's object graph: each inject method takes an object
 * that already exists and fills its @Inject members from the bindings in AppModule and
 * DependencyModule. Services, event handlers, socket tasks, acks, receivers, views and dialogs
 * each have their own method, and their injected fields stay unset until that method has run on
 * them. All objects injected through one component instance share that instance's singleton
 * helpers.
 */
package com.evnotec.messenger.dagger.components;

import com.evnotec.messenger.dagger.modules.AppModule;
import com.evnotec.messenger.dagger.modules.DependencyModule;
import com.evnotec.messenger.fcm.MessengerFcmListenerService;
import com.evnotec.messenger.fcm.MessengerInstanceIDListenerService;
import com.evnotec.messenger.games.ticTacToe.TicTacToeFragment;
import com.evnotec.messenger.persistance.databases.legacyMigrations.MigrationToVer3;
import com.evnotec.messenger.sockets.SocketService;
import com.evnotec.messenger.sockets.socketEvnets.ChatroomEvents;
import com.evnotec.messenger.sockets.socketEvnets.ContactEvents;
import com.evnotec.messenger.sockets.socketEvnets.GameEvents;
import com.evnotec.messenger.sockets.socketEvnets.MessageEvents;
import com.evnotec.messenger.sockets.socketEvnets.SettingsEvents;
import com.evnotec.messenger.sockets.socketEvnets.StandardEvents;
import com.evnotec.messenger.sockets.socketEvnets.SystemEvents;
import com.evnotec.messenger.sockets.socketTasks.CreateNewChatroomTask;
import com.evnotec.messenger.sockets.socketTasks.GetUserMeTask;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper;
import com.evnotec.messenger.sockets.socketTasks.acks.ConfirmFriendRequestAck;
import com.evnotec.messenger.sockets.socketTasks.acks.SendFriendRequestAck;
import com.evnotec.messenger.sockets.socketTasks.acks.SendGameMessageAck;
import com.evnotec.messenger.sockets.socketTasks.acks.SendMessageAck;
import com.evnotec.messenger.sockets.socketTasks.acks.SendStatusMessageAck;
import com.evnotec.messenger.utils.ScreenReceiver;
import com.evnotec.messenger.views.BaseActivity;
import com.evnotec.messenger.views.BaseFragment;
import com.evnotec.messenger.views.ContainsUserAdminActionsContainer;
import com.evnotec.messenger.views.appSearchResult.SearchResultAdapter;
import com.evnotec.messenger.views.chat.ChatActivity;
import com.evnotec.messenger.views.chat.ChatFragment;
import com.evnotec.messenger.views.chat.MessageAdapter;
import com.evnotec.messenger.views.chat.TicTacToeNormalFragment;
import com.evnotec.messenger.views.chat.stickers.StickerAdapter;
import com.evnotec.messenger.views.chat.stickers.StickerSetAdapter;
import com.evnotec.messenger.views.chat.utils.MessageHelper;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.home.HomeFragment;
import com.evnotec.messenger.views.home.SettingsFragment;
import com.evnotec.messenger.views.home.adapters.ContactMessagesAdapter;
import com.evnotec.messenger.views.loading.LoadingActivity;
import com.evnotec.messenger.views.profile.contact.ContactRequestProfileActivity;
import com.evnotec.messenger.views.search.SearchActivity;
import com.evnotec.messenger.views.search.SearchAdapter;
import com.evnotec.messenger.views.search.SearchFragment;
import com.evnotec.messenger.views.utils.WheelDialog;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DependencyModule.class})
public interface DependencyComponent {

    /* Firebase */
    void inject(MessengerFcmListenerService messengerFcmListenerService);
    void inject(MessengerInstanceIDListenerService messengerInstanceIDListenerService);

    /* Tic Tac Toe */
    void inject(TicTacToeFragment ticTacToeFragment);

    /* Migrations */
    void inject(MigrationToVer3 messengerMigrationToVer3);

    /* Socket communication */
    void inject(SocketService socketService);
    // Each handler class has its own method because members injection follows the parameter's
    // declared type, so a shared supertype method would leave fields declared in the subclass
    // unset.
    void inject(ChatroomEvents chatroomEvents);
    void inject(ContactEvents contactEvents);
    void inject(GameEvents gameEvents);
    void inject(MessageEvents messageEvents);
    void inject(SettingsEvents settingsEvents);
    void inject(StandardEvents standardEvents);
    void inject(SystemEvents systemEvents);

    /* Socket emit tasks */
    void inject(CreateNewChatroomTask createNewChatroomTask);
    // A new socket task with @Inject fields needs a method of its own here before its fields can
    // be injected.
    void inject(GetUserMeTask getUserMeTask);

    /* Socket tasks util - app flow */
    void inject(SocketTaskDaggerWrapper socketTaskDaggerWrapper);

    /* Socket message acks */
    void inject(ConfirmFriendRequestAck confirmFriendRequestAck);
    // Ack handlers are listed one per class for the same reason; an ack class without a method
    // here gets no injection of its own fields.
    void inject(SendFriendRequestAck sendFriendRequestAck);
    void inject(SendGameMessageAck sendGameMessageAck);
    void inject(SendMessageAck sendMessageAck);
    void inject(SendStatusMessageAck sendStatusMessageAck);

    /* Receiving broadcasts */
    void inject(ScreenReceiver screenReceiver);

    /* Views */
    void inject(BaseActivity baseActivity);

    // Injecting through BaseFragment fills only fields declared in BaseFragment and its
    // supertypes; the overload is chosen by the argument's static type, so a subclass with its own
    // @Inject fields must be passed as its own type to a method of its own.
    void inject(BaseFragment baseFragment);

    void inject(ContainsUserAdminActionsContainer containsUserAdminActionsContainer);

    void inject(SearchResultAdapter searchResultAdapter);

    void inject(ChatActivity chatActivity);
    void inject(ChatFragment chatFragment);
    // Adapters are injected like screens, so an adapter's injected fields are unset until this
    // method has run on it.
    void inject(MessageAdapter messageAdapter);
    void inject(TicTacToeNormalFragment ticTacToeNormalFragment);
    void inject(StickerAdapter stickerAdapter);
    void inject(StickerSetAdapter stickerSetAdapter);
    void inject(MessageHelper messageHelper);

    void inject(HomeActivity homeActivity);
    void inject(HomeFragment homeFragment);
    void inject(SettingsFragment settingsFragment);
    void inject(ContactMessagesAdapter contactMessagesAdapter);

    void inject(LoadingActivity loadingActivity);

    void inject(ContactRequestProfileActivity contactRequestProfileActivity);

    void inject(SearchActivity searchActivity);
    void inject(SearchAdapter searchAdapter);
    void inject(SearchFragment searchFragment);

    /* Dialogs */
    void inject(WheelDialog wheelDialog);
}
