/*
 * Maps a Chatroom held in a DBFlow ModelContainer, a keyed bag of values rather than a Chatroom
 * object, to and from the `Chatroom` table. Writes go through bindToInsertValues or
 * bindToInsertStatement, reads go through loadFromCursor, and toModel turns a filled container
 * into a Chatroom; all of them use the same five keys registered in columnMap. Dates pass through
 * the shared DateConverter as Long values. The userAccount relation is stored only as the
 * account's uid, in the userAccount_uid column.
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

public final class Chatroom_Container extends ModelContainerAdapter<Chatroom> {

  /**
   * Fetched from the DatabaseHolder once in the constructor and used by every read and write path
   * for the created and modified columns.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Chatroom_Container(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);

    // columnMap records the Java type expected under each container key. userAccount is registered
    // as a ForeignKeyContainer because only a nested container holding the account's key is kept,
    // not a full UserAccount.
    columnMap.put("id", String.class);
    columnMap.put("displayName", String.class);
    columnMap.put("created", Date.class);
    columnMap.put("modified", Date.class);
    columnMap.put("userAccount", ForeignKeyContainer.class);

    // The cast assumes the holder registered a DateConverter for Date; any other converter type
    // fails here with a ClassCastException when the adapter is built.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Chatroom> getModelClass() {
    return Chatroom.class;
  }

  @Override
  public final String getTableName() {
    // The name is back-quoted so it can be placed directly into SQL.
    return "`Chatroom`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<Chatroom, ?> modelContainer) {
    // Each field is read by its key. A missing or null value is written as an explicit NULL rather
    // than left out, so the ContentValues carry all five columns.
    String refid = modelContainer.getStringValue("id");
    if (refid != null) {
      values.put(Chatroom_Table.id.getCursorKey(), refid);
    } else {
      values.putNull(Chatroom_Table.id.getCursorKey());
    }

    String refdisplayName = modelContainer.getStringValue("displayName");
    if (refdisplayName != null) {
      values.put(Chatroom_Table.displayName.getCursorKey(), refdisplayName);
    } else {
      values.putNull(Chatroom_Table.displayName.getCursorKey());
    }

    // created is stored as the Long the DateConverter produces from the Date; a null result
    // becomes NULL.
    Long refcreated = global_typeConverterDateConverter.getDBValue((Date)modelContainer.getValue("created"));
    if (refcreated != null) {
      values.put(Chatroom_Table.created.getCursorKey(), refcreated);
    } else {
      values.putNull(Chatroom_Table.created.getCursorKey());
    }

    Long refmodified = global_typeConverterDateConverter.getDBValue((Date)modelContainer.getValue("modified"));
    if (refmodified != null) {
      values.put(Chatroom_Table.modified.getCursorKey(), refmodified);
    } else {
      values.putNull(Chatroom_Table.modified.getCursorKey());
    }

    // getInstance wraps the raw userAccount value as a UserAccount container so its uid can be
    // read. Only that uid is stored, in userAccount_uid; no account row is written here.
    ModelContainer<com.evnotec.messenger.persistance.entities.UserAccount, ?> refuserAccount = modelContainer.getInstance(modelContainer.getValue("userAccount"),com.evnotec.messenger.persistance.entities.UserAccount.class);
    if (refuserAccount != null) {
      String refuserAccountuid = refuserAccount.getStringValue("uid");
      if (refuserAccountuid != null) {
        values.put(Chatroom_Table.userAccount_uid.getCursorKey(), refuserAccountuid);
      } else {
        values.putNull(Chatroom_Table.userAccount_uid.getCursorKey());
      }
    } else {
      // With no account container, the foreign key column is still set, to NULL.
      values.putNull("`userAccount_uid`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<Chatroom, ?> modelContainer) {
    // Content values bind the same five columns as an insert, so this reuses the insert binding.
    bindToInsertValues(values, modelContainer);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<Chatroom, ?> modelContainer, int start) {
    // Positions are one-based and offset by start. With start 0, id goes to 1, displayName to 2,
    // created to 3, modified to 4 and userAccount_uid to 5; these must match the column order of
    // the statement being bound.
    String refid = modelContainer.getStringValue("id");
    if (refid != null) {
      statement.bindString(start + 1, refid);
    } else {
      statement.bindNull(start + 1);
    }

    String refdisplayName = modelContainer.getStringValue("displayName");
    if (refdisplayName != null) {
      statement.bindString(start + 2, refdisplayName);
    } else {
      statement.bindNull(start + 2);
    }

    Long refcreated = global_typeConverterDateConverter.getDBValue((Date)modelContainer.getValue("created"));
    if (refcreated != null) {
      statement.bindLong(start + 3, refcreated);
    } else {
      statement.bindNull(start + 3);
    }

    Long refmodified = global_typeConverterDateConverter.getDBValue((Date)modelContainer.getValue("modified"));
    if (refmodified != null) {
      statement.bindLong(start + 4, refmodified);
    } else {
      statement.bindNull(start + 4);
    }

    ModelContainer<com.evnotec.messenger.persistance.entities.UserAccount, ?> refuserAccount = modelContainer.getInstance(modelContainer.getValue("userAccount"),com.evnotec.messenger.persistance.entities.UserAccount.class);
    if (refuserAccount != null) {
      String refuserAccountuid = refuserAccount.getStringValue("uid");
      if (refuserAccountuid != null) {
        statement.bindString(start + 5, refuserAccountuid);
      } else {
        statement.bindNull(start + 5);
      }
    } else {
      statement.bindNull(start + 5);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<Chatroom, ?> modelContainer) {
    // Passing an offset of 0 makes binding begin at position 1.
    bindToInsertStatement(statement, modelContainer, 0);
  }

  @Override
  public final boolean exists(ModelContainer<Chatroom, ?> modelContainer,
      DatabaseWrapper databaseWrapper) {
    // Counts the rows matching the container's id; a count above zero means the row exists.
    return new Select(Method.count()).
        from(Chatroom.class).
        where(getPrimaryConditionClause(modelContainer)).
        count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<Chatroom, ?> modelContainer) {
    // The id column alone identifies a Chatroom row.
    return ConditionGroup.clause().and(Chatroom_Table.id.eq(modelContainer.getStringValue("id")));
  }

  @Override
  public final Chatroom toModel(ModelContainer<Chatroom, ?> modelContainer) {
    // Builds a fresh Chatroom from the container. The account is set only when a userAccount value
    // is present; otherwise model.userAccount keeps its default.
    Chatroom model = new Chatroom();
    model.id = modelContainer.getStringValue("id");
    model.displayName = modelContainer.getStringValue("displayName");
    model.created = global_typeConverterDateConverter.getModelValue(modelContainer.getLongValue("created"));
    model.modified = global_typeConverterDateConverter.getModelValue(modelContainer.getLongValue("modified"));
    ModelContainer<com.evnotec.messenger.persistance.entities.UserAccount, ?> refuserAccount = modelContainer.getInstance(modelContainer.getValue("userAccount"),com.evnotec.messenger.persistance.entities.UserAccount.class);
    if (refuserAccount != null) {
      model.userAccount = new ForeignKeyContainer<UserAccount>(refuserAccount);
    }
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      ModelContainer<Chatroom, ?> modelContainer) {
    // Columns are looked up by unquoted name. If a column is absent from the cursor (index -1) or
    // holds NULL, the key's default is put into the container instead of a value.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      modelContainer.put("id", cursor.getString(indexid));
    } else {
      modelContainer.putDefault("id");
    }

    int indexdisplayName = cursor.getColumnIndex("displayName");
    if(indexdisplayName != -1 && !cursor.isNull(indexdisplayName)) {
      modelContainer.put("displayName", cursor.getString(indexdisplayName));
    } else {
      modelContainer.putDefault("displayName");
    }

    int indexcreated = cursor.getColumnIndex("created");
    if(indexcreated != -1 && !cursor.isNull(indexcreated)) {
      // Stored Long timestamps are turned back into Date objects before being put.
      modelContainer.put("created", global_typeConverterDateConverter.getModelValue(cursor.getLong(indexcreated)));
    } else {
      modelContainer.putDefault("created");
    }

    int indexmodified = cursor.getColumnIndex("modified");
    if(indexmodified != -1 && !cursor.isNull(indexmodified)) {
      modelContainer.put("modified", global_typeConverterDateConverter.getModelValue(cursor.getLong(indexmodified)));
    } else {
      modelContainer.putDefault("modified");
    }

    int indexuserAccount_uid = cursor.getColumnIndex("userAccount_uid");
    if(indexuserAccount_uid != -1 && !cursor.isNull(indexuserAccount_uid)) {
      // Only a ForeignKeyContainer holding the uid is built; the UserAccount row itself is not
      // queried here.
      ForeignKeyContainer<com.evnotec.messenger.persistance.entities.UserAccount> refuserAccount = new ForeignKeyContainer<>(UserAccount.class);
      refuserAccount.put("uid", cursor.getString(indexuserAccount_uid));
      modelContainer.put("userAccount", refuserAccount);
    } else {
      modelContainer.putDefault("userAccount");
    }
  }

  @Override
  public final ForeignKeyContainer<Chatroom> toForeignKeyContainer(Chatroom model) {
    // Other tables reference a Chatroom by its id alone, so the foreign key container carries only
    // that column.
    ForeignKeyContainer<Chatroom> foreignKeyContainer = new ForeignKeyContainer<>(Chatroom.class);
    foreignKeyContainer.put(Chatroom_Table.id, model.id);
    return foreignKeyContainer;
  }
}
