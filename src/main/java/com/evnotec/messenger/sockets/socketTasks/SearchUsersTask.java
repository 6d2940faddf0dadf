/*
 * Searches users on the server and publishes the results. run builds {"query", optional "filters":
 * {"language"}, "offset", optional "limit"} and emits "lightUser search". On a 200 reply the
 * callback converts each element of the "data" array into a LightUser_JSON with Gson and posts one
 * SearchUsersEvent holding the list. An element that fails to convert is skipped and logged to
 * Sentry as a warning, so the other results are still posted.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.JSON.dataContainers.user.LightUser_JSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.views.profile.busEvents.SearchUsersEvent;
import com.google.gson.Gson;
import com.joshdholtz.sentry.Sentry;

import io.socket.client.Ack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchUsersTask implements Runnable {

    private String uri;
    private String query;
    private String language;
    private int offset;
    /**
     * Stays 0 when the four-argument constructor is used, which keeps "limit" out of the payload.
     */
    private int limit;

    public SearchUsersTask(String uri, String query, String language, int offset) {
        this.uri = uri;
        this.query = query;
        this.language = language;
        this.offset = offset;
    }

    public SearchUsersTask(String uri, String query, String language, int offset, int limit) {
        // Reuses the four-argument constructor, then sets the limit.
        this(uri, query, language, offset);
        this.limit = limit;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query", this.query);
            // A null language sends no "filters" object at all, rather than an empty one.
            if (language != null) {
                JSONObject filters = new JSONObject();
                filters.put("language", language);
                jsonObject.put("filters", filters);
            }
            // The offset is always sent, even when it is 0.
            jsonObject.put("offset", this.offset);
            // Only positive values are sent: limit 20 adds "limit": 20, while 0 or a negative
            // value leaves the key out.
            if (limit > 0)
                jsonObject.put("limit", limit);


            SocketManager.getInstance(null)
                    .getSocket(this.uri)
                    .getSocket()
                    .emit("lightUser search", jsonObject,
                            new Ack() {
                                @Override
                                public void call(Object... args) {
                                    try {
                                        JSONObject jsonObject = (JSONObject) args[0];

                                        int status = jsonObject.getInt("status");
                                        // Other statuses post nothing, so subscribers get no event
                                        // for a failed search.
                                        if (status == 200) {
                                            ArrayList<LightUser_JSON> userJSONs = new ArrayList<>();
                                            Gson gson = new Gson();
                                            JSONArray users = ((JSONObject) args[0]).getJSONArray("data");
                                            for (int i = 0; i < users.length(); i++) {
                                                try {
                                                    // Each element goes to text and back through Gson; a
                                                    // failure here affects only element i.
                                                    userJSONs.add(gson.fromJson(users.getJSONObject(i).toString(), LightUser_JSON.class));
                                                } catch (Exception e) {
                                                    Map<String, String> extra = new HashMap<String, String>();
                                                    // The raw element text and the error message go into
                                                    // the warning's extras.
                                                    extra.put("user json", users.getJSONObject(i).toString());
                                                    extra.put("cause", e.getMessage());
                                                    SentryHelper.logEvent(getClass().getName(),
                                                            Sentry.SentryEventBuilder.SentryEventLevel.WARNING,
                                                            extra, "cause", "gson from json", false);
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Posted even when the list is empty, for example when
                                            // there are no matches or every element failed to
                                            // convert.
                                            EventBus.getDefault().post(new SearchUsersEvent(userJSONs));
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
