/*
 * Maps ChatroomMember rows to and from a DBFlow ModelContainer, a keyed holder of column values,
 * instead of a ChatroomMember object. Writes go through bindToInsertValues or
 * bindToInsertStatement, which carry uid and the two foreign keys. bindToContentValues and
 * bindToStatement add the long id first and then reuse them. Reads go through loadFromCursor,
 * which fills the container, and toModel, which turns a filled container into a ChatroomMember.
 * Column keys come from ChatroomMember_Table, while statement positions are fixed in this file.
 */
package com.evnotec.messenger.persistance.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ChatroomMember_Container extends ModelContainerAdapter<ChatroomMember> {

    /**
     * Registers each field name with the type its container value holds. The two relations are
     * recorded as ForeignKeyContainer because the container keeps them as nested containers rather
     * than as loaded objects. The holder argument is not used here.
     */
    public ChatroomMember_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        columnMap.put("id", long.class);

        columnMap.put("uid", String.class);

        columnMap.put("chatroom", ForeignKeyContainer.class);

        columnMap.put("userAccount", ForeignKeyContainer.class);

    }

    @Override
    public final Class<ChatroomMember> getModelClass() {
        return ChatroomMember.class;
    }

    @Override
    public final String getTableName() {
        return "`ChatroomMember`";
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<ChatroomMember, ?> model) {

        // A null uid is written as an explicit SQL NULL, so the content values always hold a key
        // for every column this method writes.
        String uid = model.getStringValue("uid");
        if (uid != null) {
            contentValues.put(ChatroomMember_Table.uid.getCursorKey(), uid);
        } else {
            contentValues.putNull(ChatroomMember_Table.uid.getCursorKey());
        }


        // Only the related chatroom's id is stored, in chatroom_id. When the container has no
        // chatroom, or the chatroom has no id, the column is still written, as NULL.
        ModelContainer<Chatroom, ?> chatroom = model.getInstance(model.getValue("chatroom"), Chatroom.class);
        if (chatroom != null) {
            String id = chatroom.getStringValue("id");
            if (id != null) {
                contentValues.put(ChatroomMember_Table.chatroom_id.getCursorKey(), id);
            } else {
                contentValues.putNull(ChatroomMember_Table.chatroom_id.getCursorKey());
            }
        } else {
            contentValues.putNull("`chatroom_id`");
        }

        // Likewise only the related account's uid is stored, in userAccount_uid, with NULL when
        // the account or its uid is missing.
        ModelContainer<UserAccount, ?> userAccount = model.getInstance(model.getValue("userAccount"), UserAccount.class);
        if (userAccount != null) {
            String uid1 = userAccount.getStringValue("uid");
            if (uid1 != null) {
                contentValues.put(ChatroomMember_Table.userAccount_uid.getCursorKey(), uid1);
            } else {
                contentValues.putNull(ChatroomMember_Table.userAccount_uid.getCursorKey());
            }
        } else {
            contentValues.putNull("`userAccount_uid`");
        }


    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<ChatroomMember, ?> model) {

        // The id is written before the shared columns, so content values carry all four columns
        // while insert values carry only three.
        contentValues.put(ChatroomMember_Table.id.getCursorKey(), model.getLngValue("id"));

        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<ChatroomMember, ?> model, int start) {

        // Positions are offset by start: with start 0, uid, chatroom_id and userAccount_uid take
        // positions 1, 2 and 3.
        String uid = model.getStringValue("uid");
        if (uid != null) {
            statement.bindString(start + 1, uid);
        } else {
            statement.bindNull(start + 1);
        }


        ModelContainer<Chatroom, ?> chatroom = model.getInstance(model.getValue("chatroom"), Chatroom.class);
        if (chatroom != null) {
            String id = chatroom.getStringValue("id");
            if (id != null) {
                statement.bindString(start + 2, id);
            } else {
                statement.bindNull(start + 2);
            }
        } else {
            statement.bindNull(start + 2);
        }

        ModelContainer<UserAccount, ?> userAccount = model.getInstance(model.getValue("userAccount"), UserAccount.class);
        if (userAccount != null) {
            String uid1 = userAccount.getStringValue("uid");
            if (uid1 != null) {
                statement.bindString(start + 3, uid1);
            } else {
                statement.bindNull(start + 3);
            }
        } else {
            statement.bindNull(start + 3);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<ChatroomMember, ?> model) {

        // The id takes position 1 and start is passed as 1, so the other three columns shift to
        // positions 2, 3 and 4.
        statement.bindLong(1, model.getLngValue("id"));

        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final boolean exists(ModelContainer<ChatroomMember, ?> model, DatabaseWrapper databaseWrapper) {

        // An id of zero or below counts as not stored and skips the COUNT query entirely. For id
        // 7, the query counts rows whose id equals 7 and returns true when at least one matches.
        return model.getLngValue("id") > 0 && new Select(Method.count()).from(ChatroomMember.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<ChatroomMember, ?> model) {
        ConditionGroup clause = ConditionGroup.clause();

        clause.and(ChatroomMember_Table.id.eq(model.getLngValue("id")));


        return clause;
    }

    @Override
    public final ChatroomMember toModel(ModelContainer<ChatroomMember, ?> model) {
        // Related containers are wrapped in new ForeignKeyContainer objects, not turned into
        // loaded Chatroom or UserAccount objects. A missing relation leaves the field as the new
        // object has it.
        ChatroomMember realModel = new ChatroomMember();

        realModel.id = model.getLngValue("id");

        realModel.uid = model.getStringValue("uid");

        ModelContainer<Chatroom, ?> chatroom = model.getInstance(model.getValue("chatroom"), Chatroom.class);
        if (chatroom != null) {
            realModel.chatroom = new ForeignKeyContainer<>(chatroom);

        }

        ModelContainer<UserAccount, ?> userAccount = model.getInstance(model.getValue("userAccount"), UserAccount.class);
        if (userAccount != null) {
            realModel.userAccount = new ForeignKeyContainer<>(userAccount);

        }

        return realModel;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<ChatroomMember, ?> model) {

        // A column missing from the cursor (index -1) and an SQL NULL both put the default value
        // into the container, so a cursor that selects only some columns can still be loaded.
        int columnIndex_id = cursor.getColumnIndex("id");
        if (columnIndex_id != -1 && !cursor.isNull(columnIndex_id)) {
            model.put("id", cursor.getLong(columnIndex_id));
        } else {
            model.putDefault("id");
        }

        int columnIndex_uid = cursor.getColumnIndex("uid");
        if (columnIndex_uid != -1 && !cursor.isNull(columnIndex_uid)) {
            model.put("uid", cursor.getString(columnIndex_uid));
        } else {
            model.putDefault("uid");
        }

        int columnIndex_chatroom = cursor.getColumnIndex("chatroom_id");
        if (columnIndex_chatroom != -1 && !cursor.isNull(columnIndex_chatroom)) {
            // Only the foreign key is read: the nested container holds the chatroom id and nothing
            // else from the Chatroom row.
            ForeignKeyContainer<Chatroom> chatroom = new ForeignKeyContainer<>(Chatroom.class);

            chatroom.put("id", cursor.getString(columnIndex_chatroom));


            model.put("chatroom", chatroom);
        } else {
            model.putDefault("chatroom");
        }

        int columnIndex_userAccount = cursor.getColumnIndex("userAccount_uid");
        if (columnIndex_userAccount != -1 && !cursor.isNull(columnIndex_userAccount)) {
            // As with the chatroom, the nested user account container holds only its uid.
            ForeignKeyContainer<UserAccount> userAccount = new ForeignKeyContainer<>(UserAccount.class);

            userAccount.put("uid", cursor.getString(columnIndex_userAccount));


            model.put("userAccount", userAccount);
        } else {
            model.putDefault("userAccount");
        }

    }

    @Override
    public final ForeignKeyContainer<ChatroomMember> toForeignKeyContainer(ChatroomMember model) {
        // The container keeps only the primary key, which is enough for another row to refer to
        // this member.
        ForeignKeyContainer<ChatroomMember> foreignKeyContainer = new ForeignKeyContainer<>(ChatroomMember.class);

        foreignKeyContainer.put(ChatroomMember_Table.id, model.id);

        return foreignKeyContainer;
    }
}
