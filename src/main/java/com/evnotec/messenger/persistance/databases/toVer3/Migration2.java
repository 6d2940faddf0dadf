/*
 * Rebuilds the app's local database in a new layout. It first reads the data worth keeping from
 * the old tables, then drops every old table, recreates the new schema with raw SQL and writes the
 * kept data back. migrate reads the current account from SharedPreferencesHelper, the newest 100
 * messages with their chatrooms, the contacts and contact profiles those messages involve, and one
 * tic-tac-toe state per gathered chatroom. Contacts and profiles are loaded through isIdMatch,
 * which fills the contactMap and profileMap fields as a cache. The private wrapper classes keep
 * the gathered rows together with the ids needed to relink them once the old tables are gone.
 * Inserts follow dependency order: account, profiles, contacts, chatrooms, then two ChatroomMember
 * rows per chatroom, whose generated ids the message and game-state rows point to.
 */
package com.evnotec.messenger.persistance.databases.toVer3;

import android.database.Cursor;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.persistance.entities.Chatroom;
import com.evnotec.messenger.persistance.entities.ChatroomMember;
import com.evnotec.messenger.persistance.entities.ChatroomMember_Table;
import com.evnotec.messenger.persistance.entities.Chatroom_Table;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Contact_Table;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.entities.Message_Table;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState_Table;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.entities.UserAccount_Table;
import com.evnotec.messenger.persistance.entities.UserProfile;
import com.evnotec.messenger.persistance.entities.UserProfile_Table;
import com.evnotec.messenger.rest.JSON.Profile;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.rest.JSON.UserInfo;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * DBFlow drives this class through onPreMigrate, migrate and onPostMigrate with the database
 * wrapper being upgraded. The fields hold state for one migrate run and are shared with isIdMatch.
 */
public class Migration2 extends BaseMigration {

    /**
     * Filled by onPreMigrate and null until then, so migrate depends on the injection having run
     * first.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Keyed by the old contact id (the cid column). It is filled only inside isIdMatch, which also
     * reads it as a cache, and its values become the rows of the new Contact table.
     */
    private Map<String, Contact> contactMap;
    /**
     * Keyed by contact id. Besides the profile rows, it carries two win counters from the old
     * ContactProfile table that survive only through the gamesWonMe and gamesWonOpponent columns
     * of the rebuilt game states.
     */
    private Map<String, ContactProfileWrapper> profileMap;

    /**
     * DBFlow calls this before migrate, so injecting here makes sharedPreferencesHelper usable in
     * the first line of migrate.
     */
    @Override
    public void onPreMigrate() {
        Messenger.getInstance().getDependencyComponent().inject(this);
    }

    @Override

