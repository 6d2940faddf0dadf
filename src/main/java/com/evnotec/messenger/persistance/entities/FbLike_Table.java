/*
 * Maps FbLike objects to and from the `FbLike` SQLite table for DBFlow, keyed by facebookID. The
 * static Property fields are typed column references for building queries. The bind methods copy
 * model fields into statement slots in the same column order as the SQL strings below, and
 * loadFromCursor copies a row back. exists and the update and delete statements all find a row
 * through the facebookID condition. genre and details are never written as null: a null field is
 * stored as "" and read back with "" as the default, so it returns as an empty string.
 */
package com.evnotec.messenger.persistance.entities;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FbLike_Table extends ModelAdapter<FbLike> {


  public static final Property<String> facebookID = new Property<>(FbLike.class, "facebookID");

  public static final Property<Integer> category = new Property<>(FbLike.class, "category");

  public static final Property<String> name = new Property<>(FbLike.class, "name");

  public static final Property<String> genre = new Property<>(FbLike.class, "genre");

  public static final Property<String> details = new Property<>(FbLike.class, "details");

  /**
   * The order matches the column order of the insert and update SQL and of the bind methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{facebookID,category,name,genre,details};

  public FbLike_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FbLike> getModelClass() {
    return FbLike.class;
  }

  @Override
  public final FbLike newInstance() {
    return new FbLike();
  }

  @Override
  public final Property getProperty(String name) {
    // Backticks are added only when missing, so both "name" and "`name`" reach the same case
    // below.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    //noinspection SimplifiableIfStatement
    switch (columnName) {
      case "`facebookID`": {
        return facebookID;
      }
      case "`category`": {
        return category;
      }
      case "`name`": {
        // Qualified because the method parameter called name hides the static field.
        return FbLike_Table.name;
      }
      case "`genre`": {
        return genre;
      }
      case "`details`": {
        return details;
      }
      default: {
        // Any name that is not one of the five columns ends here, for example "title".
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FbLike model) {
    values.put("`facebookID`", model.facebookID);

    values.put("`category`", model.category);

    values.put("`name`", model.name);

    if (model.genre != null) {
      values.put("`genre`", model.genre);
     } else {
      values.put("`genre`", "");
     }

    if (model.details != null) {
      values.put("`details`", model.details);
     } else {
      values.put("`details`", "");
     }

  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FbLike model, int start) {
    // Slots are offset by start so these five values can follow other bound parameters; with start
    // 0 they fill placeholders 1 to 5 of the compiled insert query.
    statement.bindStringOrNull(1 + start, model.facebookID);
    statement.bindLong(2 + start, model.category);
    statement.bindStringOrNull(3 + start, model.name);
    if (model.genre != null) {
      statement.bindString(4 + start, model.genre);
     } else {
      statement.bindString(4 + start, "");
     }
    if (model.details != null) {
      statement.bindString(5 + start, model.details);
     } else {
      statement.bindString(5 + start, "");
     }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FbLike model) {
    statement.bindStringOrNull(1, model.facebookID);
    statement.bindLong(2, model.category);
    statement.bindStringOrNull(3, model.name);
    if (model.genre != null) {
      statement.bindString(4, model.genre);
     } else {
      statement.bindString(4, "");
     }
    if (model.details != null) {
      statement.bindString(5, model.details);
     } else {
      statement.bindString(5, "");
     }
    // Slot 6 is the WHERE key. It gets the same facebookID as the SET clause, so this update
    // cannot change a row's key, and a model whose facebookID has no row updates nothing.
    statement.bindStringOrNull(6, model.facebookID);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FbLike model) {
    statement.bindStringOrNull(1, model.facebookID);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FbLike model) {
    // Values are read by column name, so the cursor's column order does not matter.
    model.facebookID = cursor.getStringOrDefault("facebookID");
    model.category = cursor.getIntOrDefault("category");
    model.name = cursor.getStringOrDefault("name");
    model.genre = cursor.getStringOrDefault("genre", "");
    model.details = cursor.getStringOrDefault("details", "");
  }

  @Override
  public final boolean exists(FbLike model, DatabaseWrapper wrapper) {
    // Runs a count over the primary-key clause, so the result tells whether a row with this
    // facebookID is already stored.
    return SQLite.selectCountOf()
    .from(FbLike.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FbLike model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(facebookID.eq(model.facebookID));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `FbLike`(`facebookID`,`category`,`name`,`genre`,`details`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // NOT NULL ON CONFLICT ROLLBACK means a null facebookID aborts the statement and rolls back
    // the enclosing transaction, not just the one row.
    return "CREATE TABLE IF NOT EXISTS `FbLike`(`facebookID` TEXT NOT NULL ON CONFLICT ROLLBACK, `category` INTEGER, `name` TEXT, `genre` TEXT, `details` TEXT, PRIMARY KEY(`facebookID`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FbLike` WHERE `facebookID`=?";
  }

  @Override
  public final String getTableName() {
    return "`FbLike`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `FbLike` SET `facebookID`=?,`category`=?,`name`=?,`genre`=?,`details`=? WHERE `facebookID`=?";
  }
}
