/*
 * Maps GroupMember objects to the `GroupMember` SQLite table for DBFlow. Each row links a User by
 * uid and a Group by id under an auto-incremented integer key. Inserts go through
 * AutoIncrementModelSaver with the insert query that leaves out id, and the generated id is stored
 * back through updateAutoIncrement. Updates, deletes and exists find rows by that id. Loading a
 * row resolves both links with one query each, so reading n members costs up to 2n extra lookups.
 */
package com.evnotec.messenger.persistance.entities;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GroupMember_Table extends ModelAdapter<GroupMember> {


  public static final Property<Long> id = new Property<>(GroupMember.class, "id");

  public static final Property<String> user_uid = new Property<>(GroupMember.class, "user_uid");

  public static final Property<Long> group_id = new Property<>(GroupMember.class, "group_id");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,user_uid,group_id};

  public GroupMember_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GroupMember> getModelClass() {
    return GroupMember.class;
  }

  @Override
  public final GroupMember newInstance() {
    return new GroupMember();
  }

  @Override
  public final Property getProperty(String name) {
    String columnName = QueryBuilder.quoteIfNeeded(name);
    //noinspection SimplifiableIfStatement
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`user_uid`": {
        return user_uid;
      }
      case "`group_id`": {
        return group_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(GroupMember model, Number id) {
    // Copies the database-assigned key onto the model, so later update, delete and exists calls
    // reach the inserted row.
    model.id =  id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(GroupMember model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<GroupMember> createSingleModelSaver() {
    return new AutoIncrementModelSaver<GroupMember>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GroupMember model) {
    // Only the linked user's uid is stored here; its other fields stay in the User table.
    if (model.user != null) {
      values.put("`user_uid`", model.user.uid);
     } else {
      values.putNull("`user_uid`");
     }

    if (model.group != null) {
      values.put("`group_id`", model.group.id);
     } else {
      values.putNull("`group_id`");
     }

  }

  @Override
  public final void bindToContentValues(ContentValues values, GroupMember model) {
    // Unlike bindToInsertValues, this includes id, for writes that address an existing row.
    values.put("`id`", model.id);

    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GroupMember model, int start) {
    if (model.user != null) {
      statement.bindStringOrNull(1 + start, model.user.uid);
     } else {
      statement.bindNull(1 + start);
    }
    if (model.group != null) {
      statement.bindLong(2 + start, model.group.id);
     } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, GroupMember model) {
    statement.bindLong(1, model.id);
    // With start 1 the insert values land in slots 2 and 3, after the id in slot 1, which matches
    // the three placeholders of the compiled insert query.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GroupMember model) {
    statement.bindLong(1, model.id);
    if (model.user != null) {
      statement.bindStringOrNull(2, model.user.uid);
     } else {
      statement.bindNull(2);
    }
    if (model.group != null) {
      statement.bindLong(3, model.group.id);
     } else {
      statement.bindNull(3);
    }
    // Slot 4 is the WHERE key and gets the same id as the SET clause, so an update never moves a
    // row to another id.
    statement.bindLong(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GroupMember model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // UNIQUE(user_uid, group_id) ON CONFLICT FAIL rejects adding the same user to the same group
    // twice. SQLite treats NULLs as distinct, so rows with a NULL link are not caught by this
    // check. The referenced table names come from FlowManager, so they follow the User and Group
    // definitions.
    return "CREATE TABLE IF NOT EXISTS `GroupMember`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_uid` TEXT, `group_id` INTEGER, UNIQUE(`user_uid`,`group_id`) ON CONFLICT FAIL, FOREIGN KEY(`user_uid`) REFERENCES " + FlowManager.getTableName(User.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`group_id`) REFERENCES " + FlowManager.getTableName(Group.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GroupMember model) {
    model.id = cursor.getLongOrDefault("id");

    int index_userid = cursor.getColumnIndex("user_uid");
    // getColumnIndex returns -1 when the cursor lacks the column; in that case, or for a NULL
    // value, the link is set to null.
    if(index_userid != -1 && !cursor.isNull(index_userid)) {
      // A uid that matches no User row also gives null here.
      model.user = SQLite.select()
      .from(User.class).where()
      .and(User_Table.uid.eq(cursor.getString(index_userid))).querySingle();
     } else {
      model.user = null;
    }

    int index_group_id = cursor.getColumnIndex("group_id");
    if(index_group_id != -1 && !cursor.isNull(index_group_id)) {
      model.group = SQLite.select()
      .from(Group.class).where()
      .and(Group_Table.id.eq(cursor.getLong(index_group_id))).querySingle();
     } else {
      model.group = null;
    }
  }

  @Override
  public final boolean exists(GroupMember model, DatabaseWrapper wrapper) {
    // A model with an id of 0 or below is reported as not stored without running a query.
    return model.id > 0 && SQLite.selectCountOf()
    .from(GroupMember.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GroupMember model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GroupMember`(`id`,`user_uid`,`group_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GroupMember` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
     // Leaves out id so SQLite assigns the next AUTOINCREMENT value.
     return "INSERT INTO `GroupMember`(`user_uid`,`group_id`) VALUES (?,?)";
  }

  @Override
  public final String getTableName() {
    return "`GroupMember`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GroupMember` SET `id`=?,`user_uid`=?,`group_id`=? WHERE `id`=?";
  }
}
