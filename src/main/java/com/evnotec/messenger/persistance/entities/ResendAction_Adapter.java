/*
 * Binds ResendAction objects to the `ResendAction` table through DBFlow. The creation query builds
 * the table with id as primary key. The bind methods copy the model's package-access fields into
 * ContentValues or a prepared statement, and loadFromCursor copies a row back into a model. The
 * insert query columns, the bind positions and ResendAction_Table.getAllColumnProperties all
 * follow the same order, from id to created.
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

public final class ResendAction_Adapter extends ModelAdapter<ResendAction> {

  /**
   * Used only for the created column, in both directions.
   */
  private final DateConverter global_typeConverterDateConverter;

  public ResendAction_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);

    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ResendAction> getModelClass() {
    return ResendAction.class;
  }

  @Override
  public final String getTableName() {
    return "`ResendAction`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ResendAction_Table.getAllColumnProperties();
  }

  /**
   * String fields that are null are written as explicit NULLs. retryCt and ackType are primitives,
   * so they are always written as numbers.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ResendAction model) {
    String refid = model.id;
    if (refid != null) {
      values.put(ResendAction_Table.id.getCursorKey(), refid);
    } else {
      values.putNull(ResendAction_Table.id.getCursorKey());
    }
    String refurl = model.url;
    if (refurl != null) {
      values.put(ResendAction_Table.url.getCursorKey(), refurl);
    } else {
      values.putNull(ResendAction_Table.url.getCursorKey());
    }
    String refeventName = model.eventName;
    if (refeventName != null) {
      values.put(ResendAction_Table.eventName.getCursorKey(), refeventName);
    } else {
      values.putNull(ResendAction_Table.eventName.getCursorKey());
    }
    String refjsonString = model.jsonString;
    if (refjsonString != null) {
      values.put(ResendAction_Table.jsonString.getCursorKey(), refjsonString);
    } else {
      values.putNull(ResendAction_Table.jsonString.getCursorKey());
    }
    values.put(ResendAction_Table.retryCt.getCursorKey(), model.retryCt);
    values.put(ResendAction_Table.ackType.getCursorKey(), model.ackType);
    String reffailMessage = model.failMessage;
    if (reffailMessage != null) {
      values.put(ResendAction_Table.failMessage.getCursorKey(), reffailMessage);
    } else {
      values.putNull(ResendAction_Table.failMessage.getCursorKey());
    }
    // The Date is converted only when present, so a null created never reaches the converter and
    // is stored as NULL.
    Long refcreated = null;
    if (model.created != null) {
      refcreated = global_typeConverterDateConverter.getDBValue(model.created);
    }
    if (refcreated != null) {
      values.put(ResendAction_Table.created.getCursorKey(), refcreated);
    } else {
      values.putNull(ResendAction_Table.created.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ResendAction model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ResendAction model,
      int start) {
    // Positions run from start plus one to start plus eight and must line up with the placeholders
    // of getInsertStatementQuery. With start 0, id is 1, retryCt is 5, ackType is 6 and created is
    // 8.
    String refid = model.id;
    if (refid != null) {
      statement.bindString(start + 1, refid);
    } else {
      statement.bindNull(start + 1);
    }
    String refurl = model.url;
    if (refurl != null) {
      statement.bindString(start + 2, refurl);
    } else {
      statement.bindNull(start + 2);
    }
    String refeventName = model.eventName;
    if (refeventName != null) {
      statement.bindString(start + 3, refeventName);
    } else {
      statement.bindNull(start + 3);
    }
    String refjsonString = model.jsonString;
    if (refjsonString != null) {
      statement.bindString(start + 4, refjsonString);
    } else {
      statement.bindNull(start + 4);
    }
    statement.bindLong(start + 5, model.retryCt);
    statement.bindLong(start + 6, model.ackType);
    String reffailMessage = model.failMessage;
    if (reffailMessage != null) {
      statement.bindString(start + 7, reffailMessage);
    } else {
      statement.bindNull(start + 7);
    }
    Long refcreated = null;
    if (model.created != null) {
      refcreated = global_typeConverterDateConverter.getDBValue(model.created);
    }
    if (refcreated != null) {
      statement.bindLong(start + 8, refcreated);
    } else {
      statement.bindNull(start + 8);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ResendAction model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Both insert queries list the eight columns in binding order, with one placeholder each.
    return "INSERT INTO `ResendAction`(`id`,`url`,`eventName`,`jsonString`,`retryCt`,`ackType`,`failMessage`,`created`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ResendAction`(`id`,`url`,`eventName`,`jsonString`,`retryCt`,`ackType`,`failMessage`,`created`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched. retryCt, ackType and created are INTEGER,
    // with created holding the converter's Long.
    return "CREATE TABLE IF NOT EXISTS `ResendAction`(`id` TEXT,`url` TEXT,`eventName` TEXT,`jsonString` TEXT,`retryCt` INTEGER,`ackType` INTEGER,`failMessage` TEXT,`created` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ResendAction model) {
    // A column missing from the cursor or holding NULL resets its field: strings and created
    // become null, retryCt and ackType become 0. This way no value from an earlier row survives on
    // a reused model.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getString(indexid);
    } else {
      model.id = null;
    }

    int indexurl = cursor.getColumnIndex("url");
    if(indexurl != -1 && !cursor.isNull(indexurl)) {
      model.url = cursor.getString(indexurl);
    } else {
      model.url = null;
    }

    int indexeventName = cursor.getColumnIndex("eventName");
    if(indexeventName != -1 && !cursor.isNull(indexeventName)) {
      model.eventName = cursor.getString(indexeventName);
    } else {
      model.eventName = null;
    }

    int indexjsonString = cursor.getColumnIndex("jsonString");
    if(indexjsonString != -1 && !cursor.isNull(indexjsonString)) {
      model.jsonString = cursor.getString(indexjsonString);
    } else {
      model.jsonString = null;
    }

    int indexretryCt = cursor.getColumnIndex("retryCt");
    if(indexretryCt != -1 && !cursor.isNull(indexretryCt)) {
      model.retryCt = cursor.getInt(indexretryCt);
    } else {
      model.retryCt = 0;
    }

    int indexackType = cursor.getColumnIndex("ackType");
    if(indexackType != -1 && !cursor.isNull(indexackType)) {
      model.ackType = cursor.getInt(indexackType);
    } else {
      model.ackType = 0;
    }

    int indexfailMessage = cursor.getColumnIndex("failMessage");
    if(indexfailMessage != -1 && !cursor.isNull(indexfailMessage)) {
      model.failMessage = cursor.getString(indexfailMessage);
    } else {
      model.failMessage = null;
    }

    int indexcreated = cursor.getColumnIndex("created");
    if(indexcreated != -1 && !cursor.isNull(indexcreated)) {
      model.created = global_typeConverterDateConverter.getModelValue(cursor.getLong(indexcreated));
    } else {
      model.created = null;
    }
  }

  @Override
  public final boolean exists(ResendAction model, DatabaseWrapper databaseWrapper) {
    // Counts the rows with the model's id; a count above zero means the row exists.
    return new Select(Method.count()).
        from(ResendAction.class).
        where(getPrimaryConditionClause(model)).
        count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ResendAction model) {
    // id alone is the primary key, matching the creation query.
    return ConditionGroup.clause().and(ResendAction_Table.id.eq(model.id));
  }

  @Override
  public final ResendAction newInstance() {
    return new ResendAction();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, so an unknown name throws IllegalArgumentException there.
    return ResendAction_Table.getProperty(name);
  }
}
