/*
 * Maps UserAccount to the UserAccount table for DBFlow. It stores id as an autoincrementing key,
 * lastSeen as an INTEGER through the DateConverter, and the linked user only by its uid. The bind
 * methods fill the placeholders of the matching insert, update and delete queries below.
 * loadFromCursor rebuilds the object and runs a separate query to fetch the linked User. exists
 * checks the saved id before it asks the database.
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

public final class UserAccount_Table extends ModelAdapter<UserAccount> {
  public static final Property<Long> id = new Property<>(UserAccount.class, "id");

  /**
   * The converter is fetched from the adapter registered for the model class, which is the same
   * DateConverter this adapter gets in its constructor.
   */
  public static final TypeConvertedProperty<Long, Date> lastSeen = new TypeConvertedProperty<Long, Date>(UserAccount.class, "lastSeen", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((UserAccount_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  public static final Property<String> user_uid = new Property<>(UserAccount.class, "user_uid");

  /**
   * The order id, lastSeen, user_uid matches the column order in the table and in the full insert
   * and update queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,lastSeen,user_uid};

  private final DateConverter global_typeConverterDateConverter;

  public UserAccount_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Takes the Date converter registered in the holder, so every read and write of lastSeen uses
    // it.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<UserAccount> getModelClass() {
    return UserAccount.class;
  }

  @Override
  public final UserAccount newInstance() {
    return new UserAccount();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting the name first means both "id" and "`id`" find the same column. Any other name
    // throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`lastSeen`": {
        return lastSeen;
      }
      case "`user_uid`": {
        return user_uid;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(UserAccount model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(UserAccount model) {
    return model.id;
  }

  @Override
  public final ModelSaver<UserAccount> createSingleModelSaver() {
    return new AutoIncrementModelSaver<UserAccount>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * The id is left out so that the database assigns it on insert. The user is stored only by its
   * uid, or as NULL when no user is set.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UserAccount model) {
    values.put("`lastSeen`", model.lastSeen != null ? global_typeConverterDateConverter.getDBValue(model.lastSeen) : null);
    if (model.user != null) {
      values.put("`user_uid`", model.user.uid);
    } else {
      values.putNull("`user_uid`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserAccount model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Positions are counted from start. With start 0 they fill the two slots of
   * getInsertStatementQuery. With start 1, called from bindToStatement, they become slots 2 and 3
   * after the id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserAccount model,
      int start) {
    statement.bindNumberOrNull(1 + start, model.lastSeen != null ? global_typeConverterDateConverter.getDBValue(model.lastSeen) : null);
    if (model.user != null) {
      statement.bindStringOrNull(2 + start, model.user.uid);
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserAccount model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * The id is bound twice: slot 1 for the SET clause and slot 4 for the WHERE clause of
   * getUpdateStatementQuery.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserAccount model) {
    statement.bindLong(1, model.id);
    statement.bindNumberOrNull(2, model.lastSeen != null ? global_typeConverterDateConverter.getDBValue(model.lastSeen) : null);
    if (model.user != null) {
      statement.bindStringOrNull(3, model.user.uid);
    } else {
      statement.bindNull(3);
    }
    statement.bindLong(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserAccount model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // The user_uid key points to User.uid and is left untouched when the user row is updated or
    // deleted.
    return "CREATE TABLE IF NOT EXISTS `UserAccount`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `lastSeen` INTEGER, `user_uid` TEXT, FOREIGN KEY(`user_uid`) REFERENCES " + FlowManager.getTableName(User.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserAccount model) {
    // A missing lastSeen column or a NULL value is passed to the converter as null.
    model.id = cursor.getLongOrDefault("id");
    final int index_lastSeen = cursor.getColumnIndex("lastSeen");
    if (index_lastSeen != -1 && !cursor.isNull(index_lastSeen)) {
      model.lastSeen = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastSeen));
    } else {
      model.lastSeen = global_typeConverterDateConverter.getModelValue(null);
    }
    final int index_user_uid = cursor.getColumnIndex("user_uid");
    if (index_user_uid != -1 && !cursor.isNull(index_user_uid)) {
      // Runs one extra query for each loaded account. If no User matches the stored uid,
      // querySingle leaves user null.
      model.user = SQLite.select()
          .from(User.class)
          .where()
              .and(User_Table.uid.eq(cursor.getString(index_user_uid)))
          .querySingle();
    } else {
      model.user = null;
    }
  }

  @Override
  public final boolean exists(UserAccount model, DatabaseWrapper wrapper) {
    // An id of 0 means the row was never inserted, so the count query is skipped.
    return model.id > 0 && SQLite.selectCountOf()
    .from(UserAccount.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserAccount model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserAccount`(`id`,`lastSeen`,`user_uid`) VALUES (?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserAccount` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserAccount`(`lastSeen`,`user_uid`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`UserAccount`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserAccount` SET `id`=?,`lastSeen`=?,`user_uid`=? WHERE `id`=?";
  }
}
