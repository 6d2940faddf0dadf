/*
 * Maps ChatroomMember objects to the ChatroomMember table: it builds the table schema, binds field
 * values to insert statements and ContentValues, reads rows back from a cursor, and picks out rows
 * by the autoincrement id. Foreign keys are written as the chatroom's id and the account's uid
 * taken from the containers, and read back as containers holding just that key. Each save, insert,
 * update and delete first applies the same operation to the messages the member sent, found by
 * getMyMessages, and then to the member row itself.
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
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ChatroomMember_Adapter extends ModelAdapter<ChatroomMember> {

  public ChatroomMember_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ChatroomMember> getModelClass() {
    return ChatroomMember.class;
  }

  @Override
  public final String getTableName() {
    return "`ChatroomMember`";
  }

  @Override
  public final void updateAutoIncrement(ChatroomMember model, Number id) {
    // Receives the new row key after an insert, so later updates and deletes target that row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(ChatroomMember model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ChatroomMember_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ChatroomMember model) {

    // A null uid is bound as NULL, and the NOT NULL column in the schema then rejects the insert.
    if (model.uid != null) {
      values.put(ChatroomMember_Table.uid.getCursorKey(), model.uid);
    } else {
      values.putNull(ChatroomMember_Table.uid.getCursorKey());
    }

    // There are two null checks because the container may be unset, or set but holding no id; both
    // cases write NULL to chatroom_id.
    if (model.chatroom != null) {
      if (model.chatroom.getStringValue("id") != null) {
        values.put(ChatroomMember_Table.chatroom_id.getCursorKey(), model.chatroom.getStringValue("id"));
      } else {
        values.putNull(ChatroomMember_Table.chatroom_id.getCursorKey());
      }
    } else {
      values.putNull("`chatroom_id`");
    }

    if (model.userAccount != null) {
      if (model.userAccount.getStringValue("uid") != null) {
        values.put(ChatroomMember_Table.userAccount_uid.getCursorKey(), model.userAccount.getStringValue("uid"));
      } else {
        values.putNull(ChatroomMember_Table.userAccount_uid.getCursorKey());
      }
    } else {
      values.putNull("`userAccount_uid`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ChatroomMember model) {
    // The id is added only here; bindToInsertValues leaves it out so that SQLite assigns it on
    // insert.
    values.put(ChatroomMember_Table.id.getCursorKey(), model.id);

    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ChatroomMember model,
      int start) {

    // Positions are offset by start: with start 0 they fill the three placeholders of
    // getInsertStatementQuery, with uid at 1, chatroom_id at 2 and userAccount_uid at 3.
    if (model.uid != null) {
      statement.bindString(start + 1, model.uid);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.chatroom != null) {
      if (model.chatroom.getStringValue("id") != null) {
        statement.bindString(start + 2, model.chatroom.getStringValue("id"));
      } else {
        statement.bindNull(start + 2);
      }
    } else {
      statement.bindNull(start + 2);
    }

    if (model.userAccount != null) {
      if (model.userAccount.getStringValue("uid") != null) {
        statement.bindString(start + 3, model.userAccount.getStringValue("uid"));
      } else {
        statement.bindNull(start + 3);
      }
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ChatroomMember model) {
    // The id takes position 1, and start 1 shifts the rest to positions 2 through 4, matching the
    // four columns of getCompiledStatementQuery.
    statement.bindLong(1, model.id);

    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ChatroomMember`(`uid`,`chatroom_id`,`userAccount_uid`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ChatroomMember`(`id`,`uid`,`chatroom_id`,`userAccount_uid`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is assigned by AUTOINCREMENT. The UNIQUE clause aborts an insert that repeats an existing
    // uid, chatroom and account triple, and the foreign keys take no action when the referenced
    // chatroom or account changes or is deleted.
    return "CREATE TABLE IF NOT EXISTS `ChatroomMember`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`uid` TEXT NOT NULL,`chatroom_id` TEXT,`userAccount_uid` TEXT, UNIQUE(`uid`,`chatroom_id`,`userAccount_uid`) ON CONFLICT ABORT, FOREIGN KEY(`chatroom_id`) REFERENCES "
        + FlowManager.getTableName(Chatroom.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`userAccount_uid`) REFERENCES " + FlowManager.getTableName(UserAccount.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ChatroomMember model) {
    // Columns that are missing from the cursor or NULL fall back to 0 and null, so a partial
    // projection still loads.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = 0;
    }

    int indexuid = cursor.getColumnIndex("uid");
    if (indexuid != -1 && !cursor.isNull(indexuid)) {
      model.uid = cursor.getString(indexuid);
    } else {
      model.uid = null;
    }

    int indexchatroom_id = cursor.getColumnIndex("chatroom_id");
    // Unlike id and uid, a missing or NULL foreign key column leaves any existing container in
    // place instead of clearing it.
    if (indexchatroom_id != -1 && !cursor.isNull(indexchatroom_id)) {
      ForeignKeyContainer<Chatroom> refchatroom = new ForeignKeyContainer<Chatroom>(Chatroom.class);
      refchatroom.put("id", cursor.getString(indexchatroom_id));
      model.chatroom = refchatroom;
    }


    int indexuserAccount_uid = cursor.getColumnIndex("userAccount_uid");
    if (indexuserAccount_uid != -1 && !cursor.isNull(indexuserAccount_uid)) {
      ForeignKeyContainer<UserAccount> refuserAccount = new ForeignKeyContainer<UserAccount>(UserAccount.class);
      refuserAccount.put("uid", cursor.getString(indexuserAccount_uid));
      model.userAccount = refuserAccount;
    }

    // Fills the messages field by querying the messages sent by this member, which adds one query
    // per loaded row.
    model.getMyMessages();
  }

  @Override
  public final boolean exists(ChatroomMember model, DatabaseWrapper wrapper) {
    // An id of 0 or below means the row was never inserted, so the count query is skipped.
    return model.id > 0 && new Select(Method.count()).from(ChatroomMember.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ChatroomMember model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ChatroomMember_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final void delete(ChatroomMember model) {
    // Sent messages are deleted before the member row; getMyMessages runs a fresh query both for
    // the check and for the loop.
    if(model.getMyMessages() != null) {
      for(BaseModel value : model.getMyMessages()) {
        value.delete();
      }
    }
    // Clears the list field so the deleted messages are not kept on the model.
    model.messages = null;
    super.delete(model);
  }

  @Override
  public final void delete(ChatroomMember model, DatabaseWrapper wrapper) {
    if(model.getMyMessages() != null) {
      for(BaseModel value : model.getMyMessages()) {
        value.delete(wrapper);
      }
    }
    model.messages = null;
    super.delete(model, wrapper);
  }

  @Override
  public final void save(ChatroomMember model) {
    // Each sent message, read back from the database by getMyMessages, is saved before the member
    // itself.
    if(model.getMyMessages() != null) {
      for(BaseModel value : model.getMyMessages()) {
        value.save();
      }
    }
    super.save(model);
  }

  @Override
  public final void insert(ChatroomMember model) {
    if(model.getMyMessages() != null) {
      for(BaseModel value : model.getMyMessages()) {
        value.insert();
      }
    }
    super.insert(model);
  }

  @Override
  public final void update(ChatroomMember model) {
    if(model.getMyMessages() != null) {
      for(BaseModel value : model.getMyMessages()) {
        value.update();
      }
    }
    super.update(model);
  }

  @Override
  public final void save(ChatroomMember model, DatabaseWrapper wrapper) {
    if(model.getMyMessages() != null) {
      for(BaseModel value : model.getMyMessages()) {
        value.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void insert(ChatroomMember model, DatabaseWrapper wrapper) {
    if(model.getMyMessages() != null) {
      for(BaseModel value : model.getMyMessages()) {
        value.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void update(ChatroomMember model, DatabaseWrapper wrapper) {
    if(model.getMyMessages() != null) {
      for(BaseModel value : model.getMyMessages()) {
        value.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }

  @Override
  public final ChatroomMember newInstance() {
    return new ChatroomMember();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return ChatroomMember_Table.getProperty(name);
  }
}
