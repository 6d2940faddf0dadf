/*
 * Maps the User entity to the SQLite `User` table for DBFlow, supplying the CREATE and INSERT SQL
 * for its 17 columns. Writes copy each field into either ContentValues or a prepared statement,
 * and both write paths put the same defaults in place of some null fields: displayName "User", age
 * 14, the three editable flags 1 and gamesWonTotal 0. Reads from a Cursor turn a NULL or absent
 * column back into null. Rows are identified by uid alone. Save, insert, update and delete first
 * apply the same operation to every element of the user's members and fbLikes lists, and only then
 * to the user row.
 */
package com.evnotec.messenger.persistance.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;

/**
 * Instances keep only the Date converter taken from the DatabaseHolder. No per-model state is kept
 * between calls, so one adapter can serve any number of User objects.
 */
public final class User_Adapter extends ModelAdapter<User> {

  /**
   * Converts lastUpdatedProfile between a Date and the Long stored in its INTEGER column. It is
   * looked up once here, whereas the Boolean converter is fetched from FlowManager on every bind
   * and load.
   */
  private final DateConverter dateConverter;

  public User_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition_Messages) {
    super(databaseDefinition_Messages);
    // The cast requires that the converter registered for Date is a DateConverter; any other
    // registered type would make construction throw ClassCastException.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final String getTableName() {
    // Backquoted so it can be spliced straight into SQL; it matches the table name in the CREATE
    // and INSERT strings below.
    return "`User`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Column properties come from User_Table rather than being built here.
    return User_Table.getAllColumnProperties();
  }

  /**
   * Puts an entry for every one of the 17 columns into values, keyed by each column's cursor key.
   * String fields without a default are written as explicit NULL rather than left out, so the
   * values always describe the whole row.
   */
  @Override
  public final void bindToInsertValues(android.content.ContentValues values,
      com.evnotec.messenger.persistance.entities.User model) {
    if (model.uid != null) {
      values.put(User_Table.uid.getCursorKey(), model.uid);
    } else {
      values.putNull(User_Table.uid.getCursorKey());
    }

    if (model.displayName != null) {
      values.put(User_Table.displayName.getCursorKey(), model.displayName);
    } else {
      // displayName is the table's only NOT NULL column, so a null name is stored as the literal
      // "User". The model itself is not changed and still holds null after the write.
      values.put(User_Table.displayName.getCursorKey(), "User");
    }

    if (model.email != null) {
      values.put(User_Table.email.getCursorKey(), model.email);
    } else {
      values.putNull(User_Table.email.getCursorKey());
    }

    if (model.profilePicture != null) {
      values.put(User_Table.profilePicture.getCursorKey(), model.profilePicture);
    } else {
      values.putNull(User_Table.profilePicture.getCursorKey());
    }

    if (model.otherPicture1 != null) {
      values.put(User_Table.otherPicture1.getCursorKey(), model.otherPicture1);
    } else {
      values.putNull(User_Table.otherPicture1.getCursorKey());
    }

    if (model.otherPicture2 != null) {
      values.put(User_Table.otherPicture2.getCursorKey(), model.otherPicture2);
    } else {
      values.putNull(User_Table.otherPicture2.getCursorKey());
    }

    if (model.otherPicture3 != null) {
      values.put(User_Table.otherPicture3.getCursorKey(), model.otherPicture3);
    } else {
      values.putNull(User_Table.otherPicture3.getCursorKey());
    }

    if (model.age != null) {
      values.put(User_Table.age.getCursorKey(), model.age);
    } else {
      // A null age is written as 14, the same default that bindToInsertStatement binds at position
      // start + 8.
      values.put(User_Table.age.getCursorKey(), 14);
    }

    // Booleans go through the Boolean type converter, and its database value is cast to Integer.
    // If the flag is null, or the converter gives null, 1 is written, so an unset flag is stored
    // as 1. editableGender and editableLocation below follow the same pattern.
    Integer refeditableAge = null;
    if (model.editableAge != null) {
      refeditableAge = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.editableAge);
    }
    if (refeditableAge != null) {
      values.put(User_Table.editableAge.getCursorKey(), refeditableAge);
    } else {
      values.put(User_Table.editableAge.getCursorKey(), 1);
    }

    if (model.gender != null) {
      values.put(User_Table.gender.getCursorKey(), model.gender);
    } else {
      values.putNull(User_Table.gender.getCursorKey());
    }

    Integer refeditableGender = null;
    if (model.editableGender != null) {
      refeditableGender = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.editableGender);
    }
    if (refeditableGender != null) {
      values.put(User_Table.editableGender.getCursorKey(), refeditableGender);
    } else {
      values.put(User_Table.editableGender.getCursorKey(), 1);
    }

    if (model.location != null) {
      values.put(User_Table.location.getCursorKey(), model.location);
    } else {
      values.putNull(User_Table.location.getCursorKey());
    }

    Integer refeditableLocation = null;
    if (model.editableLocation != null) {
      refeditableLocation = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.editableLocation);
    }
    if (refeditableLocation != null) {
      values.put(User_Table.editableLocation.getCursorKey(), refeditableLocation);
    } else {
      values.put(User_Table.editableLocation.getCursorKey(), 1);
    }

    if (model.gamesWonTotal != null) {
      values.put(User_Table.gamesWonTotal.getCursorKey(), model.gamesWonTotal);
    } else {
      // A null win count is stored as 0.
      values.put(User_Table.gamesWonTotal.getCursorKey(), 0);
    }

    if (model.shout != null) {
      values.put(User_Table.shout.getCursorKey(), model.shout);
    } else {
      values.putNull(User_Table.shout.getCursorKey());
    }

    if (model.about != null) {
      values.put(User_Table.about.getCursorKey(), model.about);
    } else {
      values.putNull(User_Table.about.getCursorKey());
    }

    // The Date becomes a Long through dateConverter. Unlike the other numeric fields there is no
    // default, so a missing timestamp stays NULL.
    Long reflastUpdatedProfile = null;
    if (model.lastUpdatedProfile != null) {
      reflastUpdatedProfile = dateConverter.getDBValue(model.lastUpdatedProfile);
    }
    if (reflastUpdatedProfile != null) {
      values.put(User_Table.lastUpdatedProfile.getCursorKey(), reflastUpdatedProfile);
    } else {
      values.putNull(User_Table.lastUpdatedProfile.getCursorKey());
    }

  }

  /**
   * Reuses the insert binding unchanged, so content values carry the same defaults and always
   * include uid.
   */
  @Override
  public final void bindToContentValues(android.content.ContentValues values,
      com.evnotec.messenger.persistance.entities.User model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds the 17 columns to 1-based statement positions start + 1 through start + 17, in the
   * column order of the INSERT query. Reordering either one shifts every value into the wrong
   * column. With start 0, uid goes to position 1 and lastUpdatedProfile to position 17. Nulls and
   * defaults follow the same rules as bindToInsertValues.
   */
  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement,
      com.evnotec.messenger.persistance.entities.User model, int start) {
    if (model.uid != null) {
      sqLiteStatement.bindString(start + 1, model.uid);
    } else {
      sqLiteStatement.bindNull(start + 1);
    }

    if (model.displayName != null) {
      sqLiteStatement.bindString(start + 2, model.displayName);
    } else {
      sqLiteStatement.bindString(start + 2, "User");
    }

    if (model.email != null) {
      sqLiteStatement.bindString(start + 3, model.email);
    } else {
      sqLiteStatement.bindNull(start + 3);
    }

    if (model.profilePicture != null) {
      sqLiteStatement.bindString(start + 4, model.profilePicture);
    } else {
      sqLiteStatement.bindNull(start + 4);
    }

    if (model.otherPicture1 != null) {
      sqLiteStatement.bindString(start + 5, model.otherPicture1);
    } else {
      sqLiteStatement.bindNull(start + 5);
    }

    if (model.otherPicture2 != null) {
      sqLiteStatement.bindString(start + 6, model.otherPicture2);
    } else {
      sqLiteStatement.bindNull(start + 6);
    }

    if (model.otherPicture3 != null) {
      sqLiteStatement.bindString(start + 7, model.otherPicture3);
    } else {
      sqLiteStatement.bindNull(start + 7);
    }

    if (model.age != null) {
      // The Integer age is widened to long for bindLong. The default 14 matches the ContentValues
      // path.
      sqLiteStatement.bindLong(start + 8, model.age);
    } else {
      sqLiteStatement.bindLong(start + 8, 14);
    }

    Integer refeditableAge = null;
    if (model.editableAge != null) {
      refeditableAge = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.editableAge);
    }
    if (refeditableAge != null) {
      sqLiteStatement.bindLong(start + 9, refeditableAge);
    } else {
      sqLiteStatement.bindLong(start + 9, 1);
    }

    if (model.gender != null) {
      sqLiteStatement.bindString(start + 10, model.gender);
    } else {
      sqLiteStatement.bindNull(start + 10);
    }

    Integer refeditableGender = null;
    if (model.editableGender != null) {
      refeditableGender = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.editableGender);
    }
    if (refeditableGender != null) {
      sqLiteStatement.bindLong(start + 11, refeditableGender);
    } else {
      sqLiteStatement.bindLong(start + 11, 1);
    }

    if (model.location != null) {
      sqLiteStatement.bindString(start + 12, model.location);
    } else {
      sqLiteStatement.bindNull(start + 12);
    }

    Integer refeditableLocation = null;
    if (model.editableLocation != null) {
      refeditableLocation = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.editableLocation);
    }
    if (refeditableLocation != null) {
      sqLiteStatement.bindLong(start + 13, refeditableLocation);
    } else {
      sqLiteStatement.bindLong(start + 13, 1);
    }

    if (model.gamesWonTotal != null) {
      sqLiteStatement.bindLong(start + 14, model.gamesWonTotal);
    } else {
      sqLiteStatement.bindLong(start + 14, 0);
    }

    if (model.shout != null) {
      sqLiteStatement.bindString(start + 15, model.shout);
    } else {
      sqLiteStatement.bindNull(start + 15);
    }

    if (model.about != null) {
      sqLiteStatement.bindString(start + 16, model.about);
    } else {
      sqLiteStatement.bindNull(start + 16);
    }

    Long reflastUpdatedProfile = null;
    if (model.lastUpdatedProfile != null) {
      reflastUpdatedProfile = dateConverter.getDBValue(model.lastUpdatedProfile);
    }
    if (reflastUpdatedProfile != null) {
      sqLiteStatement.bindLong(start + 17, reflastUpdatedProfile);
    } else {
      sqLiteStatement.bindNull(start + 17);
    }

  }

  /**
   * A start of 0 means the model's values occupy positions 1 to 17, with no leading parameters.
   */
  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement sqLiteStatement,
      com.evnotec.messenger.persistance.entities.User model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  /**
   * Seventeen placeholders, one per listed column, in the same order as the bind positions in
   * bindToInsertStatement.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `User`(`uid`,`displayName`,`email`,`profilePicture`,`otherPicture1`,`otherPicture2`,`otherPicture3`,`age`,`editableAge`,`gender`,`editableGender`,`location`,`editableLocation`,`gamesWonTotal`,`shout`,`about`,`lastUpdatedProfile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the plain insert query, so compiled and uncompiled inserts bind identically.
    return "INSERT INTO `User`(`uid`,`displayName`,`email`,`profilePicture`,`otherPicture1`,`otherPicture2`,`otherPicture3`,`age`,`editableAge`,`gender`,`editableGender`,`location`,`editableLocation`,`gamesWonTotal`,`shout`,`about`,`lastUpdatedProfile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // uid is the primary key and displayName is the only NOT NULL column, which is why writes put
    // "User" in place of a null name. The boolean flags and the timestamp are stored as INTEGER.
    return "CREATE TABLE IF NOT EXISTS `User`(`uid` TEXT,`displayName` TEXT NOT NULL,`email` TEXT,`profilePicture` TEXT,`otherPicture1` TEXT,`otherPicture2` TEXT,`otherPicture3` TEXT,`age` INTEGER,`editableAge` INTEGER,`gender` TEXT,`editableGender` INTEGER,`location` TEXT,`editableLocation` INTEGER,`gamesWonTotal` INTEGER,`shout` TEXT,`about` TEXT,`lastUpdatedProfile` INTEGER, PRIMARY KEY(`uid`));";
  }

  /**
   * Reads columns by name rather than position, so a cursor holding any subset of the columns, in
   * any order, works. getColumnIndex returns -1 for an absent column, and an absent column and an
   * SQL NULL both set the field to null. Write-side defaults are not reapplied here, so a row
   * yields what was stored.
   */
  @Override
  public final void loadFromCursor(android.database.Cursor cursor,
      com.evnotec.messenger.persistance.entities.User model) {
    int index_uid= cursor.getColumnIndex("uid");
    if (index_uid != -1 && !cursor.isNull(index_uid)) {
      model.uid = cursor.getString(index_uid);
    } else {
      model.uid = null;
    }

    int index_displayName= cursor.getColumnIndex("displayName");
    if (index_displayName != -1 && !cursor.isNull(index_displayName)) {
      model.displayName = cursor.getString(index_displayName);
    } else {
      model.displayName = null;
    }

    int index_email= cursor.getColumnIndex("email");
    if (index_email != -1 && !cursor.isNull(index_email)) {
      model.email = cursor.getString(index_email);
    } else {
      model.email = null;
    }

    int index_profilePicture= cursor.getColumnIndex("profilePicture");
    if (index_profilePicture != -1 && !cursor.isNull(index_profilePicture)) {
      model.profilePicture = cursor.getString(index_profilePicture);
    } else {
      model.profilePicture = null;
    }

    int index_otherPicture1= cursor.getColumnIndex("otherPicture1");
    if (index_otherPicture1 != -1 && !cursor.isNull(index_otherPicture1)) {
      model.otherPicture1 = cursor.getString(index_otherPicture1);
    } else {
      model.otherPicture1 = null;
    }

    int index_otherPicture2= cursor.getColumnIndex("otherPicture2");
    if (index_otherPicture2 != -1 && !cursor.isNull(index_otherPicture2)) {
      model.otherPicture2 = cursor.getString(index_otherPicture2);
    } else {
      model.otherPicture2 = null;
    }

    int index_otherPicture3= cursor.getColumnIndex("otherPicture3");
    if (index_otherPicture3 != -1 && !cursor.isNull(index_otherPicture3)) {
      model.otherPicture3 = cursor.getString(index_otherPicture3);
    } else {
      model.otherPicture3 = null;
    }

    int index_age= cursor.getColumnIndex("age");
    if (index_age != -1 && !cursor.isNull(index_age)) {
      model.age = cursor.getInt(index_age);
    } else {
      model.age = null;
    }

    int index_editableAge= cursor.getColumnIndex("editableAge");
    if (index_editableAge != -1 && !cursor.isNull(index_editableAge)) {
      // The stored int goes back through the same Boolean converter used for writing, so a flag
      // stored as the default 1 reads back as the converter's value for 1, not as null.
      model.editableAge = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_editableAge));
    } else {
      model.editableAge = null;
    }

    int index_gender= cursor.getColumnIndex("gender");
    if (index_gender != -1 && !cursor.isNull(index_gender)) {
      model.gender = cursor.getString(index_gender);
    } else {
      model.gender = null;
    }

    int index_editableGender= cursor.getColumnIndex("editableGender");
    if (index_editableGender != -1 && !cursor.isNull(index_editableGender)) {
      model.editableGender = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_editableGender));
    } else {
      model.editableGender = null;
    }

    int index_location= cursor.getColumnIndex("location");
    if (index_location != -1 && !cursor.isNull(index_location)) {
      model.location = cursor.getString(index_location);
    } else {
      model.location = null;
    }

    int index_editableLocation= cursor.getColumnIndex("editableLocation");
    if (index_editableLocation != -1 && !cursor.isNull(index_editableLocation)) {
      model.editableLocation = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_editableLocation));
    } else {
      model.editableLocation = null;
    }

    int index_gamesWonTotal= cursor.getColumnIndex("gamesWonTotal");
    if (index_gamesWonTotal != -1 && !cursor.isNull(index_gamesWonTotal)) {
      model.gamesWonTotal = cursor.getInt(index_gamesWonTotal);
    } else {
      model.gamesWonTotal = null;
    }

    int index_shout= cursor.getColumnIndex("shout");
    if (index_shout != -1 && !cursor.isNull(index_shout)) {
      model.shout = cursor.getString(index_shout);
    } else {
      model.shout = null;
    }

    int index_about= cursor.getColumnIndex("about");
    if (index_about != -1 && !cursor.isNull(index_about)) {
      model.about = cursor.getString(index_about);
    } else {
      model.about = null;
    }

    int index_lastUpdatedProfile= cursor.getColumnIndex("lastUpdatedProfile");
    if (index_lastUpdatedProfile != -1 && !cursor.isNull(index_lastUpdatedProfile)) {
      // The Long read from the column is turned back into a Date by the same converter used for
      // writing.
      model.lastUpdatedProfile = dateConverter.getModelValue(cursor.getLong(index_lastUpdatedProfile));
    } else {
      model.lastUpdatedProfile = null;
    }
    // These run only after every column has been set, so they see the row's uid. Their return
    // values are discarded.
    model.getMembers();
    model.getFbLikes();
  }

  @Override
  public final boolean exists(com.evnotec.messenger.persistance.entities.User model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Runs SELECT COUNT(*) on User filtered by the primary-key clause and returns true for any
    // count above zero.
    return new Select(Method.count()).from(User.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      com.evnotec.messenger.persistance.entities.User model) {
    // Matches on uid alone, the table's only primary-key column, using the value model.uid holds
    // at call time.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(User_Table.uid.eq(model.uid));
    return clause;
  }

  /**
   * Deletes every element of members and fbLikes before the user row, then sets both fields to
   * null so the model no longer refers to the deleted children. Each getter is called twice: once
   * for the null check and once to iterate.
   */
  @Override
  public final void delete(com.evnotec.messenger.persistance.entities.User model) {
    if (model.getMembers() != null) {
      for (BaseModel item : model.getMembers()) {
        item.delete();
      }
    }
    model.members = null;
    if (model.getFbLikes() != null) {
      for (BaseModel item : model.getFbLikes()) {
        item.delete();
      }
    }
    model.fbLikes = null;
    super.delete(model);
  }

  /**
   * Same order as the other delete, but every child delete and the final row delete go through the
   * given wrapper instead of the default database.
   */
  @Override
  public final void delete(com.evnotec.messenger.persistance.entities.User model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    if (model.getMembers() != null) {
      for (BaseModel item : model.getMembers()) {
        item.delete(wrapper);
      }
    }
    model.members = null;
    if (model.getFbLikes() != null) {
      for (BaseModel item : model.getFbLikes()) {
        item.delete(wrapper);
      }
    }
    model.fbLikes = null;
    super.delete(model, wrapper);
  }

  /**
   * Saves each child in members, then in fbLikes, before the user row. Unlike delete, it leaves
   * both lists on the model. If a child save throws, the user row is not saved.
   */
  @Override
  public final void save(com.evnotec.messenger.persistance.entities.User model) {
    if (model.getMembers() != null) {
      for (BaseModel item : model.getMembers()) {
        item.save();
      }
    }
    if (model.getFbLikes() != null) {
      for (BaseModel item : model.getFbLikes()) {
        item.save();
      }
    }
    super.save(model);
  }

  /**
   * Children are inserted before the user row, members first and each list in iteration order.
   */
  @Override
  public final void insert(com.evnotec.messenger.persistance.entities.User model) {
    if (model.getMembers() != null) {
      for (BaseModel item : model.getMembers()) {
        item.insert();
      }
    }
    if (model.getFbLikes() != null) {
      for (BaseModel item : model.getFbLikes()) {
        item.insert();
      }
    }
    super.insert(model);
  }

  /**
   * Updates all children first, then the user row identified by its uid.
   */
  @Override
  public final void update(com.evnotec.messenger.persistance.entities.User model) {
    if (model.getMembers() != null) {
      for (BaseModel item : model.getMembers()) {
        item.update();
      }
    }
    if (model.getFbLikes() != null) {
      for (BaseModel item : model.getFbLikes()) {
        item.update();
      }
    }
    super.update(model);
  }

  /**
   * Like the wrapper variants of insert and update below, this keeps the child-first order and
   * passes the wrapper to each child as well as to the user row.
   */
  @Override
  public final void save(com.evnotec.messenger.persistance.entities.User model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    if (model.getMembers() != null) {
      for (BaseModel item : model.getMembers()) {
        item.save(wrapper);
      }
    }
    if (model.getFbLikes() != null) {
      for (BaseModel item : model.getFbLikes()) {
        item.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void insert(com.evnotec.messenger.persistance.entities.User model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    if (model.getMembers() != null) {
      for (BaseModel item : model.getMembers()) {
        item.insert(wrapper);
      }
    }
    if (model.getFbLikes() != null) {
      for (BaseModel item : model.getFbLikes()) {
        item.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void update(com.evnotec.messenger.persistance.entities.User model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    if (model.getMembers() != null) {
      for (BaseModel item : model.getMembers()) {
        item.update(wrapper);
      }
    }
    if (model.getFbLikes() != null) {
      for (BaseModel item : model.getFbLikes()) {
        item.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }

  /**
   * Returns an empty User, which loadFromCursor then fills from a row.
   */
  @Override
  public final User newInstance() {
    return new User();
  }

  /**
   * Looks up a column property by name through User_Table.
   */
  @Override
  public final com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(
      String name) {
    return User_Table.getProperty(name);
  }
}
