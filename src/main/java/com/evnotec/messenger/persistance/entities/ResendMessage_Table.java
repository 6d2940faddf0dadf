/*
 * Maps ResendMessage objects to the `ResendMessage` table through DBFlow's ModelAdapter contract,
 * keyed by the mid string instead of a generated id. Column Property fields serve query building,
 * and the created Date passes through a DateConverter taken from the DatabaseHolder. The bind
 * methods fill placeholders in the column order of the SQL strings returned here, and
 * loadFromCursor reads rows back without resolving any relations.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class ResendMessage_Table extends ModelAdapter<ResendMessage> {


  public static final Property<String> mid = new Property<String>(ResendMessage.class, "mid");

  public static final Property<Integer> messageType = new Property<Integer>(ResendMessage.class, "messageType");

  public static final Property<Long> groupId = new Property<Long>(ResendMessage.class, "groupId");

  /**
   * The converter getter fetches this adapter's dateConverter through FlowManager when called,
   * because the static field exists before any adapter instance.
   */
  public static final TypeConvertedProperty<Long, Date> created =
      new TypeConvertedProperty<Long, Date>(ResendMessage.class, "created", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((ResendMessage_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  private final DateConverter dateConverter;

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{mid, messageType, groupId, created};

  public ResendMessage_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Assumes the holder's converter for Date is a DateConverter; anything else throws
    // ClassCastException when the adapter is built.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ResendMessage> getModelClass() {
    return ResendMessage.class;
  }

  @Override
  public final ResendMessage newInstance() {
    return new ResendMessage();
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.property.Property getProperty(String columnName) {
    // Quoting lets "mid" and "`mid`" both reach the "`mid`" case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`mid`": {
        return mid;
      }

      case "`messageType`": {
        return messageType;
      }

      case "`groupId`": {
        return groupId;
      }

      case "`created`": {
        return created;
      }

      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    // All four columns, including the key mid, come from the caller, since no id is generated.
    return "INSERT INTO `ResendMessage`(`mid`,`messageType`,`groupId`,`created`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ResendMessage` WHERE `mid`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Five placeholders: four SET columns and WHERE mid; bindToUpdateStatement binds model.mid to
    // both 1 and 5.
    return "UPDATE `ResendMessage` SET `mid`=?,`messageType`=?,`groupId`=?,`created`=? WHERE `mid`=?";
  }

  @Override
  public final String getTableName() {
    return "`ResendMessage`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ResendMessage model) {
    values.put("`mid`", model.mid);
    // messageType and groupId are primitives, so they are always written, as 0 if never set.
    values.put("`messageType`", model.messageType);
    values.put("`groupId`", model.groupId);
    values.put("`created`", model.created != null ? dateConverter.getDBValue(model.created) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ResendMessage model,
      int start) {
    // start shifts every position; with start 0, mid binds to placeholder 1 and created to 4.
    statement.bindStringOrNull(1 + start, model.mid);
    statement.bindLong(2 + start, model.messageType);
    statement.bindLong(3 + start, model.groupId);
    statement.bindNumberOrNull(4 + start, model.created != null ? dateConverter.getDBValue(model.created) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ResendMessage model) {
    // Positions follow the SET order of getUpdateStatementQuery.
    statement.bindStringOrNull(1, model.mid);
    statement.bindLong(2, model.messageType);
    statement.bindLong(3, model.groupId);
    statement.bindNumberOrNull(4 , model.created != null ? dateConverter.getDBValue(model.created) : null);
    // The WHERE key is the model's current mid, so the update matches the row with that key.
    statement.bindStringOrNull(5, model.mid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ResendMessage model) {
    // Fills the single mid placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.mid);
  }

  @Override
  public final String getCreationQuery() {
    // A null mid rolls back the enclosing transaction, while a null messageType or groupId only
    // fails the statement; a duplicate mid conflicts on the primary key.
    return "CREATE TABLE IF NOT EXISTS `ResendMessage`(`mid` TEXT NOT NULL ON CONFLICT ROLLBACK, `messageType` INTEGER NOT NULL ON CONFLICT FAIL, `groupId` INTEGER NOT NULL ON CONFLICT FAIL, `created` INTEGER, PRIMARY KEY(`mid`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ResendMessage model) {
    model.mid = cursor.getStringOrDefault("mid");
    // A missing or NULL messageType reads as 0 and a missing groupId as 0, and 0 maps to NORMAL.
    model.messageType = cursor.getIntOrDefault("messageType");
    model.groupId = cursor.getLongOrDefault("groupId");
    int index_created = cursor.getColumnIndex("created");
    // Reads created only when the column is present and not NULL; otherwise the converter maps
    // null to a null Date.
    if(index_created != -1 && !cursor.isNull(index_created)) {
      model.created = dateConverter.getModelValue(cursor.getLong(index_created));
    } else {
      model.created = dateConverter.getModelValue(null);
    }
  }

  @Override
  public final boolean exists(ResendMessage model, DatabaseWrapper wrapper) {
    // Unlike Message_Table, there is no key check first; a count query always runs on mid.
    return SQLite.selectCountOf()
    .from(ResendMessage.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ResendMessage model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on mid alone; exists uses this clause.
    clause.and(mid.eq(model.mid));
    return clause;
  }
}
