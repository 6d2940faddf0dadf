/*
 * Moves User rows between SQLite and a key-value ModelContainer, keyed by the same column names
 * that the constructor registers in columnMap. On the write side there are two paths.
 * bindToInsertValues fills a ContentValues, and bindToInsertStatement binds positional arguments
 * of a compiled statement. Both paths substitute the same fallback values when a container entry
 * is null. On the read side, loadFromCursor copies a Cursor row into the container, and toModel
 * turns the container into a User. Dates pass through the DateConverter kept in the single field,
 * while Booleans go through the converter that FlowManager returns for Boolean.class on each use.
 * Row identity rests on uid alone, both for the exists check and for foreign-key references.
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
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

/**
 * This table uses a {@link ModelContainer} to store objects to the DB.
 */
public final class User_Container extends ModelContainerAdapter<User> {
  /**
   * Fetched once from the DatabaseHolder in the constructor and cast to DateConverter. Every Date
   * conversion here goes through it: Date to Long when binding, and Long to Date when reading a
   * cursor or building a User.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * Registers each of the 17 columns under its column name with the Java type its values carry, so
   * the container knows how to handle each key. The column names are the same strings used as
   * container keys in every other method. A column added to the table needs an entry here and a
   * matching step in each bind, load and toModel method.
   */
  public User_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    columnMap.put("uid", String.class);
    columnMap.put("displayName", String.class);
    columnMap.put("email", String.class);
    columnMap.put("profilePicture", String.class);
    columnMap.put("otherPicture1", String.class);
    columnMap.put("otherPicture2", String.class);
    columnMap.put("otherPicture3", String.class);
    columnMap.put("age", Integer.class);
    columnMap.put("editableAge", Boolean.class);
    columnMap.put("gender", String.class);
    columnMap.put("editableGender", Boolean.class);
    columnMap.put("location", String.class);
    columnMap.put("editableLocation", Boolean.class);
    columnMap.put("gamesWonTotal", Integer.class);
    columnMap.put("shout", String.class);
    columnMap.put("about", String.class);
    columnMap.put("lastUpdatedProfile", Date.class);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  /**
   * The name is returned wrapped in backticks so it can be placed into SQL as a quoted identifier.
   */
  @Override
  public final String getTableName() {
    return "`User`";
  }

