/*
 * Maps a Contact held in a ModelContainer, a key-to-value map named by column, to and from the
 * `Contact` table rows. The constructor records each key's value type in columnMap and fetches the
 * shared Date converter, which every date column then goes through. On writes, bindToContentValues
 * and bindToStatement both call the insert binders, so one set of null defaults applies to every
 * write path. On reads, loadFromCursor fills the container from a row, and toModel then copies the
 * container into a plain Contact. Rows are identified by cid alone, which exists,
 * getPrimaryConditionClause and toForeignKeyContainer all rely on.
 */
package com.evnotec.messenger.persistance.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class Contact_Container extends ModelContainerAdapter<Contact> {

    /**
     * Taken from the holder once in the constructor and reused by every read and write, so the
     * Date columns are always stored as the Long it produces.
     */
    private final DateConverter dateConverter;

    /**
     * Each columnMap entry tells the container what type to expect for that key; user and
     * userAccount are registered as ForeignKeyContainer because only the referenced key is kept,
     * not the full row.
     */
    public Contact_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        columnMap.put("cid", String.class);

        columnMap.put("appVersion", Integer.class);

        columnMap.put("relation", int.class);

        columnMap.put("onlineStatus", String.class);

        columnMap.put("decoration", String.class);

        columnMap.put("lastUpdated", Date.class);

        columnMap.put("lastMsg", String.class);

        columnMap.put("lastMsgTime", Date.class);

        columnMap.put("lastSeen", Date.class);

        columnMap.put("user", ForeignKeyContainer.class);

        columnMap.put("userAccount", ForeignKeyContainer.class);

        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Contact> getModelClass() {
        return Contact.class;
    }

    @Override
    public final String getTableName() {
        return "`Contact`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<Contact, ?> model) {
        String cid = model.getStringValue("cid");
        if (cid != null) {
            values.put(Contact_Table.cid.getCursorKey(), cid);
        } else {
            values.putNull(Contact_Table.cid.getCursorKey());
        }
        Integer appVersion = model.getIntegerValue("appVersion");
        if (appVersion != null) {
            values.put(Contact_Table.appVersion.getCursorKey(), appVersion);
        } else {
            values.put(Contact_Table.appVersion.getCursorKey(), 0);
        }
        // relation is read as a primitive int, so it has no null branch and is always written.
        values.put(Contact_Table.relation.getCursorKey(), model.getIntValue("relation"));
        String onlineStatus = model.getStringValue("onlineStatus");
        if (onlineStatus != null) {
            values.put(Contact_Table.onlineStatus.getCursorKey(), onlineStatus);
        } else {
            values.put(Contact_Table.onlineStatus.getCursorKey(), "offline");
        }
        String decoration = model.getStringValue("decoration");
        if (decoration != null) {
            values.put(Contact_Table.decoration.getCursorKey(), decoration);
        } else {
            values.putNull(Contact_Table.decoration.getCursorKey());
        }
        {
            // The Date is turned into its Long database form by the converter; a null result, such
            // as from an absent date, becomes SQL NULL.
            Long tempref = dateConverter.getDBValue(((Date) model.getValue("lastUpdated")));
            if (tempref != null) {
                values.put(Contact_Table.lastUpdated.getCursorKey(), tempref);
            } else {
                values.putNull(Contact_Table.lastUpdated.getCursorKey());
            }
        }
        String lastMsg = model.getStringValue("lastMsg");
        if (lastMsg != null) {
            values.put(Contact_Table.lastMsg.getCursorKey(), lastMsg);
        } else {
            values.putNull(Contact_Table.lastMsg.getCursorKey());
        }
        {
            Long tempref = dateConverter.getDBValue(((Date) model.getValue("lastMsgTime")));
            if (tempref != null) {
                values.put(Contact_Table.lastMsgTime.getCursorKey(), tempref);
            } else {
                values.putNull(Contact_Table.lastMsgTime.getCursorKey());
            }
        }
        {
            Long tempref = dateConverter.getDBValue(((Date) model.getValue("lastSeen")));
            if (tempref != null) {
                values.put(Contact_Table.lastSeen.getCursorKey(), tempref);
            } else {
                values.putNull(Contact_Table.lastSeen.getCursorKey());
            }
        }
        // getInstance wraps the stored user value as a User container, so only the referenced uid
        // is written into user_uid and the User row itself is not saved here.
        ModelContainer<User, ?> user = model.getInstance(model.getValue("user"), User.class);
        if (user != null) {
            String targetValue = user.getStringValue("uid");
            if (targetValue != null) {
                values.put(Contact_Table.user_uid.getCursorKey(), targetValue);
            } else {
                values.putNull(Contact_Table.user_uid.getCursorKey());
            }
        } else {
            values.putNull("`user_uid`");
        }
        ModelContainer<UserAccount, ?> userAccount = model.getInstance(model.getValue("userAccount"), UserAccount.class);
        if (userAccount != null) {
            // The account id is read with getLngValue and stored as the numeric userAccount_id;
            // with no account the column is NULL.
            values.put(Contact_Table.userAccount_id.getCursorKey(), userAccount.getLngValue("id"));
        } else {
            values.putNull("`userAccount_id`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<Contact, ?> model) {
        // Updates reuse the insert binding, so the defaults for appVersion and onlineStatus also
        // apply when a row is updated.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<Contact, ?> model, int start) {
        String cid = model.getStringValue("cid");
        if (cid != null) {
            statement.bindString(start + 1, cid);
        } else {
            statement.bindNull(start + 1);
        }
        Integer appVersion = model.getIntegerValue("appVersion");
        if (appVersion != null) {
            statement.bindLong(start + 2, appVersion);
        } else {
            statement.bindLong(start + 2, 0);
        }
        statement.bindLong(start + 3, model.getIntValue("relation"));
        String onlineStatus = model.getStringValue("onlineStatus");
        if (onlineStatus != null) {
            statement.bindString(start + 4, onlineStatus);
        } else {
            statement.bindString(start + 4, "offline");
        }
        String decoration = model.getStringValue("decoration");
        if (decoration != null) {
            statement.bindString(start + 5, decoration);
        } else {
            statement.bindNull(start + 5);
        }
        {
            Long tempref = dateConverter.getDBValue(((Date) model.getValue("lastUpdated")));
            if (tempref != null) {
                statement.bindLong(start + 6, tempref);
            } else {
                statement.bindNull(start + 6);
            }
        }
        String lastMsg = model.getStringValue("lastMsg");
        if (lastMsg != null) {
            statement.bindString(start + 7, lastMsg);
        } else {
            statement.bindNull(start + 7);
        }
        {
            Long tempref = dateConverter.getDBValue(((Date) model.getValue("lastMsgTime")));
            if (tempref != null) {
                statement.bindLong(start + 8, tempref);
            } else {
                statement.bindNull(start + 8);
            }
        }
        {
            Long tempref = dateConverter.getDBValue(((Date) model.getValue("lastSeen")));
            if (tempref != null) {
                statement.bindLong(start + 9, tempref);
            } else {
                statement.bindNull(start + 9);
            }
        }
        ModelContainer<User, ?> user = model.getInstance(model.getValue("user"), User.class);
        if (user != null) {
            String tempref = user.getStringValue("uid");
            if (tempref != null) {
                statement.bindString(start + 10, tempref);
            } else {
                statement.bindNull(start + 10);
            }
        } else {
            statement.bindNull(start + 10);
        }
        ModelContainer<UserAccount, ?> userAccount = model.getInstance(model.getValue("userAccount"), UserAccount.class);
        if (userAccount != null) {
            statement.bindLong(start + 11, userAccount.getLngValue("id"));
        } else {
            statement.bindNull(start + 11);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<Contact, ?> model) {
        // Passing 0 as the offset makes the placeholder positions run from 1 to 11.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(ModelContainer<Contact, ?> model, DatabaseWrapper wrapper) {
        // Runs a COUNT query restricted to the row's cid, so the result is true exactly when at
        // least one stored row has the same cid.
        return new Select(Method.count()).from(Contact.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<Contact, ?> model) {
        final ConditionGroup clause = ConditionGroup.clause();
        clause.and(Contact_Table.cid.eq(model.getStringValue("cid")));
        return clause;
    }

    @Override
    public final Contact toModel(ModelContainer<Contact, ?> model) {
        Contact pojo = new Contact();

        pojo.cid = model.getStringValue("cid");

        pojo.appVersion = model.getIntegerValue("appVersion");

        pojo.relation = model.getIntValue("relation");

        pojo.onlineStatus = model.getStringValue("onlineStatus");

        pojo.decoration = model.getStringValue("decoration");

        pojo.lastUpdated = dateConverter.getModelValue(model.getLongValue("lastUpdated"));

        pojo.lastMsg = model.getStringValue("lastMsg");

        pojo.lastMsgTime = dateConverter.getModelValue(model.getLongValue("lastMsgTime"));

        pojo.lastSeen = dateConverter.getModelValue(model.getLongValue("lastSeen"));

        ModelContainer<User, ?> user = model.getInstance(model.getValue("user"), User.class);
        // When the container has no user or userAccount, the matching Contact field keeps whatever
        // value a newly constructed Contact has.
        if (user != null) {
            pojo.user = new ForeignKeyContainer<User>(user);
        }
        ModelContainer<UserAccount, ?> userAccount = model.getInstance(model.getValue("userAccount"), UserAccount.class);
        if (userAccount != null) {
            pojo.userAccount = new ForeignKeyContainer<UserAccount>(userAccount);
        }
        return pojo;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<Contact, ?> model) {
        int index_cid = cursor.getColumnIndex("cid");
        if (index_cid != -1 && !cursor.isNull(index_cid)) {
            model.put("cid", cursor.getString(index_cid));
        } else {
            model.putDefault("cid");
        }
        int index_appVersion = cursor.getColumnIndex("appVersion");
        if (index_appVersion != -1 && !cursor.isNull(index_appVersion)) {
            model.put("appVersion", cursor.getInt(index_appVersion));
        } else {
            model.putDefault("appVersion");
        }
        int index_relation = cursor.getColumnIndex("relation");
        if (index_relation != -1 && !cursor.isNull(index_relation)) {
            model.put("relation", cursor.getInt(index_relation));
        } else {
            model.putDefault("relation");
        }
        int index_onlineStatus = cursor.getColumnIndex("onlineStatus");
        if (index_onlineStatus != -1 && !cursor.isNull(index_onlineStatus)) {
            model.put("onlineStatus", cursor.getString(index_onlineStatus));
        } else {
            model.putDefault("onlineStatus");
        }
        int index_decoration = cursor.getColumnIndex("decoration");
        if (index_decoration != -1 && !cursor.isNull(index_decoration)) {
            model.put("decoration", cursor.getString(index_decoration));
        } else {
            model.putDefault("decoration");
        }
        int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
        if (index_lastUpdated != -1 && !cursor.isNull(index_lastUpdated)) {
            // Stored Long timestamps are turned back into Date through the same converter that
            // wrote them.
            model.put("lastUpdated", dateConverter.getModelValue(cursor.getLong(index_lastUpdated)));
        } else {
            model.putDefault("lastUpdated");
        }
        int index_lastMsg = cursor.getColumnIndex("lastMsg");
        if (index_lastMsg != -1 && !cursor.isNull(index_lastMsg)) {
            model.put("lastMsg", cursor.getString(index_lastMsg));
        } else {
            model.putDefault("lastMsg");
        }
        int index_lastMsgTime = cursor.getColumnIndex("lastMsgTime");
        if (index_lastMsgTime != -1 && !cursor.isNull(index_lastMsgTime)) {
            model.put("lastMsgTime", dateConverter.getModelValue(cursor.getLong(index_lastMsgTime)));
        } else {
            model.putDefault("lastMsgTime");
        }
        int index_lastSeen = cursor.getColumnIndex("lastSeen");
        if (index_lastSeen != -1 && !cursor.isNull(index_lastSeen)) {
            model.put("lastSeen", dateConverter.getModelValue(cursor.getLong(index_lastSeen)));
        } else {
            model.putDefault("lastSeen");
        }
        int index_user_uid = cursor.getColumnIndex("user_uid");
        // Only the foreign key is loaded: a ForeignKeyContainer holding just the uid stands in for
        // the User, so no query of the User table happens here.
        if (index_user_uid != -1 && !cursor.isNull(index_user_uid)) {
            final ForeignKeyContainer<User> foreignKeyContainer = new ForeignKeyContainer<User>(User.class);
            foreignKeyContainer.put("uid", cursor.getString(index_user_uid));
            model.put("user", foreignKeyContainer);
        } else {
            model.putDefault("user");
        }
        int index_userAccount_id = cursor.getColumnIndex("userAccount_id");
        if (index_userAccount_id != -1 && !cursor.isNull(index_userAccount_id)) {
            final ForeignKeyContainer<UserAccount> foreignKeyContainer = new ForeignKeyContainer<UserAccount>(UserAccount.class);
            // The account reference likewise holds only the id read as a long.
            foreignKeyContainer.put("id", cursor.getLong(index_userAccount_id));
            model.put("userAccount", foreignKeyContainer);
        } else {
            model.putDefault("userAccount");
        }
    }

    @Override
    public final ForeignKeyContainer<Contact> toForeignKeyContainer(Contact model) {
        ForeignKeyContainer<Contact> foreignKeyContainer = new ForeignKeyContainer<Contact>(Contact.class);
        foreignKeyContainer.put(Contact_Table.cid, model.cid);
        return foreignKeyContainer;
    }
}
