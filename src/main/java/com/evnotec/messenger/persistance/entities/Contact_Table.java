/*
 * Maps Contact objects to rows of the `Contact` SQLite table and back, following DBFlow's
 * ModelAdapter contract. The static column properties are used to build queries. The bind methods
 * copy model fields into the insert, update and delete statements, in the column order of the SQL
 * strings returned at the end of the class, and loadFromCursor reverses that mapping. Date and
 * Boolean fields pass through converters taken from the DatabaseHolder in the constructor. The
 * typed properties reach those converters by asking FlowManager for the adapter instance. The user
 * and userAccount links are stored as their uid and id, and each is reloaded with its own query
 * per row.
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
 * This is a generated class and is not supposed to be edited.
 */
public final class Contact_Table extends ModelAdapter<Contact> {
    /**
     * Holds a reference to a {@link TypeConverter} for the Date columns {@link #lastUpdated} and {@link #lastSeen}.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * Holds a reference to a {@link TypeConverter} for the Boolean column {@link #addedFromFacebook}.
     */
    private final BooleanConverter global_typeConverterBooleanConverter;

    /**
     * Primary key: getPrimaryConditionClause matches on it, and the update and delete statements
     * use it in their WHERE clause.
     */
    public static final Property<String> cid = new Property<String>(Contact.class, "cid");

    public static final Property<Integer> appVersion = new Property<Integer>(Contact.class, "appVersion");

    public static final Property<Integer> relation = new Property<Integer>(Contact.class, "relation");

