/*
 * Maps Contact objects to and from rows of the Contact SQLite table for the DBFlow library.
 * Writing goes through bindToInsertValues for ContentValues or bindToInsertStatement for a
 * prepared statement with eleven placeholders, both in the column order of the insert query.
 * Reading goes through loadFromCursor, which finds each column by name. The three date fields pass
 * through the DateConverter taken from the holder at construction and are stored as INTEGER, and a
 * row's identity is the cid column alone, which both getPrimaryConditionClause and exists rely on.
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

public final class Contact_Adapter extends ModelAdapter<Contact> {
  /**
   * Shared by the lastUpdated, lastMsgTime and lastSeen columns; the constructor looks it up by
   * Date.class and the cast throws ClassCastException if the registered converter is some other
   * type.
   */
  private final DateConverter dateConverter;

  public Contact_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Contact> getModelClass() {
    return Contact.class;
  }

  @Override
  public final String getTableName() {
    return "`Contact`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Contact_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Contact model) {
    // Holds the converted lastSeen value, which is only filled in further down, after the other
    // two dates.
    Long refreshedVal1 = null;
    if (model.cid != null) {
      values.put(Contact_Table.cid.getCursorKey(), model.cid);
    } else {
      values.putNull(Contact_Table.cid.getCursorKey());
    }
    if (model.appVersion != null) {
      values.put(Contact_Table.appVersion.getCursorKey(), model.appVersion);
    } else {
      // A null appVersion is stored as 0 rather than NULL, so after a save and reload it comes
      // back as 0, not null.
      values.put(Contact_Table.appVersion.getCursorKey(), 0);
    }
    // Written with no null check; loadFromCursor turns a NULL or absent relation column into 0.
    values.put(Contact_Table.relation.getCursorKey(), model.relation);
    if (model.onlineStatus != null) {
      values.put(Contact_Table.onlineStatus.getCursorKey(), model.onlineStatus);
    } else {
      // The creation query declares onlineStatus NOT NULL, so this "offline" default keeps an
      // insert from failing that constraint when the field is null.
      values.put(Contact_Table.onlineStatus.getCursorKey(), "offline");
    }
    if (model.decoration != null) {
      values.put(Contact_Table.decoration.getCursorKey(), model.decoration);
    } else {
      values.putNull(Contact_Table.decoration.getCursorKey());
    }
    Long refreshedVal3 = null;
    if (model.lastUpdated != null) {
      // Converts the Date into the Long kept in the INTEGER column; a null Date leaves
      // refreshedVal3 null and the column is written as NULL.
      refreshedVal3 = dateConverter.getDBValue(model.lastUpdated);
    }
    if (refreshedVal3 != null) {
      values.put(Contact_Table.lastUpdated.getCursorKey(), refreshedVal3);
    } else {
      values.putNull(Contact_Table.lastUpdated.getCursorKey());
    }
    if (model.lastMsg != null) {
      values.put(Contact_Table.lastMsg.getCursorKey(), model.lastMsg);
    } else {
      values.putNull(Contact_Table.lastMsg.getCursorKey());
    }
    Long refreshedVal5 = null;
    if (model.lastMsgTime != null) {
      refreshedVal5 = dateConverter.getDBValue(model.lastMsgTime);
    }
    if (refreshedVal5 != null) {
      values.put(Contact_Table.lastMsgTime.getCursorKey(), refreshedVal5);
    } else {
      values.putNull(Contact_Table.lastMsgTime.getCursorKey());
    }
    if (model.lastSeen != null) {
      refreshedVal1 = dateConverter.getDBValue(model.lastSeen);
    }
    if (refreshedVal1 != null) {
      values.put(Contact_Table.lastSeen.getCursorKey(), refreshedVal1);
    } else {
      values.putNull(Contact_Table.lastSeen.getCursorKey());
    }
    // Only the related user's key is stored: the "uid" entry of the container, with both a null
    // container and a null uid giving NULL.
    if (model.user != null) {
      if (model.user.getStringValue("uid") != null) {
        values.put(Contact_Table.user_uid.getCursorKey(), model.user.getStringValue("uid"));
      } else {
        values.putNull(Contact_Table.user_uid.getCursorKey());
      }
    } else {
      // Uses the quoted column name directly; it names the same column as Contact_Table.user_uid.
      values.putNull("`user_uid`");
    }
    if (model.userAccount != null) {
      // Stores the "id" value held in the UserAccount container as the foreign key column.
      values.put(Contact_Table.userAccount_id.getCursorKey(), model.userAccount.getLngValue("id"));
    } else {
      values.putNull("`userAccount_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Contact model) {
    // Updates bind exactly the same values as inserts, including the cid primary key.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Contact model, int start) {
    // SQLite parameters are 1-based and start shifts them, so with start 0 cid binds to index 1
    // and userAccount_id to 11; the offsets must follow the column order of
    // getInsertStatementQuery or values land in the wrong columns.
    Long refreshedVal1 = null;
    if (model.cid != null) {
      statement.bindString(start + 1, model.cid);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.appVersion != null) {
      statement.bindLong(start + 2, model.appVersion);
    } else {
      statement.bindLong(start + 2, 0);
    }
    statement.bindLong(start + 3, model.relation);
    if (model.onlineStatus != null) {
      statement.bindString(start + 4, model.onlineStatus);
    } else {
      // Same NOT NULL default as the ContentValues path, so both write paths store identical rows.
      statement.bindString(start + 4, "offline");
    }
    if (model.decoration != null) {
      statement.bindString(start + 5, model.decoration);
    } else {
      statement.bindNull(start + 5);
    }
    Long refreshedVal3 = null;
    if (model.lastUpdated != null) {
      refreshedVal3 = dateConverter.getDBValue(model.lastUpdated);
    }
    if (refreshedVal3 != null) {
      statement.bindLong(start + 6, refreshedVal3);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.lastMsg != null) {
      statement.bindString(start + 7, model.lastMsg);
    } else {
      statement.bindNull(start + 7);
    }
    Long refreshedVal5 = null;
    if (model.lastMsgTime != null) {
      refreshedVal5 = dateConverter.getDBValue(model.lastMsgTime);
    }
    if (refreshedVal5 != null) {
      statement.bindLong(start + 8, refreshedVal5);
    } else {
      statement.bindNull(start + 8);
    }
    if (model.lastSeen != null) {
      refreshedVal1 = dateConverter.getDBValue(model.lastSeen);
    }
    if (refreshedVal1 != null) {
      statement.bindLong(start + 9, refreshedVal1);
    } else {
      statement.bindNull(start + 9);
    }
    // A null container and a null uid both bind NULL at index start + 10.
    if (model.user != null) {
      if (model.user.getStringValue("uid") != null) {
        statement.bindString(start + 10, model.user.getStringValue("uid"));
      } else {
        statement.bindNull(start + 10);
      }
    } else {
      statement.bindNull(start + 10);
    }
    if (model.userAccount != null) {
      statement.bindLong(start + 11, model.userAccount.getLngValue("id"));
    } else {
      statement.bindNull(start + 11);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Contact model) {
    // Offset 0 makes the model's values fill every placeholder of a statement built from
    // getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The order of this column list fixes the parameter positions that bindToInsertStatement uses.
    return "INSERT INTO `Contact`(`cid`,`appVersion`,`relation`,`onlineStatus`,`decoration`,`lastUpdated`,`lastMsg`,`lastMsgTime`,`lastSeen`,`user_uid`,`userAccount_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so statements compiled from either take the same bindings.
    return "INSERT INTO `Contact`(`cid`,`appVersion`,`relation`,`onlineStatus`,`decoration`,`lastUpdated`,`lastMsg`,`lastMsgTime`,`lastSeen`,`user_uid`,`userAccount_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Referenced table names are resolved through FlowManager when the query is built; with NO
    // ACTION, deleting or changing a User or UserAccount does not cascade to contacts.
    return "CREATE TABLE IF NOT EXISTS `Contact`(`cid` TEXT,`appVersion` INTEGER,`relation` INTEGER,`onlineStatus` TEXT NOT NULL,`decoration` TEXT,`lastUpdated` INTEGER,`lastMsg` TEXT,`lastMsgTime` INTEGER,`lastSeen` INTEGER,`user_uid` TEXT,`userAccount_id` INTEGER, PRIMARY KEY(`cid`), FOREIGN KEY(`user_uid`) REFERENCES " + FlowManager.getTableName(User.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`userAccount_id`) REFERENCES " + FlowManager.getTableName(UserAccount.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Contact model) {
    // getColumnIndex gives -1 when the cursor lacks the column, as with a narrower projection;
    // each scalar field is then reset to null, or 0 for relation, just as for a NULL value.
    int index_cid = cursor.getColumnIndex("cid");
    if (index_cid != -1 && !cursor.isNull(index_cid)) {
      model.cid = cursor.getString(index_cid);
    } else {
      model.cid = null;
    }
    int index_appVersion = cursor.getColumnIndex("appVersion");
    if (index_appVersion != -1 && !cursor.isNull(index_appVersion)) {
      model.appVersion = cursor.getInt(index_appVersion);
    } else {
      model.appVersion = null;
    }
    int index_relation = cursor.getColumnIndex("relation");
    if (index_relation != -1 && !cursor.isNull(index_relation)) {
      model.relation = cursor.getInt(index_relation);
    } else {
      model.relation = 0;
    }
    int index_onlineStatus = cursor.getColumnIndex("onlineStatus");
    if (index_onlineStatus != -1 && !cursor.isNull(index_onlineStatus)) {
      model.onlineStatus = cursor.getString(index_onlineStatus);
    } else {
      // The NOT NULL constraint means a stored row never holds NULL here, so this branch only runs
      // when the cursor lacks the column.
      model.onlineStatus = null;
    }
    int index_decoration = cursor.getColumnIndex("decoration");
    if (index_decoration != -1 && !cursor.isNull(index_decoration)) {
      model.decoration = cursor.getString(index_decoration);
    } else {
      model.decoration = null;
    }
    int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
    if (index_lastUpdated != -1 && !cursor.isNull(index_lastUpdated)) {
      // The stored Long is turned back into a Date by the same converter that wrote it.
      model.lastUpdated = dateConverter.getModelValue(cursor.getLong(index_lastUpdated));
    } else {
      model.lastUpdated = null;
    }
    int index_lastMsg = cursor.getColumnIndex("lastMsg");
    if (index_lastMsg != -1 && !cursor.isNull(index_lastMsg)) {
      model.lastMsg = cursor.getString(index_lastMsg);
    } else {
      model.lastMsg = null;
    }
    int index_lastMsgTime = cursor.getColumnIndex("lastMsgTime");
    if (index_lastMsgTime != -1 && !cursor.isNull(index_lastMsgTime)) {
      model.lastMsgTime = dateConverter.getModelValue(cursor.getLong(index_lastMsgTime));
    } else {
      model.lastMsgTime = null;
    }
    int index_lastSeen = cursor.getColumnIndex("lastSeen");
    if (index_lastSeen != -1 && !cursor.isNull(index_lastSeen)) {
      model.lastSeen = dateConverter.getModelValue(cursor.getLong(index_lastSeen));
    } else {
      model.lastSeen = null;
    }
    int index_user_uid = cursor.getColumnIndex("user_uid");
    // Builds a container holding only the key, so the User row itself is not read; when the column
    // is absent or NULL, model.user keeps whatever value it already had.
    if (index_user_uid != -1 && !cursor.isNull(index_user_uid)) {
      model.user = new ForeignKeyContainer<User>(User.class);
      model.user.put("uid", cursor.getString(index_user_uid));
    }
    int index_userAccount_id = cursor.getColumnIndex("userAccount_id");
    if (index_userAccount_id != -1 && !cursor.isNull(index_userAccount_id)) {
      // Same key-only loading as user; userAccount is also left unchanged when the column is
      // absent or NULL.
      model.userAccount = new ForeignKeyContainer<UserAccount>(UserAccount.class);
      model.userAccount.put("id", cursor.getLong(index_userAccount_id));
    }
  }

  @Override
  public final boolean exists(Contact model, DatabaseWrapper wrapper) {
    // Runs a COUNT over rows with this model's cid and reports true when at least one matches.
    return new Select(Method.count()).from(Contact.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Contact model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Identity is cid alone, matching the PRIMARY KEY in the creation query.
    clause.and(Contact_Table.cid.eq(model.cid));
    return clause;
  }

  @Override
  public final Contact newInstance() {
    return new Contact();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Column lookup by name is handed to Contact_Table.
    return Contact_Table.getProperty(columnName);
  }
}
