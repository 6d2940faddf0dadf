/*
 * Maps UserFbLike objects to and from the SQLite table `UserFbLike`, which has an auto-increment
 * id, two text columns that are foreign keys to User.uid and FbLike.facebookID, and a createdAt
 * Date stored as a Long. The insert binding writes the three non-id columns at a caller-given
 * offset. The full-statement and content-value bindings prepend the id and reuse it, while the
 * update binding repeats the same logic at fixed positions. Loading reads the id directly, then
 * fetches the related User and FbLike with separate single-row queries keyed by the stored
 * strings. The DateConverter taken from the database holder at construction serves every step that
 * reads or writes createdAt.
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

public final class UserFbLike_Table extends ModelAdapter<UserFbLike> {

  /**
   * Primary Key Id
   */
  public static final Property<Long> id = new Property<Long>(UserFbLike.class, "id");
  public static final Property<String> user_uid = new Property<String>(UserFbLike.class, "user_uid");
  public static final Property<String> fbLike_facebookID = new Property<String>(UserFbLike.class, "fbLike_facebookID");
  /**
   * The converter is found lazily through the adapter instance FlowManager holds for the model
   * class, so the property only works once that adapter has been constructed.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(UserFbLike.class, "createdAt", true,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((UserFbLike_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * The order of these properties matches the column order of the compiled insert statement: id,
   * user_uid, fbLike_facebookID, createdAt.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = { id, user_uid, fbLike_facebookID, createdAt };

  private final DateConverter global_typeConverterDateConverter;

  public UserFbLike_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder to supply a DateConverter for Date; any other converter type
    // would throw ClassCastException here.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<UserFbLike> getModelClass() {
    return UserFbLike.class;
  }

  @Override
  public final UserFbLike newInstance() {
    return new UserFbLike();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting normalises the lookup, so "user_uid" becomes "`user_uid`" and both bare and
    // backticked names reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`user_uid`": {
        return user_uid;
      }
      case "`fbLike_facebookID`": {
        return fbLike_facebookID;
      }
      case "`createdAt`": {
        return createdAt;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(UserFbLike model, Number id) {
    // Stores the row id that SQLite generated for a model that has just been inserted.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(UserFbLike model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<UserFbLike> createSingleModelSaver() {
    // This saver pairs with the insert query that omits id, so SQLite assigns the key.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    // A second insert of the same user and like pair is silently skipped because of ON CONFLICT
    // IGNORE. The referenced table names are resolved each time this query is built.
    return "CREATE TABLE IF NOT EXISTS `UserFbLike`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_uid` TEXT, `fbLike_facebookID` TEXT, `createdAt` INTEGER, UNIQUE(`user_uid`,`fbLike_facebookID`) ON CONFLICT IGNORE, FOREIGN KEY(`user_uid`) REFERENCES " + FlowManager.getTableName(User.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`fbLike_facebookID`) REFERENCES " + FlowManager.getTableName(FbLike.class) + "(`facebookID`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserFbLike model, int start) {
    // Positions are shifted by start. With 0 they are 1 to 3, matching the insert query;
    // bindToStatement passes 1, giving 2 to 4 after the id. A missing user, like or date binds SQL
    // NULL.
    if (model.user != null) {
      statement.bindStringOrNull(1 + start, model.user.uid);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.fbLike != null) {
      statement.bindStringOrNull(2 + start, model.fbLike.facebookID);
    } else {
      statement.bindNull(2 + start);
    }
    Date date = model.createdAt;
    // The Date goes to the database as a Long through the converter; null stays null and is never
    // passed to the converter.
    Long creationdateddb_typeConverterdate = date != null ? global_typeConverterDateConverter.getDBValue(date) : null;
    statement.bindNumberOrNull(3 + start, creationdateddb_typeConverterdate);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserFbLike model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserFbLike model) {
    // Parameters 1 to 4 fill the SET list and 5 fills the WHERE clause, so the row is matched by
    // its current id and the id is rewritten unchanged.
    statement.bindLong(1, model.id);
    if (model.user != null) {
      statement.bindStringOrNull(2, model.user.uid);
    } else {
      statement.bindNull(2);
    }
    if (model.fbLike != null) {
      statement.bindStringOrNull(3, model.fbLike.facebookID);
    } else {
      statement.bindNull(3);
    }
    Date date = model.createdAt;
    Long creationdateddb_typeConverterdate = date != null ? global_typeConverterDateConverter.getDBValue(date) : null;
    statement.bindNumberOrNull(4, creationdateddb_typeConverterdate);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserFbLike model) {
    if (model.user != null) {
      values.put("`user_uid`", model.user.uid);
    } else {
      values.putNull("`user_uid`");
    }
    if (model.fbLike != null) {
      values.put("`fbLike_facebookID`", model.fbLike.facebookID);
    } else {
      values.putNull("`fbLike_facebookID`");
    }
    Date date = model.createdAt;
    Long creationdateddb_typeConverterdate = date != null ? global_typeConverterDateConverter.getDBValue(date) : null;
    // A null Long here stores an explicit NULL for createdAt.
    values.put("`createdAt`", creationdateddb_typeConverterdate);
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserFbLike model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserFbLike model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserFbLike model) {
    // The id is read without the index and null check used for the other columns.
    model.id = cursor.getLongOrDefault("id");
    int columnIndex;
    columnIndex = cursor.getColumnIndex("user_uid");
    if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        // Each non-null key runs its own query, so loading n rows can run up to 2n more queries.
        // If no matching User exists, the reference ends up null.
        model.user = SQLite.select()
            .from(User.class).where().and(User_Table.uid.eq(cursor.getString(columnIndex)))
            .querySingle();
    } else {
        model.user = null;
    }
    columnIndex = cursor.getColumnIndex("fbLike_facebookID");
    if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.fbLike = SQLite.select()
            .from(FbLike.class).where().and(FbLike_Table.facebookID.eq(cursor.getString(columnIndex)))
            .querySingle();
    } else {
        model.fbLike = null;
    }
    columnIndex = cursor.getColumnIndex("createdAt");
    if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.createdAt = global_typeConverterDateConverter.getModelValue(cursor.getLong(columnIndex));
    } else {
        // A null column still passes through the converter, so any mapping the converter gives to
        // null is applied.
        model.createdAt = global_typeConverterDateConverter.getModelValue((Long) null);
    }
  }

  @Override
  public final boolean exists(UserFbLike model, DatabaseWrapper wrapper) {
    // Because of the id check, a model with id 0 or less, such as one never inserted, counts as
    // absent without querying.
    return model.id > 0 && SQLite.selectCountOf()
    .from(UserFbLike.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserFbLike model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are identified by id alone; the unique user and like pair plays no part in this match.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // This query leaves out id so that auto-increment supplies it; getCompiledStatementQuery
    // includes id for binding with an explicit key.
    return "INSERT INTO `UserFbLike`(`user_uid`,`fbLike_facebookID`,`createdAt`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserFbLike`(`id`,`user_uid`,`fbLike_facebookID`,`createdAt`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserFbLike` SET `id`=?,`user_uid`=?,`fbLike_facebookID`=?,`createdAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserFbLike` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // The name is returned already backticked, in the same form as the queries above.
    return "`UserFbLike`";
  }
}
