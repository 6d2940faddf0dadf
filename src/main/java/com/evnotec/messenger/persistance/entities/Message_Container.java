/*
 * Converts `Message` rows between SQLite and a `ModelContainer`, a name-keyed map of column
 * values, instead of a `Message` object. On the write side, `bindToInsertValues` and
 * `bindToInsertStatement` emit nine columns in a fixed order, mid through group_id.
 * `bindToContentValues` and `bindToStatement` put the `id` column ahead of those nine. On the read
 * side, `loadFromCursor` fills a container from a cursor row, and `toModel` turns a container into
 * a plain `Message`. All three date columns share one `DateConverter`, fetched once in the
 * constructor, and the `sender` and `group` relations are stored only as their `id` columns.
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

public final class Message_Container extends ModelContainerAdapter<Message> {
  /**
   * Shared by serverTime, localTime and senderTime: turns a `Date` into a `Long` for storage and a
   * stored `Long` back into a `Date`.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Message_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // `columnMap` gives the Java type for each container key; `sender` and `group` are typed
    // `ForeignKeyContainer` because the container holds nested containers for them, not raw ids.
    columnMap.put("id", long.class);
    columnMap.put("mid", String.class);
    columnMap.put("text", String.class);
    columnMap.put("type", String.class);
    columnMap.put("status", Integer.class);
    columnMap.put("serverTime", Date.class);
    columnMap.put("localTime", Date.class);
    columnMap.put("senderTime", Date.class);
    columnMap.put("sender", ForeignKeyContainer.class);
    columnMap.put("group", ForeignKeyContainer.class);

    // The cast requires the holder to have a `DateConverter` registered for `Date.class`; the
    // constructor throws `ClassCastException` otherwise.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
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
  public final void bindToInsertValues(ContentValues values, ModelContainer<Message, ?> model) {
    // `id` is left out of the insert values; `bindToContentValues` adds it when the full row is
    // needed.
    String mid = model.getStringValue("mid");
    if (mid != null) {
      values.put(Message_Table.mid.getCursorKey(), mid);
    } else {
      values.putNull(Message_Table.mid.getCursorKey());
    }
    String text = model.getStringValue("text");
    if (text != null) {
      values.put(Message_Table.text.getCursorKey(), text);
    } else {
      values.putNull(Message_Table.text.getCursorKey());
    }
    String type = model.getStringValue("type");
    if (type != null) {
      values.put(Message_Table.type.getCursorKey(), type);
    } else {
      values.putNull(Message_Table.type.getCursorKey());
    }
    Integer status = model.getIntegerValue("status");
    if (status != null) {
      values.put(Message_Table.status.getCursorKey(), status);
    } else {
      // A missing status is stored as -1 rather than SQL NULL, so `loadFromCursor` later reads it
      // back as -1. For example, a null status is written as -1 and comes back as -1.
      values.put(Message_Table.status.getCursorKey(), -1);
    }
    // A null result from the converter is written as SQL NULL; a non-null one is stored as an
    // integer column value.
    Long refserverTime = global_typeConverterDateConverter.getDBValue((Date) model.getValue("serverTime"));
    if (refserverTime != null) {
      values.put(Message_Table.serverTime.getCursorKey(), refserverTime);
    } else {
      values.putNull(Message_Table.serverTime.getCursorKey());
    }
    Long reflocalTime = global_typeConverterDateConverter.getDBValue((Date) model.getValue("localTime"));
    if (reflocalTime != null) {
      values.put(Message_Table.localTime.getCursorKey(), reflocalTime);
    } else {
      values.putNull(Message_Table.localTime.getCursorKey());
    }
    Long refsenderTime = global_typeConverterDateConverter.getDBValue((Date) model.getValue("senderTime"));
    if (refsenderTime != null) {
      values.put(Message_Table.senderTime.getCursorKey(), refsenderTime);
    } else {
      values.putNull(Message_Table.senderTime.getCursorKey());
    }
    // Only the related member's `id` goes into `sender_id`; when the container has no sender, the
    // column is set to NULL.
    ModelContainer<GroupMember, ?> refsender = model.getInstance(model.getValue("sender"), GroupMember.class);
    if (refsender != null) {
      values.put(Message_Table.sender_id.getCursorKey(), refsender.getLngValue("id"));
    } else {
      values.putNull("`sender_id`");
    }
    ModelContainer<Group, ?> refgroup = model.getInstance(model.getValue("group"), Group.class);
    if (refgroup != null) {
      values.put(Message_Table.group_id.getCursorKey(), refgroup.getLngValue("id"));
    } else {
      values.putNull("`group_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<Message, ?> model) {
    // `id` is written first, then the same values as an insert, so an update carries the key along
    // with every other column.
    values.put(Message_Table.id.getCursorKey(), model.getLngValue("id"));
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<Message, ?> model, int start) {
    String mid = model.getStringValue("mid");
    if (mid != null) {
      statement.bindString(1 + start, mid);
    } else {
      statement.bindNull(1 + start);
    }
    String text = model.getStringValue("text");
    if (text != null) {
      statement.bindString(2 + start, text);
    } else {
      statement.bindNull(2 + start);
    }
    String type = model.getStringValue("type");
    if (type != null) {
      statement.bindString(3 + start, type);
    } else {
      statement.bindNull(3 + start);
    }
    Integer status = model.getIntegerValue("status");
    if (status != null) {
      // Uses the same -1 default as `bindToInsertValues`, so both write paths store an identical
      // value for a missing status.
      statement.bindLong(4 + start, status);
    } else {
      statement.bindLong(4 + start, -1);
    }
    Long refserverTime = global_typeConverterDateConverter.getDBValue((Date) model.getValue("serverTime"));
    if (refserverTime != null) {
      statement.bindLong(5 + start, refserverTime);
    } else {
      statement.bindNull(5 + start);
    }
    Long reflocalTime = global_typeConverterDateConverter.getDBValue((Date) model.getValue("localTime"));
    if (reflocalTime != null) {
      statement.bindLong(6 + start, reflocalTime);
    } else {
      statement.bindNull(6 + start);
    }
    Long refsenderTime = global_typeConverterDateConverter.getDBValue((Date) model.getValue("senderTime"));
    if (refsenderTime != null) {
      statement.bindLong(7 + start, refsenderTime);
    } else {
      statement.bindNull(7 + start);
    }
    ModelContainer<GroupMember, ?> refsender = model.getInstance(model.getValue("sender"), GroupMember.class);
    if (refsender != null) {
      statement.bindLong(8 + start, refsender.getLngValue("id"));
    } else {
      statement.bindNull(8 + start);
    }
    ModelContainer<Group, ?> refgroup = model.getInstance(model.getValue("group"), Group.class);
    if (refgroup != null) {
      statement.bindLong(9 + start, refgroup.getLngValue("id"));
    } else {
      statement.bindNull(9 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<Message, ?> model) {
    // `id` takes position 1, and the offset of 1 shifts the other nine columns to positions 2–10.
    statement.bindLong(1, model.getLngValue("id"));
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(ModelContainer<Message, ?> model, DatabaseWrapper wrapper) {
    // An `id` of 0 or below counts as not stored without any query; the `&&` skips the count query
    // in that case.
    return model.getLngValue("id") > 0
    && new Select(Method.count()).from(Message.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<Message, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are matched on `id` alone.
    clause.and(Message_Table.id.eq(model.getLngValue("id")));
    return clause;
  }

  @Override
  public final Message toModel(ModelContainer<Message, ?> model) {
    // Builds a new `Message` from the container; `status` stays null if the container has none,
    // unlike the -1 used on write.
    Message pojo = new Message();
    pojo.id = model.getLngValue("id");
    pojo.mid = model.getStringValue("mid");
    pojo.text = model.getStringValue("text");
    pojo.type = model.getStringValue("type");
    pojo.status = model.getIntegerValue("status");
    // Reads the stored `Long` and converts it back to a `Date` through the shared converter.
    pojo.serverTime = global_typeConverterDateConverter.getModelValue(model.getLongValue("serverTime"));
    pojo.localTime = global_typeConverterDateConverter.getModelValue(model.getLongValue("localTime"));
    pojo.senderTime = global_typeConverterDateConverter.getModelValue(model.getLongValue("senderTime"));
    ModelContainer<GroupMember, ?> refsender = model.getInstance(model.getValue("sender"), GroupMember.class);
    if (refsender != null) {
      // The relation is wrapped in a `ForeignKeyContainer` built from the nested container, not
      // loaded as a full object.
      pojo.sender = new ForeignKeyContainer<>(refsender);
    }
    ModelContainer<Group, ?> refgroup = model.getInstance(model.getValue("group"), Group.class);
    if (refgroup != null) {
      pojo.group = new ForeignKeyContainer<>(refgroup);
    }
    return pojo;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<Message, ?> model) {
    // id
    int columnIndexid = cursor.getColumnIndex("id");
    if (columnIndexid != -1 && !cursor.isNull(columnIndexid)) {
      model.put("id", ((long) cursor.getLong(columnIndexid)));
    } else {
      model.putDefault("id");
    }
    // mid
    int columnIndexmid = cursor.getColumnIndex("mid");
    if (columnIndexmid != -1 && !cursor.isNull(columnIndexmid)) {
      model.put("mid", cursor.getString(columnIndexmid));
    } else {
      model.putDefault("mid");
    }
    // text
    int columnIndextext = cursor.getColumnIndex("text");
    if (columnIndextext != -1 && !cursor.isNull(columnIndextext)) {
      model.put("text", cursor.getString(columnIndextext));
    } else {
      model.putDefault("text");
    }
    // type
    int columnIndextype = cursor.getColumnIndex("type");
    if (columnIndextype != -1 && !cursor.isNull(columnIndextype)) {
      model.put("type", cursor.getString(columnIndextype));
    } else {
      model.putDefault("type");
    }
    // status
    int columnIndexstatus = cursor.getColumnIndex("status");
    if (columnIndexstatus != -1 && !cursor.isNull(columnIndexstatus)) {
      model.put("status", cursor.getInt(columnIndexstatus));
    } else {
      model.putDefault("status");
    }
    // serverTime
    int columnIndexserverTime = cursor.getColumnIndex("serverTime");
    if (columnIndexserverTime != -1 && !cursor.isNull(columnIndexserverTime)) {
      model.put("serverTime", global_typeConverterDateConverter.getModelValue(cursor.getLong(columnIndexserverTime)));
    } else {
      model.putDefault("serverTime");
    }
    // localTime
    int columnIndexlocalTime = cursor.getColumnIndex("localTime");
    if (columnIndexlocalTime != -1 && !cursor.isNull(columnIndexlocalTime)) {
      model.put("localTime", global_typeConverterDateConverter.getModelValue(cursor.getLong(columnIndexlocalTime)));
    } else {
      model.putDefault("localTime");
    }
    // senderTime
    int columnIndexsenderTime = cursor.getColumnIndex("senderTime");
    if (columnIndexsenderTime != -1 && !cursor.isNull(columnIndexsenderTime)) {
      model.put("senderTime", global_typeConverterDateConverter.getModelValue(cursor.getLong(columnIndexsenderTime)));
    } else {
      model.putDefault("senderTime");
    }
    // sender_id
    ForeignKeyContainer<GroupMember> refsender;
    // Only the member's `id` is read; the `sender` container built here holds that single key and
    // nothing else of the `GroupMember` row.
    int columnIndexsender = cursor.getColumnIndex("sender_id");
    if (columnIndexsender != -1 && !cursor.isNull(columnIndexsender)) {
      refsender = new ForeignKeyContainer<>(GroupMember.class);
      refsender.put("id", cursor.getLong(columnIndexsender));
      model.put("sender", refsender);
    } else {
      model.putDefault("sender");
    }
    // group_id
    ForeignKeyContainer<Group> refgroup;
    int columnIndexgroup = cursor.getColumnIndex("group_id");
    if (columnIndexgroup != -1 && !cursor.isNull(columnIndexgroup)) {
      refgroup = new ForeignKeyContainer<>(Group.class);
      refgroup.put("id", cursor.getLong(columnIndexgroup));
      model.put("group", refgroup);
    } else {
      model.putDefault("group");
    }
  }

  @Override
  public final ForeignKeyContainer<Message> toForeignKeyContainer(Message model) {
    ForeignKeyContainer<Message> foreignKeyContainer = new ForeignKeyContainer<>(Message.class);
    // The reference holds only the primary key, taken straight from the model's `id` field.
    foreignKeyContainer.put(Message_Table.id, model.id);
    return foreignKeyContainer;
  }
}
