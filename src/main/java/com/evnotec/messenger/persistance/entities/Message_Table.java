/*
 * Maps Message objects to and from the `Message` SQLite table through DBFlow's ModelAdapter
 * contract. The static Property fields name each column for query building. The three Date columns
 * are stored through a DateConverter taken from the DatabaseHolder at construction. Writes go
 * through the bind methods, whose placeholder positions must follow the column order of the
 * matching SQL strings. Reads go through loadFromCursor, which runs one extra select for each
 * non-null foreign key to rebuild the sender and group, and the auto-incremented id column
 * identifies each row.
 */
package com.evnotec.messenger.persistance.entities;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class Message_Table extends ModelAdapter<Message> {


  /**
   * Auto-increment primary key; exists treats a value of 0 or less as a row that was never saved.
   */
  public static final Property<Long> id = new Property<Long>(Message.class, "id");

  public static final Property<String> mid = new Property<String>(Message.class, "mid");

  public static final Property<String> text = new Property<String>(Message.class, "text");

  public static final Property<String> type = new Property<String>(Message.class, "type");

  public static final Property<Integer> status = new Property<Integer>(Message.class, "status");

  /**
   * The converter getter looks up this adapter's dateConverter at call time, because the static
   * field is built before any adapter instance exists; the cast assumes FlowManager's adapter for
   * Message is this class.
   */
  public static final TypeConvertedProperty<Long, Date> serverTime =
      new TypeConvertedProperty<Long, Date>(Message.class, "serverTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Message_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> localTime =
      new TypeConvertedProperty<Long, Date>(Message.class, "localTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Message_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> senderTime =
      new TypeConvertedProperty<Long, Date>(Message.class, "senderTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Message_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final Property<Long> sender_id = new Property<Long>(Message.class, "sender_id");

  public static final Property<Long> group_id = new Property<Long>(Message.class, "group_id");

  /**
   * Shared by serverTime, localTime and senderTime to turn a Date into the Long kept in the
   * INTEGER column and back.
   */
  private final DateConverter dateConverter;

  /**
   * Order matches the column order of the compiled insert and the creation query;
   * getAllColumnProperties returns this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, mid, text, type, status, serverTime, localTime, senderTime, sender_id, group_id};

  public Message_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the converter the holder registers for Date is a DateConverter; any other
    // type throws ClassCastException when the adapter is built.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Message> getModelClass() {
    return Message.class;
  }

  @Override
  public final Message newInstance() {
    return new Message();
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.property.Property getProperty(String columnName) {
    // Quoting normalizes the name, so both "id" and "`id`" reach the "`id`" case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }

      case "`mid`": {
        return mid;
      }

      case "`text`": {
        return text;
      }

      case "`type`": {
        return type;
      }

      case "`status`": {
        return status;
      }

      case "`serverTime`": {
        return serverTime;
      }

      case "`localTime`": {
        return localTime;
      }

      case "`senderTime`": {
        return senderTime;
      }

      case "`sender_id`": {
        return sender_id;
      }

      case "`group_id`": {
        return group_id;
      }

      default: {
        // A name from another table, or a misspelled one, fails at once instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Message model, Number id) {
    // Receives the row id that SQLite assigned on insert; for example, 42 becomes model.id = 42,
    // so a later update or delete targets that row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Message model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must name the column declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery.
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the insert query, this one includes id as placeholder 1; bindToStatement binds it
    // there and shifts the other nine columns up by one.
    return "INSERT INTO `Message`(`id`,`mid`,`text`,`type`,`status`,`serverTime`,`localTime`,`senderTime`,`sender_id`,`group_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Message` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite assigns it; bindToInsertStatement with start 0 fills placeholders 1
    // to 9.
    return "INSERT INTO `Message`(`mid`,`text`,`type`,`status`,`serverTime`,`localTime`,`senderTime`,`sender_id`,`group_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven placeholders: ten for the SET list and a last one for WHERE id. bindToUpdateStatement
    // binds model.id to both 1 and 11.
    return "UPDATE `Message` SET `id`=?,`mid`=?,`text`=?,`type`=?,`status`=?,`serverTime`=?,`localTime`=?,`senderTime`=?,`sender_id`=?,`group_id`=? WHERE `id`=?";
  }

  @Override
  public final ModelSaver<Message> createSingleModelSaver() {
    // Uses DBFlow's saver for auto-incrementing keys, which works with getAutoIncrementingId and
    // updateAutoIncrement above.
    return new AutoIncrementModelSaver<Message>();
  }

  @Override
  public final String getTableName() {
    return "`Message`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Message model) {
    values.put("`mid`", model.mid);
    values.put("`text`", model.text);
    values.put("`type`", model.type);
    // A null status is written as -1, and loadFromCursor also reads a missing status as -1, so a
    // saved null comes back as -1.
    values.put("`status`", model.status != null ? model.status : -1);
    // Null dates are stored as SQL NULL without calling the converter.
    values.put("`serverTime`", model.serverTime != null ? dateConverter.getDBValue(model.serverTime) : null);
    values.put("`localTime`", model.localTime != null ? dateConverter.getDBValue(model.localTime) : null);
    values.put("`senderTime`", model.senderTime != null ? dateConverter.getDBValue(model.senderTime) : null);
    // Only the id of the related GroupMember goes into sender_id; a null sender becomes SQL NULL.
    if (model.sender != null) {
      values.put("`sender_id`", model.sender.id);
    } else {
      values.putNull("`sender_id`");
    }
    if (model.group != null) {
      values.put("`group_id`", model.group.id);
    } else {
      values.putNull("`group_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Message model) {
    // Full values put id first, then reuse the insert binding for the other nine columns.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Message model, int start) {
    // Positions are offset by start: 0 for the insert query puts mid at 1, and 1 for the compiled
    // query puts mid at 2, after id.
    statement.bindStringOrNull(1 + start, model.mid);
    statement.bindStringOrNull(2 + start, model.text);
    statement.bindStringOrNull(3 + start, model.type);
    if (model.status != null) {
      statement.bindNumber(4 + start, model.status);
    } else {
      statement.bindLong(4 + start, -1);
    }
    statement.bindNumberOrNull(5 + start, model.serverTime != null ? dateConverter.getDBValue(model.serverTime) : null);
    statement.bindNumberOrNull(6 + start, model.localTime != null ? dateConverter.getDBValue(model.localTime) : null);
    statement.bindNumberOrNull(7 + start, model.senderTime != null ? dateConverter.getDBValue(model.senderTime) : null);
    if (model.sender != null) {
      statement.bindLong(8 + start, model.sender.id);
    } else {
      statement.bindNull(8 + start);
    }
    if (model.group != null) {
      statement.bindLong(9 + start, model.group.id);
    } else {
      statement.bindNull(9 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Message model) {
    // id takes placeholder 1, and start 1 moves mid through group_id to placeholders 2 to 10,
    // matching the compiled query.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Message model) {
    // Placeholders 1 to 10 follow the SET order of getUpdateStatementQuery and must stay in step
    // with it.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.mid);
    statement.bindStringOrNull(3, model.text);
    statement.bindStringOrNull(4, model.type);
    if (model.status != null) {
      statement.bindNumber(5, model.status);
    } else {
      statement.bindLong(5, -1);
    }
    statement.bindNumberOrNull(6 , model.serverTime != null ? dateConverter.getDBValue(model.serverTime) : null);
    statement.bindNumberOrNull(7 , model.localTime != null ? dateConverter.getDBValue(model.localTime) : null);
    statement.bindNumberOrNull(8 , model.senderTime != null ? dateConverter.getDBValue(model.senderTime) : null);
    if (model.sender != null) {
      statement.bindLong(9, model.sender.id);
    } else {
      statement.bindNull(9);
    }
    if (model.group != null) {
      statement.bindLong(10, model.group.id);
    } else {
      statement.bindNull(10);
    }
    // Binds the WHERE id with the same value bound to placeholder 1, so the row keeps its id.
    statement.bindLong(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Message model) {
    // Fills the single id placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // A duplicate mid aborts the statement and a null mid fails it; the foreign key table names
    // are resolved through FlowManager each time the query is built.
    return "CREATE TABLE IF NOT EXISTS `Message`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` TEXT UNIQUE ON CONFLICT ABORT NOT NULL ON CONFLICT FAIL, `text` TEXT, `type` TEXT, `status` INTEGER, `serverTime` INTEGER, `localTime` INTEGER, `senderTime` INTEGER, `sender_id` INTEGER, `group_id` INTEGER, FOREIGN KEY(`sender_id`) REFERENCES " + FlowManager.getTableName(GroupMember.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`group_id`) REFERENCES " + FlowManager.getTableName(Group.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Message model) {
    // The OrDefault reads fall back to 0 for id and null for the strings when a column is absent
    // from the cursor or holds NULL.
    model.id = cursor.getLongOrDefault("id");
    model.mid = cursor.getStringOrDefault("mid");
    model.text = cursor.getStringOrDefault("text");
    model.type = cursor.getStringOrDefault("type");
    // Uses the same -1 for a missing or NULL status that the write side uses.
    model.status = cursor.getIntOrDefault("status", -1);
    int index_serverTime = cursor.getColumnIndex("serverTime");
    // Index -1 means the column is not in the cursor's projection; both that case and SQL NULL
    // take the else branch.
    if(index_serverTime != -1 && !cursor.isNull(index_serverTime)) {
      model.serverTime = dateConverter.getModelValue(cursor.getLong(index_serverTime));
    } else {
      // The converter maps null to a null Date.
      model.serverTime = dateConverter.getModelValue(null);
    }
    int index_localTime = cursor.getColumnIndex("localTime");
    if(index_localTime != -1 && !cursor.isNull(index_localTime)) {
      model.localTime = dateConverter.getModelValue(cursor.getLong(index_localTime));
    } else {
      model.localTime = dateConverter.getModelValue(null);
    }
    int index_senderTime = cursor.getColumnIndex("senderTime");
    if(index_senderTime != -1 && !cursor.isNull(index_senderTime)) {
      model.senderTime = dateConverter.getModelValue(cursor.getLong(index_senderTime));
    } else {
      model.senderTime = dateConverter.getModelValue(null);
    }
    int index_sender_id = cursor.getColumnIndex("sender_id");
    // Each non-null sender_id runs its own select on GroupMember by id; querySingle gives null
    // when no row matches.
    if (index_sender_id != -1 && !cursor.isNull(index_sender_id)) {
      model.sender = SQLite.select()
          .from(GroupMember.class)
          .where()
          .and(GroupMember_Table.id.eq(cursor.getLong(index_sender_id)))
          .querySingle();
    } else {
      model.sender = null;
    }
    int index_group_id = cursor.getColumnIndex("group_id");
    if (index_group_id != -1 && !cursor.isNull(index_group_id)) {
      // Loads the Group the same way, with one select per non-null group_id.
      model.group = SQLite.select()
          .from(Group.class)
          .where()
          .and(Group_Table.id.eq(cursor.getLong(index_group_id)))
          .querySingle();
    } else {
      model.group = null;
    }
  }

  @Override
  public final boolean exists(Message model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without querying; otherwise the result depends on whether a
    // row with that id exists, counted through the given wrapper.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Message.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Message model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on id alone; exists uses this clause.
    clause.and(id.eq(model.id));
    return clause;
  }
}
