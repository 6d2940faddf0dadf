/*
 * Maps TicTacToeGameState objects to and from rows of the `TicTacToeGameState` SQLite table
 * through DBFlow's ModelAdapter contract. The static Property fields name each column for query
 * building. The three boolean columns and the timestamp pass through converters that live on the
 * adapter instance. The bind methods fill ContentValues or statement placeholders in the exact
 * column order of the SQL strings at the end, putting fixed defaults in place of null fields, and
 * loadFromCursor reverses this, loading the linked Group with a separate query. Inserts leave `id`
 * out so SQLite assigns it, and the AutoIncrementModelSaver writes the new key back through
 * updateAutoIncrement.
 */
package com.evnotec.messenger.persistance.entities;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * Single adapter per model class; FlowManager hands out this instance, which the converter getters
 * below cast back to reach its converters.
 */
public final class TicTacToeGameState_Table extends ModelAdapter<TicTacToeGameState> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(TicTacToeGameState.class, "id");

  /**
   * Column is NOT NULL ON CONFLICT FAIL, so a null opponentUid, bound as SQL NULL, makes the
   * insert or update fail rather than store the row.
   */
  public static final Property<String> opponentUid = new Property<String>(TicTacToeGameState.class, "opponentUid");

  /**
   * Same NOT NULL ON CONFLICT FAIL rule as opponentUid applies to this column.
   */
  public static final Property<String> valuesString = new Property<String>(TicTacToeGameState.class, "valuesString");

  /**
   * A null moveCt is written as 0, and a missing or NULL column reads back as 0.
   */
  public static final Property<Integer> moveCt = new Property<Integer>(TicTacToeGameState.class, "moveCt");

  /**
   * A null lastMoveIndex is written as -1 and read back as -1, unlike the other integer columns,
   * which fall back to 0.
   */
  public static final Property<Integer> lastMoveIndex = new Property<Integer>(TicTacToeGameState.class, "lastMoveIndex");

  /**
   * Stored as INTEGER. The getter resolves the converter lazily through the registered adapter
   * instance, because booleanConverter is an instance field that a static initializer cannot reach
   * directly. A null value is written as 0.
   */
  public static final TypeConvertedProperty<Integer, Boolean> gameOver = new TypeConvertedProperty<Integer, Boolean>(TicTacToeGameState.class, "gameOver", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((TicTacToeGameState_Table) FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
      });

  /**
   * Same converter lookup as gameOver; a null value is written as 0 and a NULL column is read as
   * the converter's value for 0.
   */
  public static final TypeConvertedProperty<Integer, Boolean> playerMeCross = new TypeConvertedProperty<Integer, Boolean>(TicTacToeGameState.class, "playerMeCross", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((TicTacToeGameState_Table) FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
      });

  /**
   * The only boolean whose fallback is 1, on write and on read, so a state with no stored turn
   * flag comes back with the converter's value for 1.
   */
  public static final TypeConvertedProperty<Integer, Boolean> myTurn = new TypeConvertedProperty<Integer, Boolean>(TicTacToeGameState.class, "myTurn", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((TicTacToeGameState_Table) FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
      });

  /**
   * Win counters default to 0 on write and read when null.
   */
  public static final Property<Integer> gamesWonMe = new Property<Integer>(TicTacToeGameState.class, "gamesWonMe");

  public static final Property<Integer> gamesWonOpponent = new Property<Integer>(TicTacToeGameState.class, "gamesWonOpponent");

  /**
   * Dates go through dateConverter to a Long. A null date is bound as SQL NULL, which the NOT NULL
   * ON CONFLICT FAIL column rejects.
   */
  public static final TypeConvertedProperty<Long, Date> timeStamp = new TypeConvertedProperty<Long, Date>(TicTacToeGameState.class, "timeStamp", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((TicTacToeGameState_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  /**
   * Foreign key to the Group table's `id`; the model holds the Group object, and only its id is
   * stored here.
   */
  public static final Property<Long> group_id = new Property<Long>(TicTacToeGameState.class, "group_id");

  /**
   * Order matches the column order of the compiled INSERT query, with id first and group_id last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, opponentUid, valuesString, moveCt, lastMoveIndex, gameOver, playerMeCross, myTurn, gamesWonMe, gamesWonOpponent, timeStamp,
      group_id};

  private final BooleanConverter booleanConverter;

  private final DateConverter dateConverter;

  /**
   * Converters are looked up from the holder by the Java type they convert. The casts assume the
   * holder registered a BooleanConverter for Boolean and a DateConverter for Date.
   */
  public TicTacToeGameState_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<TicTacToeGameState> getModelClass() {
    return TicTacToeGameState.class;
  }

  @Override
  public final TicTacToeGameState newInstance() {
    return new TicTacToeGameState();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting makes "id" and "`id`" both match the backtick-quoted cases below, so callers may
    // pass either form.
    String nameRelativeToTable = QueryBuilder.quoteIfNeeded(name);
    switch (nameRelativeToTable) {
      case "`id`": {
        return id;
      }
      case "`opponentUid`": {
        return opponentUid;
      }
      case "`valuesString`": {
        return valuesString;
      }
      case "`moveCt`": {
        return moveCt;
      }
      case "`lastMoveIndex`": {
        return lastMoveIndex;
      }
      case "`gameOver`": {
        return gameOver;
      }
      case "`playerMeCross`": {
        return playerMeCross;
      }
      case "`myTurn`": {
        return myTurn;
      }
      case "`gamesWonMe`": {
        return gamesWonMe;
      }
      case "`gamesWonOpponent`": {
        return gamesWonOpponent;
      }
      case "`timeStamp`": {
        return timeStamp;
      }
      case "`group_id`": {
        return group_id;
      }
      default:
        // Any name that is not one of the twelve columns of this table ends up here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(TicTacToeGameState model, Number id) {
    // Receives the rowid SQLite assigned after an insert that left `id` out.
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
  public final ModelSaver<TicTacToeGameState> createSingleModelSaver() {
    // This saver inserts without `id` using getInsertStatementQuery, then stores the generated key
    // through updateAutoIncrement.
    return new AutoIncrementModelSaver<TicTacToeGameState>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TicTacToeGameState model) {
    // Leaves `id` out so SQLite assigns it. Each nullable numeric or boolean field falls back to
    // the same default the cursor loader uses, so a null survives a save and load as that default.
    values.put("`opponentUid`", model.opponentUid);
    values.put("`valuesString`", model.valuesString);
    values.put("`moveCt`", model.moveCt != null ? model.moveCt : 0);
    values.put("`lastMoveIndex`", model.lastMoveIndex != null ? model.lastMoveIndex : -1);
    Integer refgameOver = null;
    if (model.gameOver != null) {
      refgameOver = booleanConverter.getDBValue(model.gameOver);
    }
    values.put("`gameOver`", refgameOver != null ? refgameOver : 0);
    Integer refplayerMeCross = null;
    if (model.playerMeCross != null) {
      refplayerMeCross = booleanConverter.getDBValue(model.playerMeCross);
    }
    values.put("`playerMeCross`", refplayerMeCross != null ? refplayerMeCross : 0);
    Integer refmyTurn = null;
    if (model.myTurn != null) {
      refmyTurn = booleanConverter.getDBValue(model.myTurn);
    }
    values.put("`myTurn`", refmyTurn != null ? refmyTurn : 1);
    values.put("`gamesWonMe`", model.gamesWonMe != null ? model.gamesWonMe : 0);
    values.put("`gamesWonOpponent`", model.gamesWonOpponent != null ? model.gamesWonOpponent : 0);
    Long reftimeStamp = null;
    if (model.timeStamp != null) {
      reftimeStamp = dateConverter.getDBValue(model.timeStamp);
    }
    // Put even when null, so the column is sent as NULL and the NOT NULL constraint decides the
    // outcome.
    values.put("`timeStamp`", reftimeStamp);
    // Only the nested group's id is written; the Group row itself is not saved here, so it must
    // already have its key.
    if (model.group != null) {
      values.put("`group_id`", model.group.id);
    } else {
      values.putNull("`group_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, TicTacToeGameState model) {
    // Full-row variant: adds `id` ahead of the insert values.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TicTacToeGameState model, int start) {
    // Placeholder indices are offset by start. With start 0 they fill the 11 slots of the insert
    // query (opponentUid at 1); bindToStatement passes 1 so opponentUid lands at 2 after `id` at
    // 1.
    statement.bindStringOrNull(1 + start, model.opponentUid);
    statement.bindStringOrNull(2 + start, model.valuesString);
    if (model.moveCt != null) {
      statement.bindNumber(3 + start, model.moveCt);
    } else {
      statement.bindLong(3 + start, 0);
    }
    if (model.lastMoveIndex != null) {
      statement.bindNumber(4 + start, model.lastMoveIndex);
    } else {
      statement.bindLong(4 + start, -1);
    }
    Integer refgameOver = null;
    if (model.gameOver != null) {
      refgameOver = booleanConverter.getDBValue(model.gameOver);
    }
    if (refgameOver != null) {
      statement.bindNumber(5 + start, refgameOver);
    } else {
      statement.bindLong(5 + start, 0);
    }
    Integer refplayerMeCross = null;
    if (model.playerMeCross != null) {
      refplayerMeCross = booleanConverter.getDBValue(model.playerMeCross);
    }
    if (refplayerMeCross != null) {
      statement.bindNumber(6 + start, refplayerMeCross);
    } else {
      statement.bindLong(6 + start, 0);
    }
    Integer refmyTurn = null;
    if (model.myTurn != null) {
      refmyTurn = booleanConverter.getDBValue(model.myTurn);
    }
    if (refmyTurn != null) {
      statement.bindNumber(7 + start, refmyTurn);
    } else {
      statement.bindLong(7 + start, 1);
    }
    if (model.gamesWonMe != null) {
      statement.bindNumber(8 + start, model.gamesWonMe);
    } else {
      statement.bindLong(8 + start, 0);
    }
    if (model.gamesWonOpponent != null) {
      statement.bindNumber(9 + start, model.gamesWonOpponent);
    } else {
      statement.bindLong(9 + start, 0);
    }
    Long reftimeStamp = null;
    if (model.timeStamp != null) {
      reftimeStamp = dateConverter.getDBValue(model.timeStamp);
    }
    // bindNumberOrNull binds NULL when the date was null.
    statement.bindNumberOrNull(10 + start, reftimeStamp);
    if (model.group != null) {
      // Same rule as the ContentValues path: a missing group binds NULL, otherwise its id.
      statement.bindLong(11 + start, model.group.id);
    } else {
      statement.bindNull(11 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TicTacToeGameState model) {
    // Slot 1 of the compiled query is `id`, so the remaining columns start at offset 1.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TicTacToeGameState model) {
    // Slots 1 to 12 follow the SET list of getUpdateStatementQuery, and slot 13 is the WHERE `id`;
    // the id is bound twice, so the row keeps its key.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.opponentUid);
    statement.bindStringOrNull(3, model.valuesString);
    if (model.moveCt != null) {
      statement.bindNumber(4, model.moveCt);
    } else {
      statement.bindLong(4, 0);
    }
    if (model.lastMoveIndex != null) {
      statement.bindNumber(5, model.lastMoveIndex);
    } else {
      statement.bindLong(5, -1);
    }
    Integer refgameOver = null;
    if (model.gameOver != null) {
      refgameOver = booleanConverter.getDBValue(model.gameOver);
    }
    if (refgameOver != null) {
      statement.bindNumber(6, refgameOver);
    } else {
      statement.bindLong(6, 0);
    }
    Integer refplayerMeCross = null;
    if (model.playerMeCross != null) {
      refplayerMeCross = booleanConverter.getDBValue(model.playerMeCross);
    }
    if (refplayerMeCross != null) {
      statement.bindNumber(7, refplayerMeCross);
    } else {
      statement.bindLong(7, 0);
    }
    Integer refmyTurn = null;
    if (model.myTurn != null) {
      refmyTurn = booleanConverter.getDBValue(model.myTurn);
    }
    if (refmyTurn != null) {
      statement.bindNumber(8, refmyTurn);
    } else {
      statement.bindLong(8, 1);
    }
    if (model.gamesWonMe != null) {
      statement.bindNumber(9, model.gamesWonMe);
    } else {
      statement.bindLong(9, 0);
    }
    if (model.gamesWonOpponent != null) {
      statement.bindNumber(10, model.gamesWonOpponent);
    } else {
      statement.bindLong(10, 0);
    }
    Long reftimeStamp = null;
    if (model.timeStamp != null) {
      reftimeStamp = dateConverter.getDBValue(model.timeStamp);
    }
    statement.bindNumberOrNull(11, reftimeStamp);
    if (model.group != null) {
      statement.bindLong(12, model.group.id);
    } else {
      statement.bindNull(12);
    }
    // WHERE clause key; it must match slot 1 or the update would rewrite `id`.
    statement.bindLong(13, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TicTacToeGameState model) {
    // Only placeholder of the delete query.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // Group's table name comes from FlowManager so the foreign key follows however that table is
    // named. Three columns reject nulls with ON CONFLICT FAIL; the others accept NULL, which the
    // loader maps to defaults.
    return "CREATE TABLE IF NOT EXISTS `TicTacToeGameState`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `opponentUid` TEXT NOT NULL ON CONFLICT FAIL, `valuesString` TEXT NOT NULL ON CONFLICT FAIL, `moveCt` INTEGER, `lastMoveIndex` INTEGER, `gameOver` INTEGER, `playerMeCross` INTEGER, `myTurn` INTEGER, `gamesWonMe` INTEGER, `gamesWonOpponent` INTEGER, `timeStamp` INTEGER NOT NULL ON CONFLICT FAIL, `group_id` INTEGER, FOREIGN KEY(`group_id`) REFERENCES " + FlowManager.getTableName(Group.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TicTacToeGameState model) {
    // OrDefault getters return the given fallback when the column is absent or NULL, keeping reads
    // in step with the write defaults above.
    model.id = cursor.getLongOrDefault("id");
    model.opponentUid = cursor.getStringOrDefault("opponentUid");
    model.valuesString = cursor.getStringOrDefault("valuesString");
    model.moveCt = cursor.getIntOrDefault("moveCt", 0);
    model.lastMoveIndex = cursor.getIntOrDefault("lastMoveIndex", -1);
    // A column missing from the cursor (-1) or holding NULL is treated as 0 and passed through the
    // converter, so gameOver always gets the converter's value rather than null.
    int index_gameOver = cursor.getColumnIndex("gameOver");
    if (index_gameOver != -1 && !cursor.isNull(index_gameOver)) {
      model.gameOver = booleanConverter.getModelValue(cursor.getInt(index_gameOver));
    } else {
      model.gameOver = booleanConverter.getModelValue(0);
    }
    int index_playerMeCross = cursor.getColumnIndex("playerMeCross");
    if (index_playerMeCross != -1 && !cursor.isNull(index_playerMeCross)) {
      model.playerMeCross = booleanConverter.getModelValue(cursor.getInt(index_playerMeCross));
    } else {
      model.playerMeCross = booleanConverter.getModelValue(0);
    }
    int index_myTurn = cursor.getColumnIndex("myTurn");
    if (index_myTurn != -1 && !cursor.isNull(index_myTurn)) {
      model.myTurn = booleanConverter.getModelValue(cursor.getInt(index_myTurn));
    } else {
      // myTurn falls back to 1, matching the write default.
      model.myTurn = booleanConverter.getModelValue(1);
    }
    model.gamesWonMe = cursor.getIntOrDefault("gamesWonMe", 0);
    model.gamesWonOpponent = cursor.getIntOrDefault("gamesWonOpponent", 0);
    int index_timeStamp = cursor.getColumnIndex("timeStamp");
    if (index_timeStamp != -1 && !cursor.isNull(index_timeStamp)) {
      model.timeStamp = dateConverter.getModelValue(cursor.getLong(index_timeStamp));
    } else {
      // A NULL timestamp is handed to the converter as null rather than replaced by a value.
      model.timeStamp = dateConverter.getModelValue(null);
    }
    int index_group_id = cursor.getColumnIndex("group_id");
    if (index_group_id != -1 && !cursor.isNull(index_group_id)) {
      // Runs one extra query per loaded row to fetch the group by its id; if no Group row has that
      // id, querySingle yields null.
      model.group = SQLite.select()
          .from(Group.class).where()
          .and(Group_Table.id.eq(cursor.getLong(index_group_id)))
          .querySingle();
    } else {
      model.group = null;
    }
  }

  @Override
  public final boolean exists(TicTacToeGameState model, DatabaseWrapper wrapper) {
    // Ids of 0 or less short-circuit to false without a query, so a model not yet inserted is
    // never looked up.
    return model.id > 0 && SQLite.selectCountOf()
        .from(TicTacToeGameState.class).where(getPrimaryConditionClause(model))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TicTacToeGameState model) {
    // Primary key condition is `id` alone, used by exists and by DBFlow's update and delete paths.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes `id`, so it pairs with bindToStatement, whose 12 slots start with the key.
    return "INSERT INTO `TicTacToeGameState`(`id`,`opponentUid`,`valuesString`,`moveCt`,`lastMoveIndex`,`gameOver`,`playerMeCross`,`myTurn`,`gamesWonMe`,`gamesWonOpponent`,`timeStamp`,`group_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TicTacToeGameState` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits `id` and pairs with bindToInsertStatement at start 0; its 11 placeholders follow the
    // column list in order.
    return "INSERT INTO `TicTacToeGameState`(`opponentUid`,`valuesString`,`moveCt`,`lastMoveIndex`,`gameOver`,`playerMeCross`,`myTurn`,`gamesWonMe`,`gamesWonOpponent`,`timeStamp`,`group_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`TicTacToeGameState`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Pairs with bindToUpdateStatement: 12 SET slots followed by the WHERE key at slot 13.
    return "UPDATE `TicTacToeGameState` SET `id`=?,`opponentUid`=?,`valuesString`=?,`moveCt`=?,`lastMoveIndex`=?,`gameOver`=?,`playerMeCross`=?,`myTurn`=?,`gamesWonMe`=?,`gamesWonOpponent`=?,`timeStamp`=?,`group_id`=? WHERE `id`=?";
  }
}
