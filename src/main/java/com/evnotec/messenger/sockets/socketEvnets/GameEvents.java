/*
 * Handles game socket events for the current user. Each listener moves its work onto
 * SocketManager's task runner for the socket's URI, parses the payload with Gson and reports any
 * failure to Sentry with one of the cause tags below. A game message is acknowledged, checked
 * against the user's id, passed to MessageApi and then confirmed with a
 * ConfirmMessageReceivedTask. A random-game start is posted as an EnterRandomGameEvent or, when
 * the app cannot take such events, answered with a LeaveRandomGameQueueTask; a random-game close
 * is posted with its chatroom id.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.games.randomGame.RandomGameProperties;
import com.evnotec.messenger.games.utils.GameHelper;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.EventListenerDuo;
import com.evnotec.messenger.sockets.JSON.dataContainers.game.GameMessageJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.game.quickGame.GameClosedJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.game.quickGame.GameStartedJSON;
import com.evnotec.messenger.sockets.MessengerSocket;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.EnterRandomGameEvent;
import com.evnotec.messenger.sockets.busEvents.RandomGameClosedEvent;
import com.evnotec.messenger.sockets.socketTasks.ConfirmMessageReceivedTask;
import com.evnotec.messenger.sockets.socketTasks.LeaveRandomGameQueueTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.joshdholtz.sentry.Sentry;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GameEvents {

  /**
   * Values for the Sentry cause tag, telling which handler failed.
   */
  public static final String TAG_VALUE_GAME_MSG_EXCP = "game message exception";
  public static final String TAG_VALUE_ENTER_RAND_GAME_EXCP = "enter random game exception";
  public static final String TAG_VALUE_RANDOM_GAME_CLOSED_EXCP = "random game closed exception";

  @Inject SharedPreferencesHelper sharedPreferencesHelper;
  @Inject DatabaseHelper databaseHelper;
  @Inject AppUtils appUtils;
  @Inject MessageApi messageApi;

  private MessengerSocket messengerSocket;
  private Context context;
  /**
   * Domain from AppUtils, given to the confirm and leave tasks; messengerSocket.getUri() instead
   * picks where the handlers themselves are queued.
   */
  private String uri;

  public GameEvents(MessengerSocket messengerSocket, Messenger messenger) {
    this.messengerSocket = messengerSocket;

    context = messenger.getApplicationContext();

    // Injection must come before the next line, since appUtils is null until then.
    messenger.getDependencyComponent().inject(this);

    uri = appUtils.getDomain(context);
  }

  public final EventListenerDuo GAME_MESSAGE = new EventListenerDuo("game message", new Emitter.Listener() {
    @Override
    public void call(final Object... args) {
      SocketManager.getInstance(context).executeSocketTask(messengerSocket.getUri(), new Runnable() {
        @Override
        public void run() {
          try {
            // The ack is sent before parsing, so the server gets it even when parsing or handling
            // later fails.
            handleCallbackIfNeeded(args);

            String userID = sharedPreferencesHelper.getUserID();
            Gson gson = new Gson();
            GameMessageJSON gameMesssageJSON = gson.fromJson(args[0].toString(), GameMessageJSON.class);

            // A message addressed to another user is dropped without confirmation after a Sentry
            // warning.
            if(checkIfMsgIsForMe(userID, gameMesssageJSON.getDestinationUid(), GAME_MESSAGE.getEventName())) {
              messageApi.handleReceivedGameMessage(context, gameMesssageJSON);
              // Confirmation is queued only after handling returns; if MessageApi throws, no
              // confirmation is sent.
              SocketManager.getInstance(context).executeSocketTask(uri, new ConfirmMessageReceivedTask(uri, gameMesssageJSON.getMsgid()));
            }
          } catch (Exception e) {
            SentryHelper.logException(this.getClass().getName(), e, null, "cause", TAG_VALUE_GAME_MSG_EXCP);
          }
        }
      });
    }
  });

  public final EventListenerDuo ENTER_RANDOM_GAME = new EventListenerDuo("random game started", new Emitter.Listener() {
    @Override
    public void call(final Object... args) {
      SocketManager.getInstance(context).executeSocketTask(messengerSocket.getUri(), new Runnable() {
        @Override
        public void run() {
          try {
            Gson gson = new Gson();
            long currentUserAccountId = sharedPreferencesHelper.getCurrentUserAccountId();

            GameStartedJSON gameStartedJSON = gson.fromJson(args[0].toString(), GameStartedJSON.class);

            // opponentContact is null when the opponent is not a contact of the current account,
            // so the last properties argument records whether the opponent is known.
            Contact opponentContact = databaseHelper.getContactByUid(gameStartedJSON.getOpponent().getUid(), currentUserAccountId);
            RandomGameProperties randomGameProperties = new RandomGameProperties(gameStartedJSON.getGame().getFirstMove(),
                    gameStartedJSON.getChatroom().cid, gameStartedJSON.getOpponent().mimicUser().convertToUserJSON(), opponentContact != null);

            // When the app cannot handle random-game events, it leaves the queue for the
            // tic-tac-toe game type, using the chatroom and opponent uid from the payload.
            if(sharedPreferencesHelper.getCanHandleRandomGameEvents()) {
              EventBus.getDefault().post(new EnterRandomGameEvent(randomGameProperties));
            } else {
              SocketManager.getInstance(context).executeSocketTask(messengerSocket.getUri(), new LeaveRandomGameQueueTask(uri, GameHelper.GameType.TIC_TAC_TOE.getId(),
                      randomGameProperties.getChatroomId(), randomGameProperties.getUserOpponent().getUid()));
            }
          } catch (Exception e) {
            SentryHelper.logException(this.getClass().getName(), e, null, "cause", TAG_VALUE_ENTER_RAND_GAME_EXCP);
          }
        }
      });
    }
  });

  public final EventListenerDuo RANDOM_GAME_CLOSED = new EventListenerDuo("random game closed", new Emitter.Listener() {
    @Override
    public void call(final Object... args) {
      SocketManager.getInstance(context).executeSocketTask(messengerSocket.getUri(), new Runnable() {
        @Override
        public void run() {
          try {
            Gson gson = new Gson();
            GameClosedJSON gameClosedJSON = gson.fromJson(args[0].toString(), GameClosedJSON.class);

            EventBus.getDefault().post(new RandomGameClosedEvent(gameClosedJSON.getChatroomId()));
          } catch (Exception e) {
            SentryHelper.logException(this.getClass().getName(), e, null, "cause", TAG_VALUE_RANDOM_GAME_CLOSED_EXCP);
          }
        }
      });
    }
  });

  /**
   * Declared after the listeners so that this initializer, which runs in text order, sees them
   * already set.
   */
  public EventListenerDuo[] eventArray = new EventListenerDuo[]{GAME_MESSAGE, ENTER_RANDOM_GAME, RANDOM_GAME_CLOSED};

  private void handleCallbackIfNeeded(Object... args) {
    if(args[args.length - 1] instanceof Ack) {
      Ack ack = (Ack) args[args.length - 1];
      try {
        ack.call("I got your package "+((JSONObject)args[0]).getString("msgid"));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Compares ids with equals; on a mismatch it logs a warning to Sentry naming the event and
   * returns false. A null myUserId throws, which the caller reports as a failure.
   */
  private boolean checkIfMsgIsForMe(String myUserId, String destinationUserId, String event) {
    if(!myUserId.equals(destinationUserId)) {
      SentryHelper.logEvent(event+": Got a message that was not for me", Sentry.SentryEventBuilder.SentryEventLevel.WARNING, null, null, false);
      return false;
    }
    return true;
  }
}
