/*
 * Maps Chatroom objects to the Chatroom table for DBFlow: it creates the table, binds fields to
 * statements and content values, and reads rows back from a cursor. Dates pass through a
 * DateConverter taken from the database holder and are stored as INTEGER columns. The user account
 * relation is stored only as its uid in userAccount_uid, and on read it comes back as a
 * ForeignKeyContainer holding that uid. Every save, insert, update and delete first applies the
 * same operation to each of the chatroom's members and messages, then to the chatroom row itself.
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

public final class Chatroom_Adapter extends ModelAdapter<Chatroom> {

    /**
     * Shared by every bind and load method, so created and modified use the same conversion in
     * both directions.
     */
    private final DateConverter global_typeConverterDateConverter;

    public Chatroom_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Looked up once per adapter by the Date class. The cast throws ClassCastException if the
        // holder's converter for Date is of another type.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Chatroom> getModelClass() {
        return Chatroom.class;
    }

    @Override
    public final String getTableName() {
        return "`Chatroom`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Chatroom_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Chatroom model) {

        // Unlike ChatroomMember's numeric id, this text id is part of the insert values, so the
        // key comes from the model rather than from the database. A null id is written as NULL.
        if (model.id != null) {
            contentValues.put(Chatroom_Table.id.getCursorKey(), model.id);
        } else {
            contentValues.putNull(Chatroom_Table.id.getCursorKey());
        }

        if (model.displayName != null) {
            contentValues.put(Chatroom_Table.displayName.getCursorKey(), model.displayName);
        } else {
            contentValues.putNull(Chatroom_Table.displayName.getCursorKey());
        }

        // Dates are written as the converter's long value; for example, a Date one second after
        // the epoch is stored as 1000. A null date, or a null converter result, becomes NULL.
        Long refcreated = model.created != null ? global_typeConverterDateConverter.getDBValue(model.created) : null;
        if (refcreated != null) {
            contentValues.put(Chatroom_Table.created.getCursorKey(), refcreated);
        } else {
            contentValues.putNull(Chatroom_Table.created.getCursorKey());
        }


        Long refmodified = model.modified != null ? global_typeConverterDateConverter.getDBValue(model.modified) : null;
        if (refmodified != null) {
            contentValues.put(Chatroom_Table.modified.getCursorKey(), refmodified);
        } else {
            contentValues.putNull(Chatroom_Table.modified.getCursorKey());
        }


        // Only the uid inside the user account container is written. A missing container and a
        // container without a uid both give NULL.
        if (model.userAccount != null) {
            if (model.userAccount.getStringValue("uid") != null) {
                contentValues.put(Chatroom_Table.userAccount_uid.getCursorKey(), model.userAccount.getStringValue("uid"));
            } else {
                contentValues.putNull(Chatroom_Table.userAccount_uid.getCursorKey());
            }
        } else {
            contentValues.putNull("`userAccount_uid`");
        }


    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Chatroom model) {

        // Content values and insert values are the same five columns, because the primary key is
        // already part of the insert values.
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Chatroom model, int start) {

        // With start 0, positions 1 to 5 follow the column order of the INSERT query below: id,
        // displayName, created, modified, userAccount_uid. Reordering either side would bind
        // values to the wrong columns.
        if (model.id != null) {
            statement.bindString(start + 1, model.id);
        } else {
            statement.bindNull(start + 1);
        }


        if (model.displayName != null) {
            statement.bindString(start + 2, model.displayName);
        } else {
            statement.bindNull(start + 2);
        }


        // The same date conversion as the content values path, so both write paths store identical
        // numbers.
        Long refcreated = model.created != null ? global_typeConverterDateConverter.getDBValue(model.created) : null;
        if (refcreated != null) {
            statement.bindLong(start + 3, refcreated);
        } else {
            statement.bindNull(start + 3);
        }


        Long refmodified = model.modified != null ? global_typeConverterDateConverter.getDBValue(model.modified) : null;
        if (refmodified != null) {
            statement.bindLong(start + 4, refmodified);
        } else {
            statement.bindNull(start + 4);
        }


        if (model.userAccount != null) {
            if (model.userAccount.getStringValue("uid") != null) {
                statement.bindString(start + 5, model.userAccount.getStringValue("uid"));
            } else {
                statement.bindNull(start + 5);
            }
        } else {
            statement.bindNull(start + 5);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Chatroom model) {

        // No separate key binding precedes the columns here, so start stays 0, unlike the member
        // container, which shifts by one.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Both query methods return the same text, so plain inserts and compiled statements bind
        // values the same way.
        return "INSERT INTO `Chatroom`(`id`,`displayName`,`created`,`modified`,`userAccount_uid`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Chatroom`(`id`,`displayName`,`created`,`modified`,`userAccount_uid`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The table keys on its text id and refers to UserAccount by uid. The referenced table
        // name is taken from FlowManager each time the query is built.
        return "CREATE TABLE IF NOT EXISTS `Chatroom`(`id` TEXT,`displayName` TEXT,`created` INTEGER,`modified` INTEGER,`userAccount_uid` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`userAccount_uid`) REFERENCES " + FlowManager.getTableName(UserAccount.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Chatroom model) {

        // An absent or NULL column resets the field to null, so reusing a model object for another
        // row does not keep the old row's values.
        int columnIndex_id = cursor.getColumnIndex("id");
        if (columnIndex_id != -1 && !cursor.isNull(columnIndex_id)) {
            model.id = cursor.getString(columnIndex_id);
        } else {
            model.id = null;
        }


        int columnIndex_displayName = cursor.getColumnIndex("displayName");
        if (columnIndex_displayName != -1 && !cursor.isNull(columnIndex_displayName)) {
            model.displayName = cursor.getString(columnIndex_displayName);
        } else {
            model.displayName = null;
        }


        // Stored longs are turned back into Date objects by the same converter used on write.
        int columnIndex_created = cursor.getColumnIndex("created");
        if (columnIndex_created != -1 && !cursor.isNull(columnIndex_created)) {
            model.created = global_typeConverterDateConverter.getModelValue(cursor.getLong(columnIndex_created));
        } else {
            model.created = null;
        }


        int columnIndex_modified = cursor.getColumnIndex("modified");
        if (columnIndex_modified != -1 && !cursor.isNull(columnIndex_modified)) {
            model.modified = global_typeConverterDateConverter.getModelValue(cursor.getLong(columnIndex_modified));
        } else {
            model.modified = null;
        }


        int columnIndex_userAccount_uid = cursor.getColumnIndex("userAccount_uid");
        // Here an absent or NULL column leaves userAccount as it was rather than clearing it. When
        // the column is present, the container holds only the uid.
        if (columnIndex_userAccount_uid != -1 && !cursor.isNull(columnIndex_userAccount_uid)) {

            model.userAccount = new ForeignKeyContainer<UserAccount>(UserAccount.class);

            model.userAccount.put("uid", cursor.getString(columnIndex_userAccount_uid));
        }


        // The results of these two getters are discarded; they are called only for whatever they
        // do to the model while it is loaded.
        model.getChatroomMembers();
        model.getMessages();
    }

    @Override
    public final boolean exists(Chatroom model, DatabaseWrapper databaseWrapper) {

        // Counts rows whose id equals the model's id and returns true when at least one does.
        return new Select(Method.count()).from(Chatroom.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Chatroom model) {
        ConditionGroup clause = ConditionGroup.clause();

        clause.and(Chatroom_Table.id.eq(model.id));


        return clause;
    }

    @Override
    public final void delete(Chatroom model) {

        // Members and messages are deleted before the chatroom row. Each list field is then set to
        // null so the model no longer holds the deleted rows.
        if (model.getChatroomMembers() != null) {
            // cascade delete the related models
            for (BaseModel chatroomMember : model.getChatroomMembers()) {
                chatroomMember.delete();
            }
        }
        // reset list to null
        model.chatroomMembers = null;


        if (model.getMessages() != null) {
            // cascade delete the related models
            for (BaseModel message : model.getMessages()) {
                message.delete();
            }
        }
        // reset list to null
        model.messages = null;


        super.delete(model);
    }

    @Override
    public final void delete(Chatroom model, DatabaseWrapper wrapper) {

        // Same order as the delete without a wrapper, but every child deletion and the final
        // delete run through the given wrapper.
        if (model.getChatroomMembers() != null) {
            // cascade delete the related models
            for (BaseModel chatroomMember : model.getChatroomMembers()) {
                chatroomMember.delete(wrapper);
            }
        }
        // reset list to null
        model.chatroomMembers = null;


        if (model.getMessages() != null) {
            // cascade delete the related models
            for (BaseModel message : model.getMessages()) {
                message.delete(wrapper);
            }
        }
        // reset list to null
        model.messages = null;


        super.delete(model, wrapper);
    }

    @Override
    public final void save(Chatroom model) {

        // Members and messages are saved before the chatroom row itself. A null list skips that
        // relation.
        if (model.getChatroomMembers() != null) {
            // cascade save the related models
            for (BaseModel chatroomMember : model.getChatroomMembers()) {
                chatroomMember.save();
            }
        }


        if (model.getMessages() != null) {
            // cascade save the related models
            for (BaseModel message : model.getMessages()) {
                message.save();
            }
        }


        super.save(model);
    }

    @Override
    public final void insert(Chatroom model) {

        // Inserts follow the same children-first order as save.
        if (model.getChatroomMembers() != null) {
            // cascade insert the related models
            for (BaseModel chatroomMember : model.getChatroomMembers()) {
                chatroomMember.insert();
            }
        }


        if (model.getMessages() != null) {
            // cascade insert the related models
            for (BaseModel message : model.getMessages()) {
                message.insert();
            }
        }


        super.insert(model);
    }

    @Override
    public final void update(Chatroom model) {

        // Updates follow the same children-first order; each child runs its own update call.
        if (model.getChatroomMembers() != null) {
            // cascade update the related models
            for (BaseModel chatroomMember : model.getChatroomMembers()) {
                chatroomMember.update();
            }
        }


        if (model.getMessages() != null) {
            // cascade update the related models
            for (BaseModel message : model.getMessages()) {
                message.update();
            }
        }


        super.update(model);
    }

    @Override
    public final void save(Chatroom model, DatabaseWrapper wrapper) {

        // The wrapper variants repeat save, insert and update but pass the wrapper to every child,
        // so all writes use the same database handle.
        if (model.getChatroomMembers() != null) {
            // cascade save the related models
            for (BaseModel chatroomMember : model.getChatroomMembers()) {
                chatroomMember.save(wrapper);
            }
        }


        if (model.getMessages() != null) {
            // cascade save the related models
            for (BaseModel message : model.getMessages()) {
                message.save(wrapper);
            }
        }


        super.save(model, wrapper);
    }

    @Override
    public final void insert(Chatroom model, DatabaseWrapper wrapper) {

        if (model.getChatroomMembers() != null) {
            // cascade insert the related models
            for (BaseModel chatroomMember : model.getChatroomMembers()) {
                chatroomMember.insert(wrapper);
            }
        }


        if (model.getMessages() != null) {
            // cascade insert the related models
            for (BaseModel message : model.getMessages()) {
                message.insert(wrapper);
            }
        }


        super.insert(model, wrapper);
    }

    @Override
    public final void update(Chatroom model, DatabaseWrapper wrapper) {

        if (model.getChatroomMembers() != null) {
            // cascade update the related models
            for (BaseModel chatroomMember : model.getChatroomMembers()) {
                chatroomMember.update(wrapper);
            }
        }


        if (model.getMessages() != null) {
            // cascade update the related models
            for (BaseModel message : model.getMessages()) {
                message.update(wrapper);
            }
        }


        super.update(model, wrapper);
    }

    @Override
    public final Chatroom newInstance() {
        return new Chatroom();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Name lookup is left to Chatroom_Table.
        return Chatroom_Table.getProperty(columnName);
    }
}
