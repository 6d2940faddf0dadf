/*
 * Maps UserAccount objects to and from rows of the UserAccount table through DBFlow's
 * ModelAdapter. The table stores id as an autoincrement key, lastSeen as an INTEGER produced by
 * the date converter, and the linked user only as its uid in user_uid. Every bind method uses the
 * column order id, lastSeen, user_uid; the insert variants leave out id so SQLite assigns it, and
 * updateAutoIncrement then writes the new key back to the model. Each save, insert, update and
 * delete first runs the same operation on every object from getContacts and getGroups, and only
 * then on the account row through the superclass.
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

public final class UserAccount_Adapter extends ModelAdapter<UserAccount> {

  /**
   * Taken from the holder's type-converter registry in the constructor; turns lastSeen into a long
   * when writing and a long back into a Date when reading.
   */
  private final DateConverter global_typeConverterDateConverter;

  public UserAccount_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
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
  public final void updateAutoIncrement(UserAccount model, Number id) {
    // Receives the row id SQLite assigned after an insert and stores it on the model through
    // longValue().
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(UserAccount model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserAccount_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserAccount model) {
    // A null lastSeen, or a null result from the converter, is written as SQL NULL rather than
    // left out of the values.
    Long refLastSeen = null;
    if (model.lastSeen != null) {
      refLastSeen = global_typeConverterDateConverter.getDBValue(model.lastSeen);
    }
    if (refLastSeen != null) {
      values.put(UserAccount_Table.lastSeen.getCursorKey(), refLastSeen);
    } else {
      values.putNull(UserAccount_Table.lastSeen.getCursorKey());
    }

    // Only the uid key of the user container is written. A missing user and a user without a uid
    // both give NULL in user_uid.
    if (model.user != null) {
      if (model.user.getStringValue("uid") != null) {
      values.put(UserAccount_Table.user_uid.getCursorKey(), model.user.getStringValue("uid"));
      } else {
        values.putNull(UserAccount_Table.user_uid.getCursorKey());
      }
    }  else  {
      values.putNull("`user_uid`");
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, UserAccount model) {
    // This full-row variant puts id first and then reuses the insert binding for the other two
    // columns.
    values.put(UserAccount_Table.id.getCursorKey(), model.id);

    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserAccount model,
      int start) {
    // Placeholders are offsets from start, with lastSeen at start+1 and user_uid at start+2. With
    // start 0 they fill the two placeholders of getInsertStatementQuery, and bindToStatement
    // passes 1 so they become 2 and 3 after id.
    Long refLastSeen = null;
    if (model.lastSeen != null) {
      refLastSeen = global_typeConverterDateConverter.getDBValue(model.lastSeen);
    }
    if (refLastSeen != null) {
      statement.bindLong(start + 1, refLastSeen);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.user != null) {
      if (model.user.getStringValue("uid") != null) {
        statement.bindString(start + 2, model.user.getStringValue("uid"));
      } else {
        statement.bindNull(start + 2);
      }
    } else  {
      statement.bindNull(start + 2);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserAccount model) {
    // id takes placeholder 1 of getCompiledStatementQuery, so the remaining columns are bound from
    // start 1.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is not listed, so the AUTOINCREMENT column gets its value from SQLite.
    return "INSERT INTO `UserAccount`(`lastSeen`,`user_uid`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserAccount`(`id`,`lastSeen`,`user_uid`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The table name of User is resolved through FlowManager each time this query is built. The
    // foreign key uses NO ACTION on both update and delete.
    return "CREATE TABLE IF NOT EXISTS `UserAccount`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`lastSeen` INTEGER,`user_uid` TEXT, FOREIGN KEY(`user_uid`) REFERENCES " + FlowManager.getTableName(User.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserAccount model) {
    // Columns are looked up by name. A column absent from the cursor (index -1) and an SQL NULL
    // are handled the same way, giving 0 for id and null for lastSeen.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }

    int index_lastSeen = cursor.getColumnIndex("lastSeen");
    if(index_lastSeen != -1 && !cursor.isNull(index_lastSeen)) {
      model.lastSeen = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastSeen));
    } else {
      model.lastSeen = null;
    }

    int index_user_uid = cursor.getColumnIndex("user_uid");
    // Replaces user with a new foreign-key container that holds only uid; the User row itself is
    // not read here.
    if(index_user_uid != -1 && !cursor.isNull(index_user_uid)) {
      model.user = new ForeignKeyContainer<>(User.class);
      model.user.put("uid", cursor.getString(index_user_uid));
    }
    // Both getters are called after the columns have been read, and their return values are not
    // used.
    model.getContacts();
    model.getGroups();


  }

  @Override
  public final boolean exists(UserAccount model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without running a query; otherwise the rows matching the
    // id clause are counted. For example, a newly built account with id 0 returns false.
    return model.id > 0 && new Select(Method.count()).from(UserAccount.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserAccount model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserAccount_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final void delete(UserAccount model) {
    // Order: children are deleted, then the contacts and groups fields are set to null, and the
    // account row is removed last by super.delete.
    if (model.getContacts() != null) {
      for (BaseModel object: model.getContacts()) {
        object.delete();
      }
    }
    model.contacts = null;

    if (model.getGroups() != null) {
      for (BaseModel object: model.getGroups()) {
        object.delete();
      }
    }
    model.groups = null;


    super.delete(model);
  }

  @Override
  public final void delete(UserAccount model, DatabaseWrapper wrapper) {
    // Same steps as delete(model), but each child delete and the final delete go through the given
    // wrapper.
    if (model.getContacts() != null) {
      for (BaseModel object: model.getContacts()) {
        object.delete(wrapper);
      }
    }
    model.contacts = null;

    if (model.getGroups() != null) {
      for (BaseModel object: model.getGroups()) {
        object.delete(wrapper);
      }
    }
    model.groups = null;


    super.delete(model, wrapper);
  }

  @Override
  public final void save(UserAccount model) {
    // Every contact and then every group is saved before the account; a null list is skipped.
    if (model.getContacts() != null) {
      for (BaseModel object: model.getContacts()) {
        object.save();
      }
    }
    if (model.getGroups() != null) {
      for (BaseModel object: model.getGroups()) {
        object.save();
      }
    }



    super.save(model);
  }

  @Override
  public final void insert(UserAccount model) {
    // Same child-first order as save, with insert on each child.
    if (model.getContacts() != null) {
      for (BaseModel object: model.getContacts()) {
        object.insert();
      }
    }
    if (model.getGroups() != null) {
      for (BaseModel object: model.getGroups()) {
        object.insert();
      }
    }



    super.insert(model);
  }

  @Override
  public final void update(UserAccount model) {
    // Same child-first order, with update on each child.
    if (model.getContacts() != null) {
      for (BaseModel object: model.getContacts()) {
        object.update();
      }
    }
    if (model.getGroups() != null) {
      for (BaseModel object: model.getGroups()) {
        object.update();
      }
    }



    super.update(model);
  }

  @Override
  public final void save(UserAccount model, DatabaseWrapper wrapper) {
    // Wrapper overloads repeat the child-first cascade and pass the same DatabaseWrapper to every
    // child call and to the superclass.
    if (model.getContacts() != null) {
      for (BaseModel object: model.getContacts()) {
        object.save(wrapper);
      }
    }
    if (model.getGroups() != null) {
      for (BaseModel object: model.getGroups()) {
        object.save(wrapper);
      }
    }



    super.save(model, wrapper);
  }

  @Override
  public final void insert(UserAccount model, DatabaseWrapper wrapper) {
    if (model.getContacts() != null) {
      for (BaseModel object: model.getContacts()) {
        object.insert(wrapper);
      }
    }
    if (model.getGroups() != null) {
      for (BaseModel object: model.getGroups()) {
        object.insert(wrapper);
      }
    }



    super.insert(model, wrapper);
  }

  @Override
  public final void update(UserAccount model, DatabaseWrapper wrapper) {
    if (model.getContacts() != null) {
      for (BaseModel object: model.getContacts()) {
        object.update(wrapper);
      }
    }
    if (model.getGroups() != null) {
      for (BaseModel object: model.getGroups()) {
        object.update(wrapper);
      }
    }



    super.update(model, wrapper);
  }

  @Override
  public final UserAccount newInstance() {
    return new UserAccount();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Looks up the column property by name through UserAccount_Table.
    return UserAccount_Table.getProperty(name);
  }
}
