/*
 * Exercises DatabaseHelper and GroupApi against a DBFlow MessengerDatabase under Robolectric.
 * Before each test, DBFlow is set up with a content-resolver notifier and one account owned by
 * user "me" is stored; helpers then save users, contacts under that account, a two-member group
 * per friend and messages stamped with a local time. Tests read back through the query methods and
 * check scoping by account id, ordering by local time, null for unknown ids, and the save, update
 * and delete notices heard by a FlowContentObserver.
 */
package com.evnotec.messenger.persistance.util;

import android.app.Application;

import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.apis.groups.exceptions.GroupForUsersAlreadyExistsException;
import com.evnotec.messenger.persistance.databases.MessengerDatabase;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.FbLike;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.GroupMember;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.entities.ResendMessage;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.entities.UserFbLike;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.ContentResolverNotifier;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

/** The data layer as the app uses it, after the same DBFlow init as MessengerInitHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    private final DatabaseHelper db = new DatabaseHelper();
    private final GroupApi groupApi = new GroupApi();
    private UserAccount account;
    private User me;

    @Before
    public void initDbFlow() {
        // The notifier's authority matches the one the observer in the last test is created with.
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication())
                .addDatabaseConfig(DatabaseConfig.builder(MessengerDatabase.class)
                        .databaseName("MessengerDatabase")
                        .modelNotifier(new ContentResolverNotifier("com.evnotec.messenger"))
                        .build())
                .build());
        // The user is saved before the account that points to it.
        me = user("me", "Me");
        account = new UserAccount(new Date(1000));
        account.setUser(me);
        account.save();
    }

    private static User user(String uid, String name) {
        User user = new User();
        user.setUid(uid);
        user.setDisplayName(name);
        user.save();
        return user;
    }

    private Contact contact(User user, Contact.ContactRelation relation) {
        Contact contact = new Contact();
        // The cid "cid-" plus uid is the same string friendWithGroup passes to createNewGroup,
        // which getGroupForContactCid later finds the group by.
        contact.setId("cid-" + user.getUid());
        contact.setUser(user);
        contact.setUserAccount(account);
        contact.setRelation(relation);
        // ONLINE here is what the home list's isOnline reads later.
        contact.setOnlineStatus(Contact.OnlineStatus.ONLINE);
        contact.save();
        return contact;
    }

    private Group friendWithGroup(String uid, Contact.ContactRelation relation) throws Exception {
        User friend = user(uid, "Friend " + uid);
        contact(friend, relation);
        // Arguments: the account, the contact's cid, the chatroom id "room-" plus uid, and the
        // other user; the group then holds two members, me and this user.
        return groupApi.createNewGroup(account, "cid-" + uid, "room-" + uid, friend);
    }

    private Message message(Group group, String mid, long localTime) {
        Message message = new Message();
        message.setMid(mid);
        message.setText("text " + mid);
        message.setType(Message.Type.TEXT);
        message.setStatus(Message.Status.CLIENT_SENT);
        message.setLocalTime(new Date(localTime));
        message.setGroup(group);
        // The first member other than me is the friend, so each message counts as sent by the
        // friend.
        message.setSender(group.getMembersWithoutMe(me.getUid()).get(0));
        message.save();
        return message;
    }

    @Test
    public void storesAndReadsTheAccountAndUsers() {
        UserAccount read = db.getUserAccount("me");
        // A positive id shows the account got a generated key on save.
        assertTrue(read.getId() > 0);
        assertEquals("Me", read.getUser().getDisplayName());
        assertEquals("Me", db.getUserById("me").getDisplayName());
        assertNull(db.getUserAccount("nobody"));
        assertNull(db.getUserById("nobody"));
    }

    @Test
    public void findsContactsByCidAndUidWithinTheAccount() {
        User anna = user("anna", "Anna");
        contact(anna, Contact.ContactRelation.FRIENDS);

        assertEquals("anna", db.getContactByCid("cid-anna", account.getId()).getUid());
        assertEquals("cid-anna", db.getContactByUid("anna", account.getId()).getCid());
        // The same cid under another account id finds nothing, since contact lookups are scoped by
        // account.
        assertNull(db.getContactByCid("cid-anna", account.getId() + 1));

        List<ContactUserJoined> asUsers = db.getContactsAsUsers(account.getId());
        assertEquals(1, asUsers.size());
        assertEquals("Anna", asUsers.get(0).getDisplayName());
        assertEquals(Contact.ContactRelation.FRIENDS, asUsers.get(0).getRelation());
        assertEquals("cid-anna", db.getContactAsUser(account.getId(), "anna").getCid());
        // "me" has no contact row under the account, so there is no joined result.
        assertNull(db.getContactAsUser(account.getId(), "me"));
    }

    @Test
    public void keepsGroupsWithTheirMembers() throws Exception {
        Group group = friendWithGroup("bob", Contact.ContactRelation.FRIENDS);

        assertTrue(group.getId() > 0);
        assertEquals(group, db.getGroupByChatroomId("room-bob"));
        assertEquals(group, db.getGroupForContactCid("cid-bob"));
        assertEquals(account.getId(), (long) db.getGroupById(group.getId()).getUserAccountId());
        // Two members: me and bob.
        assertEquals(2, group.getMembers().size());
        List<GroupMember> others = group.getMembersWithoutMe("me");
        assertEquals(1, others.size());
        assertEquals("Friend bob", others.get(0).getUser().getDisplayName());
        try {
            // A second group for the same pair of users is refused with an exception, even with a
            // new chatroom id.
            groupApi.createNewGroup(account, "cid-bob", "room-2", db.getUserById("bob"));
            fail("a second group for the same users");
        } catch (GroupForUsersAlreadyExistsException expected) {
        }
    }

    @Test
    public void findsMessagesByIdAndMidAndTheLastOfAGroup() throws Exception {
        Group group = friendWithGroup("carl", Contact.ContactRelation.FRIENDS);
        Message first = message(group, "m1", 1000);
        // Saved out of time order, so the last message must come from local time, not insertion:
        // m3 at 3000 beats m2 at 2000.
        message(group, "m3", 3000);
        message(group, "m2", 2000);

        assertEquals("text m1", db.getMessageById(first.getId()).getText());
        Message byMid = db.getMessageByMid("m1");
        assertEquals(first.getId(), byMid.getId());
        // The sender id is the friend's uid.
        assertEquals("carl", byMid.getSenderId());
        assertEquals(group.getId(), (long) byMid.getGroupId());
        assertEquals("m3", db.getLastMessageFromGroup(group.getId()).getMid());
        // An id with no group gives null.
        assertNull(db.getLastMessageFromGroup(group.getId() + 1));
    }

    @Test
    public void buildsTheHomeGroupListWithGameStateAndRelation() throws Exception {
        Group friends = friendWithGroup("dora", Contact.ContactRelation.FRIENDS);
        // A second contact with a group, but only a REQUESTED relation and no game state.
        friendWithGroup("eric", Contact.ContactRelation.REQUESTED);
        TicTacToeGameState state = new TicTacToeGameState();
        state.setGroup(friends);
        state.setOpponentUid("dora");
        // Nine characters, one per board cell.
        state.setValuesString("000000000");
        state.setMoveCt(4);
        state.setMyTurn(true);
        state.setGameOver(false);
        state.setTimeStamp(new Date(5000));
        state.save();

        List<HomeGroupJoined> home = db.getHomeGroupJoinedList(account.getId());
        // Both groups are listed, whatever the contact relation.
        assertEquals(2, home.size());
        HomeGroupJoined dora = db.getHomeGroupJoinedForContact("cid-dora");
        assertEquals("Friend dora", dora.getDisplayName());
        assertEquals(4, (int) dora.getMoveCt());
        assertTrue(dora.isMyTurn());
        assertFalse(dora.isGameOver());
        assertEquals(5000, dora.getGameTimestamp().getTime());
        assertTrue(dora.isOnline());
        // The member order is not fixed, so my member is picked by uid.
        GroupMember myMember = friends.getMembers().get(0).getUser().getUid().equals("me")
                ? friends.getMembers().get(0) : friends.getMembers().get(1);
        assertEquals(myMember.getId(), dora.getMySenderId());
        HomeGroupJoined eric = db.getHomeGroupJoinedForContact("cid-eric");
        // With no game state row, the joined values read 0 moves and my turn.
        assertEquals(0, (int) eric.getMoveCt());
        assertTrue(eric.isMyTurn());

        List<HomeGroupJoined> contacts = db.getContactsAsHomeGroup(account.getId());
        // Only dora's contact, the FRIENDS one; eric's REQUESTED contact is left out.
        assertEquals(1, contacts.size());
        assertEquals("cid-dora", contacts.get(0).getContactCid());
        // Another account id has no groups.
        assertTrue(db.getHomeGroupJoinedList(account.getId() + 1).isEmpty());
    }

    @Test
    public void queuesResendMessagesPerGroupAndType() {
        new ResendMessage("r1", ResendMessage.ResendMessageType.GAME, 7, new Date()).save();
        new ResendMessage("r2", ResendMessage.ResendMessageType.NORMAL, 7, new Date()).save();
        new ResendMessage("r3", ResendMessage.ResendMessageType.GAME, 8, new Date()).save();

        // Group 7 has one game and one normal resend, and only the game one comes back; r3 belongs
        // to group 8.
        List<ResendMessage> games = db.getResendGameMessageForGroup(7);
        assertEquals(1, games.size());
        assertEquals("r1", games.get(0).getMid());
        assertEquals(ResendMessage.ResendMessageType.NORMAL, db.getResendMessageByMid("r2").getMessageType());
        assertTrue(db.getResendGameMessageForGroup(9).isEmpty());
    }

    @Test
    public void keepsTheTicTacToeStateOfAGroup() throws Exception {
        Group group = friendWithGroup("fred", Contact.ContactRelation.FRIENDS);
        TicTacToeGameState state = new TicTacToeGameState();
        state.setGroup(group);
        state.setOpponentUid("fred");
        state.setValuesString("120000000");
        state.setPlayerMeCross(true);
        state.setMyTurn(false);
        state.setGameOver(false);
        state.setGamesWonMe(2);
        state.setTimeStamp(new Date(9000));
        state.save();

        TicTacToeGameState read = db.getTicTacToeGameStateByGroupId(group.getId());
        assertEquals("120000000", read.getValuesString());
        assertTrue(read.isPlayerMeCross());
        assertFalse(read.isMyTurn());
        assertEquals(2, read.getGamesWonMe());
        assertEquals(group, read.getGroup());
        assertNull(db.getTicTacToeGameStateByGroupId(group.getId() + 1));
    }

    @Test
    public void linksFacebookLikesToTheirUser() {
        FbLike like = new FbLike(FbLike.Category.BOOK, "fb-1", "Dune", "Science fiction");
        like.save();
        new UserFbLike(me, like).save();
        // Saved but not linked to me through a UserFbLike, so getFbLikes leaves it out.
        new FbLike(FbLike.Category.MUSIC, "fb-2", "Other", null).save();

        List<FbLike> likes = me.getFbLikes();
        assertEquals(1, likes.size());
        assertEquals("Dune", likes.get(0).getName());
        assertEquals(FbLike.Category.BOOK, db.getFbLikeById("fb-1").getCategory());
        assertNull(db.getFbLikeById("fb-3"));
    }

    @Test
    public void ordersAndFiltersMessagesByLocalTime() throws Exception {
        Group group = friendWithGroup("gina", Contact.ContactRelation.FRIENDS);
        for (int i = 1; i <= 5; i++) {
            // g1 to g5 at local times 1000 to 5000.
            message(group, "g" + i, i * 1000L);
        }
        List<String> after = mids(groupApi.getMessagesAfterDate(group, new Date(3000)));
        // Strictly after 3000, newest first, so g3 itself is excluded.
        assertEquals("[g5, g4]", after.toString());
        // Strictly before 3000, newest first; the limit of 10 is above the two matches.
        assertEquals("[g2, g1]", mids(groupApi.getMessagesBeforeDate(group, new Date(3000), 10)).toString());
        // Before or at 3000 includes g3, newest first; only the first two are compared.
        assertEquals("[g3, g2]", mids(groupApi.getMessagesBeforeOrEqDate(group, new Date(3000))).subList(0, 2).toString());
        // The three newest, newest first.
        assertEquals("[g5, g4, g3]", mids(groupApi.getLastMessages(group, 3)).toString());
    }

    private static List<String> mids(List<Message> messages) {
        List<String> mids = new ArrayList<>();
        for (Message message : messages) {
            mids.add(message.getMid());
        }
        return mids;
    }

    @Test
    public void savingAgainUpdatesInPlaceAndTellsObserversWhichAction() {
        final List<BaseModel.Action> heard = new ArrayList<>();
        FlowContentObserver observer = new FlowContentObserver("com.evnotec.messenger");
        observer.addModelChangeListener(new FlowContentObserver.OnModelStateChangedListener() {
            @Override
            public void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLOperator[] primaryKeyValues) {
                // Only User changes may arrive; any other table fails the test inside the
                // listener.
                assertEquals(User.class, table);
                heard.add(action);
            }
        });
        observer.registerForContentChanges(RuntimeEnvironment.getApplication(), User.class);

        me.setDisplayName("Me again");
        // me already exists, yet this save is reported as SAVE, and the row is changed in place.
        me.save();
        me.setAbout("about");
        me.update();
        // A UserAccount change, not a User one, so it adds nothing to heard.
        account.save();
        User stranger = user("stranger", "S");
        // stranger's save and delete supply the last SAVE and the DELETE.
        stranger.delete();

        assertEquals("Me again", db.getUserById("me").getDisplayName());
        assertEquals("about", db.getUserById("me").getAbout());
        assertNull(db.getUserById("stranger"));
        // Trace: me.save gives SAVE, me.update UPDATE, stranger's save SAVE, stranger's delete
        // DELETE.
        assertEquals("[SAVE, UPDATE, SAVE, DELETE]", heard.toString());
        observer.unregisterForContentChanges(RuntimeEnvironment.getApplication());
        me.save();
        // After unregistering, the save adds nothing, so heard still holds four.
        assertEquals(4, heard.size());
    }
}
