/*
 * Keeps the in-memory message list of one group chat: it loads it, appends new and older messages,
 * sends messages and records the last seen message time. initMessages must run first. It loads up
 * to 25 messages oldest first, puts a null at index 0 and one at the end for the pull-down and
 * pull-up loaders, and orders the messages by server time through repositionMessages and
 * positionMessage. The append methods keep messagePositions and imageWrappers in step with the
 * list. Each appended message advances lastMsgTime, which is stored in shared preferences per user
 * and group.
 */
package com.evnotec.messenger.views.chat.utils;

import android.content.Context;
import android.net.Uri;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.GroupMember;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MessageHelper {
    /**
     * Number of messages loaded when the chat opens and per history page.
     */
    private static final int INITIAL_MESSAGE_LOAD_SIZE = 25;

    private Context context;
    private Group group;
    private GroupMember memberMe;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String myID;

    private List<Message> messages;
    /**
     * Maps a message mid to its index in messages; updateMessage uses it to find the row to
     * refresh.
     */
    private HashMap<String, Integer> messagePositions;
    /**
     * Images in chat order; repositionMessages prepends older ones and appendMessage appends new
     * ones.
     */
    private List<ImageWrapper> imageWrappers;
    /**
     * Local time of the newest message in the list; it is the threshold for the next unseen check
     * and the value stored as last seen.
     */
    private Date lastMsgTime;
    /**
     * Messages reported with a status other than seen, kept until setSeenForCached marks them
     * seen.
     */
    private List<Message> onlyRecievedStatus;
    /**
     * True only during initMessages, so appendHistory does nothing while the list is still being
     * built.
     */
    private boolean isCreateRound;
    /**
     * Real message count right after initMessages, the baseline for getMessageSizeDelta.
     */
    private int startingSize;

    @Inject
    protected GroupApi groupApi;

    @Inject
    protected MessageApi messageApi;

    @Inject
    protected AppUtils appUtils;

    public MessageHelper(Context context, SharedPreferencesHelper sharedPreferencesHelper, Group group, GroupMember memberMe) {
        this.context = context;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.group = group;
        this.memberMe = memberMe;

        myID = sharedPreferencesHelper.getUserID();
        onlyRecievedStatus = new ArrayList<>();

        // Injection happens here so groupApi, messageApi and appUtils are set before any other
        // method runs.
        Messenger.getInstance().getDependencyComponent().inject(this);
    }

    public void initMessages() {
        isCreateRound = true;
        imageWrappers = new ArrayList<>();
        // Null when nothing was seen in this group yet, which falls through to loading the latest
        // messages.
        lastMsgTime = sharedPreferencesHelper.getLastSeenMsgTimeForGroup(myID, group.getId());

        Date lastBatch = null;
        if (lastMsgTime != null) {
            messages = groupApi.getFromLastSeenMessage(group, memberMe, lastMsgTime);

            //we have less than INITIAL_MESSAGE_LOAD_SIZE, we must complete the INITIAL_MESSAGE_LOAD_SIZE
            if (messages.size() < INITIAL_MESSAGE_LOAD_SIZE && messages.size() > 0) {
                // The list comes newest first, so the last element is the oldest unseen message.
                lastBatch = messages.get(messages.size() - 1).getLocalTime();
            }
        }

        // With no unseen messages, or 25 or more of them, the unseen list is replaced by the
        // latest 25 messages.
        if (lastBatch != null) {
            // Fills the remainder with older messages; for example 10 unseen messages ask for 15
            // more before the oldest of them.
            List<Message> moreMessages = groupApi.getMessagesBeforeDate(group, lastBatch, INITIAL_MESSAGE_LOAD_SIZE - messages.size());
            messages.addAll(moreMessages);
            moreMessages.clear();
        } else {
            messages = groupApi.getLastMessages(group, INITIAL_MESSAGE_LOAD_SIZE);
        }

        Collections.reverse(messages); //need to reverse as it gets them from the DB in descending order, not logical for appending to the list
        // The loaded messages are reported as RECIPIENT_SEEN for this member before the null
        // sentinels are added, so the call never gets null entries.
        messageApi.handleUnseenAndUnsentMessages(context, group.getChatroomId(), messages, Message.Status.RECIPIENT_SEEN, memberMe.getId());
        // Counted before the two nulls go in, so it is the real message count.
        startingSize = messages.size();

        // Index 0 and the last index hold null sentinels; the loops and index arithmetic below
        // skip them.
        messages.add(0, null); //for pulldown screen loader
        messages.add(messages.size(), null); //for pullup screen loader
        messagePositions = new HashMap<>();

        // repositionMessages needs the messagePositions map created above.
        repositionMessages();
        isCreateRound = false;
    }

    public Message createBasicMessage(Message.Type type, String payload) {
        return messageApi.createNewMessage(group, memberMe, type, payload);
    }

    public Message createImageMessage(Message.Type type, Uri rawImage, int ratio) throws IOException {
        // The message is created with empty text because the image is prepared under its mid; the
        // returned path then becomes the text.
        Message message = createBasicMessage(type, "");
        String imagePath = appUtils.prepareImageForSending(context, rawImage, message.getMid(), ratio);
        message.setText(imagePath);
        return message;
    }

    public void sendMessage(Message message, Uri imageUri) throws Exception {
        message.insert();

        Message sendMessage = new Message(); //a copy is sent, the original is kept in the list
        message.copyTo(sendMessage);
        messageApi.sendMessage(context, sendMessage, group.getChatroomId());

        if (message.getType() == Message.Type.JPG || message.getType() == Message.Type.PNG) {
            String realPath = appUtils.getRealPath2(context, imageUri);
            if (realPath == null) {
                realPath = appUtils.getRealPathFromURI_online(imageUri);
            }
            if (realPath == null) {
                realPath = appUtils.getRealPathFromURI(context, imageUri);
            }
            if (realPath == null && imageUri != null) {
                String[] parts = imageUri.toString().split("file://");
                if (parts.length > 1) {
                    realPath = parts[1];
                }
            }

            message.setText(realPath); //keep the local file path of the image
            message.update();
        }

        // Appending also records this message's time as last seen.
        appendMessage(message);
    }

    /**
     * Returns the index copied into, or null when the mid is unknown; the row is updated in place
     * so the list keeps its object.
     */
    public Integer updateMessage(Message msg) {
        Integer position = messagePositions.get(msg.getMid());

        // A stored position beyond the end of the list is ignored.
        if (position != null && messages.size() > position) {
            msg.copyTo(messages.get(position));
        }

        return position;
    }

    public void saveMessagePosition(String mid, int position) {
        messagePositions.put(mid, position);
    }

    /**
     * Loads up to 25 messages older than the oldest one shown and inserts them right after the
     * pull-down sentinel.
     */
    public void appendHistory() {
        if (!isCreateRound) {
            Date lastBatch = messages.get(1).getLocalTime();
            List<Message> moreMessages = groupApi.getMessagesBeforeDate(group, lastBatch, INITIAL_MESSAGE_LOAD_SIZE);

            if (moreMessages.size() > 0) {
                // Reversed to oldest first, matching the list order, before insertion at index 1.
                Collections.reverse(moreMessages);
                messages.addAll(1, moreMessages);
                moreMessages.clear();

                // Every later message has shifted, so all positions and image entries are
                // recomputed.
                repositionMessages();
            }
        }
    }

    public void appendMessage(Message newMessage) {
        // A message already in the list by equals is skipped, so a repeated delivery does not
        // duplicate a row.
        if (!messages.contains(newMessage)) {
            // For example, with 27 entries the new message goes to index 26 and the pull-up null
            // moves to 27.
            int position = messages.size() - 1; //append to the end, before the pullup loader
            messages.add(position, newMessage);
            saveMessagePosition(newMessage.getMid(), position);

            if (checkIfIsAnImage(newMessage)) {
                // false puts the image after the existing ones, as the newest.
                addToImagePaths(newMessage.getMid(), newMessage.getText(), false);
            }

            lastMsgTime = newMessage.getLocalTime();
            storeLastSeenMessageTime();
        }
    }

    public void appendNewMessages(List<Message> newMessages) {
        for (Message ne : newMessages) {
            appendMessage(ne);
        }
    }

    /**
     * Moves each message to its server-time place, walking from the newest real message down to
     * index 1, and refreshes its saved position and image entry.
     */
    public void repositionMessages() {
        for (int i = messages.size() - 2; i > 0; i -= 1) { //ignore first pagination message and indexes at the end are used for pagination and link up in screen so cant mess with them
            Message msg = messages.get(i);
            positionMessage(msg, i);

            if (messages.get(i) != msg) { //moved earlier, so index i now holds a shifted message and is visited again
                i += 1;
                continue;
            }

            if (checkIfIsAnImage(msg)) {
                // Walking backwards while prepending leaves imageWrappers oldest first; images
                // already listed are skipped.
                addToImagePaths(msg.getMid(), msg.getText(), true);
            }
        }

        // With only the two sentinels there is no message time to take, so lastMsgTime keeps its
        // value.
        if (messages.size() > 2) {
            lastMsgTime = messages.get(messages.size() - 2).getLocalTime(); //ignore last pagination message and indexes at the end are used for pagination and link up in screen so cant mess with them
        }
    }

    /**
     * Moves the message at index i back past each earlier message with a later server time,
     * stopping at the first earlier one; equal times are passed over. The message then gets a
     * local time between its new neighbours, and its final index is saved.
     */
    public void positionMessage(Message message, int i) {
        int smallestPosition = i;
        int temp;

        //Traverse messages to find right position for message
        for (temp = i; temp > 0; --temp) {
            Message msg = messages.get(temp);
            if (message.getServerTime().before(msg.getServerTime())) {
                smallestPosition = temp;
            } else if (message.getServerTime().after(msg.getServerTime())) {
                //Not smaller no need to check further
                break; //stop iterating throught loop
            }
        }

        //Not at correct posision?
        if (smallestPosition < i) {

            // Removing first and then inserting at the smaller index shifts the messages in
            // between one step later.
            messages.remove(i);
            messages.add(smallestPosition, message);

            // The neighbour that was at smallestPosition now sits one index later.
            long nextTime = messages.get(smallestPosition + 1).getLocalTime().getTime();

            if (smallestPosition > 1) { //there is a before first element
                Date prevMsgTime = messages.get(smallestPosition - 1).getLocalTime();
                // For example, neighbours at 1000 and 2000 ms give the moved message 1500.
                long diff = (nextTime - prevMsgTime.getTime()) / 2;
                message.setLocalTime(new Date(prevMsgTime.getTime() + diff));
            } else {
                // At index 1 there is no earlier message, so it takes a time 20 ms before the next
                // one.
                message.setLocalTime(new Date(nextTime - 20));
            }

            // Persists the new local time.
            message.update();
            i = smallestPosition;
        }

        // When the message moved, i is already its new index.
        saveMessagePosition(message.getMid(), i);
    }


    public boolean checkIfIsAnImage(Message message) {
        return message.getType() == Message.Type.JPG || message.getType() == Message.Type.PNG;
    }

    /**
     * A mid already listed is ignored; prepend true puts the image first and false puts it last.
     */
    public void addToImagePaths(String mid, String text, boolean prepend) {
        if (imageWrappers == null) {
            imageWrappers = new ArrayList<>();
        }

        ImageWrapper imageWrapper = new ImageWrapper(mid, text);

        if (!imageWrappers.contains(imageWrapper)) {
            int size = imageWrappers.size();
            int where = prepend ? 0 : size; //if prepending insert at the beginning, else append
            imageWrappers.add(where, imageWrapper);
        }
    }

    /**
     * Marks the messages kept by checkUnseenMessages as seen and empties the list, so each one is
     * reported once.
     */
    public void setSeenForCached() {
        if (onlyRecievedStatus.size() > 0) {
            messageApi.handleUnseenAndUnsentMessages(context, group.getChatroomId(), onlyRecievedStatus, Message.Status.RECIPIENT_SEEN, memberMe.getId());
            onlyRecievedStatus.clear();
        }
    }

    /**
     * Loads messages newer than lastMsgTime, oldest first, reports them with the given status and
     * appends them. With any status other than RECIPIENT_SEEN they are also kept for
     * setSeenForCached.
     */
    public void checkUnseenMessages(Message.Status status) {
        List<Message> newMessges = groupApi.getFromLastSeenMessage(group, memberMe, lastMsgTime);
        Collections.reverse(newMessges);

        if (status != Message.Status.RECIPIENT_SEEN) {
            onlyRecievedStatus.addAll(newMessges);
        }

        messageApi.handleUnseenAndUnsentMessages(context, group.getChatroomId(), newMessges, status, memberMe.getId());
        appendNewMessages(newMessges);
        newMessges.clear();
    }

    public List<Message> getMessages() {
        return messages;
    }

    /**
     * For example 27 entries give 25; a list holding only the sentinels, or not loaded yet, gives
     * 0.
     */
    public int getActualMessagesNumber() {
        /**
         * 2 objects for pagination and loading
         */
        if (messages != null && messages.size() > 2) {
            return messages.size() - 2;
        }

        return 0;
    }

    /**
     * For example 25 messages at start and 30 now give 5.
     */
    public int getMessageSizeDelta() {
        return getActualMessagesNumber() - startingSize;
    }

    /**
     * Returns null when the list holds only the sentinels.
     */
    public Message getLastMessage() {
        if (messages.size() > 2) {
            return messages.get(messages.size() - 2); //the last element is the pullup loader sentinel
        }

        return null;
    }

    public List<ImageWrapper> getImageWrappers() {
        return imageWrappers;
    }

    /**
     * Saved per user and group; initMessages reads it back.
     */
    public void storeLastSeenMessageTime() {
        sharedPreferencesHelper.storeLastSeenMsgTimeForGroup(myID, group.getId(), lastMsgTime);
    }

    public void clearCache() {
    }
}
