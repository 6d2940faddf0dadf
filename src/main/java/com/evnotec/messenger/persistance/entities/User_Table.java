/*
 * Maps the User entity to the SQLite table `User` for the DBFlow library, translating between its
 * fields and column values in both directions. Static Property objects name each column for query
 * building, and the instance holds the Date and Boolean converters that three typed properties
 * fetch back through FlowManager. Write paths (ContentValues, insert statement, update statement)
 * bind the same seventeen columns in the same order as the SQL strings at the bottom, applying
 * identical fallbacks for null fields, and loadFromCursor reverses them. Rows are identified only
 * by uid, which drives delete, update, exists and the primary-key clause.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * Each Property below carries the model class and the unquoted column name; query code uses them
 * to build typed WHERE, ORDER BY and SELECT clauses against this table.
 */
public final class User_Table extends ModelAdapter<User> {
    /**
     * Primary Key
     */
    public static final Property<String> uid = new Property<String>(User.class, "uid");

    public static final Property<String> displayName = new Property<String>(User.class, "displayName");

    public static final Property<String> email = new Property<String>(User.class, "email");

    public static final Property<String> profilePicture = new Property<String>(User.class, "profilePicture");

    public static final Property<String> otherPicture1 = new Property<String>(User.class, "otherPicture1");

    public static final Property<String> otherPicture2 = new Property<String>(User.class, "otherPicture2");

    public static final Property<String> otherPicture3 = new Property<String>(User.class, "otherPicture3");

    public static final Property<Integer> age = new Property<Integer>(User.class, "age");

    /**
     * Stored as an INTEGER but exposed as Boolean, so the property needs a converter; the
     * converter is an instance field, so it is fetched through the adapter FlowManager has
     * registered for the model class, and the cast assumes that adapter is this class.
     */
    public static final TypeConvertedProperty<Integer, Boolean> editableAge = new TypeConvertedProperty<>(User.class, "editableAge", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((User_Table) FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
    });

    public static final Property<String> gender = new Property<String>(User.class, "gender");

    /**
     * Same lookup as editableAge: the instance's BooleanConverter is reached through the
     * registered adapter when a query needs it.
     */
    public static final TypeConvertedProperty<Integer, Boolean> editableGender = new TypeConvertedProperty<>(User.class, "editableGender", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((User_Table) FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
    });

    public static final Property<String> location = new Property<String>(User.class, "location");

    /**
     * Same converter lookup as the other editable flags.
     */
    public static final TypeConvertedProperty<Integer, Boolean> editableLocation = new TypeConvertedProperty<>(User.class, "editableLocation", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((User_Table) FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
    });

    public static final Property<Integer> gamesWonTotal = new Property<Integer>(User.class, "gamesWonTotal");

    public static final Property<String> shout = new Property<String>(User.class, "shout");

    public static final Property<String> about = new Property<String>(User.class, "about");

