/*
 * Maps FbLike objects directly to and from the `FbLike` table, reading and writing the model's
 * fields with no container in between. The write paths bindToContentValues and bindToStatement
 * reuse the insert binders, whose placeholder order matches the column list of the INSERT queries.
 * facebookID is the primary key, used by exists and getPrimaryConditionClause. The user link is
 * stored only as the User's uid in user_uid, which the creation query declares as a foreign key to
 * the User table.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FbLike_Adapter extends ModelAdapter<FbLike> {

    public FbLike_Adapter( DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<FbLike> getModelClass() {
        return FbLike.class;
    }

    @Override
    public final String getTableName() {
        return "`FbLike`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return FbLike_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, FbLike model) {
        if (model.facebookID != null) {
            values.put(FbLike_Table.facebookID.getCursorKey(), model.facebookID);
        } else {
            values.putNull(FbLike_Table.facebookID.getCursorKey());
        }
        values.put(FbLike_Table.category.getCursorKey(), model.category);
        if (model.name != null) {
            values.put(FbLike_Table.name.getCursorKey(), model.name);
        } else {
            values.putNull(FbLike_Table.name.getCursorKey());
        }
        if (model.genre != null) {
            values.put(FbLike_Table.genre.getCursorKey(), model.genre);
        } else {
            values.put(FbLike_Table.genre.getCursorKey(), "");
        }
        if (model.details != null) {
            values.put(FbLike_Table.details.getCursorKey(), model.details);
        } else {
            values.put(FbLike_Table.details.getCursorKey(), "");
        }
        if (model.user != null) {
            // Only the uid of the referenced user is stored; the User row itself is not written by
            // this method.
            if (model.user.getStringValue("uid") != null) {
                values.put(FbLike_Table.user_uid.getCursorKey(), model.user.getStringValue("uid"));
            } else {
                values.putNull(FbLike_Table.user_uid.getCursorKey());
            }
        } else {
            values.putNull("`user_uid`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, FbLike model) {
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, FbLike model, int start) {
        if (model.facebookID != null) {
            statement.bindString(start + 1, model.facebookID);
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.category);
        if (model.name != null) {
            statement.bindString(start + 3, model.name);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.genre != null) {
            statement.bindString(start + 4, model.genre);
        } else {
            statement.bindString(start + 4, "");
        }
        if (model.details != null) {
            statement.bindString(start + 5, model.details);
        } else {
            statement.bindString(start + 5, "");
        }
        if (model.user != null) {
            if (model.user.getStringValue("uid") != null) {
                statement.bindString(start + 6, model.user.getStringValue("uid"));
            } else {
                statement.bindNull(start + 6);
            }
        } else {
            statement.bindNull(start + 6);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, FbLike model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `FbLike`(`facebookID`,`category`,`name`,`genre`,`details`,`user_uid`)" +
                " VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `FbLike`(`facebookID`,`category`,`name`,`genre`,`details`,`user_uid`)" +
                " VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The referenced table name comes from FlowManager at call time, so the User table must be
        // registered before this query is built. NO ACTION means deleting or changing a User does
        // not cascade to its likes.
        return "CREATE TABLE IF NOT EXISTS `FbLike`(`facebookID` TEXT,`category` INTEGER,`name` TEXT NOT NULL,`genre` TEXT," +
                "`details` TEXT,`user_uid` TEXT, PRIMARY KEY(`facebookID`), FOREIGN KEY(`user_uid`) REFERENCES " +
                FlowManager.getTableName(
                User.class) + "(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, FbLike model) {
        int indexfacebookID = cursor.getColumnIndex("facebookID");
        if (indexfacebookID != -1 && !cursor.isNull(indexfacebookID)) {
            model.facebookID = cursor.getString(indexfacebookID);
        } else {
            model.facebookID = null;
        }
        int indexcategory = cursor.getColumnIndex("category");
        if (indexcategory != -1 && !cursor.isNull(indexcategory)) {
            model.category = cursor.getInt(indexcategory);
        } else {
            model.category = 0;
        }
        int indexname = cursor.getColumnIndex("name");
        if (indexname != -1 && !cursor.isNull(indexname)) {
            model.name = cursor.getString(indexname);
        } else {
            model.name = null;
        }
        int indexgenre = cursor.getColumnIndex("genre");
        if (indexgenre != -1 && !cursor.isNull(indexgenre)) {
            model.genre = cursor.getString(indexgenre);
        } else {
            model.genre = null;
        }
        int indexdetails = cursor.getColumnIndex("details");
        if (indexdetails != -1 && !cursor.isNull(indexdetails)) {
            model.details = cursor.getString(indexdetails);
        } else {
            model.details = null;
        }
        int indexuser_uid = cursor.getColumnIndex("user_uid");
        // Unlike the other fields, user is only assigned when user_uid has a value; otherwise the
        // object keeps the reference it already had. The reference holds only the uid, not a
        // loaded User.
        if (indexuser_uid != -1 && !cursor.isNull(indexuser_uid)) {
            final ForeignKeyContainer<User> refuser = new ForeignKeyContainer<User>(User.class);
            refuser.put("uid", cursor.getString(indexuser_uid));
            model.user = refuser;
        }
    }

    @Override
    public final boolean exists(FbLike model, DatabaseWrapper wrapper) {
        // Counts the rows whose facebookID equals the model's, so it is true when one or more such
        // rows exist.
        return new Select(Method.count()).from(FbLike.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(FbLike model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The clause compares facebookID alone because it is the table's only primary key column.
        clause.and(FbLike_Table.facebookID.eq(model.facebookID));
        return clause;
    }

    @Override
    public final FbLike newInstance() {
        return new FbLike();
    }

    @Override
    public final BaseProperty getProperty(String propertyName) {
        return FbLike_Table.getProperty(propertyName);
    }
}
