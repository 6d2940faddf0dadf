/*
 * Replacement for the messenger's chat server, which can't be had: a small working server on
 * loopback that the tests and the start command run in-process. Socket.io (Java socket.io-server
 * on Jetty, websocket transport as the app uses it) for the socket events the app emits and
 * listens for, and the REST login endpoints under /v1/users. Everything is kept in memory.
 */
package chatserver;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoSocket;
import io.socket.engineio.server.EngineIoWebSocket;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ChatServer {

    /** Oldest app version code the server finds compatible. */
    public int minAppVersion = 1;
    private static final int DEFAULT_SEARCH_LIMIT = 20;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    public static class Account {
        public final String uid = UUID.randomUUID().toString();
        public final String token = UUID.randomUUID().toString();
        public String email;
        String password;
        public boolean activated = true;
        public int appVersion;
        public int points;
        public String lastModified = now();
        public String lastSeen = now();
        public final JSONObject profile = new JSONObject();
        public JSONObject properties = new JSONObject();
        public final List<SocketIoSocket> sockets = new ArrayList<>();
        /** Events waiting for this user's "confirm message received", by message id. */
        public final Map<String, Object[]> pending = new LinkedHashMap<>();
    }

    public static class Contact {
        public final String cid = UUID.randomUUID().toString();
        /** "friend" on both sides once confirmed; until then "requested" at the asker, "pending" at the asked. */
        public String state;
        public String chatroomId;

        Contact(String state, String chatroomId) {
            this.state = state;
            this.chatroomId = chatroomId;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Contacts by owner uid, then by contact uid. */
    public final Map<String, Map<String, Contact>> contacts = new HashMap<>();
    /** Chatroom members by chatroom id. */
    public final Map<String, List<String>> chatrooms = new HashMap<>();
    /** Uids waiting for a random game, with the game type they asked for. */
    public final Map<String, String> randomQueue = new LinkedHashMap<>();
    public final List<JSONObject> reports = new ArrayList<>();
    public final List<String> passwordResets = new ArrayList<>();

    private final Server jetty;
    private final EngineIoServer engine = new EngineIoServer();
    private final Map<String, Map<String, String>> queries = new HashMap<>();
    private static final ThreadLocal<Map<String, String>> CONNECTING = new ThreadLocal<>();

    public ChatServer(int port) {
        engine.on("connection", args -> queries.put(((EngineIoSocket) args[0]).getId(), CONNECTING.get()));
        new SocketIoServer(engine).namespace("/").on("connection", args -> {
            synchronized (this) {
                connected((SocketIoSocket) args[0]);
            }
        });
        jetty = new Server(new InetSocketAddress("127.0.0.1", port));
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        context.addServlet(new ServletHolder(new WebSocketServlet() {
            @Override
            public void configure(WebSocketServletFactory factory) {
                factory.setCreator((request, response) -> new QueryWebSocket(request.getParameterMap()));
            }
        }), "/socket.io/*");
        context.addServlet(new ServletHolder(new Rest()), "/v1/users/*");
        jetty.setHandler(context);
    }

    public ChatServer start() throws Exception {
        jetty.start();
        return this;
    }

    public void stop() throws Exception {
        jetty.stop();
    }

    /** An account made as the register endpoint makes it. */
    public synchronized Account register(String displayName, String email, String password) {
        Account account = new Account();
        account.email = email;
        account.password = password;
        try {
            account.profile.put("displayname", displayName);
            account.properties.put("email", email).put("hidden_from_search", false)
                    .put("premium_services", new JSONObject().put("disableAds", false).put("paid_stickers", new JSONArray()))
                    .put("notifications", new JSONObject().put("enabledContacts", true).put("enabledMessages", true).put("enabledGameMessages", true));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        accounts.put(account.uid, account);
        return account;
    }

    /** Two users who are already friends, with their chatroom. */
    public synchronized void befriend(Account one, Account two) {
        String chatroomId = UUID.randomUUID().toString();
        chatrooms.put(chatroomId, new ArrayList<>(Arrays.asList(one.uid, two.uid)));
        contactsOf(one.uid).put(two.uid, new Contact("friend", chatroomId));
        contactsOf(two.uid).put(one.uid, new Contact("friend", chatroomId));
    }

    /** A moderator closing an account; its next "get userJSON info" says it is not activated. */
    public synchronized void deactivate(String uid) {
        accounts.get(uid).activated = false;
    }

    private static String now() {
        return TIME.format(Instant.now());
    }

    private Account byToken(String token) {
        for (Account account : accounts.values()) {
            if (account.token.equals(token)) {
                return account;
            }
        }
        return null;
    }

    private Account byEmail(String email) {
        for (Account account : accounts.values()) {
            if (email != null && email.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject reply(Object data) throws JSONException {
        return new JSONObject().put("status", 200).put("message", "").put("data", data);
    }

    private static JSONObject error(int status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private Map<String, Contact> contactsOf(String uid) {
        Map<String, Contact> map = contacts.get(uid);
        if (map == null) {
            map = new LinkedHashMap<>();
            contacts.put(uid, map);
        }
        return map;
    }

    private JSONObject userJSON(Account user) throws JSONException {
        return new JSONObject().put("uid", user.uid).put("displayname", user.profile.optString("displayname"))
                .put("appversion", user.appVersion).put("last_modified", user.lastModified)
                .put("last_seen", user.lastSeen).put("profile", user.profile);
    }

    /** The contact entry of other as owner sees it. */
    private JSONObject contactJSON(String owner, Account other) throws JSONException {
        Contact contact = contactsOf(owner).get(other.uid);
        return new JSONObject().put("cid", contact.cid).put("uid", owner).put("contact_uid", other.uid)
                .put("user", userJSON(other))
                .put("contact_properties", new JSONObject().put("chatroom_id", contact.chatroomId))
                .put("chatroom", new JSONObject().put("cid", contact.chatroomId));
    }

    private JSONArray contactsIn(Account me, String state) throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, Contact> entry : contactsOf(me.uid).entrySet()) {
            if (entry.getValue().state.equals(state)) {
                array.put(contactJSON(me.uid, accounts.get(entry.getKey())));
            }
        }
        return array;
    }

    private void sendTo(Account account, String event, Object... args) {
        for (SocketIoSocket socket : new ArrayList<>(account.sockets)) {
            socket.send(event, args);
        }
    }

    /** Keeps a message for its receiver until the receiver confirms it, and sends it if online. */
    private void deliver(Account receiver, String event, JSONObject message) throws JSONException {
        receiver.pending.put(message.getString("msgid"), new Object[]{event, message});
        sendTo(receiver, event, message);
    }

    private void sendStatus(Account me, String status) throws JSONException {
        JSONObject payload = reply(new JSONObject().put("contact_user_id", me.uid).put("timestamp", now()).put("status", status));
        for (Map.Entry<String, Contact> entry : contactsOf(me.uid).entrySet()) {
            if (entry.getValue().state.equals("friend")) {
                sendTo(accounts.get(entry.getKey()), "contact status", payload);
            }
        }
    }

    private String otherMember(String chatroomId, String uid) {
        List<String> members = chatrooms.get(chatroomId);
        if (members == null || !members.contains(uid)) {
            return null;
        }
        for (String member : members) {
            if (!member.equals(uid)) {
                return member;
            }
        }
        return null;
    }

    private interface Handler {
        void handle(Account me, JSONObject payload, SocketIoSocket.ReceivedByLocalAcknowledgementCallback ack) throws JSONException;
    }

    private void on(SocketIoSocket socket, Account me, String event, Handler handler) {
        socket.on(event, args -> {
            synchronized (this) {
                // a sender that asked for no acknowledgement gets none
                SocketIoSocket.ReceivedByLocalAcknowledgementCallback ack = reply -> { };
                if (args.length > 0 && args[args.length - 1] instanceof SocketIoSocket.ReceivedByLocalAcknowledgementCallback) {
                    ack = (SocketIoSocket.ReceivedByLocalAcknowledgementCallback) args[args.length - 1];
                }
                Object first = args.length > 0 ? args[0] : null;
                try {
                    handler.handle(me, first instanceof JSONObject ? (JSONObject) first : new JSONObject().put("value", first), ack);
                } catch (JSONException e) {
                    try {
                        ack.sendAcknowledgement(error(400, e.getMessage()));
                    } catch (JSONException ignored) {
                    }
                }
            }
        });
    }

    private void connected(SocketIoSocket socket) {
        Map<String, String> query = queries.remove(socket.getId());
        Account me = query == null ? null : byToken(query.get("token"));
        if (me == null) {
            socket.disconnect(true);
            return;
        }
        try {
            me.appVersion = Integer.parseInt(query.get("appVersion"));
        } catch (NumberFormatException e) {
            me.appVersion = 0;
        }
        me.sockets.add(socket);
        socket.on("disconnect", args -> {
            synchronized (this) {
                me.sockets.remove(socket);
                me.lastSeen = now();
                try {
                    if (me.sockets.isEmpty()) {
                        randomQueue.remove(me.uid);
                        sendStatus(me, "offline");
                    }
                } catch (JSONException ignored) {
                }
            }
        });
        registerEvents(socket, me);
        try {
            if (query.containsKey("properties")) {
                me.properties.put("language", new JSONObject(query.get("properties")).optString("language"));
            }
            socket.send("meta is compatible", reply(new JSONObject().put("compatible", me.appVersion >= minAppVersion)));
            socket.send("get settings", reply(new JSONObject().put("properties", me.properties)));
            socket.send("lightContact getAll", reply(contactsIn(me, "friend")));
            socket.send("contact getAllRequests", reply(contactsIn(me, "pending")));
            sendStatus(me, "online");
        } catch (JSONException e) {
            socket.disconnect(true);
        }
    }

    private void registerEvents(SocketIoSocket socket, Account me) {
        on(socket, me, "get userJSON info", (user, payload, ack) ->
                ack.sendAcknowledgement(reply(userJSON(user).put("activated", user.activated))));

        on(socket, me, "msnping", (user, payload, ack) -> socket.send("msnpong"));

        on(socket, me, "send settings", (user, payload, ack) -> {
            for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
                String key = keys.next();
                user.properties.put(key, payload.get(key));
            }
            ack.sendAcknowledgement(reply(new JSONObject()));
        });

        on(socket, me, "profile update", (user, payload, ack) -> {
            for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
                String key = keys.next();
                user.profile.put(key, payload.get(key));
            }
            user.lastModified = now();
            ack.sendAcknowledgement(reply(new JSONObject()));
        });

        on(socket, me, "user getProfile", (user, payload, ack) -> {
            Account other = accounts.get(payload.getString("uid"));
            ack.sendAcknowledgement(other == null ? error(404, "user does not exist")
                    : reply(new JSONObject().put("uid", other.uid).put("last_updated", other.lastModified).put("profile", other.profile)));
        });

        on(socket, me, "lightUser search", (user, payload, ack) -> {
            String query = payload.optString("query").trim().toLowerCase();
            JSONObject filters = payload.optJSONObject("filters");
            String language = filters == null ? null : filters.optString("language", null);
            int offset = payload.optInt("offset");
            int limit = payload.optInt("limit", DEFAULT_SEARCH_LIMIT);
            List<Account> found = new ArrayList<>();
            for (Account other : accounts.values()) {
                if (other != user && other.activated && !other.properties.optBoolean("hidden_from_search")
                        && other.profile.optString("displayname").toLowerCase().contains(query)
                        && (language == null || language.equals(other.properties.optString("language")))) {
                    found.add(other);
                }
            }
            found.sort((a, b) -> a.profile.optString("displayname").compareToIgnoreCase(b.profile.optString("displayname")));
            JSONArray page = new JSONArray();
            for (Account other : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
                page.put(new JSONObject().put("uid", other.uid).put("displayName", other.profile.optString("displayname"))
                        .put("appversion", other.appVersion).put("last_updated", other.lastModified)
                        .put("profile_picture", other.profile.optString("profile_picture", null))
                        .put("location", other.profile.optString("location", null)).put("points", other.points));
            }
            ack.sendAcknowledgement(reply(page));
        });

        on(socket, me, "contact createNewRequest", (user, payload, ack) -> {
            Account other = accounts.get(payload.getString("contactId"));
            if (other == null || other == user) {
                ack.sendAcknowledgement(error(404, "user does not exist"));
                return;
            }
            Contact theirs = contactsOf(other.uid).get(user.uid);
            if (theirs == null) {
                String chatroomId = UUID.randomUUID().toString();
                chatrooms.put(chatroomId, new ArrayList<>(Arrays.asList(user.uid, other.uid)));
                contactsOf(user.uid).put(other.uid, new Contact("requested", chatroomId));
                contactsOf(other.uid).put(user.uid, new Contact("pending", chatroomId));
                sendTo(other, "contact getAllRequests", reply(new JSONArray().put(contactJSON(other.uid, user))));
            } else if (theirs.state.equals("requested")) {
                // both asked: they are friends
                contactsOf(user.uid).put(other.uid, new Contact("friend", theirs.chatroomId));
                theirs.state = "friend";
                sendTo(other, "contact getSingle", reply(contactJSON(other.uid, user)));
            }
            ack.sendAcknowledgement(reply(contactJSON(user.uid, other)));
        });

        on(socket, me, "contact confirmRequest", (user, payload, ack) -> {
            Account other = accounts.get(payload.getString("contactId"));
            Contact mine = other == null ? null : contactsOf(user.uid).get(other.uid);
            if (mine == null || mine.state.equals("requested")) {
                ack.sendAcknowledgement(error(404, "no request from this user"));
                return;
            }
            mine.state = "friend";
            contactsOf(other.uid).get(user.uid).state = "friend";
            ack.sendAcknowledgement(reply(contactJSON(user.uid, other)));
            sendTo(other, "contact getSingle", reply(contactJSON(other.uid, user)));
        });

        on(socket, me, "contact remove", (user, payload, ack) -> {
            String otherUid = payload.getString("contact_uid");
            Contact removed = contactsOf(user.uid).remove(otherUid);
            contactsOf(otherUid).remove(user.uid);
            if (removed != null) {
                chatrooms.remove(removed.chatroomId);
            }
            ack.sendAcknowledgement(reply(new JSONObject()));
        });

        on(socket, me, "user report", (user, payload, ack) -> {
            reports.add(payload.put("reporter", user.uid));
            ack.sendAcknowledgement(reply(new JSONObject()));
        });

        on(socket, me, "chat message", (user, payload, ack) -> {
            String chatroomId = payload.optString("idchat");
            String otherUid = otherMember(chatroomId, user.uid);
            if (otherUid == null) {
                ack.sendAcknowledgement(error(404, "chatroom does not exist"));
                return;
            }
            String ts = now();
            payload.put("sender", user.uid).put("destination", otherUid).put("ts", ts)
                    .put("members", new JSONArray(chatrooms.get(chatroomId)));
            if ("meta/chat-message-status".equals(payload.getJSONObject("msg").optString("type"))) {
                // a status is not confirmed by its receiver, so it is not kept for redelivery
                sendTo(accounts.get(otherUid), "chat message", payload);
            } else {
                deliver(accounts.get(otherUid), "chat message", payload);
            }
            ack.sendAcknowledgement(reply(new JSONObject().put("msgid", payload.getString("msgid"))
                    .put("idchat", chatroomId).put("ts", ts).put("status", 1)));
        });

        on(socket, me, "game message", (user, payload, ack) -> {
            String otherUid = otherMember(payload.optString("idchat"), user.uid);
            if (otherUid == null) {
                ack.sendAcknowledgement(error(404, "chatroom does not exist"));
                return;
            }
            deliver(accounts.get(otherUid), "game message", payload.put("sender", user.uid).put("destination", otherUid).put("ts", now()));
            ack.sendAcknowledgement(reply(new JSONObject().put("msgid", payload.getString("msgid"))));
        });

        on(socket, me, "client request messages", (user, payload, ack) -> {
            for (Object[] message : new ArrayList<>(user.pending.values())) {
                socket.send((String) message[0], message[1]);
            }
        });

        on(socket, me, "confirm message received", (user, payload, ack) -> {
            user.pending.remove(payload.getString("mid"));
            ack.sendAcknowledgement(reply(new JSONObject()));
        });

        on(socket, me, "chat typing", (user, payload, ack) -> {
            String otherUid = otherMember(payload.optString("idchat"), user.uid);
            if (otherUid != null) {
                sendTo(accounts.get(otherUid), "chat typing", payload.put("sender", user.uid));
            }
        });

        on(socket, me, "enter random game", (user, payload, ack) -> {
            String type = payload.getJSONObject("game").getString("type");
            String opponentUid = null;
            for (Map.Entry<String, String> waiting : randomQueue.entrySet()) {
                if (!waiting.getKey().equals(user.uid) && waiting.getValue().equals(type)) {
                    opponentUid = waiting.getKey();
                    break;
                }
            }
            if (opponentUid == null) {
                randomQueue.put(user.uid, type);
            } else {
                randomQueue.remove(opponentUid);
                Account opponent = accounts.get(opponentUid);
                String chatroomId = UUID.randomUUID().toString();
                chatrooms.put(chatroomId, new ArrayList<>(Arrays.asList(opponentUid, user.uid)));
                // the one who waited longer moves first
                JSONObject game = new JSONObject().put("type", type).put("first_move", opponentUid);
                JSONObject chatroom = new JSONObject().put("cid", chatroomId).put("created", now()).put("is_temporary", true);
                sendTo(user, "random game started", new JSONObject().put("game", game).put("chatroom", chatroom)
                        .put("opponent", new JSONObject().put("uid", opponent.uid).put("profile", opponent.profile)));
                sendTo(opponent, "random game started", new JSONObject().put("game", game).put("chatroom", chatroom)
                        .put("opponent", new JSONObject().put("uid", user.uid).put("profile", user.profile)));
            }
            ack.sendAcknowledgement(reply(new JSONObject()));
        });

        on(socket, me, "leave random game", (user, payload, ack) -> {
            randomQueue.remove(user.uid);
            String chatroomId = payload.optString("chatroomId", null);
            String otherUid = chatroomId == null ? null : otherMember(chatroomId, user.uid);
            if (otherUid != null && !contactsOf(user.uid).containsKey(otherUid)) {
                chatrooms.remove(chatroomId);
                sendTo(accounts.get(otherUid), "random game closed", new JSONObject().put("chatroomId", chatroomId)
                        .put("game", new JSONObject().put("type", payload.getJSONObject("game").optString("type"))));
            }
            ack.sendAcknowledgement(reply(new JSONObject()));
        });

        on(socket, me, "profile game finished", (user, payload, ack) -> {
            if ("won".equals(payload.optString("outcome")) && otherMember(payload.optString("idchat"), user.uid) != null) {
                user.points++;
            }
            ack.sendAcknowledgement(reply(new JSONObject()));
        });
    }

    /** The REST endpoints of login, registration and password reset. */
    private class Rest extends HttpServlet {
        @Override
        protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
            int status = 200;
            JSONObject body;
            synchronized (ChatServer.this) {
                try {
                    Account account = null;
                    String path = request.getPathInfo();
                    if ("/register".equals(path)) {
                        if (byEmail(request.getParameter("email")) != null) {
                            status = 409;
                        } else {
                            account = register(request.getParameter("displayname"), request.getParameter("email"), request.getParameter("password"));
                        }
                    } else if ("/login".equals(path)) {
                        account = byEmail(request.getParameter("email"));
                        if (account == null || !account.password.equals(request.getParameter("password"))) {
                            account = null;
                            status = 401;
                        }
                    } else if ("/loginfb".equals(path) || "/logingoogleIdToken".equals(path)) {
                        // the sign-in stand-ins hand out one token per person; it names the account
                        String identity = path + ":" + request.getParameter("/loginfb".equals(path) ? "authtoken" : "idToken");
                        account = byEmail(identity);
                        if (account == null) {
                            account = register(identity, identity, null);
                        }
                    } else if ("/resetPassword".equals(path)) {
                        if (byEmail(request.getParameter("email")) == null) {
                            status = 404;
                        } else {
                            passwordResets.add(request.getParameter("email"));
                        }
                    } else {
                        status = 404;
                    }
                    if (account != null) {
                        if (request.getParameter("appversion") != null) {
                            account.appVersion = Integer.parseInt(request.getParameter("appversion"));
                        }
                        body = new JSONObject().put("token", account.token).put("user", userJSON(account));
                    } else {
                        body = new JSONObject().put("status", status);
                    }
                } catch (JSONException e) {
                    status = 500;
                    body = new JSONObject();
                }
            }
            response.setStatus(status);
            response.setContentType("application/json");
            response.getWriter().write(body.toString());
        }
    }

    /** Jetty websocket to the engine.io server, handing the connection query on to the socket. */
    private class QueryWebSocket extends EngineIoWebSocket implements WebSocketListener {
        private final Map<String, String> query = new HashMap<>();
        private Session session;

        QueryWebSocket(Map<String, List<String>> parameters) {
            for (Map.Entry<String, List<String>> entry : parameters.entrySet()) {
                query.put(entry.getKey(), entry.getValue().get(0));
            }
        }

        @Override
        public Map<String, String> getQuery() {
            return query;
        }

        @Override
        public synchronized void write(String message) throws IOException {
            session.getRemote().sendString(message);
        }

        @Override
        public synchronized void write(byte[] message) throws IOException {
            session.getRemote().sendBytes(ByteBuffer.wrap(message));
        }

        @Override
        public void close() {
            session.close();
        }

        @Override
        public void onWebSocketConnect(Session session) {
            this.session = session;
            CONNECTING.set(query);
            try {
                engine.handleWebSocket(this);
            } finally {
                CONNECTING.remove();
            }
        }

        @Override
        public void onWebSocketText(String message) {
            emit("message", message);
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int length) {
            emit("message", (Object) Arrays.copyOfRange(payload, offset, offset + length));
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            emit("close");
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            emit("error", "write error", String.valueOf(cause.getMessage()));
        }
    }
}