    /**
     * The model holds a Boolean and the column holds an Integer. The getter does not keep its own
     * converter; it fetches the registered Contact_Table through FlowManager, so it uses the
     * converter the holder supplied to the constructor.
     */
    public static final TypeConvertedProperty<Integer, Boolean> addedFromFacebook =
            new TypeConvertedProperty<Integer, Boolean>(Contact.class, "addedFromFacebook", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            Contact_Table adapter = (Contact_Table)
                                    FlowManager.getInstanceAdapter(modelClass);
                            return adapter.global_typeConverterBooleanConverter;
                        }
                    });

    public static final Property<String> onlineStatus = new Property<String>(Contact.class, "onlineStatus");

    /**
     * lastUpdated and lastSeen share the single DateConverter field and are stored as Long values.
     */
    public static final TypeConvertedProperty<Long, Date> lastUpdated =
            new TypeConvertedProperty<Long, Date>(Contact.class, "lastUpdated", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            Contact_Table adapter = (Contact_Table)
                                    FlowManager.getInstanceAdapter(modelClass);
                            return adapter.global_typeConverterDateConverter;
                        }
                    });

    public static final TypeConvertedProperty<Long, Date> lastSeen =
            new TypeConvertedProperty<Long, Date>(Contact.class, "lastSeen", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            Contact_Table adapter = (Contact_Table)
                                    FlowManager.getInstanceAdapter(modelClass);
                            return adapter.global_typeConverterDateConverter;
                        }
                    });

    /**
     * Foreign-key columns hold only the linked User's uid and the linked UserAccount's id, not the
     * objects themselves.
     */
    public static final Property<String> user_uid = new Property<String>(Contact.class, "user_uid");

    public static final Property<Long> userAccount_id = new Property<Long>(Contact.class, "userAccount_id");

    /**
     * The order here matches the column order of the insert query and the bind indices 1 to 9, so
     * a new column has to be added in the same place in all of them.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{cid, appVersion, relation, addedFromFacebook, onlineStatus, lastUpdated, lastSeen, user_uid, userAccount_id};

    @Override
    public final Class<Contact> getModelClass() {
        return Contact.class;
    }

    @Override
    public final String getTableName() {
        return "`Contact`";
    }

    @Override
    public final Contact newInstance() {
        return new Contact();
    }

    public Contact_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The casts throw ClassCastException if the holder registered a different converter class
        // for Date or Boolean.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
        global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Wrapping the name in backticks when needed lets both "lastSeen" and "`lastSeen`" reach
        // the same case and return lastSeen.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`cid`": {
                return cid;
            }
            case "`appVersion`": {
                return appVersion;
            }
            case "`relation`": {
                return relation;
            }
            case "`addedFromFacebook`": {
                return addedFromFacebook;
            }
            case "`onlineStatus`": {
                return onlineStatus;
            }
            case "`lastUpdated`": {
                return lastUpdated;
            }
            case "`lastSeen`": {
                return lastSeen;
            }
            case "`user_uid`": {
                return user_uid;
            }
            case "`userAccount_id`": {
                return userAccount_id;
            }
            default: {
                // An unknown name throws instead of returning null, so a caller that passes
                // another table's column fails at once.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Contact model) {

        values.put("`cid`", model.cid);

        // A null appVersion is stored as 0, and loadFromCursor also defaults to 0, so a null value
        // reads back as 0 rather than null.
        values.put("`appVersion`", model.appVersion != null ? model.appVersion : 0);

        values.put("`relation`", model.relation);

        Integer refAddedFromFacebook = null;
        if (model.addedFromFacebook != null) {
            refAddedFromFacebook = global_typeConverterBooleanConverter.getDBValue(model.addedFromFacebook);
        }
        // Both a null model value and a null converter result become 0, the same value
        // loadFromCursor converts when the column is NULL.
        values.put("`addedFromFacebook`", refAddedFromFacebook != null ? refAddedFromFacebook : 0);

        // The column is NOT NULL ON CONFLICT FAIL, so substituting "offline" for null keeps the
        // insert from failing.
        values.put("`onlineStatus`", model.onlineStatus != null ? model.onlineStatus : "offline");

        Long refLastUpdated = null;
        if (model.lastUpdated != null) {
            refLastUpdated = global_typeConverterDateConverter.getDBValue(model.lastUpdated);
        }
        // The dates get no default and stay NULL when absent, matching the null branch in
        // loadFromCursor.
        values.put("`lastUpdated`", refLastUpdated);

        Long refLastSeen = null;
        if (model.lastSeen != null) {
            refLastSeen = global_typeConverterDateConverter.getDBValue(model.lastSeen);
        }
        values.put("`lastSeen`", refLastSeen);

        // Only the linked User's key is written; the User row itself is not saved here.
        if (model.user != null) {
            values.put("`user_uid`", model.user.uid);
        } else {
            values.putNull("`user_uid`");
        }

        if (model.userAccount != null) {
            values.put("`userAccount_id`", model.userAccount.id);
        } else {
            values.putNull("`userAccount_id`");
        }
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Contact model, int start) {
        // Indices are offset by start so the values can be bound inside a larger statement. With
        // start 0, cid binds to the first ? of getCompiledStatementQuery and userAccount_id to the
        // ninth.
        statement.bindStringOrNull(start + 1, model.cid);

        // Uses the same defaults as bindToInsertValues (0, 0, "offline"); the two paths must stay
        // in step or rows will differ depending on how they were inserted.
        if (model.appVersion != null) {
            statement.bindNumber(start + 2, model.appVersion);
        } else {
            statement.bindLong(start + 2, 0);
        }

        statement.bindLong(start + 3, model.relation);

        Integer refAddedFromFacebook = null;
        if (model.addedFromFacebook != null) {
            refAddedFromFacebook = global_typeConverterBooleanConverter.getDBValue(model.addedFromFacebook);
        }
        if (refAddedFromFacebook != null) {
            statement.bindNumber(start + 4, refAddedFromFacebook);
        } else {
            statement.bindLong(start + 4, 0);
        }

        if (model.onlineStatus != null) {
            statement.bindString(start + 5, model.onlineStatus);
        } else {
            statement.bindString(start + 5, "offline");
        }

        Long refLastUpdated = null;
        if (model.lastUpdated != null) {
            refLastUpdated = global_typeConverterDateConverter.getDBValue(model.lastUpdated);
        }
        statement.bindNumberOrNull(start + 6, refLastUpdated);

        Long refLastSeen = null;
        if (model.lastSeen != null) {
            refLastSeen = global_typeConverterDateConverter.getDBValue(model.lastSeen);
        }
        statement.bindNumberOrNull(start + 7, refLastSeen);

        if (model.user != null) {
            // A linked User whose uid is null is also bound as NULL.
            statement.bindStringOrNull(start + 8, model.user.uid);
        } else {
            statement.bindNull(start + 8);
        }

        if (model.userAccount != null) {
            statement.bindLong(start + 9, model.userAccount.id);
        } else {
            statement.bindNull(start + 9);
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Contact model) {
        // Parameters 1 to 9 follow the SET list of getUpdateStatementQuery, and parameter 10 is
        // the WHERE key.
        statement.bindStringOrNull(1, model.cid);

        if (model.appVersion != null) {
            statement.bindNumber(2, model.appVersion);
        } else {
            statement.bindLong(2, 0);
        }

        statement.bindLong(3, model.relation);

        Integer refAddedFromFacebook = null;
        if (model.addedFromFacebook != null) {
            refAddedFromFacebook = global_typeConverterBooleanConverter.getDBValue(model.addedFromFacebook);
        }
        if (refAddedFromFacebook != null) {
            statement.bindNumber(4, refAddedFromFacebook);
        } else {
            statement.bindLong(4, 0);
        }

        if (model.onlineStatus != null) {
            statement.bindString(5, model.onlineStatus);
        } else {
            statement.bindString(5, "offline");
        }

        Long refLastUpdated = null;
        if (model.lastUpdated != null) {
            refLastUpdated = global_typeConverterDateConverter.getDBValue(model.lastUpdated);
        }
        statement.bindNumberOrNull(6, refLastUpdated);

        Long refLastSeen = null;
        if (model.lastSeen != null) {
            refLastSeen = global_typeConverterDateConverter.getDBValue(model.lastSeen);
        }
        statement.bindNumberOrNull(7, refLastSeen);

        if (model.user != null) {
            statement.bindStringOrNull(8, model.user.uid);
        } else {
            statement.bindNull(8);
        }

        if (model.userAccount != null) {
            statement.bindLong(9, model.userAccount.id);
        } else {
            statement.bindNull(9);
        }

        // The WHERE key takes the same cid that was bound into SET, so an update finds the row by
        // the model's current cid and cannot move a row to a new key.
        statement.bindStringOrNull(10, model.cid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Contact model) {
        // cid is the delete query's single parameter.
        statement.bindStringOrNull(1, model.cid);
    }

    @Override
    public final String getCreationQuery() {
        // A NULL cid rolls back the surrounding transaction, and a NULL onlineStatus fails the
        // statement. appVersion and addedFromFacebook have no SQL default, so their 0 defaults
        // live only in the bind methods. The referenced table names come from FlowManager each
        // time this runs.
        return "CREATE TABLE IF NOT EXISTS `Contact`(`cid` TEXT NOT NULL ON CONFLICT ROLLBACK, `appVersion` INTEGER, `relation` INTEGER, `addedFromFacebook` INTEGER, `onlineStatus` TEXT NOT NULL ON CONFLICT FAIL, `lastUpdated` INTEGER, `lastSeen` INTEGER, `user_uid` TEXT, `userAccount_id` INTEGER, PRIMARY KEY(`cid`), FOREIGN KEY(`user_uid`) REFERENCES " + FlowManager.getTableName(User.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`userAccount_id`) REFERENCES " + FlowManager.getTableName(UserAccount.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Contact model) {
        // Cursor lookups use unquoted column names, unlike the backtick-quoted keys used when
        // binding.
        model.cid = cursor.getStringOrDefault("cid");
        model.appVersion = cursor.getIntOrDefault("appVersion", 0);
        model.relation = cursor.getIntOrDefault("relation");
        // getColumnIndex returns -1 when the column is not in the projection; a missing column and
        // a NULL value both take the default branch.
        int index_addedFromFacebook = cursor.getColumnIndex("addedFromFacebook");
        if (index_addedFromFacebook != -1 && !cursor.isNull(index_addedFromFacebook)) {
            model.addedFromFacebook = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_addedFromFacebook));
        } else {
            // The default runs 0 through the converter instead of leaving the field null, matching
            // the 0 written for a null Boolean.
            model.addedFromFacebook = global_typeConverterBooleanConverter.getModelValue(0);
        }
        model.onlineStatus = cursor.getStringOrDefault("onlineStatus", "offline");
        int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
        if (index_lastUpdated != -1 && !cursor.isNull(index_lastUpdated)) {
            model.lastUpdated = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastUpdated));
        } else {
            // The cast selects the Long overload of getModelValue for the null value.
            model.lastUpdated = global_typeConverterDateConverter.getModelValue((Long) null);
        }
        int index_lastSeen = cursor.getColumnIndex("lastSeen");
        if (index_lastSeen != -1 && !cursor.isNull(index_lastSeen)) {
            model.lastSeen = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastSeen));
        } else {
            model.lastSeen = global_typeConverterDateConverter.getModelValue((Long) null);
        }
        int index_user_uid = cursor.getColumnIndex("user_uid");
        if (index_user_uid != -1 && !cursor.isNull(index_user_uid)) {
            // Each row with a user_uid costs one extra query; querySingle yields null when no User
            // has that uid, so a dangling key loads as a null user.
            model.user = SQLite.select()
                    .from(User.class)
                    .where(User_Table.uid.eq(cursor.getString(index_user_uid)))
                    .querySingle();
        } else {
            model.user = null;
        }
        int index_userAccount_id = cursor.getColumnIndex("userAccount_id");
        if (index_userAccount_id != -1 && !cursor.isNull(index_userAccount_id)) {
            model.userAccount = SQLite.select()
                    .from(UserAccount.class)
                    .where(UserAccount_Table.id.eq(cursor.getLong(index_userAccount_id)))
                    .querySingle();
        } else {
            model.userAccount = null;
        }
    }

    @Override
    public final boolean exists(Contact model, DatabaseWrapper wrapper) {
        // Counts the rows whose cid equals the model's and reports whether there are any.
        return SQLite.selectCountOf()
                .from(Contact.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Contact model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is the single column cid, so the clause holds only that equality.
        clause.and(cid.eq(model.cid));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The column order here fixes the meaning of indices start+1 to start+9 in
        // bindToInsertStatement.
        return "INSERT INTO `Contact`(`cid`,`appVersion`,`relation`,`addedFromFacebook`,`onlineStatus`,`lastUpdated`,`lastSeen`,`user_uid`,`userAccount_id`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Contact` SET `cid`=?,`appVersion`=?,`relation`=?,`addedFromFacebook`=?,`onlineStatus`=?,`lastUpdated`=?,`lastSeen`=?,`user_uid`=?,`userAccount_id`=? WHERE `cid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Contact` WHERE `cid`=?";
    }
}
