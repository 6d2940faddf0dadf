/*
 * Maps the UserAccount table to and from a ModelContainer, a key-value holder with the keys "id",
 * "lastSeen" and "user", rather than to a UserAccount object. loadFromCursor fills the container
 * from a row. The bind methods read the container back into ContentValues or a statement in the
 * order id, lastSeen, user_uid, and toModel builds a UserAccount from it. The user value is
 * wrapped as a User container through getInstance, so only its uid reaches the table.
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

public final class UserAccount_Container extends ModelContainerAdapter<UserAccount> {

  private final DateConverter global_typeConverterDateConverter;

  public UserAccount_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Records the Java type for each container key: long for id, Date for lastSeen, and
    // ForeignKeyContainer for user.
    columnMap.put("id", long.class);
    columnMap.put("lastSeen", Date.class);
    columnMap.put("user", ForeignKeyContainer.class);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<UserAccount> getModelClass() {
    return UserAccount.class;
  }

  @Override
  public final String getTableName() {
    return "`UserAccount`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<UserAccount, ?> modelContainer) {
    // The stored value is cast to Date before conversion, so lastSeen must hold a Date or null. A
    // null converter result is written as NULL.
    Long refLastSeen = global_typeConverterDateConverter.getDBValue((Date) modelContainer.getValue("lastSeen"));
    if (refLastSeen != null) {
    values.put(UserAccount_Table.lastSeen.getCursorKey(), refLastSeen);
    } else {
      values.putNull(UserAccount_Table.lastSeen.getCursorKey());
    }

    // getInstance wraps whatever is stored under "user" as a container for User; if it returns
    // null, user_uid is written as NULL.
    ModelContainer<User, ?> forUserContainer = modelContainer.getInstance(modelContainer.getValue("user"), User.class);
    if (forUserContainer != null) {
      if (forUserContainer.getStringValue("uid") != null) {
        values.put(UserAccount_Table.user_uid.getCursorKey(), forUserContainer.getStringValue("uid"));
      } else {
        values.putNull(UserAccount_Table.user_uid.getCursorKey());
      }
    } else  {
      values.putNull("`user_uid`");
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<UserAccount, ?> modelContainer) {
    // getLngValue reads id as a primitive long for the key column.
    values.put(UserAccount_Table.id.getCursorKey(), modelContainer.getLngValue("id"));
    bindToInsertValues(values, modelContainer);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<UserAccount, ?> modelContainer, int start) {
    // Uses the same offsets as the adapter, with lastSeen at start+1 and user_uid at start+2.
    Long refLastSeen = global_typeConverterDateConverter.getDBValue((Date) modelContainer.getValue("lastSeen"));
    if (refLastSeen != null) {
      statement.bindLong(start + 1, refLastSeen);
    } else {
      statement.bindNull(start + 1);
    }

    ModelContainer<User, ?> forUserContainer = modelContainer.getInstance(modelContainer.getValue("user"), User.class);
    if (forUserContainer != null) {
      if (forUserContainer.getStringValue("uid") != null) {
        statement.bindString(start + 2, forUserContainer.getStringValue("uid"));
      } else {
        statement.bindNull(start + 2);
      }
    } else  {
      statement.bindNull(start + 2);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<UserAccount, ?> modelContainer) {
    // id binds at placeholder 1, so the other columns go to 2 and 3.
    statement.bindLong(1, modelContainer.getLngValue("id"));
    bindToInsertStatement(statement, modelContainer, 1);
  }

  @Override
  public final boolean exists(ModelContainer<UserAccount, ?> modelContainer,
      DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without a query; otherwise the method counts rows whose id
    // matches.
    return modelContainer.getLngValue("id") > 0 && new Select(Method.count()).from(UserAccount.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<UserAccount, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserAccount_Table.id.eq(modelContainer.getLngValue("id")));
    return clause;
  }

  @Override
  public final UserAccount toModel(ModelContainer<UserAccount, ?> modelContainer) {
    UserAccount model = new UserAccount();
    // The result is a new UserAccount built only from the container values, with no database read.
    model.id = modelContainer.getLngValue("id");
    // lastSeen is held in the container as a Date. The same DateConverter must be used
    // on both the write and read sides.
    model.lastSeen = (Date) modelContainer.getValue("lastSeen");
    // The user is converted only when getInstance returns a container; otherwise model.user keeps
    // the value the new UserAccount starts with.
    ModelContainer<User, ?> forUserContainer = modelContainer.getInstance(modelContainer.getValue("user"), User.class);
    if (forUserContainer != null) {
      // The user is converted from the nested container into a User model.
      model.user = forUserContainer.toModel();
    }
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      ModelContainer<UserAccount, ?> modelContainer) {
     // An absent or NULL column calls putDefault for its key instead of leaving the key unset, and
     // the same rule applies to each column below.
     int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      modelContainer.put("id", cursor.getLong(index_id));
    } else {
      modelContainer.putDefault("id");
    }

     int index_lastSeen = cursor.getColumnIndex("lastSeen");
    if(index_lastSeen != -1 && !cursor.isNull(index_lastSeen)) {
      modelContainer.put("lastSeen", global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastSeen)));
    } else {
      modelContainer.putDefault("lastSeen");
    }

     int index_user_uid = cursor.getColumnIndex("user_uid");
    if(index_user_uid != -1 && !cursor.isNull(index_user_uid)) {
      // The user is stored as a foreign-key container that carries only uid, which
      // bindToInsertValues later reads back through getInstance.
      ForeignKeyContainer<User> foreignKeyContainer = new ForeignKeyContainer<>(User.class);
      foreignKeyContainer.put("uid", cursor.getString(index_user_uid));
      modelContainer.put("user", foreignKeyContainer);
    } else {
      modelContainer.putDefault("user");
    }

  }

  @Override
  public final ForeignKeyContainer<UserAccount> toForeignKeyContainer(UserAccount model) {
    // The reference to an account holds only its id, keyed by the id property of
    // UserAccount_Table.
    ForeignKeyContainer<UserAccount> foreignKeyContainer = new ForeignKeyContainer<>(UserAccount.class);
    foreignKeyContainer.put(UserAccount_Table.id, model.id);
    return foreignKeyContainer;
  }
}
