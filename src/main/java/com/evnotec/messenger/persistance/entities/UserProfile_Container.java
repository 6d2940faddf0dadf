/*
 * Moves UserProfile rows between a ModelContainer keyed by column name and three database forms
 * for DBFlow: ContentValues, a positional DatabaseStatement and a Cursor. It can also copy a
 * container into a new UserProfile object. The constructor records the thirteen column names and
 * types, and it fetches the Date converter that every write and read of lastUpdated goes through.
 * That converter turns a Date into a Long on the way into the database and a Long back into a Date
 * on the way out. In exists, the primary clause and foreign key containers, id alone identifies
 * the row.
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
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

/**
 * This is used internally by dbflow to convert a {@link com.evnotec.messenger.persistance.entities.UserProfile} returned into a ModelContainer.
 * This is where the database mapping code is.
 */
public final class UserProfile_Container extends ModelContainerAdapter<UserProfile> {

    /**
     * Shared by the bind methods and loadFromCursor, so lastUpdated is stored as the converter's
     * Long and comes back as a Date.
     */
    private final DateConverter global_typeConverterDateConverter;

    /**
     * The holder supplies the type converters, and the definition is passed up to the base
     * adapter.
     */
    public UserProfile_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // These keys are the same strings the bind, load and toModel methods use with get*Value
        // and put, so renaming a column means changing every one of them together.
        columnMap.put("id", String.class);
        columnMap.put("profilePicture", String.class);
        columnMap.put("otherPicture1", String.class);
        columnMap.put("otherPicture2", String.class);
        columnMap.put("otherPicture3", String.class);
        columnMap.put("age", int.class);
        columnMap.put("editableAge", boolean.class);
        columnMap.put("gender", String.class);
        columnMap.put("location", String.class);
        columnMap.put("gamesWonTotal", int.class);
        columnMap.put("shout", String.class);
        columnMap.put("about", String.class);
        columnMap.put("lastUpdated", Date.class);
        // The cast expects the holder's converter for Date to be a DateConverter; any other
        // registered type would fail here with a ClassCastException.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<UserProfile> getModelClass() {
        return UserProfile.class;
    }

    @Override
    public final String getTableName() {
        return "`UserProfile`";
    }

    /**
     * Each string column writes its value or an explicit SQL NULL, so a null field clears the
     * column instead of leaving it out of the values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<UserProfile, ?> model) {
        String tempId = model.getStringValue("id");
        if (tempId != null) {
            values.put(UserProfile_Table.id.getCursorKey(), tempId);
        } else {
            values.putNull(UserProfile_Table.id.getCursorKey());
        }

        String tempProfilePicture = model.getStringValue("profilePicture");
        if (tempProfilePicture != null) {
            values.put(UserProfile_Table.profilePicture.getCursorKey(), tempProfilePicture);
        } else {
            values.putNull(UserProfile_Table.profilePicture.getCursorKey());
        }

        String tempOtherPicture1 = model.getStringValue("otherPicture1");
        if (tempOtherPicture1 != null) {
            values.put(UserProfile_Table.otherPicture1.getCursorKey(), tempOtherPicture1);
        } else {
            values.putNull(UserProfile_Table.otherPicture1.getCursorKey());
        }

        String tempOtherPicture2 = model.getStringValue("otherPicture2");
        if (tempOtherPicture2 != null) {
            values.put(UserProfile_Table.otherPicture2.getCursorKey(), tempOtherPicture2);
        } else {
            values.putNull(UserProfile_Table.otherPicture2.getCursorKey());
        }

        String tempOtherPicture3 = model.getStringValue("otherPicture3");
        if (tempOtherPicture3 != null) {
            values.put(UserProfile_Table.otherPicture3.getCursorKey(), tempOtherPicture3);
        } else {
            values.putNull(UserProfile_Table.otherPicture3.getCursorKey());
        }

        // The int and boolean columns have no null branch, because getIntValue and getBoolValue
        // return primitives that are always written.
        values.put(UserProfile_Table.age.getCursorKey(), model.getIntValue("age"));

        values.put(UserProfile_Table.editableAge.getCursorKey(), model.getBoolValue("editableAge"));

        String tempGender = model.getStringValue("gender");
        if (tempGender != null) {
            values.put(UserProfile_Table.gender.getCursorKey(), tempGender);
        } else {
            values.putNull(UserProfile_Table.gender.getCursorKey());
        }

        String tempLocation = model.getStringValue("location");
        if (tempLocation != null) {
            values.put(UserProfile_Table.location.getCursorKey(), tempLocation);
        } else {
            values.putNull(UserProfile_Table.location.getCursorKey());
        }

        values.put(UserProfile_Table.gamesWonTotal.getCursorKey(), model.getIntValue("gamesWonTotal"));

        String tempShout = model.getStringValue("shout");
        if (tempShout != null) {
            values.put(UserProfile_Table.shout.getCursorKey(), tempShout);
        } else {
            values.putNull(UserProfile_Table.shout.getCursorKey());
        }

        String tempAbout = model.getStringValue("about");
        if (tempAbout != null) {
            values.put(UserProfile_Table.about.getCursorKey(), tempAbout);
        } else {
            values.putNull(UserProfile_Table.about.getCursorKey());
        }

        // The Date is converted before the null check, so a null Date is expected to give a null
        // Long and be written as NULL.
        Long tempLastUpdated = global_typeConverterDateConverter.getDBValue((Date) model.getValue("lastUpdated"));
        if (tempLastUpdated != null) {
            values.put(UserProfile_Table.lastUpdated.getCursorKey(), tempLastUpdated);
        } else {
            values.putNull(UserProfile_Table.lastUpdated.getCursorKey());
        }

    }

    /**
     * Updates and inserts write the same thirteen columns, id included.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<UserProfile, ?> model) {
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<UserProfile, ?> model, int start) {

        String tempId = model.getStringValue("id");
        if (tempId != null) {
            statement.bindString(1 + start, tempId);
        } else {
            statement.bindNull(1 + start);
        }

        String tempProfilePicture = model.getStringValue("profilePicture");
        if (tempProfilePicture != null) {
            statement.bindString(2 + start, tempProfilePicture);
        } else {
            statement.bindNull(2 + start);
        }

        String tempOtherPicture1 = model.getStringValue("otherPicture1");
        if (tempOtherPicture1 != null) {
            statement.bindString(3 + start, tempOtherPicture1);
        } else {
            statement.bindNull(3 + start);
        }

        String tempOtherPicture2 = model.getStringValue("otherPicture2");
        if (tempOtherPicture2 != null) {
            statement.bindString(4 + start, tempOtherPicture2);
        } else {
            statement.bindNull(4 + start);
        }

        String tempOtherPicture3 = model.getStringValue("otherPicture3");
        if (tempOtherPicture3 != null) {
            statement.bindString(5 + start, tempOtherPicture3);
        } else {
            statement.bindNull(5 + start);
        }

        // The int is widened to a long because SQLite binds integers as 64-bit values.
        statement.bindLong(6 + start, model.getIntValue("age"));

        // The boolean is stored as the integer 1 or 0.
        statement.bindLong(7 + start, model.getBoolValue("editableAge") ? 1 : 0);

        String tempGender = model.getStringValue("gender");
        if (tempGender != null) {
            statement.bindString(8 + start, tempGender);
        } else {
            statement.bindNull(8 + start);
        }

        String tempLocation = model.getStringValue("location");
        if (tempLocation != null) {
            statement.bindString(9 + start, tempLocation);
        } else {
            statement.bindNull(9 + start);
        }

        statement.bindLong(10 + start, model.getIntValue("gamesWonTotal"));

        String tempShout = model.getStringValue("shout");
        if (tempShout != null) {
            statement.bindString(11 + start, tempShout);
        } else {
            statement.bindNull(11 + start);
        }

        String tempAbout = model.getStringValue("about");
        if (tempAbout != null) {
            statement.bindString(12 + start, tempAbout);
        } else {
            statement.bindNull(12 + start);
        }

        Long tempLastUpdated = global_typeConverterDateConverter.getDBValue((Date) model.getValue("lastUpdated"));
        if (tempLastUpdated != null) {
            statement.bindLong(13 + start, tempLastUpdated);
        } else {
            statement.bindNull(13 + start);
        }

    }

    /**
     * With an offset of 0, the first column binds at index 1.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<UserProfile, ?> model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(ModelContainer<UserProfile, ?> model, DatabaseWrapper wrapper) {

        return new Select(Method.count())
        .from(UserProfile.class).where(getPrimaryConditionClause(model))
        .count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<UserProfile, ?> model) {
        ConditionGroup clause = ConditionGroup.clause();
            clause.and(UserProfile_Table.id.eq(model.getStringValue("id")));

        return clause;
    }

    @Override
    public final UserProfile toModel(ModelContainer<UserProfile, ?> model) {
        UserProfile newModel = new UserProfile();

        newModel.id = model.getStringValue("id");
        newModel.profilePicture = model.getStringValue("profilePicture");
        newModel.otherPicture1 = model.getStringValue("otherPicture1");
        newModel.otherPicture2 = model.getStringValue("otherPicture2");
        newModel.otherPicture3 = model.getStringValue("otherPicture3");
        newModel.age = model.getIntValue("age");
        newModel.editableAge = model.getBoolValue("editableAge");
        newModel.gender = model.getStringValue("gender");
        newModel.location = model.getStringValue("location");
        newModel.gamesWonTotal = model.getIntValue("gamesWonTotal");
        newModel.shout = model.getStringValue("shout");
        newModel.about = model.getStringValue("about");
        // This reads lastUpdated as a Date, so the container must hold a Date here rather than
        // the stored number.
        newModel.lastUpdated = (Date) model.getValue("lastUpdated");

        return newModel;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<UserProfile, ?> model) {

        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.put("id", cursor.getString(index_id));
        } else {
            model.putDefault("id");
        }

        int index_profilePicture = cursor.getColumnIndex("profilePicture");
        if (index_profilePicture != -1 && !cursor.isNull(index_profilePicture)) {
            model.put("profilePicture", cursor.getString(index_profilePicture));
        } else {
            model.putDefault("profilePicture");
        }

        int index_otherPicture1 = cursor.getColumnIndex("otherPicture1");
        if (index_otherPicture1 != -1 && !cursor.isNull(index_otherPicture1)) {
            model.put("otherPicture1", cursor.getString(index_otherPicture1));
        } else {
            model.putDefault("otherPicture1");
        }

        int index_otherPicture2 = cursor.getColumnIndex("otherPicture2");
        if (index_otherPicture2 != -1 && !cursor.isNull(index_otherPicture2)) {
            model.put("otherPicture2", cursor.getString(index_otherPicture2));
        } else {
            model.putDefault("otherPicture2");
        }

        int index_otherPicture3 = cursor.getColumnIndex("otherPicture3");
        if (index_otherPicture3 != -1 && !cursor.isNull(index_otherPicture3)) {
            model.put("otherPicture3", cursor.getString(index_otherPicture3));
        } else {
            model.putDefault("otherPicture3");
        }

        int index_age = cursor.getColumnIndex("age");
        if (index_age != -1 && !cursor.isNull(index_age)) {
            model.put("age", cursor.getInt(index_age));
        } else {
            model.putDefault("age");
        }

        int index_editableAge = cursor.getColumnIndex("editableAge");
        // The flag is read as an int, so the container holds the stored 1 or 0 rather than a
        // Boolean.
        if (index_editableAge != -1 && !cursor.isNull(index_editableAge)) {
            model.put("editableAge", cursor.getInt(index_editableAge));
        } else {
            model.putDefault("editableAge");
        }

        int index_gender = cursor.getColumnIndex("gender");
        if (index_gender != -1 && !cursor.isNull(index_gender)) {
            model.put("gender", cursor.getString(index_gender));
        } else {
            model.putDefault("gender");
        }

        int index_location = cursor.getColumnIndex("location");
        if (index_location != -1 && !cursor.isNull(index_location)) {
            model.put("location", cursor.getString(index_location));
        } else {
            model.putDefault("location");
        }

        int index_gamesWonTotal = cursor.getColumnIndex("gamesWonTotal");
        if (index_gamesWonTotal != -1 && !cursor.isNull(index_gamesWonTotal)) {
            model.put("gamesWonTotal", cursor.getInt(index_gamesWonTotal));
        } else {
            model.putDefault("gamesWonTotal");
        }

        int index_shout = cursor.getColumnIndex("shout");
        if (index_shout != -1 && !cursor.isNull(index_shout)) {
            model.put("shout", cursor.getString(index_shout));
        } else {
            model.putDefault("shout");
        }

        int index_about = cursor.getColumnIndex("about");
        if (index_about != -1 && !cursor.isNull(index_about)) {
            model.put("about", cursor.getString(index_about));
        } else {
            model.putDefault("about");
        }

        int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
        if (index_lastUpdated != -1 && !cursor.isNull(index_lastUpdated)) {
            // As toModel expects, this stores the converted Date in the container rather than the raw
            // long.
            Date modelValue = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastUpdated));
            model.put("lastUpdated", modelValue);
        } else {
            model.putDefault("lastUpdated");
        }

    }

    /**
     * Carries only id, which is enough to refer to this row from another table.
     */
    @Override
    public final ForeignKeyContainer<UserProfile> toForeignKeyContainer(UserProfile model) {
        // The raw type leaves the put calls below unchecked against the generic parameter.
        ForeignKeyContainer foreignKeyContainer = new ForeignKeyContainer<UserProfile>(UserProfile.class);

        foreignKeyContainer.put(UserProfile_Table.id, model.id);
        return foreignKeyContainer;
    }

}
