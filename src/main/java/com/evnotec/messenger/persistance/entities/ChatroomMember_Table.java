/*
 * Declares the ChatroomMember columns as typed DBFlow properties for building queries. Callers can
 * look a column up by name through getProperty or through the PROPERTY_CONVERTER that wraps it.
 */
package com.evnotec.messenger.persistance.entities;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ChatroomMember_Table {

    /**
     * Lets a content provider turn a raw column name into its property by delegating to
     * getProperty, so the same name rules and exception apply.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };
    public static final LongProperty id = new LongProperty(ChatroomMember.class, "id");
    public static final Property<String> uid = new Property<>(ChatroomMember.class, "uid");
    public static final Property<String> chatroom_id = new Property<>(ChatroomMember.class, "chatroom_id");
    public static final Property<String> userAccount_uid = new Property<>(ChatroomMember.class, "userAccount_uid");

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, in the order id, uid, chatroom_id, userAccount_uid.
        return new IProperty[]{id, uid, chatroom_id, userAccount_uid};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets both id and `id` match the backticked cases. The match is case
        // sensitive, and any other name throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`uid`":
                return uid;
            case "`chatroom_id`":
                return chatroom_id;
            case "`userAccount_uid`":
                return userAccount_uid;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
