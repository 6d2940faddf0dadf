/*
 * Exposes one static Property per UserProfile column, so queries can name columns in a typed way,
 * for example UserProfile_Table.id.eq(...). It also maps a column name string back to its
 * Property. getAllColumnProperties lists the columns in the same order the container binds them by
 * position. PROPERTY_CONVERTER passes name lookups to getProperty for use with
 * BaseContentProvider.
 */
package com.evnotec.messenger.persistance.entities;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

/**
 * This is generated code. This can be used to reference properties for a given {@link com.evnotec.messenger.persistance.entities.UserProfile}.
 */
public final class UserProfile_Table {

    /**
     * The column to hold the {@link com.evnotec.messenger.persistance.entities.UserProfile} id for {@link com.evnotec.messenger.persistance.entities.UserProfile#id}
     */
    public static final Property<String> id = new Property<String>(UserProfile.class, "id");

    /**
     * The column to hold the {@link com.evnotec.messenger.persistance.entities.UserProfile} profilePicture for {@link com.evnotec.messenger.persistance.entities.UserProfile#profilePicture}
     */
    public static final Property<String> profilePicture = new Property<String>(UserProfile.class, "profilePicture");

    /**
     * The column to hold the {@link com.evnotec.messenger.persistance.entities.UserProfile} otherPicture1 for {@link com.evnotec.messenger.persistance.entities.UserProfile#otherPicture1}
     */
    public static final Property<String> otherPicture1 = new Property<String>(UserProfile.class, "otherPicture1");

    /**
     * The column to hold the {@link com.evnotec.messenger.persistance.entities.UserProfile} otherPicture2 for {@link com.evnotec.messenger.persistance.entities.UserProfile#otherPicture2}
     */
    public static final Property<String> otherPicture2 = new Property<String>(UserProfile.class, "otherPicture2");

    /**
     * The column to hold the {@link com.evnotec.messenger.persistance.entities.UserProfile} otherPicture3 for {@link com.evnotec.messenger.persistance.entities.UserProfile#otherPicture3}
     */
    public static final Property<String> otherPicture3 = new Property<String>(UserProfile.class, "otherPicture3");

    /**
     * IntProperty is used for the int columns, age and gamesWonTotal; the others use the generic
     * Property.
     */
    public static final IntProperty age = new IntProperty(UserProfile.class, "age");

    public static final Property<Boolean> editableAge = new Property<Boolean>(UserProfile.class, "editableAge");

    public static final Property<String> gender = new Property<String>(UserProfile.class, "gender");

    public static final Property<String> location = new Property<String>(UserProfile.class, "location");

    /**
     * The number of total games won by the user
     */
    public static final IntProperty gamesWonTotal = new IntProperty(UserProfile.class, "gamesWonTotal");

    public static final Property<String> shout = new Property<String>(UserProfile.class, "shout");

    public static final Property<String> about = new Property<String>(UserProfile.class, "about");

    /**
     * Queries on this property compare against the stored Long produced by the Date converter, not
     * against a Date.
     */
    public static final Property<Date> lastUpdated = new Property<Date>(UserProfile.class, "lastUpdated");

    /**
     * Lets BaseContentProvider turn column names into properties, with the same quoting and error
     * as getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
             return getProperty(name);
        }
    };

    /**
     * Returns a new array on each call, so callers may change it freely. Its order, id first
     * through lastUpdated thirteenth, matches the bind indices 1 to 13 in the container.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{
        id,profilePicture,otherPicture1,otherPicture2,otherPicture3,age,editableAge,gender,location,gamesWonTotal,shout,about,lastUpdated};
    }

    public static BaseProperty getProperty(String columnName) {
        // The cases only match backtick-quoted names, so a bare name is quoted first. For example,
        // "age" becomes "`age`" and returns age, while an already quoted "`age`" is left as it is.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": 
                return id;
            case "`profilePicture`": 
                return profilePicture;
            case "`otherPicture1`": 
                return otherPicture1;
            case "`otherPicture2`": 
                return otherPicture2;
            case "`otherPicture3`": 
                return otherPicture3;
            case "`age`": 
                return age;
            case "`editableAge`": 
                return editableAge;
            case "`gender`": 
                return gender;
            case "`location`": 
                return location;
            case "`gamesWonTotal`": 
                return gamesWonTotal;
            case "`shout`": 
                return shout;
            case "`about`": 
                return about;
            case "`lastUpdated`": 
                return lastUpdated;
            default: 
                // Any name that is not one of the thirteen columns, including another table's
                // column, is rejected here rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

}