    public void migrate(DatabaseWrapper db) {
//################### GET ALL NECESSARY DATA FROM OLD VERSION OF DATABASE ###################
        sharedPreferencesHelper.storeNeedsUserUpdateFromServer(true); // important
        // The update flag above is stored before any early return, so it is set even when nothing
        // is migrated. The id, name and UserInfo are read from preferences rather than from the
        // old tables, because those tables are dropped later.
        String userId = sharedPreferencesHelper.getUserID();
        String userDisplayName = sharedPreferencesHelper.getUserName();
        // Each step of the UserInfo to User to Profile chain may be null. A null userProfile only
        // means the account's own UserProfile row is not inserted further down.
        UserInfo userInfo = sharedPreferencesHelper.getUserInfo();
        Profile userProfile = null;
        if(userInfo != null) {
            User user = userInfo.getUser();
            if(user != null)
                userProfile = user.getProfile();
        }

        // chatroomMap is filled only with chatrooms that one of the gathered messages belongs to.
        // It decides which chatrooms are recreated and which game states are read.
        Map<String, Chatroom> chatroomMap = new HashMap<>(); //chatroomId, chatroom
        // Filled lazily during the message inserts, once per chatroom, so that later messages and
        // game states reuse the member ids read back from the new table.
        Map<String, ChatMemberDuo> chatMemberDuoMap = new HashMap<>(); //chatroomId, chatroomDuo
        // Both fields are reassigned here so that no cache from an earlier run is carried over.
        contactMap = new HashMap<>();
        profileMap = new HashMap<>();

        String queryString = "SELECT * FROM " +
                "UserAccount WHERE " +
                "uid=?";
        // The row is only checked for existence; its columns are never read. If no old UserAccount
        // row matches the stored id, migrate returns before dropping anything, so the old tables
        // stay as they are.
        Cursor cursor = db.rawQuery(queryString, new String[] {String.valueOf(userId)});
        if(!cursor.moveToFirst())
            return;

        // The account object is built from the preference values and later becomes the first row
        // of the new UserAccount table.
        UserAccount userAccount = new UserAccount(userId, new Date(), userDisplayName);
        List<MessageWrapper> gatheredMessageList = new ArrayList<>();

        // With 250 old messages, for example, only the 100 with the largest localTime are read,
        // newest first.
        queryString = "SELECT * FROM " +
                "Message " +
                "ORDER BY localTime " +
                "DESC " +
                "LIMIT 100";
        //get last 100 messages from database
        cursor = db.rawQuery(queryString, null);
        if (cursor.moveToFirst()) {
            Chatroom chatroom = null;
            // Set to true only when a contact sent the message to this account. It is reset after
            // each message, including failed ones, so the value never leaks into the next row.
            boolean shouldIMarkUserAccountAsReceiver = false;
            // The loop runs getCount times and advances the cursor in the finally block. That way
            // a continue or a caught exception still moves on to the next row instead of rereading
            // the same one.
            for(int i=0; i<cursor.getCount(); i++){
                try {
                    Message message = new Message();
                    message.setMid(cursor.getString(cursor.getColumnIndex("mid")));
                    message.setText(cursor.getString(cursor.getColumnIndex("text")));
                    message.setType(Message.Type.getById(cursor.getString(cursor.getColumnIndex("type"))));
                    message.setStatus(Message.Status.getById(cursor.getInt(cursor.getColumnIndex("status"))));
                    message.setServerTime(new Date(cursor.getLong(cursor.getColumnIndex("time"))));
                    message.setLocalTime(new Date(cursor.getLong(cursor.getColumnIndex("localTime"))));
                    message.setSenderTime(new Date(cursor.getLong(cursor.getColumnIndex("senderTime"))));
                    //find chatroom for message
                    String chatroomId = cursor.getString(cursor.getColumnIndex("chatroom_id"));
                    // The chatroom variable is reassigned from the cache on every row. The old
                    // Chatroom table is queried only on a cache miss.
                    chatroom = chatroomMap.get(chatroomId);
                    if(chatroom == null){
                        // Only the existence of the old chatroom row matters. The new Chatroom
                        // gets an empty display name and the current time as its created and
                        // modified dates.
                        Cursor cursorTemp = db.rawQuery("SELECT * FROM " +
                                "Chatroom WHERE id is ?", new String[] {chatroomId});
                        if(cursorTemp.moveToFirst()) {
                            chatroom = new Chatroom();
                            chatroom.setId(chatroomId);
                            chatroom.setDisplayName("");
                            chatroom.setCreated(new Date()); //dummy value
                            chatroom.setModified(new Date()); //dummy value
                        }
                        cursorTemp.close();
                    }
                    // A message whose chatroom no longer exists is skipped. The continue still
                    // runs the finally block, so the cursor advances.
                    if(chatroom != null){
                        chatroomMap.put(chatroomId, chatroom);
                    } else
                        continue;

                    String senderId = cursor.getString(cursor.getColumnIndex("sender"));
                    String receiverId = cursor.getString(cursor.getColumnIndex("receiver"));

                    // If the sender is a known contact of this account, the receiver must be the
                    // account itself. Otherwise the receiver must be a contact and the sender must
                    // be the account. Any other combination throws and the message is dropped in
                    // the catch. An exception thrown by isIdMatch, or a null receiver id, also
                    // ends up in that catch.
                    Contact contact = isIdMatch(senderId, db, userAccount);
                    if(contact != null) {
                        if (receiverId.equals(userAccount.getUid())) {
                            shouldIMarkUserAccountAsReceiver = true;
                        } else {
                            throw new Exception("Invalid receiver id");
                        }
                    }
                    else { //userAccount is the sender
                        contact = isIdMatch(receiverId, db, userAccount);
                        if(contact == null)
                            throw new Exception("No contact for receiver id");
                        else if(!userAccount.getUid().equals(senderId)) {
                            throw new Exception("No match for user account id");
                        }
                    }

                    // The contact id stored here is the contact's id, which isIdMatch sets to the
                    // same old cid that keys contactMap, so the later contactMap lookup finds it.
                    MessageWrapper messageWrapper = new MessageWrapper(chatroom.getId(),
                            contact.getId(), shouldIMarkUserAccountAsReceiver, message);
                    gatheredMessageList.add(messageWrapper);
                    shouldIMarkUserAccountAsReceiver = false;

                } catch (Exception e){
                    // A failed row only loses that one message. Its chatroom may already have been
                    // cached, so it can still be recreated without that message.
                    shouldIMarkUserAccountAsReceiver = false;
                } finally {
                    cursor.moveToNext();
                }
            }
        }
        //reverse message list to original (oldest to newest)
        Collections.reverse(gatheredMessageList);

        List<GameStateWrapper> gameStateList = new ArrayList<>();
        // Game states are looked up only for the chatrooms gathered above. State in any other
        // chatroom is lost when the tables are dropped.
        for (Chatroom chatroom: chatroomMap.values()) {
            queryString = "SELECT * FROM " +
                    "TicTacToeGameState WHERE " +
                    "chatroomID=?";
            cursor = db.rawQuery(queryString, new String[] {String.valueOf(chatroom.getId())});
            // Only the first matching row per chatroom is read. A failing column read only skips
            // that chatroom's game state.
            if (cursor.moveToFirst()) {
                try {
                    String chatroomId = cursor.getString(cursor.getColumnIndex("chatroomID"));
                    // The chatroom id comes from the row that matched the query parameter, so the
                    // lookup finds the chatroom that was just iterated.
                    Chatroom chatr = chatroomMap.get(chatroomId);
                    if(chatr != null) {
                        TicTacToeGameState tictactoeGameState = new TicTacToeGameState();
                        tictactoeGameState.setMoveCt(cursor.getInt(cursor.getColumnIndex("moveCt")));
                        tictactoeGameState.setLastMoveIndex(cursor.getInt(cursor.getColumnIndex("lastMoveIndex")));
                        tictactoeGameState.setGameOver(cursor.getInt(cursor.getColumnIndex("gameOver")) > 0);
                        tictactoeGameState.setPlayerMeCross(cursor.getInt(cursor.getColumnIndex("playerMeCross")) > 0);
                        tictactoeGameState.setMyTurn(cursor.getInt(cursor.getColumnIndex("myTurn")) > 0);
                        tictactoeGameState.setValuesString(cursor.getString(cursor.getColumnIndex("valuesString")));
                        tictactoeGameState.setTimeStamp(new Date(cursor.getLong(cursor.getColumnIndex("timeStamp"))));

                        // The opponent id is kept so the later profileMap lookup can find the
                        // contact's win counters.
                        String contactId = cursor.getString(cursor.getColumnIndex("opponentID"));
                        gameStateList.add(new GameStateWrapper(chatroomId, contactId, tictactoeGameState));
                    }
                } catch (Exception e) {

                }
            }
        }
        // From here on the kept data exists only in the maps and lists above.
        cursor.close();

//################### DROP EVERY TABLE IN DATABASE ###################
        db.execSQL("DROP TABLE IF EXISTS UserAccount");
        db.execSQL("DROP TABLE IF EXISTS Contact");
        db.execSQL("DROP TABLE IF EXISTS ContactProfile");
        db.execSQL("DROP TABLE IF EXISTS Chatroom");
        db.execSQL("DROP TABLE IF EXISTS ChatroomMember");
        db.execSQL("DROP TABLE IF EXISTS Message");
        db.execSQL("DROP TABLE IF EXISTS GameLike");
        db.execSQL("DROP TABLE IF EXISTS MusicLike");
        db.execSQL("DROP TABLE IF EXISTS TicTacToeGameState");

//################### CREATE ALL NECESSARY TABLES IN DATABASE ###################
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserAccount`(`uid` TEXT,`displayName` TEXT NOT NULL,`lastSeen` INTEGER, PRIMARY KEY(`uid`));");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Contact`(`id` TEXT,`uid` TEXT UNIQUE ON CONFLICT ABORT NOT NULL,`displayName` TEXT NOT NULL,`appVersion` INTEGER,`relation` INTEGER,`onlineStatus` TEXT NOT NULL,`decoration` TEXT,`lastUpdated` INTEGER,`lastMsg` TEXT,`lastMsgTime` INTEGER,`lastSeen` INTEGER,`userAccount_uid` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`userAccount_uid`) REFERENCES"
                + FlowManager.getTableName(UserAccount.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION);");
        // UserProfile has no foreign key and is keyed by user id, so it holds both the account's
        // own profile and the contact profiles.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserProfile`(`id` TEXT,`profilePicture` TEXT,`otherPicture1` TEXT,`otherPicture2` TEXT,`otherPicture3` TEXT,`age` INTEGER,`editableAge` INTEGER,`gender` TEXT,`location` TEXT,`gamesWonTotal` INTEGER,`shout` TEXT,`about` TEXT,`lastUpdated` INTEGER, PRIMARY KEY(`id`));");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Chatroom`(`id` TEXT,`displayName` TEXT,`created` INTEGER,`modified` INTEGER,`userAccount_uid` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`userAccount_uid`) REFERENCES "
                + FlowManager.getTableName(UserAccount.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION);");
        // The unique triple with ON CONFLICT ABORT allows one member row per uid, chatroom and
        // account. This is why members are inserted only once per chatroom, tracked through
        // chatMemberDuoMap.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatroomMember`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`uid` TEXT NOT NULL,`chatroom_id` TEXT,`userAccount_uid` TEXT, UNIQUE(`uid`,`chatroom_id`,`userAccount_uid`) ON CONFLICT ABORT, FOREIGN KEY(`chatroom_id`) REFERENCES "
                + FlowManager.getTableName(Chatroom.class)
                + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`userAccount_uid`) REFERENCES "
                + FlowManager.getTableName(UserAccount.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION);");
        // mid is unique with ON CONFLICT ABORT, so a duplicate message id makes that single insert
        // throw. The per-message catch below absorbs it. sender_id and receiver_id point to
        // ChatroomMember ids, not to user ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Message`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`mid` TEXT UNIQUE ON CONFLICT ABORT NOT NULL,`text` TEXT,`type` TEXT,`status` INTEGER,`serverTime` INTEGER,`localTime` INTEGER,`senderTime` INTEGER,`sender_id` INTEGER,`receiver_id` INTEGER,`chatroom_id` TEXT, FOREIGN KEY(`sender_id`) REFERENCES "
                + FlowManager.getTableName(ChatroomMember.class)
                + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`receiver_id`) REFERENCES "
                + FlowManager.getTableName(ChatroomMember.class)
                + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`chatroom_id`) REFERENCES "
                + FlowManager.getTableName(Chatroom.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);");
        // FbLike is created empty; nothing gathered above is written into it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FbLike`(`facebookID` TEXT,`category` INTEGER,`name` TEXT NOT NULL,`genre` TEXT,`details` TEXT,`profile_id` TEXT, PRIMARY KEY(`facebookID`), FOREIGN KEY(`profile_id`) REFERENCES "
                + FlowManager.getTableName(UserProfile.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);");
        // At most one game state per chatroom and member pair is allowed, matching the single row
        // read per chatroom above.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TicTacToeGameState`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`valuesString` TEXT NOT NULL,`moveCt` INTEGER,`lastMoveIndex` INTEGER,`gameOver` INTEGER,`playerMeCross` INTEGER,`myTurn` INTEGER,`gamesWonMe` INTEGER,`gamesWonOpponent` INTEGER,`timeStamp` INTEGER NOT NULL,`chatroom_id` TEXT,`memberMe_id` INTEGER,`memberOpponent_id` INTEGER, UNIQUE(`chatroom_id`,`memberMe_id`,`memberOpponent_id`) ON CONFLICT ABORT, FOREIGN KEY(`chatroom_id`) REFERENCES "
                + FlowManager.getTableName(Chatroom.class)
                + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`memberMe_id`) REFERENCES "
                + FlowManager.getTableName(ChatroomMember.class)
                + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`memberOpponent_id`) REFERENCES "
                + FlowManager.getTableName(ChatroomMember.class)
                + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);");

