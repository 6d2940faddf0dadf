/*
 * Maps UserProfile objects to the UserProfile SQLite table for DBFlow. It binds the thirteen
 * fields to columns in one fixed order, reads them back from a cursor, and builds the id condition
 * used to find a row. Booleans are stored as 1 or 0, and lastUpdated is stored as a Long produced
 * by the Date converter. Each save, insert, update and delete first re-reads the profile's like
 * rows through getFbLikes and applies the same operation to every one of them before acting on the
 * profile row. Loading a row also runs that like query.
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
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class UserProfile_Adapter extends ModelAdapter<UserProfile> {

  /**
   * Taken from the holder in the constructor; it turns lastUpdated into the Long stored in the
   * INTEGER column and back.
   */
  private final DateConverter global_typeConverterDateConverter;

  public UserProfile_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<UserProfile> getModelClass() {
    return UserProfile.class;
  }

  @Override
  public final String getTableName() {
    return "`UserProfile`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserProfile_Table.getAllColumnProperties();
  }

  /**
   * Fills ContentValues keyed by column name. Null Strings and a null lastUpdated become explicit
   * SQL NULLs, age and gamesWonTotal go in as ints, and editableAge goes in as 1 or 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UserProfile model) {
    if (model.id != null) {
      values.put(UserProfile_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(UserProfile_Table.id.getCursorKey());
    }
    if (model.profilePicture != null) {
      values.put(UserProfile_Table.profilePicture.getCursorKey(), model.profilePicture);
    } else {
      values.putNull(UserProfile_Table.profilePicture.getCursorKey());
    }
    if (model.otherPicture1 != null) {
      values.put(UserProfile_Table.otherPicture1.getCursorKey(), model.otherPicture1);
    } else {
      values.putNull(UserProfile_Table.otherPicture1.getCursorKey());
    }
    if (model.otherPicture2 != null) {
      values.put(UserProfile_Table.otherPicture2.getCursorKey(), model.otherPicture2);
    } else {
      values.putNull(UserProfile_Table.otherPicture2.getCursorKey());
    }
    if (model.otherPicture3 != null) {
      values.put(UserProfile_Table.otherPicture3.getCursorKey(), model.otherPicture3);
    } else {
      values.putNull(UserProfile_Table.otherPicture3.getCursorKey());
    }
    values.put(UserProfile_Table.age.getCursorKey(), model.age);
    values.put(UserProfile_Table.editableAge.getCursorKey(), model.editableAge ? 1 : 0);
    if (model.gender != null) {
      values.put(UserProfile_Table.gender.getCursorKey(), model.gender);
    } else {
      values.putNull(UserProfile_Table.gender.getCursorKey());
    }
    if (model.location != null) {
      values.put(UserProfile_Table.location.getCursorKey(), model.location);
    } else {
      values.putNull(UserProfile_Table.location.getCursorKey());
    }
    values.put(UserProfile_Table.gamesWonTotal.getCursorKey(), model.gamesWonTotal);
    if (model.shout != null) {
      values.put(UserProfile_Table.shout.getCursorKey(), model.shout);
    } else {
      values.putNull(UserProfile_Table.shout.getCursorKey());
    }
    if (model.about != null) {
      values.put(UserProfile_Table.about.getCursorKey(), model.about);
    } else {
      values.putNull(UserProfile_Table.about.getCursorKey());
    }
    // The converter runs only for a non-null Date, so a missing lastUpdated is stored as NULL
    // rather than passed to it.
    Long refmodel_lastUpdated = model.lastUpdated != null ? global_typeConverterDateConverter.getDBValue(model.lastUpdated) : null;
    if (refmodel_lastUpdated != null) {
      values.put(UserProfile_Table.lastUpdated.getCursorKey(), refmodel_lastUpdated);
    } else {
      values.putNull(UserProfile_Table.lastUpdated.getCursorKey());
    }
  }

  /**
   * Update values use the same thirteen columns as an insert, id included.
   */
  @Override
  public final void bindToContentValues(ContentValues values, UserProfile model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds by position, so start + 1 through start + 13 must follow the column order of
   * getInsertStatementQuery. With start 0, id goes to placeholder 1 and lastUpdated to 13. Adding
   * or moving a column means changing these positions, the query text and loadFromCursor together.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserProfile model, int start) {
    if (model.id != null) {
      statement.bindString(start + 1, model.id);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.profilePicture != null) {
      statement.bindString(start + 2, model.profilePicture);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.otherPicture1 != null) {
      statement.bindString(start + 3, model.otherPicture1);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.otherPicture2 != null) {
      statement.bindString(start + 4, model.otherPicture2);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.otherPicture3 != null) {
      statement.bindString(start + 5, model.otherPicture3);
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.age);
    statement.bindLong(start + 7, model.editableAge ? 1 : 0);
    if (model.gender != null) {
      statement.bindString(start + 8, model.gender);
    } else {
      statement.bindNull(start + 8);
    }
    if (model.location != null) {
      statement.bindString(start + 9, model.location);
    } else {
      statement.bindNull(start + 9);
    }
    statement.bindLong(start + 10, model.gamesWonTotal);
    if (model.shout != null) {
      statement.bindString(start + 11, model.shout);
    } else {
      statement.bindNull(start + 11);
    }
    if (model.about != null) {
      statement.bindString(start + 12, model.about);
    } else {
      statement.bindNull(start + 12);
    }
    Long refmodel_lastUpdated = model.lastUpdated != null ? global_typeConverterDateConverter.getDBValue(model.lastUpdated) : null;
    if (refmodel_lastUpdated != null) {
      statement.bindLong(start + 13, refmodel_lastUpdated);
    } else {
      statement.bindNull(start + 13);
    }
  }

  /**
   * Passes start 0 so the positions line up with the thirteen placeholders.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, UserProfile model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserProfile`(`id`,`profilePicture`,`otherPicture1`,`otherPicture2`,`otherPicture3`,`age`,`editableAge`,`gender`,`location`,`gamesWonTotal`,`shout`,`about`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Same text as the insert query, so the compiled statement binds its values the same way.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserProfile`(`id`,`profilePicture`,`otherPicture1`,`otherPicture2`,`otherPicture3`,`age`,`editableAge`,`gender`,`location`,`gamesWonTotal`,`shout`,`about`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * id is the TEXT primary key. The other columns carry no NOT NULL rule, which is why
   * loadFromCursor checks every one of them for NULL.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `UserProfile`(`id` TEXT,`profilePicture` TEXT,`otherPicture1` TEXT,`otherPicture2` TEXT,`otherPicture3` TEXT,`age` INTEGER,`editableAge` INTEGER,`gender` TEXT,`location` TEXT,`gamesWonTotal` INTEGER,`shout` TEXT,`about` TEXT,`lastUpdated` INTEGER, PRIMARY KEY(`id`));";
  }

  /**
   * Looks each column up by name. A cursor that lacks a column (index -1) or holds NULL gives null
   * for Strings and lastUpdated, 0 for age and gamesWonTotal, and false for editableAge.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, UserProfile model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getString(index_id);
    } else {
      model.id = null;
    }
    int index_profilePicture = cursor.getColumnIndex("profilePicture");
    if (index_profilePicture != -1 && !cursor.isNull(index_profilePicture)) {
      model.profilePicture = cursor.getString(index_profilePicture);
    } else {
      model.profilePicture = null;
    }
    int index_otherPicture1 = cursor.getColumnIndex("otherPicture1");
    if (index_otherPicture1 != -1 && !cursor.isNull(index_otherPicture1)) {
      model.otherPicture1 = cursor.getString(index_otherPicture1);
    } else {
      model.otherPicture1 = null;
    }
    int index_otherPicture2 = cursor.getColumnIndex("otherPicture2");
    if (index_otherPicture2 != -1 && !cursor.isNull(index_otherPicture2)) {
      model.otherPicture2 = cursor.getString(index_otherPicture2);
    } else {
      model.otherPicture2 = null;
    }
    int index_otherPicture3 = cursor.getColumnIndex("otherPicture3");
    if (index_otherPicture3 != -1 && !cursor.isNull(index_otherPicture3)) {
      model.otherPicture3 = cursor.getString(index_otherPicture3);
    } else {
      model.otherPicture3 = null;
    }
    int index_age = cursor.getColumnIndex("age");
    if (index_age != -1 && !cursor.isNull(index_age)) {
      model.age = cursor.getInt(index_age);
    } else {
      model.age = 0;
    }
    int index_editableAge = cursor.getColumnIndex("editableAge");
    if (index_editableAge != -1 && !cursor.isNull(index_editableAge)) {
      // Only a stored 1 reads as true; a stored 2, for example, reads as false.
      model.editableAge = cursor.getInt(index_editableAge) == 1;
    } else {
      model.editableAge = false;
    }
    int index_gender = cursor.getColumnIndex("gender");
    if (index_gender != -1 && !cursor.isNull(index_gender)) {
      model.gender = cursor.getString(index_gender);
    } else {
      model.gender = null;
    }
    int index_location = cursor.getColumnIndex("location");
    if (index_location != -1 && !cursor.isNull(index_location)) {
      model.location = cursor.getString(index_location);
    } else {
      model.location = null;
    }
    int index_gamesWonTotal = cursor.getColumnIndex("gamesWonTotal");
    if (index_gamesWonTotal != -1 && !cursor.isNull(index_gamesWonTotal)) {
      model.gamesWonTotal = cursor.getInt(index_gamesWonTotal);
    } else {
      model.gamesWonTotal = 0;
    }
    int index_shout = cursor.getColumnIndex("shout");
    if (index_shout != -1 && !cursor.isNull(index_shout)) {
      model.shout = cursor.getString(index_shout);
    } else {
      model.shout = null;
    }
    int index_about = cursor.getColumnIndex("about");
    if (index_about != -1 && !cursor.isNull(index_about)) {
      model.about = cursor.getString(index_about);
    } else {
      model.about = null;
    }
    int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
    if (index_lastUpdated != -1 && !cursor.isNull(index_lastUpdated)) {
      model.lastUpdated = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastUpdated));
    } else {
      model.lastUpdated = null;
    }
    // Fills the fbLikes field with a query of its own, so loading many profiles runs one extra
    // like query per row.
    model.getFbLikes();
  }

  @Override
  public final boolean exists(UserProfile model, DatabaseWrapper wrapper) {
    // Counts rows that match the id condition; any count above 0 means the row exists.
    return new Select(Method.count()).from(UserProfile.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(UserProfile model) {
    // Matches on id alone, the table's only key column.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserProfile_Table.id.eq(model.id));
    return clause;
  }

  /**
   * Deletes each like row of this profile first, then clears the cached list so it holds no
   * removed rows, and finally deletes the profile row. getFbLikes runs twice here: once for the
   * check and once for the loop.
   */
  @Override
  public final void delete(UserProfile model) {
    if (model.getFbLikes() != null) {
      for(com.raizlabs.android.dbflow.structure.BaseModel modelinsertOperation0: model.getFbLikes()) {
        modelinsertOperation0.delete();
      }
    }
    model.fbLikes = null;
    super.delete(model);
  }

  /**
   * Same order as the delete above, but every row goes through the given wrapper.
   */
  @Override
  public final void delete(UserProfile model, DatabaseWrapper wrapper) {
    if (model.getFbLikes() != null) {
      for(com.raizlabs.android.dbflow.structure.BaseModel modelinsertOperation0: model.getFbLikes()) {
        modelinsertOperation0.delete(wrapper);
      }
    }
    model.fbLikes = null;
    super.delete(model, wrapper);
  }

  /**
   * getFbLikes replaces the fbLikes field with what is already stored, so this re-saves only like
   * rows present in the database. New likes are stored by setMusicLikesFrom and setGameLikesFrom,
   * which save each FbLike themselves.
   */
  @Override
  public final void save(UserProfile model) {
    if (model.getFbLikes() != null) {
      for(com.raizlabs.android.dbflow.structure.BaseModel modelinsertOperation0: model.getFbLikes()) {
        modelinsertOperation0.save();
      }
    }
    super.save(model);
  }

  /**
   * Runs insert on each like row that getFbLikes finds, then inserts the profile row.
   */
  @Override
  public final void insert(UserProfile model) {
    if (model.getFbLikes() != null) {
      for(com.raizlabs.android.dbflow.structure.BaseModel modelinsertOperation0: model.getFbLikes()) {
        modelinsertOperation0.insert();
      }
    }
    super.insert(model);
  }

  /**
   * Runs update on each like row found by getFbLikes; like rows not yet stored are not among those
   * found, so none are added here.
   */
  @Override
  public final void update(UserProfile model) {
    if (model.getFbLikes() != null) {
      for(com.raizlabs.android.dbflow.structure.BaseModel modelinsertOperation0: model.getFbLikes()) {
        modelinsertOperation0.update();
      }
    }
    super.update(model);
  }

  /**
   * The wrapper variants repeat the same cascades on the given wrapper, likes first and the
   * profile row after them.
   */
  @Override
  public final void save(UserProfile model, DatabaseWrapper wrapper) {
    if (model.getFbLikes() != null) {
      for(com.raizlabs.android.dbflow.structure.BaseModel modelinsertOperation0: model.getFbLikes()) {
        modelinsertOperation0.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void insert(UserProfile model, DatabaseWrapper wrapper) {
    if (model.getFbLikes() != null) {
      for(com.raizlabs.android.dbflow.structure.BaseModel modelinsertOperation0: model.getFbLikes()) {
        modelinsertOperation0.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void update(UserProfile model, DatabaseWrapper wrapper) {
    if (model.getFbLikes() != null) {
      for(com.raizlabs.android.dbflow.structure.BaseModel modelinsertOperation0: model.getFbLikes()) {
        modelinsertOperation0.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }

  /**
   * Supplies the empty object that loadFromCursor then fills, which is why UserProfile needs its
   * public no-argument constructor.
   */
  @Override
  public final UserProfile newInstance() {
    return new UserProfile();
  }

  /**
   * Looks up the column property by name through UserProfile_Table.
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return UserProfile_Table.getProperty(columnName);
  }
}
