/*
 * Maps TicTacToeGameState objects to and from rows of the `TicTacToeGameState` SQLite table
 * through DBFlow's ModelAdapter contract. Writes go through bindToInsertValues and
 * bindToInsertStatement, which fill the eleven non-id columns in the fixed order of
 * getInsertStatementQuery. bindToContentValues and bindToStatement put the id first and then reuse
 * those methods for the full-column query. Reads go through loadFromCursor, which looks up each
 * column by name. The auto-incrementing id is the only primary key, used by exists and
 * getPrimaryConditionClause.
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

/**
 * {@link ModelAdapter} for {@link TicTacToeGameState}.
 */
public final class TicTacToeGameState_Adapter extends ModelAdapter<TicTacToeGameState> {
  /**
   * Converter for the Date field timeStamp, fetched once from the holder so every bind and load
   * reuses the same instance; it turns a Date into a Long for storage and back on load.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * Creates the adapter for {@link TicTacToeGameState}
   *
   * @param holder The container holding this {@link ModelAdapter}
   * @param databaseDefinition The {@link DatabaseDefinition} that holds the {@link ModelAdapter} for this model.
   */
  public TicTacToeGameState_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the converter the holder has registered for Date is a DateConverter; any
    // other type throws ClassCastException when the adapter is built.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<TicTacToeGameState> getModelClass() {
    return TicTacToeGameState.class;
  }

  @Override
  public final String getTableName() {
    return "`TicTacToeGameState`";
  }

  @Override
  public final void updateAutoIncrement(TicTacToeGameState model, Number id) {
    // Receives the row id the database generated on insert; longValue narrows whatever Number type
    // arrives to the long field.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(TicTacToeGameState model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TicTacToeGameState_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TicTacToeGameState model) {
     // Text columns write SQL NULL for a null field, but the table declares opponentUid and
     // valuesString NOT NULL, so the database rejects such a row.
     if (model.opponentUid != null) {
      values.put(TicTacToeGameState_Table.opponentUid.getCursorKey(), model.opponentUid);
     } else {
      values.putNull(TicTacToeGameState_Table.opponentUid.getCursorKey());
     }
     if (model.valuesString != null) {
      values.put(TicTacToeGameState_Table.valuesString.getCursorKey(), model.valuesString);
     } else {
      values.putNull(TicTacToeGameState_Table.valuesString.getCursorKey());
     }
     // Null Integer fields are not written as NULL but replaced by a default, here 0.
     if (model.moveCt != null) {
      values.put(TicTacToeGameState_Table.moveCt.getCursorKey(), model.moveCt);
     } else {
      Integer defaultValue_moveCt= new Integer(0);
      values.put(TicTacToeGameState_Table.moveCt.getCursorKey(), defaultValue_moveCt);
     }
     if (model.lastMoveIndex != null) {
      values.put(TicTacToeGameState_Table.lastMoveIndex.getCursorKey(), model.lastMoveIndex);
     } else {
      // lastMoveIndex is the one counter whose default is -1 instead of 0.
      Integer defaultValue_lastMoveIndex= new Integer(-1);
      values.put(TicTacToeGameState_Table.lastMoveIndex.getCursorKey(), defaultValue_lastMoveIndex);
     }
     // Boolean fields are first turned into an Integer by the converter FlowManager has for
     // Boolean; the cast relies on that converter returning Integer. A null field skips conversion
     // and is stored as 0.
     Integer inner_gameOver = null;
    if (model.gameOver != null) {
       inner_gameOver = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.gameOver);
     }
    if (inner_gameOver != null) {
      values.put(TicTacToeGameState_Table.gameOver.getCursorKey(), inner_gameOver);
     } else {
      Integer defaultValue_gameOver= new Integer(0);
      values.put(TicTacToeGameState_Table.gameOver.getCursorKey(), defaultValue_gameOver);
     }
     Integer inner_playerMeCross = null;
    if (model.playerMeCross != null) {
       inner_playerMeCross = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.playerMeCross);
     }
    if (inner_playerMeCross != null) {
      values.put(TicTacToeGameState_Table.playerMeCross.getCursorKey(), inner_playerMeCross);
     } else {
      Integer defaultValue_playerMeCross= new Integer(0);
      values.put(TicTacToeGameState_Table.playerMeCross.getCursorKey(), defaultValue_playerMeCross);
     }
     Integer inner_myTurn = null;
    if (model.myTurn != null) {
       inner_myTurn = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.myTurn);
     }
    if (inner_myTurn != null) {
      values.put(TicTacToeGameState_Table.myTurn.getCursorKey(), inner_myTurn);
     } else {
      Integer defaultValue_myTurn= new Integer(0);
      values.put(TicTacToeGameState_Table.myTurn.getCursorKey(), defaultValue_myTurn);
     }
     if (model.gamesWonMe != null) {
      values.put(TicTacToeGameState_Table.gamesWonMe.getCursorKey(), model.gamesWonMe);
     } else {
      Integer defaultValue_gamesWonMe= new Integer(0);
      values.put(TicTacToeGameState_Table.gamesWonMe.getCursorKey(), defaultValue_gamesWonMe);
     }
     if (model.gamesWonOpponent != null) {
      values.put(TicTacToeGameState_Table.gamesWonOpponent.getCursorKey(), model.gamesWonOpponent);
     } else {
      Integer defaultValue_gamesWonOpponent= new Integer(0);
      values.put(TicTacToeGameState_Table.gamesWonOpponent.getCursorKey(), defaultValue_gamesWonOpponent);
     }
     // The Date becomes a Long through the shared converter; a null timeStamp is bound as SQL
     // NULL, which the NOT NULL column rejects.
     Long inner_timeStamp = null;
    if (model.timeStamp != null) {
       inner_timeStamp = global_typeConverterDateConverter.getDBValue(model.timeStamp);
     }
    if (inner_timeStamp != null) {
      values.put(TicTacToeGameState_Table.timeStamp.getCursorKey(), inner_timeStamp);
     } else {
      values.putNull(TicTacToeGameState_Table.timeStamp.getCursorKey());
     }
    // The related group is stored only as its id, read from the foreign key container under the
    // key "id"; with no group the column is set to NULL.
    if (model.group != null) {
      values.put(TicTacToeGameState_Table.group_id.getCursorKey(), model.group.getLngValue("id"));
    } else {
      values.putNull("`group_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, TicTacToeGameState model) {
    // The id goes in ahead of the other columns so the values cover the whole row including the
    // primary key, which the insert-only variant leaves out so the database can assign it.
    values.put(TicTacToeGameState_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TicTacToeGameState model, int start) {
     // Placeholders are 1-based and offset by start: with start 0, opponentUid binds to
     // placeholder 1 of getInsertStatementQuery; bindToStatement passes start 1, so the same field
     // lands on placeholder 2 after id.
     if (model.opponentUid != null) {
      statement.bindString(start + 1, model.opponentUid);
     } else {
      statement.bindNull(start + 1);
     }
     if (model.valuesString != null) {
      statement.bindString(start + 2, model.valuesString);
     } else {
      statement.bindNull(start + 2);
     }
     if (model.moveCt != null) {
      statement.bindLong(start + 3, model.moveCt);
     } else {
      Integer defaultValue_moveCt= new Integer(0);
      statement.bindLong(start + 3, defaultValue_moveCt);
     }
     if (model.lastMoveIndex != null) {
      statement.bindLong(start + 4, model.lastMoveIndex);
     } else {
      Integer defaultValue_lastMoveIndex= new Integer(-1);
      statement.bindLong(start + 4, defaultValue_lastMoveIndex);
     }
     // Same Boolean-to-Integer conversion and 0 fallback as in bindToInsertValues, so both write
     // paths store identical values.
     Integer inner_gameOver = null;
    if (model.gameOver != null) {
       inner_gameOver = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.gameOver);
     }
    if (inner_gameOver != null) {
      statement.bindLong(start + 5, inner_gameOver);
     } else {
      Integer defaultValue_gameOver= new Integer(0);
      statement.bindLong(start + 5, defaultValue_gameOver);
     }
     Integer inner_playerMeCross = null;
    if (model.playerMeCross != null) {
       inner_playerMeCross = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.playerMeCross);
     }
    if (inner_playerMeCross != null) {
      statement.bindLong(start + 6, inner_playerMeCross);
     } else {
      Integer defaultValue_playerMeCross= new Integer(0);
      statement.bindLong(start + 6, defaultValue_playerMeCross);
     }
     Integer inner_myTurn = null;
    if (model.myTurn != null) {
       inner_myTurn = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.myTurn);
     }
    if (inner_myTurn != null) {
      statement.bindLong(start + 7, inner_myTurn);
     } else {
      Integer defaultValue_myTurn= new Integer(0);
      statement.bindLong(start + 7, defaultValue_myTurn);
     }
     if (model.gamesWonMe != null) {
      statement.bindLong(start + 8, model.gamesWonMe);
     } else {
      Integer defaultValue_gamesWonMe= new Integer(0);
      statement.bindLong(start + 8, defaultValue_gamesWonMe);
     }
     if (model.gamesWonOpponent != null) {
      statement.bindLong(start + 9, model.gamesWonOpponent);
     } else {
      Integer defaultValue_gamesWonOpponent= new Integer(0);
      statement.bindLong(start + 9, defaultValue_gamesWonOpponent);
     }
     // A null timeStamp binds NULL; the conversion matches bindToInsertValues.
     Long inner_timeStamp = null;
    if (model.timeStamp != null) {
       inner_timeStamp = global_typeConverterDateConverter.getDBValue(model.timeStamp);
     }
    if (inner_timeStamp != null) {
      statement.bindLong(start + 10, inner_timeStamp);
     } else {
      statement.bindNull(start + 10);
     }
    if (model.group != null) {
      statement.bindLong(start + 11, model.group.getLngValue("id"));
    } else {
      statement.bindNull(start + 11);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TicTacToeGameState model) {
    // id takes placeholder 1 of getCompiledStatementQuery and every other field shifts by one,
    // e.g. group_id binds at 1 + 11 = 12, the last of the twelve placeholders.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here must stay in step with the start + 1 to start + 11 indices in
    // bindToInsertStatement; reordering either one binds values to the wrong columns.
    return "INSERT INTO `TicTacToeGameState`(`opponentUid`,`valuesString`,`moveCt`,`lastMoveIndex`,`gameOver`,`playerMeCross`,`myTurn`,`gamesWonMe`,`gamesWonOpponent`,`timeStamp`,`group_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TicTacToeGameState`(`id`,`opponentUid`,`valuesString`,`moveCt`,`lastMoveIndex`,`gameOver`,`playerMeCross`,`myTurn`,`gamesWonMe`,`gamesWonOpponent`,`timeStamp`,`group_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The defaults applied when binding are not in the table definition; moveCt and the other
    // counters are plain nullable INTEGER columns. The foreign key target's table name is resolved
    // from Group when the query is built, and updates or deletes of a group do not cascade.
    return "CREATE TABLE IF NOT EXISTS `TicTacToeGameState`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`opponentUid` TEXT NOT NULL,`valuesString` TEXT NOT NULL,`moveCt` INTEGER,`lastMoveIndex` INTEGER,`gameOver` INTEGER,`playerMeCross` INTEGER,`myTurn` INTEGER,`gamesWonMe` INTEGER,`gamesWonOpponent` INTEGER,`timeStamp` INTEGER NOT NULL,`group_id` INTEGER, FOREIGN KEY(`group_id`) REFERENCES " + FlowManager.getTableName(Group.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TicTacToeGameState model) {
    // Each column is found by name; a column absent from the cursor (-1) or holding SQL NULL
    // clears the field to 0 or null. Defaults are not reapplied, so a NULL moveCt loads as null,
    // not 0.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    int index_opponentUid = cursor.getColumnIndex("opponentUid");
    if(index_opponentUid != -1 && !cursor.isNull(index_opponentUid)) {
      model.opponentUid = cursor.getString(index_opponentUid);
    } else {
      model.opponentUid = null;
    }
    int index_valuesString = cursor.getColumnIndex("valuesString");
    if(index_valuesString != -1 && !cursor.isNull(index_valuesString)) {
      model.valuesString = cursor.getString(index_valuesString);
    } else {
      model.valuesString = null;
    }
    int index_moveCt = cursor.getColumnIndex("moveCt");
    if(index_moveCt != -1 && !cursor.isNull(index_moveCt)) {
      model.moveCt = cursor.getInt(index_moveCt);
    } else {
      model.moveCt = null;
    }
    int index_lastMoveIndex = cursor.getColumnIndex("lastMoveIndex");
    if(index_lastMoveIndex != -1 && !cursor.isNull(index_lastMoveIndex)) {
      model.lastMoveIndex = cursor.getInt(index_lastMoveIndex);
    } else {
      model.lastMoveIndex = null;
    }
    int index_gameOver = cursor.getColumnIndex("gameOver");
    if(index_gameOver != -1 && !cursor.isNull(index_gameOver)) {
      // The stored integer is read with getInt and handed back to the Boolean converter, reversing
      // the conversion done when binding.
      model.gameOver = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_gameOver)) ;
    } else {
      model.gameOver = null;
    }
    int index_playerMeCross = cursor.getColumnIndex("playerMeCross");
    if(index_playerMeCross != -1 && !cursor.isNull(index_playerMeCross)) {
      model.playerMeCross = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_playerMeCross)) ;
    } else {
      model.playerMeCross = null;
    }
    int index_myTurn = cursor.getColumnIndex("myTurn");
    if(index_myTurn != -1 && !cursor.isNull(index_myTurn)) {
      model.myTurn = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_myTurn)) ;
    } else {
      model.myTurn = null;
    }
    int index_gamesWonMe = cursor.getColumnIndex("gamesWonMe");
    if(index_gamesWonMe != -1 && !cursor.isNull(index_gamesWonMe)) {
      model.gamesWonMe = cursor.getInt(index_gamesWonMe);
    } else {
      model.gamesWonMe = null;
    }
    int index_gamesWonOpponent = cursor.getColumnIndex("gamesWonOpponent");
    if(index_gamesWonOpponent != -1 && !cursor.isNull(index_gamesWonOpponent)) {
      model.gamesWonOpponent = cursor.getInt(index_gamesWonOpponent);
    } else {
      model.gamesWonOpponent = null;
    }
    int index_timeStamp = cursor.getColumnIndex("timeStamp");
    if(index_timeStamp != -1 && !cursor.isNull(index_timeStamp)) {
      // The stored long is turned back into a Date through the same converter used for writing.
      model.timeStamp = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_timeStamp));
    } else {
      model.timeStamp = null;
    }
    // Unlike every other column, a missing or NULL group_id leaves model.group as it was, so a
    // reused model keeps its old group.
    int index_group_id = cursor.getColumnIndex("group_id");
    if(index_group_id != -1 && !cursor.isNull(index_group_id)) {
      // Only a container holding the group's id is built; the Group row itself is not read here.
      model.group = new ForeignKeyContainer<Group>(Group.class);
      model.group.put("id", cursor.getLong(index_group_id));
    }
  }

  @Override
  public final boolean exists(TicTacToeGameState model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without any query, so a model that was never saved, or was
    // loaded without an id column, counts as absent; otherwise rows matching the id are counted.
    return model.id > 0 && new Select(Method.count()).from(TicTacToeGameState.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TicTacToeGameState model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The id column alone identifies a row.
    clause.and(TicTacToeGameState_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final TicTacToeGameState newInstance() {
    return new TicTacToeGameState();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Lookup by column name is delegated to the companion table class, which also supplies
    // getAllColumnProperties.
    return TicTacToeGameState_Table.getProperty(name);
  }
}