//##################### RESTORE ALL THE DATA ########################
        SQLite.insert(UserAccount.class).columns(
                UserAccount_Table.uid,
                UserAccount_Table.displayName,
                UserAccount_Table.lastSeen)
                .values(
                        userAccount.getUid(),
                        userAccount.getDisplayName(),
                        userAccount.getLastSeen())
                .execute(db);

        // The account row written just above has to come first, because the Contact, Chatroom and
        // ChatroomMember rows reference its uid.
        if(userProfile != null) {
            // Missing sub-objects get fallback values: with no age object, age is 14 and
            // editableAge is true; with no games object, gamesWonTotal is 0. lastUpdated is
            // written as null.
            SQLite.insert(UserProfile.class).columns(
                    UserProfile_Table.id,
                    UserProfile_Table.profilePicture,
                    UserProfile_Table.otherPicture1,
                    UserProfile_Table.otherPicture2,
                    UserProfile_Table.otherPicture3,
                    UserProfile_Table.age,
                    UserProfile_Table.editableAge,
                    UserProfile_Table.location,
                    UserProfile_Table.gamesWonTotal,
                    UserProfile_Table.shout,
                    UserProfile_Table.about,
                    UserProfile_Table.lastUpdated
            ).values(
                    userId,
                    userProfile.getProfilePicture(),
                    userProfile.getOtherPicture1(),
                    userProfile.getOtherPicture2(),
                    userProfile.getOtherPicture3(),
                    (userProfile.getAge() == null ? 14 : userProfile.getAge().getValue()),
                    (userProfile.getAge() == null ? true : userProfile.getAge().getEditable()),
                    userProfile.getLocation(),
                    (userProfile.getGames() != null ? userProfile.getGames().getWon() : 0),
                    userProfile.getShout(),
                    userProfile.getAbout(),
                    null
            ).execute(db);
        }

        // Each contact is inserted on its own inside a try, so one failing contact (for example, a
        // null relation whose getId throws) is printed and skipped without stopping the others.
        for (Contact contact: contactMap.values()) {
            if(contact != null) {
                try {
                    // The account is attached to the in-memory contact, while the row itself takes
                    // the owner from the userAccount_uid value.
                    contact.setUserAccount(userAccount);
                    SQLite.insert(Contact.class).columns(
                            Contact_Table.id,
                            Contact_Table.uid,
                            Contact_Table.displayName,
                            Contact_Table.appVersion,
                            Contact_Table.relation,
                            Contact_Table.onlineStatus,
                            Contact_Table.lastUpdated,
                            Contact_Table.lastMsg,
                            Contact_Table.lastMsgTime,
                            Contact_Table.lastSeen,
                            Contact_Table.userAccount_uid
                    ).values(
                            contact.getId(), //String id
                            contact.getUid(), //String uid,
                            contact.getDisplayName(), //String displayName,
                            contact.getAppVersion(), //int appVersion,
                            contact.getRelation().getId(), // int relationInt,
                            contact.getOnlineStatus().getId(),
                            contact.getLastUpdated(),
                            contact.getLastMsg(), //String lastMsg,
                            contact.getLastMsgTime(),
                            contact.getLastSeen(),
                            userAccount.getUid() // String userAccountId
                    ).execute(db);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only id, profile picture, total wins and lastUpdated are written for contact profiles.
        // The two per-contact counters are kept in the wrapper and used for game states instead.
        for (ContactProfileWrapper profileWrapper: profileMap.values()) {
            try {
                UserProfile uProfile = profileWrapper.getUserProfile();
                SQLite.insert(UserProfile.class).columns(
                        UserProfile_Table.id,
                        UserProfile_Table.profilePicture,
                        UserProfile_Table.gamesWonTotal,
                        UserProfile_Table.lastUpdated
                ).values(
                        uProfile.getId(), //String id
                        uProfile.getProfilePicture(), //String profilePicture,
                        uProfile.getGamesWonTotal(), //int gamesWonTotal,
                        uProfile.getLastUpdated() //Date lastUpdated
                ).execute(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Chatrooms are inserted before members, messages and game states, because all three
        // reference Chatroom.id.
        for (Chatroom chatroom: chatroomMap.values()) {
            try {
                chatroom.setUserAccount(userAccount);
                SQLite.insert(Chatroom.class).columns(
                        Chatroom_Table.id,
                        Chatroom_Table.displayName,
                        Chatroom_Table.created,
                        Chatroom_Table.userAccount_uid
                ).values(
                        chatroom.getId(), //String id,
                        chatroom.getDisplayName(), //String displayName,
                        chatroom.getCreated(), //Date created,
                        userAccount.getUid() //String userAccountId
                ).execute(db);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Setting the cursor to null lets the close after the loop run only if at least one member
        // query actually ran.
        cursor = null;
        for (MessageWrapper messageWrapper: gatheredMessageList) {
            try {
                // The chatroom is always in the map, because a MessageWrapper is created only
                // after its chatroom has been cached.
                Chatroom chatroom = chatroomMap.get(messageWrapper.getChatroomId());

                ChatMemberDuo chatMemberDuo = chatMemberDuoMap.get(chatroom.getId());
                // The first message of a chatroom decides which contact becomes that chatroom's
                // second member. Later messages of the same chatroom reuse the cached duo.
                if (chatMemberDuo == null) {
                    // Both members are inserted with the insert builder, which returns no row id.
                    // Their generated ids are then read back with the two SELECTs, which rely on
                    // the unique uid and chatroom pair.
                    chatMemberDuo = new ChatMemberDuo(chatroom, userAccount, contactMap.get(messageWrapper.getContactId()));
                    //insert chatroommember userAccount into database
                    SQLite.insert(ChatroomMember.class).columns(
                            ChatroomMember_Table.uid,
                            ChatroomMember_Table.chatroom_id,
                            ChatroomMember_Table.userAccount_uid)
                            .values(
                                    chatMemberDuo.getMemberMe().getUid(),
                                    chatroom.getId(),
                                    userAccount.getUid())
                            .execute(db);
                    //insert chatroommember contact into database
                    SQLite.insert(ChatroomMember.class).columns(
                            ChatroomMember_Table.uid,
                            ChatroomMember_Table.chatroom_id,
                            ChatroomMember_Table.userAccount_uid)
                            .values(
                                    chatMemberDuo.getMemberContact().getUid(), //uid corresponding to contact.uid
                                    chatroom.getId(),
                                    userAccount.getUid())
                            .execute(db);

                    // The account's member row is found by the stored user id and the chatroom id.
                    // If the row is not found, the member id keeps whatever value the
                    // ChatroomMember constructor gave it.
                    cursor = db.rawQuery("" +
                            "SELECT id " +
                            "FROM ChatroomMember " +
                            "WHERE uid=? AND chatroom_id=?",
                            new String[] {String.valueOf(userId), String.valueOf(chatroom.getId())});
                    if (cursor.moveToFirst()) {
                        chatMemberDuo.getMemberMe().setId(cursor.getLong(cursor.getColumnIndex("id")));
                    }
                    // The cursor is reassigned here, so only the last cursor opened is closed
                    // after the loop.
                    cursor = db.rawQuery("" +
                            "SELECT id " +
                            "FROM ChatroomMember " +
                            "WHERE uid=? AND chatroom_id=?",
                            new String[] {String.valueOf(chatMemberDuo.getMemberContact().getUid()),
                                    String.valueOf(chatroom.getId())});
                    if (cursor.moveToFirst()) {
                        chatMemberDuo.getMemberContact().setId(cursor.getLong(cursor.getColumnIndex("id")));
                    }

                    // The duo is cached only after both ids have been read, so game states can use
                    // the same member ids.
                    chatMemberDuoMap.put(chatroom.getId(), chatMemberDuo);
                }

                Message message = messageWrapper.getMessage();
                // The two branches differ only in the order of the member ids. For example, if the
                // contact's member id is 8 and the account's is 7, a received message stores
                // sender_id 8 and receiver_id 7, while a sent message stores 7 and 8.
                if(messageWrapper.isiAmReceiver()) {
                    SQLite.insert(Message.class).columns(
                            Message_Table.mid,
                            Message_Table.text,
                            Message_Table.type,
                            Message_Table.status,
                            Message_Table.serverTime,
                            Message_Table.localTime,
                            Message_Table.senderTime, //Date senderTime
                            Message_Table.sender_id,
                            Message_Table.receiver_id,
                            Message_Table.chatroom_id)
                            .values(
                                    message.getMid(),
                                    message.getText(),
                                    message.getType().getId(),
                                    message.getStatus().getId(),
                                    message.getServerTime(),
                                    message.getLocalTime(),
                                    message.getSenderTime(),
                                    chatMemberDuo.getMemberContact().getId(),
                                    chatMemberDuo.getMemberMe().getId(),
                                    messageWrapper.getChatroomId()
                            ).execute(db);
                } else {
                    SQLite.insert(Message.class).columns(
                            Message_Table.mid,
                            Message_Table.text,
                            Message_Table.type,
                            Message_Table.status,
                            Message_Table.serverTime,
                            Message_Table.localTime,
                            Message_Table.senderTime, //Date senderTime
                            Message_Table.sender_id,
                            Message_Table.receiver_id,
                            Message_Table.chatroom_id)
                            .values(
                                    message.getMid(),
                                    message.getText(),
                                    message.getType().getId(),
                                    message.getStatus().getId(),
                                    message.getServerTime(),
                                    message.getLocalTime(),
                                    message.getSenderTime(),
                                    chatMemberDuo.getMemberMe().getId(),
                                    chatMemberDuo.getMemberContact().getId(),
                                    messageWrapper.getChatroomId()
                            ).execute(db);
                }
            } catch (Exception e) {
                // A failing message insert, such as a duplicate mid, loses only that message, and
                // the loop continues with the next one.
                e.printStackTrace();
            }
        }
        if(cursor != null) {
            cursor.close();
        }

        // A game state is written only if its chatroom has a cached duo, that is, if at least one
        // message of that chatroom reached the member inserts. Otherwise it is skipped.
        for (GameStateWrapper gameStateWrapper: gameStateList) {
            try {
                Chatroom chatr = chatroomMap.get(gameStateWrapper.getChatroomId());
                if(chatr == null)
                    continue;

                ChatMemberDuo chatMemberDuo = chatMemberDuoMap.get(gameStateWrapper.getChatroomId());
                if(chatMemberDuo == null)
                    continue;

                // Win counters come from the opponent's old ContactProfile and default to 0 when
                // that contact had no profile row. For example, counters of 3 and 5 become
                // gamesWonMe 3 and gamesWonOpponent 5.
                ContactProfileWrapper profileWrapper = profileMap.get(gameStateWrapper.getContactId());
                int gamesWonAgainstHim = profileWrapper == null ? 0 : profileWrapper.getGamesWonAgainstHim();
                int gamesWonByHim = profileWrapper == null ? 0 : profileWrapper.getGamesWonByHim();
                TicTacToeGameState tictactoeGameState = gameStateWrapper.getGameState();

                // The opponent's member id is looked up in the map again; it is the same duo
                // already held in chatMemberDuo.
                SQLite.insert(TicTacToeGameState.class).columns(
                        TicTacToeGameState_Table.valuesString,
                        TicTacToeGameState_Table.moveCt,
                        TicTacToeGameState_Table.lastMoveIndex,
                        TicTacToeGameState_Table.gameOver,
                        TicTacToeGameState_Table.playerMeCross,
                        TicTacToeGameState_Table.myTurn,
                        TicTacToeGameState_Table.gamesWonMe,
                        TicTacToeGameState_Table.gamesWonOpponent,
                        TicTacToeGameState_Table.timeStamp,
                        TicTacToeGameState_Table.chatroom_id,
                        TicTacToeGameState_Table.memberMe_id,
                        TicTacToeGameState_Table.memberOpponent_id
                ).values(
                        tictactoeGameState.getValuesString(),
                        tictactoeGameState.getMoveCt(),
                        tictactoeGameState.getLastMoveIndex(),
                        tictactoeGameState.isGameOver(),
                        tictactoeGameState.isPlayerMeCross(),
                        tictactoeGameState.isMyTurn(),
                        gamesWonAgainstHim,
                        gamesWonByHim,
                        tictactoeGameState.getTimeStamp(),
                        gameStateWrapper.chatroomId,
                        chatMemberDuo.getMemberMe().getId(),
                        chatMemberDuoMap.get(gameStateWrapper.chatroomId).getMemberContact().getId()
                ).execute(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clearing the collections releases the gathered rows once every insert has run.
        chatMemberDuoMap.clear();
        gatheredMessageList.clear();
        contactMap.clear();
    }

    /**
     * Nothing needs to run after the migration.
     */
    @Override
    public void onPostMigrate() {

    }

    /**
     * Returns the contact for an old contact id, loading it from the old Contact table on a cache
     * miss. It returns null when no row has that cid, which is how migrate tells the account's own
     * id apart from a contact's. It throws when the row exists but its user_account_id is null,
     * empty or belongs to another account. The contact's ContactProfile row, if any, is loaded
     * into profileMap on the same miss.
     */
    private Contact isIdMatch(String contactId, DatabaseWrapper db, UserAccount userAccount) throws Exception {
        // A cached hit skips both queries, so each contact and its profile are read at most once
        // per run.
        Contact contact = contactMap.get(contactId);
        if(contact == null){
            Cursor cursorTemp = db.rawQuery("SELECT * FROM " +
                    "Contact WHERE " +
                    "cid=?", new String[] {String.valueOf(contactId)});
            if (cursorTemp.moveToFirst()) {
                // The owner column must name the current account. A contact stored for another
                // account makes the whole message be skipped through the exception below.
                String userAccountId = cursorTemp.getString(cursorTemp.getColumnIndex("user_account_id"));
                if (userAccountId != null
                        && !userAccountId.isEmpty()
                        && userAccountId.equals(userAccount.getUid())) {
                    contact = new Contact();
                    // Because the query matched cid to contactId, id and uid end up holding the
                    // same value.
                    contact.setId(cursorTemp.getString(cursorTemp.getColumnIndex("cid")));
                    contact.setUid(contactId);
                    contact.setDisplayName(cursorTemp.getString(cursorTemp.getColumnIndex("displayName")));
                    contact.setAppVersion(cursorTemp.getInt(cursorTemp.getColumnIndex("appVersion")));
                    contact.setRelation(Contact.ContactRelation.getById(
                            cursorTemp.getInt(cursorTemp.getColumnIndex("relation"))));
                    // Online status is not copied from the old row; every migrated contact starts
                    // as OFFLINE.
                    contact.setOnlineStatus(Contact.OnlineStatus.OFFLINE);
                    contact.setDecoration(cursorTemp.getString(cursorTemp.getColumnIndex("decoration")));
                    contact.setLastMsg(cursorTemp.getString(cursorTemp.getColumnIndex("lastMsg")));
                    contact.setLastMsgTime(new Date(cursorTemp.getLong(cursorTemp.getColumnIndex("lastMsgTime"))));
                    contact.setLastUpdated(new Date(cursorTemp.getLong(cursorTemp.getColumnIndex("lastUpdated"))));
                    contact.setLastSeen(new Date(cursorTemp.getLong(cursorTemp.getColumnIndex("lastSeen"))));
                    // The contact is cached before the profile is read, so a contact without a
                    // profile row is still migrated.
                    contactMap.put(contactId, contact);

                    // cursorTemp is reassigned to the profile query, so the close at the end of
                    // the method acts on this second cursor.
                    cursorTemp = db.rawQuery("SELECT * FROM " +
                            "ContactProfile WHERE " +
                            "contact_id=?", new String[] {String.valueOf(contactId)});
                    if (cursorTemp.moveToFirst()) {
                        UserProfile uProfile = new UserProfile();
                        uProfile.setId(contactId);
                        // A null picture column becomes an empty string instead of a null value.
                        if(cursorTemp.isNull(cursorTemp.getColumnIndex("profilePicture")))
                            uProfile.setProfilePicture("");
                        else
                            uProfile.setProfilePicture(cursorTemp.getString(cursorTemp.getColumnIndex("profilePicture")));
                        // The old general win count becomes the profile's total. The two
                        // per-contact counters go only into the wrapper, for the game-state rows.
                        // lastUpdated is left null.
                        uProfile.setGamesWonTotal(cursorTemp.getInt(cursorTemp.getColumnIndex("gamesWon_general")));
                        uProfile.setLastUpdated(null);
                        int gamesWonAgainstHim = cursorTemp.getInt(cursorTemp.getColumnIndex("gamesWon_againstHim"));
                        int gamesWonByHim = cursorTemp.getInt(cursorTemp.getColumnIndex("gamesWon_withMe"));
                        profileMap.put(contactId,
                                new ContactProfileWrapper(gamesWonAgainstHim, gamesWonByHim, uProfile));
                    }
                } else {
                    // Thrown only when a Contact row matched but belongs to a different or missing
                    // account; migrate catches it per message.
                    throw new Exception("No value for user account");
                }
            }
            // Runs whether or not the Contact row was found.
            cursorTemp.close();
        }
        return contact;
    }

    /**
     * Holds one old game state with its chatroom id and opponent id until the chatroom's member
     * ids exist in the new table.
     */
    private class GameStateWrapper {
        private String chatroomId;
        private String contactId;
        private TicTacToeGameState gameState;

        public GameStateWrapper(String chatroomId, String contactId, TicTacToeGameState gameState) {
            this.chatroomId = chatroomId;
            this.contactId = contactId;
            this.gameState = gameState;
        }

        public String getChatroomId() {
            return chatroomId;
        }

        public String getContactId() {
            return contactId;
        }

        public TicTacToeGameState getGameState() {
            return gameState;
        }
    }

    /**
     * Holds one gathered message with its chatroom and contact ids, kept until the members of that
     * chatroom have been inserted.
     */
    private class MessageWrapper {
        private String chatroomId;
        private String contactId;
        /**
         * True when a contact sent the message to this account. It decides which member id goes
         * into sender_id and which into receiver_id.
         */
        private boolean iAmReceiver;
        private Message message;

        public MessageWrapper(String chatroomId, String contactId, boolean iAmReceiver, Message message) {
            this.chatroomId = chatroomId;
            this.contactId = contactId;
            this.iAmReceiver = iAmReceiver;
            this.message = message;
        }

        public String getChatroomId() {
            return chatroomId;
        }

        public String getContactId() {
            return contactId;
        }

        public boolean isiAmReceiver() {
            return iAmReceiver;
        }

        public Message getMessage() {
            return message;
        }
    }

    /**
     * Pairs a contact's new profile with the two old per-contact win counters, which are written
     * into that chatroom's game state.
     */
    private class ContactProfileWrapper {
        int gamesWonAgainstHim;
        int gamesWonByHim;
        UserProfile userProfile;

        public ContactProfileWrapper(int gamesWonAgainstHim, int gamesWonByHim, UserProfile userProfile) {
            this.gamesWonAgainstHim = gamesWonAgainstHim;
            this.gamesWonByHim = gamesWonByHim;
            this.userProfile = userProfile;
        }

        public int getGamesWonAgainstHim() {
            return gamesWonAgainstHim;
        }

        public int getGamesWonByHim() {
            return gamesWonByHim;
        }

        public UserProfile getUserProfile() {
            return userProfile;
        }
    }

    /**
     * The account's and the contact's ChatroomMember for one chatroom. Their ids are set from the
     * rows read back after both have been inserted.
     */
    private class ChatMemberDuo {
        private String chatroomId;
        private ChatroomMember memberMe;
        private ChatroomMember memberContact;

        /**
         * memberMe is built from the account and memberContact from the given contact, and both
         * are owned by the same account. Their ids stay unset until migrate reads them back.
         */
        public ChatMemberDuo(Chatroom chatroom, UserAccount userAccount, Contact contact) {
            this.chatroomId = chatroom.getId();
            memberMe = new ChatroomMember(userAccount, chatroom, userAccount);
            memberContact = new ChatroomMember(contact, chatroom, userAccount);
        }

        public void setMemberMe(ChatroomMember memberMe) {
            this.memberMe = memberMe;
        }

        public void setChatroomId(String chatroomId) {
            this.chatroomId = chatroomId;
        }

        public void setMemberContact(ChatroomMember memberContact) {
            this.memberContact = memberContact;
        }

        public String getChatroomId() {
            return chatroomId;
        }

        public ChatroomMember getMemberMe() {
            return memberMe;
        }

        public ChatroomMember getMemberContact() {
            return memberContact;
        }
    }
}
