/*
 * Maps Group rows to and from DBFlow ModelContainer instances, which hold column values in a
 * key/value map rather than in Group fields. The constructor records each column's Java type in
 * columnMap and fetches the shared Date converter. The bind methods read container values into
 * ContentValues or a prepared statement, turning Date into Long, while loadFromCursor does the
 * reverse and toModel builds a concrete Group from a filled container. The userAccount relation is
 * kept as a nested container and written to the userAccount_id column only as its id. The id
 * column is the sole key used by exists, getPrimaryConditionClause and toForeignKeyContainer.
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

public final class Group_Container extends ModelContainerAdapter<Group> {

  /**
   * Taken from the DatabaseHolder in the constructor and shared by every bind and load path to
   * turn Date values into Long column values and back.
   */
  private final DateConverter dateConverter;

  public Group_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // columnMap records the Java type expected under each container key; userAccount maps to
    // ForeignKeyContainer because the relation is held as a nested container, while its table
    // column is userAccount_id.
    columnMap.put("id", long.class);
    columnMap.put("chatroomId", String.class);
    columnMap.put("chatroomCreatedAt", Date.class);
    columnMap.put("contactCid", String.class);
    columnMap.put("displayAvatarUrl", String.class);
    columnMap.put("displayName", String.class);
    columnMap.put("displayMessage", String.class);
    columnMap.put("lastUpdated", Date.class);
    columnMap.put("userAccount", ForeignKeyContainer.class);

    // The cast assumes the holder returns a DateConverter for Date; any other converter type makes
    // construction fail with a ClassCastException.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Group> getModelClass() {
    return Group.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name because GROUP is an SQL keyword and would not parse as a bare table
    // name.
    return "`Group`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ModelContainer<Group, ?> model) {
    String chatroomId = model.getStringValue("chatroomId");
    if (chatroomId != null) {
      values.put(Group_Table.chatroomId.getCursorKey(), chatroomId);
    } else {
      values.putNull(Group_Table.chatroomId.getCursorKey());
    }
    // The converter turns the Date into a Long; a null result is written as NULL.
    Long chatroomCreatedAt = dateConverter.getDBValue((Date) model.getValue("chatroomCreatedAt"));
    if (chatroomCreatedAt != null) {
      values.put(Group_Table.chatroomCreatedAt.getCursorKey(), chatroomCreatedAt);
    } else {
      values.putNull(Group_Table.chatroomCreatedAt.getCursorKey());
    }
    String contactCid = model.getStringValue("contactCid");
    if (contactCid != null) {
      values.put(Group_Table.contactCid.getCursorKey(), contactCid);
    } else {
      values.putNull(Group_Table.contactCid.getCursorKey());
    }
    String displayAvatarUrl = model.getStringValue("displayAvatarUrl");
    if (displayAvatarUrl != null) {
      values.put(Group_Table.displayAvatarUrl.getCursorKey(), displayAvatarUrl);
    } else {
      values.putNull(Group_Table.displayAvatarUrl.getCursorKey());
    }
    String displayName = model.getStringValue("displayName");
    if (displayName != null) {
      values.put(Group_Table.displayName.getCursorKey(), displayName);
    } else {
      values.putNull(Group_Table.displayName.getCursorKey());
    }
    String displayMessage = model.getStringValue("displayMessage");
    if (displayMessage != null) {
      values.put(Group_Table.displayMessage.getCursorKey(), displayMessage);
    } else {
      values.putNull(Group_Table.displayMessage.getCursorKey());
    }
    Long lastUpdated = dateConverter.getDBValue((Date) model.getValue("lastUpdated"));
    if (lastUpdated != null) {
      values.put(Group_Table.lastUpdated.getCursorKey(), lastUpdated);
    } else {
      values.putNull(Group_Table.lastUpdated.getCursorKey());
    }
    // getInstance turns the stored userAccount value into a UserAccount container; only that
    // container's id is written, and a missing relation leaves userAccount_id NULL.
    ModelContainer<UserAccount, ?> userAccount = model.getInstance(
        model.getValue("userAccount"), UserAccount.class);
    if (userAccount  != null) {
      values.put(Group_Table.userAccount_id.getCursorKey(), userAccount.getLngValue("id"));
    } else {
      values.putNull("`userAccount_id`");
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<Group, ?> model) {
    // Adds the primary key and then reuses the insert binding, so the values hold all nine
    // columns.
    values.put(Group_Table.id.getCursorKey(), model.getLngValue("id"));
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<Group, ?> model, int start) {
    String chatroomId = model.getStringValue("chatroomId");
    if (chatroomId != null) {
      statement.bindString(start + 1, chatroomId);
    } else {
      statement.bindNull(start + 1);
    }
    Long chatroomCreatedAt = dateConverter.getDBValue((Date) model.getValue("chatroomCreatedAt"));
    if (chatroomCreatedAt != null) {
      statement.bindLong(start + 2, chatroomCreatedAt);
    } else {
      statement.bindNull(start + 2);
    }
    String contactCid = model.getStringValue("contactCid");
    if (contactCid != null) {
      statement.bindString(start + 3, contactCid);
    } else {
      statement.bindNull(start + 3);
    }
    String displayAvatarUrl = model.getStringValue("displayAvatarUrl");
    if (displayAvatarUrl != null) {
      statement.bindString(start + 4, displayAvatarUrl);
    } else {
      statement.bindNull(start + 4);
    }
    String displayName = model.getStringValue("displayName");
    if (displayName != null) {
      statement.bindString(start + 5, displayName);
    } else {
      statement.bindNull(start + 5);
    }
    String displayMessage = model.getStringValue("displayMessage");
    if (displayMessage != null) {
      statement.bindString(start + 6, displayMessage);
    } else {
      statement.bindNull(start + 6);
    }
    Long lastUpdated = dateConverter.getDBValue((Date) model.getValue("lastUpdated"));
    if (lastUpdated != null) {
      statement.bindLong(start + 7, lastUpdated);
    } else {
      statement.bindNull(start + 7);
    }
    ModelContainer<UserAccount, ?> userAccount = model.getInstance(
        model.getValue("userAccount"), UserAccount.class);
    if (userAccount  != null) {
      // The foreign key is the related account's id, read from the nested container.
      statement.bindLong(start + 8, userAccount.getLngValue("id"));
    } else {
      statement.bindNull(start + 8);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<Group, ?> model) {
    // id takes placeholder 1, so the remaining columns are bound with start 1 and land at
    // positions 2 to 9.
    statement.bindLong(1, model.getLngValue("id"));
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(ModelContainer<Group, ?> model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as not saved and skips the query; otherwise a COUNT over rows with
    // that id decides. For id 5 the query counts rows where id = 5 and returns true when the count
    // is 1.
    return model.getLngValue("id") > 0
    && new Select(Method.count()).from(Group.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<Group, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key is id alone, so the clause holds a single equality condition.
    clause.and(Group_Table.id.eq(model.getLngValue("id")));
    return clause;
  }

  @Override
  public final Group toModel(ModelContainer<Group, ?> container) {
    Group model = new Group();
    model.id = container.getLngValue("id");
    model.chatroomId = container.getStringValue("chatroomId");
    model.chatroomCreatedAt = dateConverter.getModelValue(container.getLongValue("chatroomCreatedAt"));
    model.contactCid = container.getStringValue("contactCid");
    model.displayAvatarUrl = container.getStringValue("displayAvatarUrl");
    model.displayName = container.getStringValue("displayName");
    model.displayMessage = container.getStringValue("displayMessage");
    model.lastUpdated = dateConverter.getModelValue(container.getLongValue("lastUpdated"));
    ModelContainer<UserAccount, ?> userAccount = container.getInstance(
        container.getValue("userAccount"), UserAccount.class);
    if (userAccount != null) {
      model.userAccount = new ForeignKeyContainer<UserAccount>(userAccount);
    }
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<Group, ?> model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.put("id", cursor.getLong(index_id));
    } else {
      model.putDefault("id");
    }
    int index_chatroomId = cursor.getColumnIndex("chatroomId");
    if (index_chatroomId != -1 && !cursor.isNull(index_chatroomId)) {
      model.put("chatroomId", cursor.getString(index_chatroomId));
    } else {
      model.putDefault("chatroomId");
    }
    int index_chatroomCreatedAt = cursor.getColumnIndex("chatroomCreatedAt");
    if (index_chatroomCreatedAt != -1 && !cursor.isNull(index_chatroomCreatedAt)) {
      model.put("chatroomCreatedAt", dateConverter.getModelValue(cursor.getLong(index_chatroomCreatedAt)));
    } else {
      model.putDefault("chatroomCreatedAt");
    }
    int index_contactCid = cursor.getColumnIndex("contactCid");
    if (index_contactCid != -1 && !cursor.isNull(index_contactCid)) {
      model.put("contactCid", cursor.getString(index_contactCid));
    } else {
      model.putDefault("contactCid");
    }
    int index_displayAvatarUrl = cursor.getColumnIndex("displayAvatarUrl");
    if (index_displayAvatarUrl != -1 && !cursor.isNull(index_displayAvatarUrl)) {
      model.put("displayAvatarUrl", cursor.getString(index_displayAvatarUrl));
    } else {
      model.putDefault("displayAvatarUrl");
    }
    int index_displayName = cursor.getColumnIndex("displayName");
    if (index_displayName != -1 && !cursor.isNull(index_displayName)) {
      model.put("displayName", cursor.getString(index_displayName));
    } else {
      model.putDefault("displayName");
    }
    int index_displayMessage = cursor.getColumnIndex("displayMessage");
    if (index_displayMessage != -1 && !cursor.isNull(index_displayMessage)) {
      model.put("displayMessage", cursor.getString(index_displayMessage));
    } else {
      model.putDefault("displayMessage");
    }
    int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
    if (index_lastUpdated != -1 && !cursor.isNull(index_lastUpdated)) {
      model.put("lastUpdated", dateConverter.getModelValue(cursor.getLong(index_lastUpdated)));
    } else {
      model.putDefault("lastUpdated");
    }
    int index_userAccount_id = cursor.getColumnIndex("userAccount_id");
    if (index_userAccount_id != -1 && !cursor.isNull(index_userAccount_id)) {
      // Only the id is filled; no other UserAccount columns are read from this row.
      ForeignKeyContainer<UserAccount> userAccountforeignKeyContainer = new ForeignKeyContainer<UserAccount>(UserAccount.class);
      userAccountforeignKeyContainer.put("id", cursor.getLong(index_userAccount_id));
      model.put("userAccount", userAccountforeignKeyContainer);
    } else {
      model.putDefault("userAccount");
    }
  }

  @Override
  public final ForeignKeyContainer<Group> toForeignKeyContainer(Group model) {
    // The returned container carries only the id, which is all another table needs in order to
    // reference this group.
    ForeignKeyContainer<Group> foreignKeyContainer = new ForeignKeyContainer<Group>(Group.class);
    foreignKeyContainer.put(Group_Table.id, model.id);
    return foreignKeyContainer;
  }
}
