/*
 * Maps `ResendMessage` objects to and from the `ResendMessage` table, whose primary key is the
 * text column `mid`. Writes bind the columns mid, messageType, groupId and created in the same
 * order as the insert SQL. The ContentValues path and the statement path both reuse the insert
 * binding, because the key is part of the model. `loadFromCursor` reverses the mapping, using null
 * or 0 when a column is missing. `exists` counts rows with a matching `mid`.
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
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class ResendMessage_Adapter extends ModelAdapter<ResendMessage> {
  /**
   * Converts the `created` `Date` to a `Long` for storage and back.
   */
  private final DateConverter global_typeConverterDateConverter;

  public ResendMessage_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ResendMessage> getModelClass() {
    return ResendMessage.class;
  }

  @Override
  public final String getTableName() {
    return "`ResendMessage`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ResendMessage_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ResendMessage model) {
    if (model.mid != null) {
      values.put(ResendMessage_Table.mid.getCursorKey(), model.mid);
    } else {
      values.putNull(ResendMessage_Table.mid.getCursorKey());
    }
    // `messageType` and `groupId` are bound with no null branch; the creation query declares both
    // NOT NULL.
    values.put(ResendMessage_Table.messageType.getCursorKey(), model.messageType);
    values.put(ResendMessage_Table.groupId.getCursorKey(), model.groupId);
    // A null `created` skips the converter entirely, so the column is stored as NULL.
    Long refCreated = null;
    if (model.created != null) {
      refCreated = global_typeConverterDateConverter.getDBValue(model.created);
    }
    if (refCreated != null) {
      values.put(ResendMessage_Table.created.getCursorKey(), refCreated);
    } else {
      values.putNull(ResendMessage_Table.created.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ResendMessage model) {
    // No extra key column is needed: `mid` is the key and is already among the insert values.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ResendMessage model, int start) {
    if (model.mid != null) {
      statement.bindString(start + 1, model.mid);
    } else {
      statement.bindNull(start + 1);
    }
    // Positions start+1 to start+4 must follow the column order in `getInsertStatementQuery`;
    // reordering either one makes values land in the wrong columns.
    statement.bindLong(start + 2, model.messageType);
    statement.bindLong(start + 3, model.groupId);
    Long refCreated = null;
    if (model.created != null) {
      refCreated = global_typeConverterDateConverter.getDBValue(model.created);
    }
    if (refCreated != null) {
      statement.bindLong(start + 4, refCreated);
    } else {
      statement.bindNull(start + 4);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ResendMessage model) {
    // The offset is 0 because, unlike an auto-assigned id, no key column comes before the four
    // insert columns.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ResendMessage`(`mid`,`messageType`,`groupId`,`created`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ResendMessage`(`mid`,`messageType`,`groupId`,`created`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `mid` is the primary key, so inserting a second row with the same `mid` violates the key
    // constraint.
    return "CREATE TABLE IF NOT EXISTS `ResendMessage`(`mid` TEXT,`messageType` INTEGER NOT NULL,`groupId` INTEGER NOT NULL,`created` INTEGER, PRIMARY KEY(`mid`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ResendMessage model) {
    // mid
    int columnIndexmid = cursor.getColumnIndex("mid");
    if (columnIndexmid != -1 && !cursor.isNull(columnIndexmid)) {
      model.mid = cursor.getString(columnIndexmid);
    } else {
      // Defaults of null, 0, 0 and null overwrite whatever the model held, so a reused instance
      // keeps no stale values.
      model.mid = null;
    }

    // messageType
    int columnIndexmessageType = cursor.getColumnIndex("messageType");
    if (columnIndexmessageType != -1 && !cursor.isNull(columnIndexmessageType)) {
      model.messageType = cursor.getInt(columnIndexmessageType);
    } else {
      model.messageType = 0;
    }

    // groupId
    int columnIndexgroupId = cursor.getColumnIndex("groupId");
    if (columnIndexgroupId != -1 && !cursor.isNull(columnIndexgroupId)) {
      model.groupId = cursor.getLong(columnIndexgroupId);
    } else {
      model.groupId = 0;
    }

    // created
    int columnIndexcreated = cursor.getColumnIndex("created");
    if (columnIndexcreated != -1 && !cursor.isNull(columnIndexcreated)) {
      model.created = global_typeConverterDateConverter.getModelValue(cursor.getLong(columnIndexcreated));
    } else {
      model.created = null;
    }

  }

  @Override
  public final boolean exists(ResendMessage model, DatabaseWrapper wrapper) {
    // A count query always runs; unlike a numeric id, there is no cheap pre-check on `mid` first.
    return new Select(Method.count()).from(ResendMessage.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ResendMessage model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are matched on `mid` alone.
    clause.and(ResendMessage_Table.mid.eq(model.mid));
    return clause;
  }

  @Override
  public final ResendMessage newInstance() {
    return new ResendMessage();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return ResendMessage_Table.getProperty(columnName);
  }
}
