/*
 * Handles chat and tic-tac-toe messaging: it builds outgoing messages, sends them through the
 * socket manager, and schedules a delayed save of a ResendMessage record for each outgoing item.
 * An acknowledgement cancels that save and deletes any stored record. Incoming text, image, status
 * and game payloads are merged into the database and announced on the event bus. Depending on
 * which screen is in front, each one is also shown as a notification or posted as a
 * pending-notification event. A single-thread scheduled executor and a map from message id to
 * pending future are shared by the send and acknowledge paths; reInitiateCaching creates both, and
 * executeAndClearCachedData shuts the executor down.
 */
package com.evnotec.messenger.apis.messaging;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.groups.exceptions.NoGroupForContactException;
import com.evnotec.messenger.games.ticTacToe.TicTacToeGameMessage;
import com.evnotec.messenger.games.ticTacToe.TicTacToeGameOverOutput;
import com.evnotec.messenger.games.ticTacToe.busEvents.TicTacToeMessageEvent;
import com.evnotec.messenger.games.utils.GameHelper;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.GroupMember;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.entities.ResendMessage;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.JSON.dataContainers.game.GameMessageJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.game.ticTacToe.TicTacToeGameMessageJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessageStatus_JSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessage_JSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SendGameMessageTask;
import com.evnotec.messenger.sockets.socketTasks.SendMessageTask;
import com.evnotec.messenger.sockets.socketTasks.SendMessageUpdateTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.utils.notifications.NotificationHelper;
import com.evnotec.messenger.utils.notifications.busEvents.GameMessageNotificationPendingEvent;
import com.evnotec.messenger.utils.notifications.busEvents.MessageNotificationPendingEvent;
import com.evnotec.messenger.views.chat.busEvents.ImageUpdateEvent;
import com.evnotec.messenger.views.chat.busEvents.MessageEvent;
import com.evnotec.messenger.views.chat.busEvents.MessageUpdateEvent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Contract;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MessageApi {

    /**
     * Marker annotation for int parameters that carry TYPE_MESSAGE or TYPE_STATUS; it declares no
     * allowed values itself.
     */
    public @interface EventType {

    }

    /**
     * handleMessageAcknowledged copies the server time onto the stored message only for
     * TYPE_MESSAGE; TYPE_STATUS changes just the status.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_STATUS = 1;
    /**
     * Seconds between emitting a message and persisting its resend record. An acknowledgement that
     * arrives inside this window cancels the save.
     */
    private static final long SAVE_TEXT_MESSAGE_CALLBACK_DELAY = 5;
    private static final long SAVE_GAME_MESSAGE_CALLBACK_DELAY = 5;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private DatabaseHelper databaseHelper;
    private ContactApi contactApi;
    private AppUtils appUtils;
    private NotificationBuilder notificationBuilder;
    private EventBus eventBus;
    private String uri;
    private ScheduledExecutorService executorService;
    private SocketManager socketManager;
    /**
     * Pending record saves keyed by message id (or by game state id for game messages), so an
     * acknowledgement can find and cancel its future.
     */
    private HashMap<String, ScheduledFuture> scheduledResends;
    private @EventType int eventType;
    private GameHelper gameHelper;

    public MessageApi(SharedPreferencesHelper sharedPreferencesHelper,
                      DatabaseHelper databaseHelper,
                      ContactApi contactApi,
                      AppUtils appUtils,
                      NotificationBuilder notificationBuilder,
                      EventBus eventBus,
                      Context context) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.databaseHelper = databaseHelper;
        this.contactApi = contactApi;
        this.appUtils = appUtils;
        this.notificationBuilder = notificationBuilder;
        this.eventBus = eventBus;
        // The same domain string selects the socket and is handed to every send task.
        this.uri = appUtils.getDomain(context);
        socketManager = SocketManager.getInstance(context);
        gameHelper = new GameHelper();
        // Must run before any send, because scheduleMessageExecution dereferences executorService.
        reInitiateCaching();
    }

    private void emitMessage(Message newMessage, String chatroomId) {
        socketManager.executeSocketTask(uri, new SendMessageTask(uri, newMessage, chatroomId));
    }

    private void emitStatusMessage(Message statusMessage, String chatroomId) {
        socketManager.executeSocketTask(uri, new SendMessageUpdateTask(uri, statusMessage, chatroomId));
    }

    /**
     * Merges an opponent's game state into the stored state for the shared group. It returns null
     * when the sender is not a stored contact, or when checkIfNeedsUpdate rejects the incoming
     * timestamp. It throws when the contact has no group.
     */
    @Nullable
    TicTacToeGameState handleNonRandomGameMessage(Context context, String myId, GameMessageJSON gameMessage, TicTacToeGameState gameState) throws NoGroupForContactException {
        String opponentId = gameMessage.getSenderUid();
        Date timeStamp = gameMessage.getDate();
        Contact contact = databaseHelper.getContactByUid(opponentId,
                sharedPreferencesHelper.getCurrentUserAccountId());
        if (contact != null) {
            Group group = databaseHelper.getGroupForContactCid(contact.getCid());
            if (group == null) {
                throw new NoGroupForContactException();
            }
            TicTacToeGameState currentGameState = databaseHelper.getTicTacToeGameStateByGroupId(group.getId());
            // The first game in a group starts from a fresh state bound to that group.
            if (currentGameState == null) {
                currentGameState = new TicTacToeGameState();
                currentGameState.setGroup(group);
            }
            if (currentGameState.checkIfNeedsUpdate(timeStamp)) {
                currentGameState.copyValuesFrom(gameState, true);
                sharedPreferencesHelper.storeGroupGameActive(group.getId(), true);
                TicTacToeGameOverOutput outcome = gameHelper.checkTicTacToeGameOver(currentGameState);
                // A won game credits the side whose mark made the winning move. If it equals my
                // mark, my counter rises and my user record is credited; otherwise the opponent's
                // counter and user record are.
                if (outcome.isGameOver() && outcome.hasBeenWon()) {
                    String idOfWinner;
                    if (outcome.getWiningMoveMark() == currentGameState.getMyMark()) {
                        currentGameState.incrementGamesWonMe();
                        idOfWinner = myId;
                    } else {
                        currentGameState.incrementGamesWonOpponent();
                        idOfWinner = opponentId;
                    }
                    User winningUser = databaseHelper.getUserById(idOfWinner);
                    winningUser.incrementGamesWon();
                    winningUser.update();
                    sharedPreferencesHelper.storeLastGameDateForGroup(currentGameState.getGroup().getId(), timeStamp);
                }
                // Only opponent sends game state so it is safe to assume that we are able to make next game move
                currentGameState.setMyTurn(true);
                currentGameState.save();
                // Once the incoming state is saved, any game resend records still stored for this
                // group are deleted.
                List<ResendMessage> unsentGameMessages = databaseHelper.getResendGameMessageForGroup(currentGameState.getGroup().getId());
                for (ResendMessage resendMessage : unsentGameMessages) {
                    resendMessage.delete();
                }
                // Set after save(), so the flag exists only on the returned object and is not
                // written by that save.
                currentGameState.setRandomGame(false);
                return currentGameState;
            }
        }
        return null;
    }

    /**
     * Runs on the executor thread: it persists the record asynchronously and drops its map entry,
     * so a later acknowledgement has nothing left to cancel.
     */
    @NonNull
    @Contract("_ -> !null")
    private Runnable writeToResendMessageArray(final ResendMessage resendMessage) {
        return new Runnable() {
            @Override
            public void run() {
                resendMessage.async().save();
                scheduledResends.remove(resendMessage.getMid());
            }
        };
    }

    private void scheduleMessageExecution(ResendMessage resendMessage, long delay) {
        // After shutdown, schedule would throw RejectedExecutionException. This guard skips it
        // instead, so no record is saved for the message.
        if (!executorService.isShutdown()) {
            // A second schedule for the same id replaces the map entry, but the earlier future
            // still runs.
            scheduledResends.put(resendMessage.getMid(), executorService.schedule(writeToResendMessageArray(resendMessage), delay, TimeUnit.SECONDS));
        }
    }

    /**
     * Builds an outgoing message with a fresh random UUID as its id and status NOT_SENT. Local,
     * sender and server time all start at the same UTC instant. STATUS is rejected because status
     * messages are built only by createStatusMessage.
     */
    public Message createNewMessage(Group group, GroupMember myMember, Message.Type type, String messageText) {
        if (type == Message.Type.STATUS) {
            throw new IllegalArgumentException("Wrong type parameter Status for a non status message!");
        }
        Message message = new Message();
        message.setMid(UUID.randomUUID().toString());
        message.setText(messageText);
        message.setType(type);
        message.setStatus(Message.Status.NOT_SENT);
        message.setLocalTime(new DateTime(DateTimeZone.UTC).toDate());
        message.setSenderTime(message.getLocalTime());
        message.setServerTime(message.getLocalTime());
        message.setSender(myMember);
        message.setGroup(group);
        return message;
    }

    /**
     * Copies the message into a new object with type STATUS and the requested status, leaving the
     * original untouched. The STATUS type is what makes sendMessage route the copy through
     * emitStatusMessage.
     */
    public Message createStatusMessage(Message message, Message.Status status) {
        Message newMessage = new Message();
        message.copyTo(newMessage);
        newMessage.setStatus(status);
        newMessage.setType(Message.Type.STATUS);
        return newMessage;
    }


    /**
     * Upserts a received chat message by its message id, then sends back a seen or received
     * status, updates the UI and decides on a notification. The three timestamps are set only when
     * the message is new; a repeat delivery keeps the original times.
     */
    public void handleReceivedNormalMessage(Context context, ChatMessage_JSON receivedMessage, Group messageGroup, Contact messageSender) throws IOException {
        Message message;
        boolean isNew = false;
        boolean isImage = false;
        message = databaseHelper.getMessageByMid(receivedMessage.getMessageId());
        Date localTime = new DateTime(DateTimeZone.UTC).toDate();
        if (message == null) {
            message = new Message();
            message.setServerTime(receivedMessage.getTimestampToDate());
            message.setLocalTime(localTime);
            message.setSenderTime(receivedMessage.getSenderTimestampToDate());
            isNew = true;
        }
        if (receivedMessage.getType() == Message.Type.JPG || receivedMessage.getType() == Message.Type.PNG) {
            isImage = true;
        }
        message.setMid(receivedMessage.getMessageId());
        message.setGroup(messageGroup);
        // The sender is the first group member other than me, so the group must contain at least
        // one other member or get(0) throws.
        message.setSender(messageGroup.getMembersWithoutMe(sharedPreferencesHelper.getUserID()).get(0));
        message.setType(receivedMessage.getType());
        message.setText(receivedMessage.getText());
        // An image with empty text is stored as is and is not written to disk.
        if (isImage && !TextUtils.isEmpty(message.getText())) {
            // Image payload arrives base64-encoded; store it on disk and keep the file path as text
            String filePath = appUtils.saveImageToSD(context, appUtils.decodeBase64(message.getText()), sharedPreferencesHelper.getUserID());
            message.setText(filePath);
        }
        // Setting SERVER_RECEIVED before saving means handleUnseenAndUnsentMessage never resends
        // this message as NOT_SENT. It can only emit a status copy.
        message.setStatus(Message.Status.SERVER_RECEIVED);
        String currentTalkingContact = sharedPreferencesHelper.getCurrentTalkingContact();
        String activeActivityName = sharedPreferencesHelper.getActiveActivityName();
        boolean isActiveActivity = sharedPreferencesHelper.getAnyActivityInForeground();

        if (isNew) {
            message.insert();
            sharedPreferencesHelper.storeGroupChatActive(messageGroup.getId(), true);
        } else {
            message.update();
        }
        // The message counts as seen when this sender's chat screen is in the foreground or the
        // sender is the current talking contact. For example, sender uid "abc" with active name
        // "CHAT_CONTAINER_abc" gives RECIPIENT_SEEN. currentTalkingContact must be non-null here.
        boolean isSenderTalkingOrLookingAtMessages = (activeActivityName != null && isActiveActivity && activeActivityName.equals("CHAT_CONTAINER_" + messageSender.getUid())) || currentTalkingContact.equals(messageSender.getUid());
        Message.Status messageStatus = isSenderTalkingOrLookingAtMessages ? Message.Status.RECIPIENT_SEEN : Message.Status.RECIPIENT_RECEIVED;
        handleUnseenAndUnsentMessage(context, messageGroup.getChatroomId(), message, messageStatus, -2);
        // A repeat delivery only refreshes image views with the new file path; a new message is
        // posted to the chat and goes through the notification decision.
        if (!isNew) {
            if (isImage) {
                eventBus.post(new ImageUpdateEvent(message.getMid(), message.getText()));
            }
        } else {
            eventBus.post(new MessageEvent(message));
            ContactUserJoined userContact = databaseHelper.getContactAsUser(sharedPreferencesHelper.getCurrentUserAccountId(), receivedMessage.getSenderId());
            if (userContact != null) {
                if (checkIfNotificationNeeded(receivedMessage.getSenderId())) {
                    showMessageNotification(message, userContact);
                } else {
                    eventBus.post(new MessageNotificationPendingEvent(message, userContact));
                }
            }

            sharedPreferencesHelper.storeGroupChatActive(messageGroup.getId(), true);
        }
    }

    /**
     * Status updates only move forward. One is applied only if its status id exceeds the stored
     * one. For example, if the stored id is 3, a late update carrying 2 is ignored and false is
     * returned. Unknown message ids also return false.
     */
    public boolean handleReceivedStatusMessage(ChatMessageStatus_JSON receivedUpdatedMessage, Group group) {
        boolean messageUpdated = false;
        Message receivedMessage;
        receivedMessage = databaseHelper.getMessageByMid(receivedUpdatedMessage.getMessageId());
        if (receivedMessage != null && receivedMessage.getStatus().getId() < receivedUpdatedMessage.getStatus().getId()) {
            receivedMessage.setStatus(receivedUpdatedMessage.getStatus());
            receivedMessage.setServerTime(receivedUpdatedMessage.getTimestampToDate());
            receivedMessage.update();
            messageUpdated = true;
            eventBus.post(new MessageUpdateEvent(group.getId(), receivedMessage));
        }
        return messageUpdated;
    }

    /**
     * Emits the message only when the device is connected and a chatroom id is present. Either way
     * it schedules a NORMAL resend record keyed by the message id. Offline the delay is 0, so the
     * record is saved at once. Online it waits 5 seconds, and an acknowledgement within that time
     * cancels the save.
     */
    public void sendMessage(Context context, Message newMessage, String chatroomId) {
        long delay = 0;
        if (appUtils.isConnected(context) && !TextUtils.isEmpty(chatroomId)) {
            delay = SAVE_TEXT_MESSAGE_CALLBACK_DELAY;
            if (newMessage.getType() == Message.Type.STATUS) {
                emitStatusMessage(newMessage, chatroomId);
            } else {
                emitMessage(newMessage, chatroomId);
            }
        }
        ResendMessage resendMessage = new ResendMessage(newMessage.getMid(), ResendMessage.ResendMessageType.NORMAL, newMessage.getGroup().getId(), newMessage.getLocalTime());
        scheduleMessageExecution(resendMessage, delay);
    }

    /**
     * Game messages use the text delay and are keyed by the game state id as a string, which
     * handleGameMessageAcknowledged later receives. Random games never get a resend record.
     */
    public void sendGameMessage(Context context, TicTacToeGameMessage gameMessage, String chatroomId) {
        Date timeStamp;
        long delay = 0;
        if (appUtils.isConnected(context) && !TextUtils.isEmpty(chatroomId)) {
            delay = SAVE_TEXT_MESSAGE_CALLBACK_DELAY;
            SocketManager.getInstance(context).executeSocketTask(uri, new SendGameMessageTask(uri, gameMessage, chatroomId));
        }
        if (!gameMessage.isRandom()) {
            String messageId = String.valueOf(gameMessage.getGameState().getId());
            timeStamp = gameMessage.getGameState().getTimeStamp();
            TicTacToeGameState ticTacToeGameState = gameMessage.getGameState();
            ResendMessage resendMessage = new ResendMessage(messageId, ResendMessage.ResendMessageType.GAME, ticTacToeGameState.getGroup().getId(), timeStamp);
            scheduleMessageExecution(resendMessage, delay);
        }
    }

    /**
     * Rebuilds a game state from the JSON payload. Non-random games are merged into the stored
     * state and may trigger a notification. Random games are posted directly with the random flag
     * set and nothing is saved. Every exception is logged and swallowed, so a bad payload never
     * reaches the caller.
     */
    public void handleReceivedGameMessage(Context context, GameMessageJSON receivedGameMessage) {
        try {
            TicTacToeGameMessageJSON ticTacToeGameMessageJSON = receivedGameMessage.getTicTacToeGameMessage();
            TicTacToeGameState gameState = new TicTacToeGameState();
            gameState.setChatroomId(receivedGameMessage.getIdchat());
            String myId = sharedPreferencesHelper.getUserID();
            gameState.modifyFromJSON(myId, receivedGameMessage.getDate(), ticTacToeGameMessageJSON.getGameState());
            if (!ticTacToeGameMessageJSON.isGameRandom()) {
                // A null result means nothing changed, so no event or notification follows.
                TicTacToeGameState updatedGameState = handleNonRandomGameMessage(context, myId, receivedGameMessage, gameState);
                if (updatedGameState != null) {
                    eventBus.post(new TicTacToeMessageEvent(new TicTacToeGameMessage(receivedGameMessage.getMsgid(), false, updatedGameState)));
                    ContactUserJoined userContact = databaseHelper.getContactAsUser(sharedPreferencesHelper.getCurrentUserAccountId(), receivedGameMessage.getSenderUid());
                    if (userContact != null) {
                        if (checkIfNotificationNeeded(receivedGameMessage.getSenderUid())) {
                            showGameNotification(updatedGameState.getTimeStamp(), userContact);
                        } else {
                            eventBus.post(new GameMessageNotificationPendingEvent(updatedGameState.getTimeStamp(), userContact));
                        }
                    }
                }
            } else {
                gameState.setRandomGame(true);
                eventBus.post(new TicTacToeMessageEvent(new TicTacToeGameMessage(receivedGameMessage.getMsgid(), true, gameState)));
            }
        } catch (NoGroupForContactException noGroupEx) {
            SentryHelper.logException(this.getClass().getName(), noGroupEx, null, "cause", "NO_GROUP_FOR_CONTACT_AT_GAME");
            noGroupEx.printStackTrace();
        } catch (Exception ex) {
            SentryHelper.logException(this.getClass().getName(), ex, null, null);
            ex.printStackTrace();
        }


    }

    /**
     * A message still NOT_SENT is sent again in full. Otherwise a status copy is sent only when
     * the stored status id is below the target and the message's sender member id differs from
     * myGroupMemberId. For example, a received message stored as SERVER_RECEIVED with target
     * RECIPIENT_SEEN produces a RECIPIENT_SEEN copy, provided SERVER_RECEIVED has the lower id.
     */
    public void handleUnseenAndUnsentMessage(Context context, String groupChatroomId, Message targetMessage, Message.Status status, long myGroupMemberId) {
        if (targetMessage.getStatus() == Message.Status.NOT_SENT) {
            sendMessage(context, targetMessage, groupChatroomId);
        } else if (targetMessage.getStatus().getId() < status.getId() && myGroupMemberId != targetMessage.getSenderAsGroupMemberId()) {
            sendMessage(context, createStatusMessage(targetMessage, status), groupChatroomId);
        }
    }

    public void handleUnseenAndUnsentMessages(Context context, String groupChatroomId, List<Message> messages, Message.Status status, long myGroupMemberId) {
        for (Message message : messages) {
            handleUnseenAndUnsentMessage(context, groupChatroomId, message, status, myGroupMemberId);
        }
    }

    /**
     * Cancels any pending record save without interrupting one already running, deletes a stored
     * resend record, and then updates the message. Unlike handleReceivedStatusMessage, the status
     * is set without comparing ids.
     */
    public void handleMessageAcknowledged(String messageId, @EventType int eventType, Date serverTime, Message.Status status) {
        if (scheduledResends != null) {
            ScheduledFuture scheduledFuture = scheduledResends.get(messageId);
            if (scheduledFuture != null) {
                scheduledFuture.cancel(false);
            }
        }
        ResendMessage resendMessage = databaseHelper.getResendMessageByMid(messageId);
        if (resendMessage != null) {
            resendMessage.delete();
        }

        Message sentMessage = databaseHelper.getMessageByMid(messageId);
        if (sentMessage != null) {
            if (eventType == TYPE_MESSAGE) {
                sentMessage.setServerTime(serverTime);
            }
            sentMessage.setStatus(status);
            sentMessage.update();
            eventBus.post(new MessageUpdateEvent(sentMessage.getGroup().getId(), sentMessage));
        }
    }

    /**
     * Deletes only the stored record; the pending future in scheduledResends is not cancelled
     * here.
     */
    public void handleGameMessageAcknowledged(String gameStateIdentifier) {
        ResendMessage resendGameMessage = databaseHelper.getResendMessageByMid(gameStateIdentifier);
        if (resendGameMessage != null) {
            resendGameMessage.delete();
        }
    }

    /**
     * Defaults to true and returns false only when an activity is in the foreground with a
     * non-empty name, and that name is HOME_CONTAINER, is this sender's chat screen, or the sender
     * is the current talking contact. For example, with "CHAT_CONTAINER_xyz" active, a message
     * from "abc" still notifies unless "abc" is the talking contact.
     */
    public boolean checkIfNotificationNeeded(String senderId) {
        boolean isActivityInForeground = NotificationHelper.isThereAnyActivityInForeground(sharedPreferencesHelper);
        boolean notificationNeeded = true;

        if (isActivityInForeground) {
            String activeActivityName = NotificationHelper.getActiveActivityName(sharedPreferencesHelper);
            if (!TextUtils.isEmpty(activeActivityName)) {
                if (activeActivityName.equals("HOME_CONTAINER")) {
                    notificationNeeded = false;
                } else if (activeActivityName.equals("CHAT_CONTAINER_" + senderId)) {
                    notificationNeeded = false;
                }
                if (sharedPreferencesHelper.getCurrentTalkingContact().equals(senderId)) {
                    notificationNeeded = false;
                }
            }
        }
        return notificationNeeded;
    }

    public void showMessageNotification(Message receivedMessage, ContactUserJoined notificationSender) {
        notificationBuilder.addMessageNotification(receivedMessage, notificationSender);
    }

    public void showGameNotification(Date gameStateTime, ContactUserJoined notificationSender) {
        notificationBuilder.addGameMessageNotification(gameStateTime, notificationSender);
    }

    /**
     * Deletes every message and the tic-tac-toe state of each group in the account. The groups
     * themselves and any resend records are kept.
     */
    public void clearAllMessages(UserAccount userAccount) {
        List<Group> groups = userAccount.getGroups();
        for (Group group : groups) {
            List<Message> allGroupMessages = group.getMessages();
            for (Message message : allGroupMessages) {
                message.delete();
            }
            TicTacToeGameState gameState = databaseHelper.getTicTacToeGameStateByGroupId(group.getId());
            if (gameState != null) {
                gameState.delete();
            }
        }
    }

    /**
     * After shutdown, scheduleMessageExecution skips all new records until reInitiateCaching runs.
     * Under the default ScheduledThreadPoolExecutor policy, saves already scheduled still run.
     */
    public void executeAndClearCachedData() {
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    /**
     * Replaces the executor and the map without shutting down the old executor. Futures scheduled
     * earlier can then no longer be cancelled by an acknowledgement.
     */
    public void reInitiateCaching() {
        executorService = Executors.newScheduledThreadPool(1);
        scheduledResends = new HashMap<>();
    }

}