    /**
     * Stored as INTEGER via the DateConverter, which DBFlow's stock version turns into epoch
     * milliseconds, so comparisons on this property work on numbers rather than Date objects.
     */
    public static final TypeConvertedProperty<Long, Date> lastUpdatedProfile = new TypeConvertedProperty<Long, Date>(User.class, "lastUpdatedProfile",
            true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((User_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
    });

    /**
     * Order here matches the column order of the INSERT, UPDATE and CREATE strings and the bind
     * indices 1 to 17; reordering one without the others would bind values to the wrong columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid, displayName, email, profilePicture, otherPicture1, otherPicture2, otherPicture3, age, editableAge, gender, editableGender, location, editableLocation, gamesWonTotal, shout, about, lastUpdatedProfile};

    /**
     * Both converters come from the database holder at construction and are shared by every bind
     * and load method, as well as by the static typed properties above.
     */
    private final DateConverter dateConverter;
    private final BooleanConverter booleanConverter;

    public User_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The casts assume the holder registers exactly these converter classes for Date and
        // Boolean; a different registered converter type would fail here with ClassCastException.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
        booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final Class<User> getModelClass() {
        return User.class;
    }

    @Override
    public final User newInstance() {
        return new User();
    }

    /**
     * Resolves a column name to its Property; names are quoted first, so "age" and "`age`" both
     * reach the same case, while any name not in the table throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`uid`": {
                return uid;
            }
            case "`displayName`": {
                return displayName;
            }
            case "`email`": {
                return email;
            }
            case "`profilePicture`": {
                return profilePicture;
            }
            case "`otherPicture1`": {
                return otherPicture1;
            }
            case "`otherPicture2`": {
                return otherPicture2;
            }
            case "`otherPicture3`": {
                return otherPicture3;
            }
            case "`age`": {
                return age;
            }
            case "`editableAge`": {
                return editableAge;
            }
            case "`gender`": {
                return gender;
            }
            case "`editableGender`": {
                return editableGender;
            }
            case "`location`": {
                return location;
            }
            case "`editableLocation`": {
                return editableLocation;
            }
            case "`gamesWonTotal`": {
                return gamesWonTotal;
            }
            case "`shout`": {
                return shout;
            }
            case "`about`": {
                return about;
            }
            case "`lastUpdatedProfile`": {
                return lastUpdatedProfile;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills ContentValues with backtick-quoted keys for an insert; the null fallbacks here must
     * stay identical to those in the two statement binders so every write path stores the same
     * defaults.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, User model) {
        values.put("`uid`", model.uid);
        // displayName is NOT NULL ON CONFLICT FAIL in the schema, so a null name is replaced by
        // "User" rather than letting the write fail.
        if (model.displayName != null) {
            values.put("`displayName`", model.displayName);
        } else {
            values.put("`displayName`", "User");
        }
        values.put("`email`", model.email);
        values.put("`profilePicture`", model.profilePicture);
        values.put("`otherPicture1`", model.otherPicture1);
        values.put("`otherPicture2`", model.otherPicture2);
        values.put("`otherPicture3`", model.otherPicture3);
        values.put("`age`", model.age);
        // A null flag never reaches the converter; it falls through to 1, which the stock
        // BooleanConverter reads back as true, so an unset flag is stored as editable.
        Integer inner_editableAge = null;
        if (model.editableAge != null) {
            inner_editableAge = booleanConverter.getDBValue(model.editableAge);
        }
        if (inner_editableAge != null) {
            values.put("`editableAge`", inner_editableAge);
        } else {
            values.put("`editableAge`", 1);
        }
        values.put("`gender`", model.gender);
        Integer inner_editableGender = null;
        if (model.editableGender != null) {
            inner_editableGender = booleanConverter.getDBValue(model.editableGender);
        }
        if (inner_editableGender != null) {
            values.put("`editableGender`", inner_editableGender);
        } else {
            values.put("`editableGender`", 1);
        }
        values.put("`location`", model.location);
        Integer inner_editableLocation = null;
        if (model.editableLocation != null) {
            inner_editableLocation = booleanConverter.getDBValue(model.editableLocation);
        }
        if (inner_editableLocation != null) {
            values.put("`editableLocation`", inner_editableLocation);
        } else {
            values.put("`editableLocation`", 1);
        }
        // A null game count is written as 0, matching the default loadFromCursor uses when the
        // column is null.
        if (model.gamesWonTotal != null) {
            values.put("`gamesWonTotal`", model.gamesWonTotal);
        } else {
            values.put("`gamesWonTotal`", 0);
        }
        values.put("`shout`", model.shout);
        values.put("`about`", model.about);
        // A null date is written as an explicit SQL NULL; the (Long) cast picks the Long overload
        // of put.
        if (model.lastUpdatedProfile != null) {
            Long inner_lastUpdatedProfile = dateConverter.getDBValue(model.lastUpdatedProfile);
            values.put("`lastUpdatedProfile`", inner_lastUpdatedProfile);
        } else {
            values.put("`lastUpdatedProfile`", (Long) null);
        }
    }

    /**
     * Binds the compiled INSERT statement; start shifts every index so the values can follow other
     * bound arguments, e.g. with start 0 uid goes to slot 1 and lastUpdatedProfile to slot 17.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
        statement.bindStringOrNull(1 + start, model.uid);
        if (model.displayName != null) {
            // bindString is used instead of bindStringOrNull because the fallback below guarantees
            // a non-null name.
            statement.bindString(2 + start, model.displayName);
        } else {
            statement.bindString(2 + start, "User");
        }
        statement.bindStringOrNull(3 + start, model.email);
        statement.bindStringOrNull(4 + start, model.profilePicture);
        statement.bindStringOrNull(5 + start, model.otherPicture1);
        statement.bindStringOrNull(6 + start, model.otherPicture2);
        statement.bindStringOrNull(7 + start, model.otherPicture3);
        // age is bound with bindLong without a null check, unlike gamesWonTotal, so it always
        // writes a number.
        statement.bindLong(8 + start, model.age);
        Integer inner_editableAge = null;
        if (model.editableAge != null) {
            inner_editableAge = booleanConverter.getDBValue(model.editableAge);
        }
        if (inner_editableAge != null) {
            // bindNumber takes the converted Integer; the else branch writes the literal 1 so a
            // null flag is stored the same way as in bindToInsertValues.
            statement.bindNumber(9 + start, inner_editableAge);
        } else {
            statement.bindLong(9 + start, 1);
        }
        statement.bindStringOrNull(10 + start, model.gender);
        Integer inner_editableGender = null;
        if (model.editableGender != null) {
            inner_editableGender = booleanConverter.getDBValue(model.editableGender);
        }
        if (inner_editableGender != null) {
            statement.bindNumber(11 + start, inner_editableGender);
        } else {
            statement.bindLong(11 + start, 1);
        }
        statement.bindStringOrNull(12 + start, model.location);
        Integer inner_editableLocation = null;
        if (model.editableLocation != null) {
            inner_editableLocation = booleanConverter.getDBValue(model.editableLocation);
        }
        if (inner_editableLocation != null) {
            statement.bindNumber(13 + start, inner_editableLocation);
        } else {
            statement.bindLong(13 + start, 1);
        }
        // Slot 14 stores 0 for a null count, matching the ContentValues path.
        if (model.gamesWonTotal != null) {
            statement.bindNumber(14 + start, model.gamesWonTotal);
        } else {
            statement.bindLong(14 + start, 0);
        }
        statement.bindStringOrNull(15 + start, model.shout);
        statement.bindStringOrNull(16 + start, model.about);
        if (model.lastUpdatedProfile != null) {
            Long inner_lastUpdatedProfile = dateConverter.getDBValue(model.lastUpdatedProfile);
            statement.bindNumberOrNull(17 + start, inner_lastUpdatedProfile);
        } else {
            statement.bindNumberOrNull(17 + start, (Long) null);
        }
    }

    /**
     * Binds the UPDATE query: slots 1 to 17 set every column in the same order as the insert, and
     * slot 18 fills the WHERE clause.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
        // uid is written back to itself here, since slot 18 uses the same value to find the row.
        statement.bindStringOrNull(1, model.uid);
        if (model.displayName != null) {
            statement.bindString(2, model.displayName);
        } else {
            statement.bindString(2, "User");
        }
        statement.bindStringOrNull(3, model.email);
        statement.bindStringOrNull(4, model.profilePicture);
        statement.bindStringOrNull(5, model.otherPicture1);
        statement.bindStringOrNull(6, model.otherPicture2);
        statement.bindStringOrNull(7, model.otherPicture3);
        // Same unchecked bind of age as in the insert path.
        statement.bindLong(8, model.age);
        Integer inner_editableAge = null;
        if (model.editableAge != null) {
            inner_editableAge = booleanConverter.getDBValue(model.editableAge);
        }
        if (inner_editableAge != null) {
            statement.bindNumber(9, inner_editableAge);
        } else {
            statement.bindLong(9, 1);
        }
        statement.bindStringOrNull(10, model.gender);
        Integer inner_editableGender = null;
        if (model.editableGender != null) {
            inner_editableGender = booleanConverter.getDBValue(model.editableGender);
        }
        if (inner_editableGender != null) {
            statement.bindNumber(11, inner_editableGender);
        } else {
            statement.bindLong(11, 1);
        }
        statement.bindStringOrNull(12, model.location);
        Integer inner_editableLocation = null;
        if (model.editableLocation != null) {
            inner_editableLocation = booleanConverter.getDBValue(model.editableLocation);
        }
        if (inner_editableLocation != null) {
            statement.bindNumber(13, inner_editableLocation);
        } else {
            statement.bindLong(13, 1);
        }
        if (model.gamesWonTotal != null) {
            statement.bindNumber(14, model.gamesWonTotal);
        } else {
            statement.bindLong(14, 0);
        }
        statement.bindStringOrNull(15, model.shout);
        statement.bindStringOrNull(16, model.about);
        if (model.lastUpdatedProfile != null) {
            Long inner_lastUpdatedProfile = dateConverter.getDBValue(model.lastUpdatedProfile);
            statement.bindNumberOrNull(17, inner_lastUpdatedProfile);
        } else {
            statement.bindNumberOrNull(17, (Long) null);
        }
        // The WHERE parameter is the model's current uid, so an update only touches the row whose
        // key already equals it; if no row has that uid, nothing changes.
        statement.bindStringOrNull(18, model.uid);
    }

    /**
     * Fills the single placeholder of the DELETE query, removing the row whose uid matches the
     * model.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
        statement.bindStringOrNull(1, model.uid);
    }

    /**
     * Copies one cursor row into an existing model, reading columns by name so a cursor that
     * selected only some columns still works; absent or NULL columns get the same defaults the
     * writers use.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, User model) {
        model.uid = cursor.getStringOrDefault("uid");
        // Falls back to "User" when the column is absent or NULL, mirroring the default applied on
        // write.
        model.displayName = cursor.getStringOrDefault("displayName", "User");
        model.email = cursor.getStringOrDefault("email");
        model.profilePicture = cursor.getStringOrDefault("profilePicture");
        model.otherPicture1 = cursor.getStringOrDefault("otherPicture1");
        model.otherPicture2 = cursor.getStringOrDefault("otherPicture2");
        model.otherPicture3 = cursor.getStringOrDefault("otherPicture3");
        model.age = cursor.getIntOrDefault("age");
        // getColumnIndex returns -1 when the cursor lacks the column, so both that case and a
        // stored NULL take the else branch.
        int index_editableAge = cursor.getColumnIndex("editableAge");
        if (index_editableAge != -1 && !cursor.isNull(index_editableAge)) {
            model.editableAge = booleanConverter.getModelValue(cursor.getInt(index_editableAge));
        } else {
            // Converting the literal 1 yields true with the stock BooleanConverter, so missing
            // flags load as editable, consistent with what the writers store for null.
            model.editableAge = booleanConverter.getModelValue(1);
        }
        model.gender = cursor.getStringOrDefault("gender");
        int index_editableGender = cursor.getColumnIndex("editableGender");
        if (index_editableGender != -1 && !cursor.isNull(index_editableGender)) {
            model.editableGender = booleanConverter.getModelValue(cursor.getInt(index_editableGender));
        } else {
            model.editableGender = booleanConverter.getModelValue(1);
        }
        model.location = cursor.getStringOrDefault("location");
        int index_editableLocation = cursor.getColumnIndex("editableLocation");
        if (index_editableLocation != -1 && !cursor.isNull(index_editableLocation)) {
            model.editableLocation = booleanConverter.getModelValue(cursor.getInt(index_editableLocation));
        } else {
            model.editableLocation = booleanConverter.getModelValue(1);
        }
        // A missing or NULL count loads as 0, so the field holds 0 rather than null after a load.
        model.gamesWonTotal = cursor.getIntOrDefault("gamesWonTotal", 0);
        model.shout = cursor.getStringOrDefault("shout");
        model.about = cursor.getStringOrDefault("about");
        int index_lastUpdatedProfile = cursor.getColumnIndex("lastUpdatedProfile");
        if (index_lastUpdatedProfile != -1 && !cursor.isNull(index_lastUpdatedProfile)) {
            model.lastUpdatedProfile = dateConverter.getModelValue(cursor.getLong(index_lastUpdatedProfile));
        } else {
            // Passing null to the converter keeps a missing timestamp as null instead of turning
            // it into a Date at epoch zero.
            model.lastUpdatedProfile = dateConverter.getModelValue((Long) null);
        }
    }

    /**
     * Runs SELECT COUNT(*) on `User` filtered by the uid clause; hasData reports whether the query
     * returns a row.
     */
    @Override
    public final boolean exists(User model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Builds the key condition `uid` = model.uid, used by exists and by DBFlow when it needs to
     * target this model's row.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(User model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(uid.eq(model.uid));
        return clause;
    }

    /**
     * Column order and the seventeen placeholders must match the indices used in
     * bindToInsertStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `User`(`uid`,`displayName`,`email`,`profilePicture`,`otherPicture1`,`otherPicture2`,`otherPicture3`,`age`,`editableAge`,`gender`,`editableGender`,`location`,`editableLocation`,`gamesWonTotal`,`shout`,`about`,`lastUpdatedProfile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * uid is the primary key and aborts on a NULL write; displayName fails on NULL, which the
     * "User" fallback avoids; the other columns are nullable with no SQL defaults, so the defaults
     * live in this adapter only.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `User`(`uid` TEXT NOT NULL ON CONFLICT ABORT, `displayName` TEXT NOT NULL ON CONFLICT FAIL, `email` TEXT, `profilePicture` TEXT, `otherPicture1` TEXT, `otherPicture2` TEXT, `otherPicture3` TEXT, `age` INTEGER, `editableAge` INTEGER, `gender` TEXT, `editableGender` INTEGER, `location` TEXT, `editableLocation` INTEGER, `gamesWonTotal` INTEGER, `shout` TEXT, `about` TEXT, `lastUpdatedProfile` INTEGER, PRIMARY KEY(`uid`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Its one placeholder is filled by bindToDeleteStatement.
        return "DELETE FROM `User` WHERE `uid`=?";
    }

    @Override
    public final String getTableName() {
        // Returned already quoted with backticks, like the column names used by getProperty and
        // the query strings.
        return "`User`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eighteen placeholders: seventeen SET values in the insert order, then the WHERE key
        // bound at slot 18 by bindToUpdateStatement.
        return "UPDATE `User` SET `uid`=?,`displayName`=?,`email`=?,`profilePicture`=?,`otherPicture1`=?,`otherPicture2`=?,`otherPicture3`=?,`age`=?,`editableAge`=?,`gender`=?,`editableGender`=?,`location`=?,`editableLocation`=?,`gamesWonTotal`=?,`shout`=?,`about`=?,`lastUpdatedProfile`=? WHERE `uid`=?";
    }
}
