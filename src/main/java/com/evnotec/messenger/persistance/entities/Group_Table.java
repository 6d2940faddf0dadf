/*
 * Maps `Group` model objects to rows of the `Group` SQLite table for DBFlow. Static `Property`
 * objects name each column for building queries. The bind methods copy model fields into
 * `ContentValues` or prepared statements in the column order of the SQL strings below, and
 * `loadFromCursor` copies a row back into a model. Dates pass through a `DateConverter` taken from
 * the database holder at construction; the static type-converted properties reach it by looking up
 * the adapter instance registered with `FlowManager`. The `userAccount` relation is stored as a
 * foreign-key id and reloaded by a separate query for each loaded row.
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

/**
 * This is generated code. Please do not modify
 */
public final class Group_Table extends ModelAdapter<Group> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(Group.class, "id");

  public static final Property<String> chatroomId = new Property<>(Group.class, "chatroomId");

  /**
   * Stored as an INTEGER (`Long`) but exposed as a `Date`. A static field cannot reach the
   * instance converter, so the getter fetches the `Group_Table` instance registered for the model
   * class and takes its `dateConverter`.
   */
  public static final TypeConvertedProperty<Long, Date> chatroomCreatedAt = new TypeConvertedProperty<>(Group.class, "chatroomCreatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Group_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final Property<String> contactCid = new Property<>(Group.class, "contactCid");

  public static final Property<String> avatar = new Property<>(Group.class, "avatar");

  public static final Property<String> displayName = new Property<>(Group.class, "displayName");

  public static final TypeConvertedProperty<Long, Date> lastUpdated = new TypeConvertedProperty<>(Group.class, "lastUpdated", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Group_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  /**
   * Column for the foreign key only: the model itself holds a `UserAccount` object, and its id is
   * written here when binding.
   */
  public static final Property<Long> userAccount_id = new Property<>(Group.class, "userAccount_id");

  /**
   * Same order as the columns in `getCreationQuery` and in the 8 placeholders of
   * `getCompiledStatementQuery`.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,chatroomId,chatroomCreatedAt,contactCid,avatar,displayName,lastUpdated,userAccount_id};

  private final DateConverter dateConverter;

  public Group_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder must have a converter registered for `Date` that is a `DateConverter`, or this
    // cast fails and the adapter cannot be built.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Group> getModelClass() {
    return Group.class;
  }

  @Override
  public final Group newInstance() {
    return new Group();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backtick-quotes bare names, so both `"displayName"` and `` "`displayName`" `` reach `` case
    // "`displayName`" ``.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`chatroomId`": {
        return chatroomId;
      }
      case "`chatroomCreatedAt`": {
        return chatroomCreatedAt;
      }
      case "`contactCid`": {
        return contactCid;
      }
      case "`avatar`": {
        return avatar;
      }
      case "`displayName`": {
        return displayName;
      }
      case "`lastUpdated`": {
        return lastUpdated;
      }
      case "`userAccount_id`": {
        return userAccount_id;
      }
      default: {
        // Unknown names throw instead of returning null, so a column from another table surfaces
        // at once.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Group model, Number id) {
    // Receives the row id assigned by SQLite's AUTOINCREMENT and stores it on the model, which
    // later updates, deletes and `exists` key on.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Group model) {
    return model.id;
  }

  @Override
  public final ModelSaver<Group> createSingleModelSaver() {
    // The auto-increment saver reads and writes the key through `getAutoIncrementingId` and
    // `updateAutoIncrement` above.
    return new AutoIncrementModelSaver<Group>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Group model) {
    // `id` is left out so SQLite assigns it. Non-null dates become `Long`s via the converter, and
    // null dates become SQL NULL without calling it.
    values.put("`chatroomId`", model.chatroomId);
    values.put("`chatroomCreatedAt`", model.chatroomCreatedAt != null ? dateConverter.getDBValue(model.chatroomCreatedAt) : null);
    values.put("`contactCid`", model.contactCid);
    values.put("`avatar`", model.avatar);
    values.put("`displayName`", model.displayName);
    values.put("`lastUpdated`", model.lastUpdated != null ? dateConverter.getDBValue(model.lastUpdated) : null);
    // Only the related account's id is written, so that account should already have been saved
    // with a real id; no account becomes a NULL foreign key.
    if (model.userAccount != null) {
      values.put("`userAccount_id`", model.userAccount.id);
    } else {
      values.putNull("`userAccount_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Group model) {
    // Puts `id` first, then reuses the insert binding for the other seven columns.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Group model, int start) {
    // Positions `start+1` to `start+7` follow the column list of `getInsertStatementQuery`; with
    // `start` 0 they fill its 7 placeholders.
    statement.bindStringOrNull(start + 1, model.chatroomId);
    statement.bindNumberOrNull(start + 2, model.chatroomCreatedAt != null ? dateConverter.getDBValue(model.chatroomCreatedAt) : null);
    statement.bindStringOrNull(start + 3, model.contactCid);
    statement.bindStringOrNull(start + 4, model.avatar);
    statement.bindStringOrNull(start + 5, model.displayName);
    statement.bindNumberOrNull(start + 6, model.lastUpdated != null ? dateConverter.getDBValue(model.lastUpdated) : null);
    if (model.userAccount != null) {
      statement.bindLong(start + 7, model.userAccount.id);
    } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Group model) {
    statement.bindLong(1, model.id);
    // Passing 1 shifts the insert columns to positions 2–8 behind `id` at 1, e.g. `chatroomId` at
    // 2 and `userAccount_id` at 8, matching the 8 placeholders of `getCompiledStatementQuery`.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Group model) {
    // Positions 1–8 fill the SET list of `getUpdateStatementQuery`; position 9 is its WHERE key.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.chatroomId);
    statement.bindNumberOrNull(3, model.chatroomCreatedAt != null ? dateConverter.getDBValue(model.chatroomCreatedAt) : null);
    statement.bindStringOrNull(4, model.contactCid);
    statement.bindStringOrNull(5, model.avatar);
    statement.bindStringOrNull(6, model.displayName);
    statement.bindNumberOrNull(7, model.lastUpdated != null ? dateConverter.getDBValue(model.lastUpdated) : null);
    if (model.userAccount != null) {
      statement.bindLong(8, model.userAccount.id);
    } else {
      statement.bindNull(8);
    }
    // Same id as position 1, so the update rewrites the row it matches without moving its key.
    statement.bindLong(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Group model) {
    // Fills the single placeholder of `getDeleteStatementQuery`.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // `chatroomId` is UNIQUE, and `contactCid` is UNIQUE and NOT NULL; a violating statement fails
    // with an error. The referenced table's name is looked up from `FlowManager` when the query is
    // built.
    return "CREATE TABLE IF NOT EXISTS `Group`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chatroomId` TEXT UNIQUE ON CONFLICT FAIL, `chatroomCreatedAt` INTEGER, `contactCid` TEXT UNIQUE ON CONFLICT FAIL NOT NULL ON CONFLICT FAIL, `avatar` TEXT, `displayName` TEXT, `lastUpdated` INTEGER, `userAccount_id` INTEGER, FOREIGN KEY(`userAccount_id`) REFERENCES " + FlowManager.getTableName(UserAccount.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Group model) {
    // Columns absent from the cursor's projection, or NULL, fall back to the cursor's default
    // value.
    model.id = cursor.getLongOrDefault("id");
    model.chatroomId = cursor.getStringOrDefault("chatroomId");
    // An index of -1 means the query did not select this column; both that case and NULL hand null
    // to the converter.
    int index_chatroomCreatedAt = cursor.getColumnIndex("chatroomCreatedAt");
    if(index_chatroomCreatedAt != -1 && !cursor.isNull(index_chatroomCreatedAt)) {
      model.chatroomCreatedAt = dateConverter.getModelValue(cursor.getLong(index_chatroomCreatedAt));
    } else {
      model.chatroomCreatedAt = dateConverter.getModelValue(null);
    }
    model.contactCid = cursor.getStringOrDefault("contactCid");
    model.avatar = cursor.getStringOrDefault("avatar");
    model.displayName = cursor.getStringOrDefault("displayName");
    int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
    if(index_lastUpdated != -1 && !cursor.isNull(index_lastUpdated)) {
      model.lastUpdated = dateConverter.getModelValue(cursor.getLong(index_lastUpdated));
    } else {
      model.lastUpdated = dateConverter.getModelValue(null);
    }
    int index_userAccount_id = cursor.getColumnIndex("userAccount_id");
    if(index_userAccount_id != -1 && !cursor.isNull(index_userAccount_id)) {
      // Each non-null foreign key runs its own select on `UserAccount`, so loading n groups costs
      // up to n extra queries. `querySingle` yields null when no account row has that id.
      model.userAccount = SQLite.select()
      .from(UserAccount.class)
      .where()
      .and(UserAccount_Table.id.eq(cursor.getLong(index_userAccount_id)))
      .querySingle();
    } else {
      model.userAccount = null;
    }
  }

  @Override
  public final boolean exists(Group model, DatabaseWrapper wrapper) {
    // An id of 0 or below means the model was never inserted, so the count query is skipped.
    return model.id > 0
    && SQLite.selectCountOf()
    .from(Group.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Group model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Keys rows by `id` alone; `exists` builds its WHERE from this.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes `id`, unlike the insert query below; bound by `bindToStatement`.
    return "INSERT INTO `Group`(`id`,`chatroomId`,`chatroomCreatedAt`,`contactCid`,`avatar`,`displayName`,`lastUpdated`,`userAccount_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Group` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves `id` to AUTOINCREMENT; its 7 placeholders are bound by `bindToInsertStatement` with
    // `start` 0.
    return "INSERT INTO `Group`(`chatroomId`,`chatroomCreatedAt`,`contactCid`,`avatar`,`displayName`,`lastUpdated`,`userAccount_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Backticks are needed because GROUP is an SQL keyword.
    return "`Group`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight SET values then the WHERE id.
    return "UPDATE `Group` SET `id`=?,`chatroomId`=?,`chatroomCreatedAt`=?,`contactCid`=?,`avatar`=?,`displayName`=?,`lastUpdated`=?,`userAccount_id`=? WHERE `id`=?";
  }
}
