/*
 * Maps the Group model to and from the `Group` SQLite table for the ORM's ModelAdapter base class.
 * Writes go either through ContentValues (bindToInsertValues, with bindToContentValues adding the
 * id) or through a prepared statement (bindToInsertStatement, with bindToStatement adding the id),
 * and the bind order must match the two INSERT strings. Reads go through loadFromCursor, which
 * turns stored longs back into Dates with the shared converter and stores the user account as a
 * foreign key container that holds only its id. The save, insert, update and delete overrides
 * first apply the same operation to each member and message of the group, then call the base class
 * for the group row itself.
 */
package com.evnotec.messenger.persistance.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

/**
 * This is generated code. Please do not modify
 * This is used by the library to load and save the model
 * into the database. Provides an abstraction.
 */
public final class Group_Adapter extends ModelAdapter<Group> {
    /**
     * Converts between Date fields and the Long values stored in the INTEGER columns
     * chatroomCreatedAt and lastUpdated, in both the bind methods and loadFromCursor.
     */
    private final DateConverter global_typeConverterDateConverter;

    public Group_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition_Database) {
        super(databaseDefinition_Database);
        // The converter registered for Date in the holder is cast to DateConverter, so the holder
        // must supply that type for Date.
        global_typeConverterDateConverter = (DateConverter) databaseHolder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Group> getModelClass() {
        return Group.class;
    }

    @Override
    public final String getTableName() {
        // The name is backtick-quoted because GROUP is an SQL keyword and would otherwise break
        // every query built on this table.
        return "`Group`";
    }

    @Override
    public final void updateAutoIncrement(Group model, Number id) {
        // Copies the row id that SQLite assigns on insert back into the model, so later updates
        // and deletes can find the row by its primary key.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(Group model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Group_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Group model) {
        // Binds every column except id, so an insert through these values lets AUTOINCREMENT pick
        // the key. Each null field becomes an explicit SQL NULL rather than being left out.
        Long refchatroomCreatedAt = null;
        if (model.chatroomId != null) {
        values.put(Group_Table.chatroomId.getCursorKey(), model.chatroomId);
        } else {
            values.putNull(Group_Table.chatroomId.getCursorKey());
        }

        if (model.chatroomCreatedAt != null) {
        // A Date is stored as the Long value the converter returns, so chatroomCreatedAt and
        // lastUpdated are written as INTEGER columns.
        refchatroomCreatedAt = global_typeConverterDateConverter.getDBValue(model.chatroomCreatedAt);
        }
        if (refchatroomCreatedAt != null) {
        values.put(Group_Table.chatroomCreatedAt.getCursorKey(), refchatroomCreatedAt);
        } else {
            values.putNull(Group_Table.chatroomCreatedAt.getCursorKey());
        }

        if (model.contactCid != null) {
        values.put(Group_Table.contactCid.getCursorKey(), model.contactCid);
        } else {
            values.putNull(Group_Table.contactCid.getCursorKey());
        }

        if (model.displayAvatarUrl != null) {
        values.put(Group_Table.displayAvatarUrl.getCursorKey(), model.displayAvatarUrl);
        } else {
            values.putNull(Group_Table.displayAvatarUrl.getCursorKey());
        }

        if ( model.displayName != null) {
        values.put(Group_Table.displayName.getCursorKey(), model.displayName);
        } else {
            values.putNull(Group_Table.displayName.getCursorKey());
        }

        if ( model.displayMessage != null) {
        values.put(Group_Table.displayMessage.getCursorKey(), model.displayMessage);
        } else {
            values.putNull(Group_Table.displayMessage.getCursorKey());
        }

        Long reflastUpdated = null;
        if (model.lastUpdated != null) {
        reflastUpdated = global_typeConverterDateConverter.getDBValue(model.lastUpdated);
        }
        if (reflastUpdated != null) {
        values.put(Group_Table.lastUpdated.getCursorKey(), reflastUpdated);
        } else {
            values.putNull(Group_Table.lastUpdated.getCursorKey());
        }

        if (model.userAccount != null) {
        // Only the linked account's id is stored in userAccount_id, read from the foreign key
        // value under the key "id".
        values.put(Group_Table.userAccount_id.getCursorKey(), model.userAccount.getLngValue("id"));
        } else {
            values.putNull("`userAccount_id`");
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, Group model) {
        // Adds the explicit id ahead of the other columns. This is the full-row form, used when
        // the key is already known.
        values.put(Group_Table.id.getCursorKey(), model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Group model, int start) {
        // Placeholder positions are start + 1 through start + 8. With start 0 they fill the eight
        // ? of getInsertStatementQuery. When bindToStatement passes start 1, chatroomId moves to
        // slot 2 and userAccount_id to slot 9, matching getCompiledStatementQuery.
        Long refchatroomCreatedAt = null;
        if (model.chatroomId != null) {
        statement.bindString(start + 1 , model.chatroomId);
        } else {
            statement.bindNull(start + 1);
        }

        if (model.chatroomCreatedAt != null) {
        refchatroomCreatedAt = global_typeConverterDateConverter.getDBValue(model.chatroomCreatedAt);
        }
        if (refchatroomCreatedAt != null) {
        statement.bindLong(start + 2 , refchatroomCreatedAt);
        } else {
            statement.bindNull(start + 2);
        }

        if (model.contactCid != null) {
        statement.bindString(start + 3 , model.contactCid);
        } else {
            statement.bindNull(start + 3);
        }

        if (model.displayAvatarUrl != null) {
        statement.bindString(start + 4 , model.displayAvatarUrl);
        } else {
            statement.bindNull(start + 4);
        }

        if (model.displayName != null) {
        statement.bindString(start + 5 , model.displayName);
        } else {
            statement.bindNull(start + 5);
        }

        if (model.displayMessage != null) {
        statement.bindString(start + 6 , model.displayMessage);
        } else {
            statement.bindNull(start + 6);
        }

        Long reflastUpdated = null;
        if (model.lastUpdated != null) {
        reflastUpdated = global_typeConverterDateConverter.getDBValue(model.lastUpdated);
        }
        if (reflastUpdated != null) {
        statement.bindLong(start + 7 , reflastUpdated);
        } else {
            statement.bindNull(start + 7);
        }

        if (model.userAccount != null) {
        statement.bindLong(start + 8 , model.userAccount.getLngValue("id"));
        } else {
            statement.bindNull(start + 8);
        }

    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Group model) {
        // Slot 1 holds id, which is why the remaining columns are bound from an offset of 1.
        statement.bindLong(1 , model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The column list omits id and must keep the same order as the bind positions in
        // bindToInsertStatement.
        return "INSERT INTO `Group`(`chatroomId`,`chatroomCreatedAt`,`contactCid`,`displayAvatarUrl`,`displayName`,`displayMessage`,`lastUpdated`,`userAccount_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Group`(`id`,`chatroomId`,`chatroomCreatedAt`,`contactCid`,`displayAvatarUrl`,`displayName`,`displayMessage`,`lastUpdated`,`userAccount_id`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // chatroomId and contactCid are UNIQUE ON CONFLICT FAIL, so inserting a second group with
        // the same value in either column fails. contactCid is also NOT NULL. The referenced table
        // name is resolved through FlowManager when this string is built.
        return "CREATE TABLE IF NOT EXISTS `Group`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`chatroomId` TEXT UNIQUE ON CONFLICT FAIL,`chatroomCreatedAt` INTEGER,`contactCid` TEXT UNIQUE ON CONFLICT FAIL NOT NULL,`displayAvatarUrl` TEXT,`displayName` TEXT,`displayMessage` TEXT,`lastUpdated` INTEGER,`userAccount_id` INTEGER, FOREIGN KEY(`userAccount_id`) REFERENCES " + FlowManager.getTableName(UserAccount.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Group model) {
        // A column that is missing from the cursor (index -1) or holds NULL resets the field to
        // its default: id becomes 0 and the other fields become null.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }
        int index_chatroomId = cursor.getColumnIndex("chatroomId");
        if (index_chatroomId != -1 && !cursor.isNull(index_chatroomId)) {
            model.chatroomId = cursor.getString(index_chatroomId);
        } else {
            model.chatroomId = null;
        }
        int index_chatroomCreatedAt = cursor.getColumnIndex("chatroomCreatedAt");
        if (index_chatroomCreatedAt != -1 && !cursor.isNull(index_chatroomCreatedAt)) {
            model.chatroomCreatedAt = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_chatroomCreatedAt));
        } else {
            model.chatroomCreatedAt = null;
        }
        int index_contactCid = cursor.getColumnIndex("contactCid");
        if (index_contactCid != -1 && !cursor.isNull(index_contactCid)) {
            model.contactCid = cursor.getString(index_contactCid);
        } else {
            model.contactCid = null;
        }
        int index_displayAvatarUrl = cursor.getColumnIndex("displayAvatarUrl");
        if (index_displayAvatarUrl != -1 && !cursor.isNull(index_displayAvatarUrl)) {
            model.displayAvatarUrl = cursor.getString(index_displayAvatarUrl);
        } else {
            model.displayAvatarUrl = null;
        }
        int index_displayName = cursor.getColumnIndex("displayName");
        if (index_displayName != -1 && !cursor.isNull(index_displayName)) {
            model.displayName = cursor.getString(index_displayName);
        } else {
            model.displayName = null;
        }
        int index_displayMessage = cursor.getColumnIndex("displayMessage");
        if (index_displayMessage != -1 && !cursor.isNull(index_displayMessage)) {
            model.displayMessage = cursor.getString(index_displayMessage);
        } else {
            model.displayMessage = null;
        }
        int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
        if (index_lastUpdated != -1 && !cursor.isNull(index_lastUpdated)) {
            model.lastUpdated = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastUpdated));
        } else {
            model.lastUpdated = null;
        }
        int index_userAccount_id = cursor.getColumnIndex("userAccount_id");
        // If userAccount_id is absent or NULL, model.userAccount is not assigned here and keeps
        // whatever value it already had.
        if (index_userAccount_id != -1 && !cursor.isNull(index_userAccount_id)) {
            // The container holds only the "id" key and no other account fields.
            model.userAccount = new ForeignKeyContainer<UserAccount>(UserAccount.class);
            ((ForeignKeyContainer<UserAccount>) model.userAccount).put("id", cursor.getLong(index_userAccount_id));
        }
        // The returned lists are discarded here, so any effect of these calls comes from the
        // getters themselves.
        model.getMembers();
        model.getMessages();
    }

    @Override
    public final boolean exists(Group model, DatabaseWrapper wrapper) {
        // A model with an id of 0 or below counts as absent without running a query. Otherwise the
        // row is counted by primary key.
        return model.id > 0 && new Select(Method.count()).from(Group.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Group model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The row is identified by the id column alone.
        clause.and(Group_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final void delete(Group model) {
        // Members and then messages are deleted before the group row, and each list field is set
        // to null once its items are deleted. If a getter returns null, that list is skipped.
        if (model.getMembers() != null) {
        for (BaseModel baseModel: model.getMembers()) {
        baseModel.delete();
        }
        }
        model.members = null;
        if (model.getMessages() != null) {
        for (BaseModel baseModel: model.getMessages()) {
        baseModel.delete();
        }
        }
        model.messages = null;
        super.delete(model);
    }

    @Override
    public final void delete(Group model, DatabaseWrapper wrapper) {
        if (model.getMembers() != null) {
        for (BaseModel baseModel: model.getMembers()) {
        baseModel.delete(wrapper);
        }
        }
        model.members = null;
        if (model.getMessages() != null) {
        for (BaseModel baseModel: model.getMessages()) {
        baseModel.delete(wrapper);
        }
        }
        model.messages = null;
        super.delete(model, wrapper);
    }

    @Override
    public final void save(Group model) {
        // Children are written first: all members, then all messages, and only then the group row
        // through the base class.
        if (model.getMembers() != null) {
        for (BaseModel baseModel: model.getMembers()) {
        baseModel.save();
        }
        }
        if (model.getMessages() != null) {
        for (BaseModel baseModel: model.getMessages()) {
        baseModel.save();
        }
        }
        super.save(model);
    }

    @Override
    public final void insert(Group model) {
        // The same order holds for insert: members and messages are inserted before the group row
        // gets its own id.
        if (model.getMembers() != null) {
        for (BaseModel baseModel: model.getMembers()) {
        baseModel.insert();
        }
        }
        if (model.getMessages() != null) {
        for (BaseModel baseModel: model.getMessages()) {
        baseModel.insert();
        }
        }
        super.insert(model);
    }

    @Override
    public final void update(Group model) {
        if (model.getMembers() != null) {
        for (BaseModel baseModel: model.getMembers()) {
        baseModel.update();
        }
        }
        if (model.getMessages() != null) {
        for (BaseModel baseModel: model.getMessages()) {
        baseModel.update();
        }
        }
        super.update(model);
    }

    @Override
    public final void save(Group model, DatabaseWrapper wrapper) {
        // This overload uses the same order as save(Group) but runs every write through the given
        // wrapper.
        if (model.getMembers() != null) {
        for (BaseModel baseModel: model.getMembers()) {
        baseModel.save(wrapper);
        }
        }
        if (model.getMessages() != null) {
        for (BaseModel baseModel: model.getMessages()) {
        baseModel.save(wrapper);
        }
        }
        super.save(model, wrapper);
    }

    @Override
    public final void insert(Group model, DatabaseWrapper wrapper) {
        if (model.getMembers() != null) {
        for (BaseModel baseModel: model.getMembers()) {
        baseModel.insert(wrapper);
        }
        }
        if (model.getMessages() != null) {
        for (BaseModel baseModel: model.getMessages()) {
        baseModel.insert(wrapper);
        }
        }
        super.insert(model, wrapper);
    }

    @Override
    public final void update(Group model, DatabaseWrapper wrapper) {
        if (model.getMembers() != null) {
        for (BaseModel baseModel: model.getMembers()) {
        baseModel.update(wrapper);
        }
        }
        if (model.getMessages() != null) {
        for (BaseModel baseModel: model.getMessages()) {
        baseModel.update(wrapper);
        }
        }
        super.update(model, wrapper);
    }

    @Override
    public final Group newInstance() {
        // Returns a blank Group, with id 0 and null object fields, for loadFromCursor to fill.
        return new Group();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Looks up a column property by its name through the generated table class.
        return Group_Table.getProperty(name);
    }

}
