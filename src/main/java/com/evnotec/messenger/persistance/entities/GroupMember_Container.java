/*
 * Gives the same `GroupMember` table mapping as the model adapter, but for ModelContainer values
 * keyed by field name ("id", "user", "group") rather than for GroupMember fields. The constructor
 * registers those keys and their types. Binding methods resolve the nested "user" and "group"
 * values into User and Group containers through getInstance and read their `uid` or `id`. toModel
 * converts a container into a GroupMember, and toForeignKeyContainer goes the other way, keeping
 * only the key.
 */
package com.evnotec.messenger.persistance.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class GroupMember_Container
    extends ModelContainerAdapter<GroupMember> {

  public GroupMember_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);

    // These keys must match the ones read by getValue and getLngValue below. References are typed
    // as ForeignKeyContainer rather than as User or Group.
    columnMap.put("id", long.class);
    columnMap.put("user", ForeignKeyContainer.class);
    columnMap.put("group", ForeignKeyContainer.class);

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
  public final void bindToInsertValues(ContentValues values, ModelContainer<GroupMember, ?> modelContainer) {
    // getInstance wraps whatever is stored under "user" as a User container. A null result, or a
    // null `uid`, writes SQL NULL.
    ModelContainer<User, ?> refuser = modelContainer.getInstance(modelContainer.getValue("user"), User.class);
    if (refuser != null) {
      String refuseruid = refuser.getStringValue("uid");
      if (refuseruid != null) {
        values.put(GroupMember_Table.user_uid.getCursorKey(), refuseruid);
      } else {
        values.putNull(GroupMember_Table.user_uid.getCursorKey());
      }
    } else {
      values.putNull("`user_uid`");
    }

    ModelContainer<Group, ?> refgroup = modelContainer.getInstance(modelContainer.getValue("group"), Group.class);
    if (refgroup != null) {
      values.put(GroupMember_Table.group_id.getCursorKey(), refgroup.getLngValue("id"));
    } else {
      values.putNull("`group_id`");
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<GroupMember, ?> modelContainer) {
    // `id` is read with getLngValue and placed ahead of the two insert columns, the same order the
    // model adapter uses.
    values.put(GroupMember_Table.id.getCursorKey(), modelContainer.getLngValue("id"));
    bindToInsertValues(values, modelContainer);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<GroupMember, ?> modelContainer, int start) {
    ModelContainer<User, ?> refuser = modelContainer.getInstance(modelContainer.getValue("user"), User.class);
    if (refuser != null) {
      String refuseruid = refuser.getStringValue("uid");
      if (refuseruid != null) {
        statement.bindString(start + 1, refuseruid);
      } else {
        statement.bindNull(start + 1);
      }
    } else {
      statement.bindNull(start + 1);
    }

    ModelContainer<Group, ?> refgroup = modelContainer.getInstance(modelContainer.getValue("group"), Group.class);
    if (refgroup != null) {
      statement.bindLong(start + 2, refgroup.getLngValue("id"));
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<GroupMember, ?> modelContainer) {
    statement.bindLong(1, modelContainer.getLngValue("id"));
    bindToInsertStatement(statement, modelContainer, 1);
  }

  @Override
  public final boolean exists(ModelContainer<GroupMember, ?> modelContainer, DatabaseWrapper wrapper) {
    // A stored `id` of 0 or less returns false without querying.
    return modelContainer.getLngValue("id") > 0 && new Select(Method.count())
    .from(GroupMember.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<GroupMember, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(GroupMember_Table.id.eq(modelContainer.getLngValue("id")));
    return clause;
  }

  @Override
  public final GroupMember toModel(ModelContainer<GroupMember, ?> modelContainer) {
    // Builds a fresh GroupMember. References are wrapped in new ForeignKeyContainer objects built
    // from the nested containers, and missing references leave the fields null.
    GroupMember model = new GroupMember();
    model.id = modelContainer.getLngValue("id");
    ModelContainer<User, ?> refuser = modelContainer.getInstance(modelContainer.getValue("user"), User.class);
    if (refuser != null) {
      model.user = new ForeignKeyContainer<>(refuser);
    }

    ModelContainer<Group, ?> refgroup = modelContainer.getInstance(modelContainer.getValue("group"), Group.class);
    if (refgroup != null) {
      model.group = new ForeignKeyContainer<>(refgroup);
    }

    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<GroupMember, ?> modelContainer) {
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      modelContainer.put("id", cursor.getLong(indexid));
    } else {
      // Unlike the model adapter, each key receives putDefault when its column is missing or NULL,
      // so values from a previously loaded row are replaced rather than left behind.
      modelContainer.putDefault("id");
    }

    int indexuser_uid = cursor.getColumnIndex("user_uid");
    if (indexuser_uid != -1 && !cursor.isNull(indexuser_uid)) {

      // Only the referenced `uid` is stored under "user"; the same key-only approach is used for
      // the group's `id` below.
      ForeignKeyContainer<User> refuser = new ForeignKeyContainer<>(User.class);
      refuser.put("uid", cursor.getString(indexuser_uid));
      modelContainer.put("user", refuser);
    } else {
      modelContainer.putDefault("user");
    }
    int indexgroup_id = cursor.getColumnIndex("group_id");
    if (indexgroup_id != -1 && !cursor.isNull(indexgroup_id)) {

      ForeignKeyContainer<Group> refgroup = new ForeignKeyContainer<>(Group.class);
      refgroup.put("id", cursor.getLong(indexgroup_id));
      modelContainer.put("group", refgroup);
    } else {
      modelContainer.putDefault("group");
    }

  }

  @Override
  public final ForeignKeyContainer<GroupMember> toForeignKeyContainer(GroupMember model) {
    ForeignKeyContainer<GroupMember> modelContainer = new ForeignKeyContainer<>(GroupMember.class);
    // The returned container holds just the primary key, keyed by the `id` property, which is
    // enough for a GroupMember to be referenced elsewhere.
    modelContainer.put(GroupMember_Table.id, model.id);
    return modelContainer;
  }

}
