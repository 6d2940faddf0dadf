/*
 * Keeps the socket and application context for chatroom socket events, and has the app's
 * dependency component inject into the instance while it is being built.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.sockets.EventListenerDuo;
import com.evnotec.messenger.sockets.MessengerSocket;

import io.socket.emitter.Emitter;

public class ChatroomEvents {

  private MessengerSocket messengerSocket;
  private Context context;

  public ChatroomEvents(MessengerSocket messengerSocket, Messenger messenger) {
    this.messengerSocket = messengerSocket;

    context = messenger.getApplicationContext();

    // Injection runs last, after both fields have been set.
    messenger.getDependencyComponent().inject(this);
  }

  @Deprecated
  public final EventListenerDuo GET_ALL = new EventListenerDuo("chatroom getAll", new Emitter.Listener() {
    @Override
    public void call(Object... args) {
    }
  });

  public EventListenerDuo[] eventArray = new EventListenerDuo[]{};
}
