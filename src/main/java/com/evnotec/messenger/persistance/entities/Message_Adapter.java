/*
 * Maps Message objects to the Message table by reading and writing their fields directly. The bind
 * methods copy fields into ContentValues or a prepared statement in a fixed column order that
 * matches the two INSERT strings, and loadFromCursor fills a Message back from a row.
 * getCreationQuery defines the schema those positions refer to. id is an AUTOINCREMENT key: the
 * insert forms leave it out, and updateAutoIncrement stores the assigned value back on the model.
 * The sender and group relations are stored only as the ids of GroupMember and Group containers,
 * in sender_id and group_id.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class Message_Adapter extends ModelAdapter<Message> {

  private final DateConverter dateConverter;

  public Message_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Message> getModelClass() {
    return Message.class;
  }

  @Override
  public final String getTableName() {
    return "`Message`";
  }

  @Override
  public final void updateAutoIncrement(Message model, Number id) {
    // Stores the key the database assigned after an insert; longValue accepts whichever Number
    // subtype is passed in.
    model.id = id.longValue();

  }

  @Override
  public final Number getAutoIncrementingId(Message model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Message_Table.getAllColumnProperties();
  }

  /**
   * Binds every column except id. Null fields become explicit NULL, with one exception: status.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Message model) {

    if (model.mid != null) {
      values.put(Message_Table.mid.getCursorKey(), model.mid);
    } else {
      values.putNull(Message_Table.mid.getCursorKey());
    }

    if (model.text != null) {
      values.put(Message_Table.text.getCursorKey(), model.text);
    } else {
      values.putNull(Message_Table.text.getCursorKey());
    }

    if (model.type != null) {
      values.put(Message_Table.type.getCursorKey(), model.type);
    } else {
      values.putNull(Message_Table.type.getCursorKey());
    }

    if (model.status != null) {
      values.put(Message_Table.status.getCursorKey(), model.status);
    } else {
// A null status is stored as -1 rather than NULL, so a row written from a model without a status
// reads back with status -1.
values.put(Message_Table.status.getCursorKey(), -1);
    }

    // The null check runs before conversion, so the converter only receives a real Date.
    Long serverTime = model.serverTime != null ? dateConverter.getDBValue(model.serverTime) : null;
    if (serverTime != null) {
      values.put(Message_Table.serverTime.getCursorKey(), serverTime);
    } else {
      values.putNull(Message_Table.serverTime.getCursorKey());
    }

    Long localTime = model.localTime != null ? dateConverter.getDBValue(model.localTime) : null;
    if (localTime != null) {
      values.put(Message_Table.localTime.getCursorKey(), localTime);
    } else {
      values.putNull(Message_Table.localTime.getCursorKey());
    }

    Long senderTime = model.senderTime != null ? dateConverter.getDBValue(model.senderTime) : null;
    if (senderTime != null) {
      values.put(Message_Table.senderTime.getCursorKey(), senderTime);
    } else {
      values.putNull(Message_Table.senderTime.getCursorKey());
    }

    // Only the related member's id is stored, taken from the sender container; the schema links
    // sender_id to the GroupMember table's id.
    if (model.sender != null) {
      values.put(Message_Table.sender_id.getCursorKey(), model.sender.getLngValue("id"));
    } else {
      values.putNull("`sender_id`");
    }

    if (model.group != null) {
      values.put(Message_Table.group_id.getCursorKey(), model.group.getLngValue("id"));
    } else {
      values.putNull("`group_id`");
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, Message model) {
    values.put(Message_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Message model, int start) {

    if (model.mid != null) {
      statement.bindString(start + 1, model.mid);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.text != null) {
      statement.bindString(start + 2, model.text);
    } else {
      statement.bindNull(start + 2);
    }

    if (model.type != null) {
      statement.bindString(start + 3, model.type);
    } else {
      statement.bindNull(start + 3);
    }

    if (model.status != null) {
      statement.bindLong(start + 4, model.status);
    } else {
        // Uses the same -1 default as bindToInsertValues, so both write paths store the same value
        // for a missing status.
        statement.bindLong(start + 4, -1);
    }

    Long serverTime = model.serverTime != null ? dateConverter.getDBValue(model.serverTime) : null;
    if (serverTime != null) {
      statement.bindLong(start + 5, serverTime);
    } else {
      statement.bindNull(start + 5);
    }

    Long localTime = model.localTime != null ? dateConverter.getDBValue(model.localTime) : null;
    if (localTime != null) {
      statement.bindLong(start + 6, localTime);
    } else {
      statement.bindNull(start + 6);
    }

    Long senderTime = model.senderTime != null ? dateConverter.getDBValue(model.senderTime) : null;
    if (senderTime != null) {
      statement.bindLong(start + 7, senderTime);
    } else {
      statement.bindNull(start + 7);
    }

    if (model.sender != null) {
      statement.bindLong(start + 8, model.sender.getLngValue("id"));
    } else {
      statement.bindNull(start + 8);
    }

    if (model.group != null) {
      statement.bindLong(start + 9, model.group.getLngValue("id"));
    } else {
      statement.bindNull(start + 9);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Message model) {
    // Pairs with getCompiledStatementQuery, whose first placeholder is id; the other nine columns
    // are bound with start 1, at positions 2 to 10.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite assigns it through AUTOINCREMENT.
    return "INSERT INTO `Message`(`mid`,`text`,`type`,`status`,`serverTime`,`localTime`,`senderTime`,`sender_id`,`group_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Message`(`id`,`mid`,`text`,`type`,`status`,`serverTime`,`localTime`,`senderTime`,`sender_id`,`group_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // mid must be present and unique, so inserting a NULL or duplicate mid aborts the statement.
    // The referenced table names come from FlowManager, and NO ACTION means no cascade: updating
    // or deleting a referenced member or group does not change these columns.
    return "CREATE TABLE IF NOT EXISTS `Message`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`mid` TEXT UNIQUE ON CONFLICT ABORT NOT NULL,`text` TEXT,`type` TEXT,`status` INTEGER,`serverTime` INTEGER,`localTime` INTEGER,`senderTime` INTEGER,`sender_id` INTEGER,`group_id` INTEGER, FOREIGN KEY(`sender_id`) REFERENCES " + FlowManager.getTableName(GroupMember.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`group_id`) REFERENCES " + FlowManager.getTableName(Group.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Message model) {

    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }

    int index_mid = cursor.getColumnIndex("mid");
    if (index_mid != -1 && !cursor.isNull(index_mid)) {
      model.mid = cursor.getString(index_mid);
    } else {
      model.mid = null;
    }

    int index_text = cursor.getColumnIndex("text");
    if (index_text != -1 && !cursor.isNull(index_text)) {
      model.text = cursor.getString(index_text);
    } else {
      model.text = null;
    }

    int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      model.type = cursor.getString(index_type);
    } else {
      model.type = null;
    }

    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      model.status = cursor.getInt(index_status);
    } else {
      model.status = null;
    }

    int index_serverTime = cursor.getColumnIndex("serverTime");
    if (index_serverTime != -1 && !cursor.isNull(index_serverTime)) {
      model.serverTime = dateConverter.getModelValue(cursor.getLong(index_serverTime));
    } else {
      model.serverTime = null;
    }

    int index_localTime = cursor.getColumnIndex("localTime");
    if (index_localTime != -1 && !cursor.isNull(index_localTime)) {
      model.localTime = dateConverter.getModelValue(cursor.getLong(index_localTime));
    } else {
      model.localTime = null;
    }

    int index_senderTime = cursor.getColumnIndex("senderTime");
    if (index_senderTime != -1 && !cursor.isNull(index_senderTime)) {
      model.senderTime = dateConverter.getModelValue(cursor.getLong(index_senderTime));
    } else {
      model.senderTime = null;
    }

    // A non-null sender_id becomes a GroupMember container holding only the id; none of the
    // member's other fields are read here.
    int index_sender_id = cursor.getColumnIndex("sender_id");
    if (index_sender_id != -1 && !cursor.isNull(index_sender_id)) {
      ForeignKeyContainer<GroupMember> foreignKeyContainer = new ForeignKeyContainer<GroupMember>(GroupMember.class);
      foreignKeyContainer.put("id", cursor.getLong(index_sender_id));
      model.sender = foreignKeyContainer;
    }

    int index_group_id = cursor.getColumnIndex("group_id");
    if (index_group_id != -1 && !cursor.isNull(index_group_id)) {
      ForeignKeyContainer<Group> foreignKeyContainer = new ForeignKeyContainer<Group>(Group.class);
      foreignKeyContainer.put("id", cursor.getLong(index_group_id));
      model.group = foreignKeyContainer;
    }

  }

  @Override
  public final boolean exists(Message model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the message was never inserted, so no query runs. For id 12, a
    // COUNT over rows where id = 12 that returns 1 gives true.
    return model.id > 0
    && new Select(Method.count()).from(Message.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Message model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a row here; mid is also unique in the schema but is not part of this
    // clause.
    clause.and(Message_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Message newInstance() {
    return new Message();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Passes the lookup by column name on to Message_Table.
    return Message_Table.getProperty(name);
  }
}
