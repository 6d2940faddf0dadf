/*
 * Asks the server to create a chatroom for a set of members and links the result to an existing
 * local Group. run emits "chatroom createNew" with the member uids and, if present, a display
 * name. On a 200 reply the callback parses the data into ChatroomJSON, loads the group by groupId
 * through the injected DatabaseHelper, and stores the chatroom id, creation time and display name.
 * It then posts a sticky ChatroomArrivedEvent naming the first member other than myID, and reports
 * to Sentry when the group is missing or no such member exists.
 */
package com.evnotec.messenger.sockets.socketTasks;

import android.text.TextUtils;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.JSON.dataContainers.chatroom.ChatroomJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.ChatroomArrivedEvent;
import com.evnotec.messenger.tracking.SentryHelper;
import com.google.gson.Gson;
import com.joshdholtz.sentry.Sentry;

import io.socket.client.Ack;

import java.util.Arrays;
import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CreateNewChatroomTask implements Runnable {

    /**
     * Filled by the dependency component in the constructor and read only inside the
     * acknowledgement callback.
     */
    @Inject
    DatabaseHelper databaseHelper;

    private String uri;
    private String displayName;
    private String[] memberUids;
    private String myID;
    /**
     * Local id of the Group that receives the server's chatroom id; that row has to exist when the
     * reply arrives, or the error branch is taken.
     */
    private long groupId;

    public CreateNewChatroomTask(String uri, String displayName, String[] memberUids,
                                 String myID, long groupId) {
        this.uri = uri;
        this.displayName = displayName;
        this.memberUids = memberUids;
        this.myID = myID;
        this.groupId = groupId;
        // Injection happens here, so databaseHelper is set before run can be scheduled and before
        // any reply can arrive.
        Messenger.getInstance().getDependencyComponent().inject(this);
    }

    @Override
    public void run() {
        try {
            JSONObject payload = new JSONObject();
            // Arrays.asList lets JSONArray take the array as a Collection; a null memberUids
            // throws here, and the outer catch ends the task with nothing sent.
            payload.put("members", new JSONArray(Arrays.asList(memberUids)));

            // A null or empty name is left out of the payload instead of being sent as an empty
            // string.
            if (displayName != null && !displayName.isEmpty())
                payload.put("displayName", displayName);

            SocketManager.getInstance(null)
                    .getSocket(uri)
                    .getSocket()
                    .emit("chatroom createNew", payload, new Ack() {
                        @Override
                        public void call(Object... acknowledgeArgs) {
                            try {
                                // The first acknowledgement argument must be a JSONObject with a
                                // "status" field; any other shape throws and is caught at the end
                                // of the callback.
                                JSONObject jsonObject = (JSONObject) acknowledgeArgs[0];
                                int status = jsonObject.getInt("status");

                                // Any status other than 200 is ignored: no group update, no event
                                // and no Sentry report.
                                if (status == 200) {
                                    Gson gson = new Gson();
                                    ChatroomJSON chatroomJSON = gson.fromJson(((JSONObject) acknowledgeArgs[0]).getJSONObject("data").toString(), ChatroomJSON.class);
                                    Group group = databaseHelper.getGroupById(groupId);
                                    if (group != null) {
                                        group.setChatroomId(chatroomJSON.cid);

                                        // The creation time is set only when cid is non-empty, but
                                        // the cid is stored in both cases.
                                        if (!TextUtils.isEmpty(chatroomJSON.cid))
                                            group.setChatroomCreatedAt(new Date());

                                        group.setDisplayName(chatroomJSON.displayName);
                                        group.save();

                                        // first member that isn't the current user
                                        String otherMember = null;
                                        // Example: members ["a", "me", "b"] with myID "me" gives
                                        // "a"; ["me"] alone leaves otherMember null. A null
                                        // members list throws and ends in the catch below.
                                        for (String memberId : chatroomJSON.members) {
                                            if (!memberId.equals(myID)) {
                                                otherMember = memberId;
                                                break;
                                            }
                                        }

                                        if (!TextUtils.isEmpty(otherMember)) {
                                            // postSticky keeps the event on the bus, so a
                                            // subscriber that registers after the reply still
                                            // receives it.
                                            EventBus.getDefault().postSticky(new ChatroomArrivedEvent(otherMember, chatroomJSON.cid));
                                        } else {
                                            // Reached when every member equals myID, for example a
                                            // chatroom that lists only the current user.
                                            SentryHelper.logEvent("Chatroom arrived for a non existing contact",
                                                    Sentry.SentryEventBuilder.SentryEventLevel.ERROR,
                                                    null, null, false);
                                        }
                                    } else {
                                        SentryHelper.logEvent("Chatroom arrived for a non existing group",
                                                Sentry.SentryEventBuilder.SentryEventLevel.ERROR,
                                                null, null, false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
