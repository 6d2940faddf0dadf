/*
 * Declares the injection entry points backed by AppModule and DependencyModule under singleton
 * scope. Callers get the implementation through DaggerDependencyComponent.builder(), then pass an
 * already-created object to the inject overload for its type, which fills that object's injected
 * fields.
 */
package com.evnotec.messenger.components;

import com.evnotec.messenger.gcm.GcmRegistrationIntentService;
import com.evnotec.messenger.gcm.MessengerGcmListenerService;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.BaseFragmentActivity;
import com.evnotec.messenger.main.chat.MessageAdapter;
import com.evnotec.messenger.main.chat.StickerAdapter;
import com.evnotec.messenger.main.chat.StickerSetAdapter;
import com.evnotec.messenger.main.login.LoginCallback;
import com.evnotec.messenger.modules.AppModule;
import com.evnotec.messenger.modules.DependencyModule;
import com.evnotec.messenger.persistance.databases.toVer3.Migration2;
import com.evnotec.messenger.sockets.SocketService;
import com.evnotec.messenger.sockets.socketEvnets.ChatroomEvents;
import com.evnotec.messenger.sockets.socketEvnets.ContactEvents;
import com.evnotec.messenger.sockets.socketEvnets.GameEvents;
import com.evnotec.messenger.sockets.socketEvnets.MessageEvents;
import com.evnotec.messenger.sockets.socketEvnets.SettingsEvents;
import com.evnotec.messenger.sockets.socketEvnets.StandardEvents;
import com.evnotec.messenger.sockets.socketEvnets.SystemEvents;
import com.evnotec.messenger.sockets.socketTasks.GetUserMeTask;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Both modules supply the bindings; AppModule must be given to the builder, while DependencyModule
 * may be left out.
 */
@Component(
        modules = {
                AppModule.class,
                DependencyModule.class
        }
)

@Singleton
public interface DependencyComponent
{
    // Each overload is chosen by the argument's static type at compile time, so a subclass typed
    // as a listed class gets only that class's fields injected; supporting a new type needs a new
    // overload here.
    void inject(LoginCallback loginCallback);
    void inject(BaseFragmentActivity baseFragmentActivity);
    void inject(BaseFragment baseFragment);
    void inject(GcmRegistrationIntentService gcmRegistrationIntentService);
    void inject(MessengerGcmListenerService messengerGcmListenerService);
    void inject(MessageAdapter messageAdapter);
    void inject(StickerAdapter stickerAdapter);
    void inject(StickerSetAdapter stickerSetAdapter);
    // Besides UI classes and services, a database migration and socket tasks also use this
    // component, so the same helper instances serve both database and network code.
    void inject(Migration2 migration2);
    void inject(SocketService socketService);
    void inject(ChatroomEvents chatroomEvents);
    void inject(ContactEvents contactEvents);
    void inject(GameEvents gameEvents);
    void inject(MessageEvents messageEvents);
    void inject(SettingsEvents settingsEvents);
    void inject(StandardEvents standardEvents);
    void inject(SystemEvents systemEvents);
    void inject(GetUserMeTask getUserMeTask);
    void inject(SocketTaskDaggerWrapper socketTaskDaggerWrapper);
}