  /**
   * Copies each container value into contentValues under the column key that User_Table supplies.
   * A null entry does not always become SQL NULL. displayName falls back to "User", age to 14, the
   * three editable flags to 1, and gamesWonTotal to 0. All other columns receive putNull. For
   * example, a container holding only uid "a1" yields uid "a1", displayName "User", age 14,
   * gamesWonTotal 0, and NULL for email.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      ModelContainer<User, ?> modelContainer) {
    String contenttempuid = modelContainer.getStringValue("uid");
    if (contenttempuid != null) {
      contentValues.put(User_Table.uid.getCursorKey(), contenttempuid);
    } else {
      contentValues.putNull(User_Table.uid.getCursorKey());
    }
    String contenttempdisplayName = modelContainer.getStringValue("displayName");
    if (contenttempdisplayName != null) {
      contentValues.put(User_Table.displayName.getCursorKey(), contenttempdisplayName);
    } else {
      // This fallback and the other non-null fallbacks below are repeated in
      // bindToInsertStatement. Changing one path without the other would make ContentValues writes
      // and statement writes store different values for the same container.
      contentValues.put(User_Table.displayName.getCursorKey(), "User");
    }
    String contenttempemail = modelContainer.getStringValue("email");
    if (contenttempemail != null) {
      contentValues.put(User_Table.email.getCursorKey(), contenttempemail);
    } else {
      contentValues.putNull(User_Table.email.getCursorKey());
    }
    String contenttempprofilePicture = modelContainer.getStringValue("profilePicture");
    if (contenttempprofilePicture != null) {
      contentValues.put(User_Table.profilePicture.getCursorKey(), contenttempprofilePicture);
    } else {
      contentValues.putNull(User_Table.profilePicture.getCursorKey());
    }
    String contenttempotherPicture1 = modelContainer.getStringValue("otherPicture1");
    if (contenttempotherPicture1 != null) {
      contentValues.put(User_Table.otherPicture1.getCursorKey(), contenttempotherPicture1);
    } else {
      contentValues.putNull(User_Table.otherPicture1.getCursorKey());
    }
    String contenttempotherPicture2 = modelContainer.getStringValue("otherPicture2");
    if (contenttempotherPicture2 != null) {
      contentValues.put(User_Table.otherPicture2.getCursorKey(), contenttempotherPicture2);
    } else {
      contentValues.putNull(User_Table.otherPicture2.getCursorKey());
    }
    String contenttempotherPicture3 = modelContainer.getStringValue("otherPicture3");
    if (contenttempotherPicture3 != null) {
      contentValues.put(User_Table.otherPicture3.getCursorKey(), contenttempotherPicture3);
    } else {
      contentValues.putNull(User_Table.otherPicture3.getCursorKey());
    }
    Integer contenttempage = modelContainer.getIntegerValue("age");
    if (contenttempage != null) {
      contentValues.put(User_Table.age.getCursorKey(), contenttempage);
    } else {
      contentValues.put(User_Table.age.getCursorKey(), 14);
    }
    // The Boolean is turned into its database Integer form by the converter registered for
    // Boolean.class. If that conversion yields null, the else branch stores 1 instead.
    Integer contenttempeditableAge = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getBooleanValue("editableAge"));
    if (contenttempeditableAge != null) {
      contentValues.put(User_Table.editableAge.getCursorKey(), contenttempeditableAge);
    } else {
      contentValues.put(User_Table.editableAge.getCursorKey(), 1);
    }
    String contenttempgender = modelContainer.getStringValue("gender");
    if (contenttempgender != null) {
      contentValues.put(User_Table.gender.getCursorKey(), contenttempgender);
    } else {
      contentValues.putNull(User_Table.gender.getCursorKey());
    }
    Integer contenttempeditableGender = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getBooleanValue("editableGender"));
    if (contenttempeditableGender != null) {
      contentValues.put(User_Table.editableGender.getCursorKey(), contenttempeditableGender);
    } else {
      contentValues.put(User_Table.editableGender.getCursorKey(), 1);
    }
    String contenttemplocation = modelContainer.getStringValue("location");
    if (contenttemplocation != null) {
      contentValues.put(User_Table.location.getCursorKey(), contenttemplocation);
    } else {
      contentValues.putNull(User_Table.location.getCursorKey());
    }
    Integer contenttempeditableLocation = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getBooleanValue("editableLocation"));
    if (contenttempeditableLocation != null) {
      contentValues.put(User_Table.editableLocation.getCursorKey(), contenttempeditableLocation);
    } else {
      contentValues.put(User_Table.editableLocation.getCursorKey(), 1);
    }
    Integer contenttempgamesWonTotal = modelContainer.getIntegerValue("gamesWonTotal");
    if (contenttempgamesWonTotal != null) {
      contentValues.put(User_Table.gamesWonTotal.getCursorKey(), contenttempgamesWonTotal);
    } else {
      contentValues.put(User_Table.gamesWonTotal.getCursorKey(), 0);
    }
    String contenttempshout = modelContainer.getStringValue("shout");
    if (contenttempshout != null) {
      contentValues.put(User_Table.shout.getCursorKey(), contenttempshout);
    } else {
      contentValues.putNull(User_Table.shout.getCursorKey());
    }
    String contenttempabout = modelContainer.getStringValue("about");
    if (contenttempabout != null) {
      contentValues.put(User_Table.about.getCursorKey(), contenttempabout);
    } else {
      contentValues.putNull(User_Table.about.getCursorKey());
    }
    // The Date entry is read with getValue and cast to Date, then converted to a Long by the
    // shared DateConverter. A null result is stored as NULL, because this column has no fallback.
    Long contenttemplastUpdatedProfile = global_typeConverterDateConverter.getDBValue((Date) modelContainer.getValue("lastUpdatedProfile"));
    if (contenttemplastUpdatedProfile != null) {
      contentValues.put(User_Table.lastUpdatedProfile.getCursorKey(), contenttemplastUpdatedProfile);
    } else {
      contentValues.putNull(User_Table.lastUpdatedProfile.getCursorKey());
    }
  }

  /**
   * Update values are built exactly like insert values, so an update also writes uid and applies
   * the same fallbacks to null fields.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues,
      ModelContainer<User, ?> modelContainer) {
    this.bindToInsertValues(contentValues, modelContainer);
  }

  /**
   * Binds the 17 columns to positions 1 + start through 17 + start, in the same column order used
   * throughout this class. For example, with start 0, uid binds to index 1, age to 8 and
   * lastUpdatedProfile to 17. The order must line up with the column list of the statement being
   * bound, so reordering these steps shifts every value into the wrong column. Null handling and
   * fallback values match bindToInsertValues.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      ModelContainer<User, ?> modelContainer, int start) {
    String contenttempuid = modelContainer.getStringValue("uid");
    if (contenttempuid != null) {
      databaseStatement.bindString(1 + start, contenttempuid);
    } else {
      databaseStatement.bindNull(1 + start);
    }
    String contenttempdisplayName = modelContainer.getStringValue("displayName");
    if (contenttempdisplayName != null) {
      databaseStatement.bindString(2 + start, contenttempdisplayName);
    } else {
      databaseStatement.bindString(2 + start, "User");
    }
    String contenttempemail = modelContainer.getStringValue("email");
    if (contenttempemail != null) {
      databaseStatement.bindString(3 + start, contenttempemail);
    } else {
      databaseStatement.bindNull(3 + start);
    }
    String contenttempprofilePicture = modelContainer.getStringValue("profilePicture");
    if (contenttempprofilePicture != null) {
      databaseStatement.bindString(4 + start, contenttempprofilePicture);
    } else {
      databaseStatement.bindNull(4 + start);
    }
    String contenttempotherPicture1 = modelContainer.getStringValue("otherPicture1");
    if (contenttempotherPicture1 != null) {
      databaseStatement.bindString(5 + start, contenttempotherPicture1);
    } else {
      databaseStatement.bindNull(5 + start);
    }
    String contenttempotherPicture2 = modelContainer.getStringValue("otherPicture2");
    if (contenttempotherPicture2 != null) {
      databaseStatement.bindString(6 + start, contenttempotherPicture2);
    } else {
      databaseStatement.bindNull(6 + start);
    }
    String contenttempotherPicture3 = modelContainer.getStringValue("otherPicture3");
    if (contenttempotherPicture3 != null) {
      databaseStatement.bindString(7 + start, contenttempotherPicture3);
    } else {
      databaseStatement.bindNull(7 + start);
    }
    Integer contenttempage = modelContainer.getIntegerValue("age");
    if (contenttempage != null) {
      // The Integer is unboxed and widened to a long, because the statement binds integers only
      // through bindLong.
      databaseStatement.bindLong(8 + start, contenttempage);
    } else {
      databaseStatement.bindLong(8 + start, 14);
    }
    // Boolean columns are bound as longs after the Boolean converter turns them into an Integer. A
    // null conversion result binds 1.
    Integer contenttempeditableAge = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getBooleanValue("editableAge"));
    if (contenttempeditableAge != null) {
      databaseStatement.bindLong(9 + start, contenttempeditableAge);
    } else {
      databaseStatement.bindLong(9 + start, 1);
    }
    String contenttempgender = modelContainer.getStringValue("gender");
    if (contenttempgender != null) {
      databaseStatement.bindString(10 + start, contenttempgender);
    } else {
      databaseStatement.bindNull(10 + start);
    }
    Integer contenttempeditableGender = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getBooleanValue("editableGender"));
    if (contenttempeditableGender != null) {
      databaseStatement.bindLong(11 + start, contenttempeditableGender);
    } else {
      databaseStatement.bindLong(11 + start, 1);
    }
    String contenttemplocation = modelContainer.getStringValue("location");
    if (contenttemplocation != null) {
      databaseStatement.bindString(12 + start, contenttemplocation);
    } else {
      databaseStatement.bindNull(12 + start);
    }
    Integer contenttempeditableLocation = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getBooleanValue("editableLocation"));
    if (contenttempeditableLocation != null) {
      databaseStatement.bindLong(13 + start, contenttempeditableLocation);
    } else {
      databaseStatement.bindLong(13 + start, 1);
    }
    Integer contenttempgamesWonTotal = modelContainer.getIntegerValue("gamesWonTotal");
    if (contenttempgamesWonTotal != null) {
      databaseStatement.bindLong(14 + start, contenttempgamesWonTotal);
    } else {
      databaseStatement.bindLong(14 + start, 0);
    }
    String contenttempshout = modelContainer.getStringValue("shout");
    if (contenttempshout != null) {
      databaseStatement.bindString(15 + start, contenttempshout);
    } else {
      databaseStatement.bindNull(15 + start);
    }
    String contenttempabout = modelContainer.getStringValue("about");
    if (contenttempabout != null) {
      databaseStatement.bindString(16 + start, contenttempabout);
    } else {
      databaseStatement.bindNull(16 + start);
    }
    // The Date is converted to a Long before binding, and a null result becomes bindNull because
    // this column has no fallback.
    Long contenttemplastUpdatedProfile = global_typeConverterDateConverter.getDBValue((Date) modelContainer.getValue("lastUpdatedProfile"));
    if (contenttemplastUpdatedProfile != null) {
      databaseStatement.bindLong(17 + start, contenttemplastUpdatedProfile);
    } else {
      databaseStatement.bindNull(17 + start);
    }
  }

  /**
   * Binds with no offset, so the first column lands at index 1.
   */
  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      ModelContainer<User, ?> modelContainer) {
    this.bindToInsertStatement(databaseStatement, modelContainer, 0);
  }

  /**
   * Runs a COUNT query against the User table, filtered by the uid clause from
   * getPrimaryConditionClause, and reports true when at least one row matches.
   */
  @Override
  public final boolean exists(ModelContainer<User, ?> modelContainer,
      DatabaseWrapper databaseWrapper) {
    return new Select(Method.count())
    .from(User.class).where(getPrimaryConditionClause(modelContainer)).count(databaseWrapper) > 0;
  }

  /**
   * The primary-key condition is a single equality on uid taken from the container. Any other
   * column plays no part in identifying the row for exists.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<User, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(User_Table.uid.eq(modelContainer.getStringValue("uid")));
    return clause;
  }

  /**
   * Builds a new User by copying every container entry straight into the matching field. Unlike
   * the bind methods, it applies no fallback values, so a null entry stays null on the model.
   */
  @Override
  public final User toModel(ModelContainer<User, ?> modelContainer) {
    User model = new User();
    model.uid = modelContainer.getStringValue("uid");
    model.displayName = modelContainer.getStringValue("displayName");
    model.email = modelContainer.getStringValue("email");
    model.profilePicture = modelContainer.getStringValue("profilePicture");
    model.otherPicture1 = modelContainer.getStringValue("otherPicture1");
    model.otherPicture2 = modelContainer.getStringValue("otherPicture2");
    model.otherPicture3 = modelContainer.getStringValue("otherPicture3");
    model.age = modelContainer.getIntegerValue("age");
    model.editableAge = modelContainer.getBooleanValue("editableAge");
    model.gender = modelContainer.getStringValue("gender");
    model.editableGender = modelContainer.getBooleanValue("editableGender");
    model.location = modelContainer.getStringValue("location");
    model.editableLocation = modelContainer.getBooleanValue("editableLocation");
    model.gamesWonTotal = modelContainer.getIntegerValue("gamesWonTotal");
    model.shout = modelContainer.getStringValue("shout");
    model.about = modelContainer.getStringValue("about");
    // lastUpdatedProfile is read back with getLongValue and passed through the DateConverter to
    // rebuild a Date for the model.
    model.lastUpdatedProfile = global_typeConverterDateConverter.getModelValue(modelContainer.getLongValue("lastUpdatedProfile"));
    return model;
  }

  /**
   * Fills the container from the cursor's current row, one column at a time. A column goes through
   * putDefault in two cases: when getColumnIndex returns -1 because the cursor does not contain
   * it, and when the stored value is SQL NULL. As a result, a cursor that selects only some
   * columns still leaves an entry for every column. Values are read with the cursor getter that
   * fits each column type.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<User, ?> modelContainer) {
    int index_uid = cursor.getColumnIndex("uid");
    // The -1 check must run before isNull, because isNull would be asked about a column index that
    // does not exist.
    if (index_uid != -1 && !cursor.isNull(index_uid)) {
      modelContainer.put("uid", cursor.getString(index_uid));
    } else {
      modelContainer.putDefault("uid");
    }
    int index_displayName = cursor.getColumnIndex("displayName");
    if (index_displayName != -1 && !cursor.isNull(index_displayName)) {
      modelContainer.put("displayName", cursor.getString(index_displayName));
    } else {
      modelContainer.putDefault("displayName");
    }
    int index_email = cursor.getColumnIndex("email");
    if (index_email != -1 && !cursor.isNull(index_email)) {
      modelContainer.put("email", cursor.getString(index_email));
    } else {
      modelContainer.putDefault("email");
    }
    int index_profilePicture = cursor.getColumnIndex("profilePicture");
    if (index_profilePicture != -1 && !cursor.isNull(index_profilePicture)) {
      modelContainer.put("profilePicture", cursor.getString(index_profilePicture));
    } else {
      modelContainer.putDefault("profilePicture");
    }
    int index_otherPicture1 = cursor.getColumnIndex("otherPicture1");
    if (index_otherPicture1 != -1 && !cursor.isNull(index_otherPicture1)) {
      modelContainer.put("otherPicture1", cursor.getString(index_otherPicture1));
    } else {
      modelContainer.putDefault("otherPicture1");
    }
    int index_otherPicture2 = cursor.getColumnIndex("otherPicture2");
    if (index_otherPicture2 != -1 && !cursor.isNull(index_otherPicture2)) {
      modelContainer.put("otherPicture2", cursor.getString(index_otherPicture2));
    } else {
      modelContainer.putDefault("otherPicture2");
    }
    int index_otherPicture3 = cursor.getColumnIndex("otherPicture3");
    if (index_otherPicture3 != -1 && !cursor.isNull(index_otherPicture3)) {
      modelContainer.put("otherPicture3", cursor.getString(index_otherPicture3));
    } else {
      modelContainer.putDefault("otherPicture3");
    }
    int index_age = cursor.getColumnIndex("age");
    if (index_age != -1 && !cursor.isNull(index_age)) {
      // Integer columns are read with getInt, so age keeps the value stored in the row. The 14
      // fallback applies only on writes, not here.
      modelContainer.put("age", cursor.getInt(index_age));
    } else {
      modelContainer.putDefault("age");
    }
    int index_editableAge = cursor.getColumnIndex("editableAge");
    if (index_editableAge != -1 && !cursor.isNull(index_editableAge)) {
      // The stored integer is turned back into a Boolean by the converter for Boolean.class, the
      // reverse of the conversion done when binding.
      modelContainer.put("editableAge", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_editableAge)));
    } else {
      modelContainer.putDefault("editableAge");
    }
    int index_gender = cursor.getColumnIndex("gender");
    if (index_gender != -1 && !cursor.isNull(index_gender)) {
      modelContainer.put("gender", cursor.getString(index_gender));
    } else {
      modelContainer.putDefault("gender");
    }
    int index_editableGender = cursor.getColumnIndex("editableGender");
    if (index_editableGender != -1 && !cursor.isNull(index_editableGender)) {
      modelContainer.put("editableGender", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_editableGender)));
    } else {
      modelContainer.putDefault("editableGender");
    }
    int index_location = cursor.getColumnIndex("location");
    if (index_location != -1 && !cursor.isNull(index_location)) {
      modelContainer.put("location", cursor.getString(index_location));
    } else {
      modelContainer.putDefault("location");
    }
    int index_editableLocation = cursor.getColumnIndex("editableLocation");
    if (index_editableLocation != -1 && !cursor.isNull(index_editableLocation)) {
      modelContainer.put("editableLocation", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_editableLocation)));
    } else {
      modelContainer.putDefault("editableLocation");
    }
    int index_gamesWonTotal = cursor.getColumnIndex("gamesWonTotal");
    if (index_gamesWonTotal != -1 && !cursor.isNull(index_gamesWonTotal)) {
      // gamesWonTotal is read as an int in the same way as age. A NULL in the row goes to
      // putDefault rather than to the 0 used on writes.
      modelContainer.put("gamesWonTotal", cursor.getInt(index_gamesWonTotal));
    } else {
      modelContainer.putDefault("gamesWonTotal");
    }
    int index_shout = cursor.getColumnIndex("shout");
    if (index_shout != -1 && !cursor.isNull(index_shout)) {
      modelContainer.put("shout", cursor.getString(index_shout));
    } else {
      modelContainer.putDefault("shout");
    }
    int index_about = cursor.getColumnIndex("about");
    if (index_about != -1 && !cursor.isNull(index_about)) {
      modelContainer.put("about", cursor.getString(index_about));
    } else {
      modelContainer.putDefault("about");
    }
    int index_lastUpdatedProfile = cursor.getColumnIndex("lastUpdatedProfile");
    if (index_lastUpdatedProfile != -1 && !cursor.isNull(index_lastUpdatedProfile)) {
      // The stored long is converted to a Date before it goes into the container, so this entry
      // holds a Date and not the raw number.
      modelContainer.put("lastUpdatedProfile", global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastUpdatedProfile)));
    } else {
      modelContainer.putDefault("lastUpdatedProfile");
    }
  }

  /**
   * A reference to a User is carried by its uid alone, matching the single-column primary key used
   * in getPrimaryConditionClause.
   */
  @Override
  public final ForeignKeyContainer<User> toForeignKeyContainer(User model) {
    ForeignKeyContainer<User> foreignKeyContainer = new ForeignKeyContainer<>(User.class);
    foreignKeyContainer.put(User_Table.uid, model.uid);
    return foreignKeyContainer;
  }
}
