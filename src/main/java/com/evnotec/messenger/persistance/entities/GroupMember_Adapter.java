/*
 * Maps GroupMember objects to and from the SQLite `GroupMember` table through DBFlow's
 * ModelAdapter contract. Insert binding writes only `user_uid` and `group_id`, so the database
 * assigns the autoincrement `id`, which is then handed back through updateAutoIncrement. Full
 * binding writes `id` first and then reuses the insert binding. The user and group references are
 * stored as ForeignKeyContainer objects that hold only the referenced key (`uid` or `id`), never a
 * loaded User or Group. exists and getPrimaryConditionClause identify a row by `id` alone.
 */
package com.evnotec.messenger.persistance.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class GroupMember_Adapter
    extends ModelAdapter<GroupMember> {
  public GroupMember_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GroupMember> getModelClass() {
    return GroupMember.class;
  }

  @Override
  public final String getTableName() {
    return "`GroupMember`";
  }

  @Override
  public final void updateAutoIncrement(GroupMember model, Number id) {
    // Narrows the generated key to long and stores it in the model, so later exists and update
    // calls can find the new row by `id`.
    model.id = id.longValue();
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
  public final IProperty[] getAllColumnProperties() {
    return GroupMember_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GroupMember model) {
    if (model.user != null) {
      if (model.user.getStringValue("uid") != null) {
        values.put(GroupMember_Table.user_uid.getCursorKey(), model.user.getStringValue("uid"));
      } else {
        values.putNull(GroupMember_Table.user_uid.getCursorKey());
      }
    } else {
      values.putNull("`user_uid`");
    }

    if (model.group != null) {
      // Unlike the user branch, there is no separate null check on the group's `id` value; it is
      // bound as a long whenever the container exists.
      values.put(GroupMember_Table.group_id.getCursorKey(), model.group.getLngValue("id"));
    } else {
      values.putNull("`group_id`");
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, GroupMember model) {
    // `id` goes in before the shared insert columns, giving the full row that is used when the
    // primary key is already known.
    values.put(GroupMember_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GroupMember model, int start) {
    if (model.user != null) {
      if (model.user.getStringValue("uid") != null) {
        statement.bindString(start + 1, model.user.getStringValue("uid"));
      } else {
        statement.bindNull(start + 1);
      }
    } else {
      statement.bindNull(start + 1);
    }

    if (model.group != null) {
      statement.bindLong(start + 2, model.group.getLngValue("id"));
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, GroupMember model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `GroupMember`(`user_uid`,`group_id`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GroupMember`(`id`,`user_uid`,`group_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // UNIQUE(`user_uid`,`group_id`) ON CONFLICT FAIL makes a second insert of the same user into
    // the same group fail. Both foreign keys use NO ACTION, so deleting a User or Group does not
    // remove its memberships. Referenced table names are looked up through FlowManager each time
    // this is called.
    return "CREATE TABLE IF NOT EXISTS `GroupMember`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`user_uid` TEXT,`group_id` INTEGER, UNIQUE(`user_uid`,`group_id`) ON CONFLICT FAIL, FOREIGN KEY(`user_uid`) REFERENCES " + FlowManager.getTableName(User.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`group_id`) REFERENCES " + FlowManager.getTableName(Group.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, GroupMember model) {
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      // A missing or NULL `id` column yields 0, which exists treats as a row that is not stored.
      model.id = 0;
    }

    int indexuser_uid = cursor.getColumnIndex("user_uid");
    // When the column is missing or NULL, there is no else branch, so a reused model keeps its
    // earlier user reference rather than being cleared; the same applies to group below.
    if (indexuser_uid != -1 && !cursor.isNull(indexuser_uid)) {

      // The container carries only the `uid` key. Reaching the actual User requires a separate
      // load.
      model.user = new ForeignKeyContainer<User>(User.class);
      model.user.put("uid", cursor.getString(indexuser_uid));
    }

    int indexgroup_id = cursor.getColumnIndex("group_id");
    if (indexgroup_id != -1 && !cursor.isNull(indexgroup_id)) {

      model.group = new ForeignKeyContainer<Group>(Group.class);
      model.group.put("id", cursor.getLong(indexgroup_id));
    }

  }

  @Override
  public final boolean exists(GroupMember model, DatabaseWrapper wrapper) {
    // Short-circuits on ids of 0 or below, so an unsaved model returns false without running the
    // COUNT query.
    return model.id > 0 && new Select(Method.count())
    .from(GroupMember.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(GroupMember model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(GroupMember_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final GroupMember newInstance() {
    return new GroupMember();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return GroupMember_Table.getProperty(name);
  }

}
