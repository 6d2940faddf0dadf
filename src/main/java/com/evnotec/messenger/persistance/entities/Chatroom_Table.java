/*
 * Holds the DBFlow column properties for the `Chatroom` table and resolves a column name back to
 * its property. The container uses these for cursor keys and for the id equality in its
 * primary-key clause.
 */
package com.evnotec.messenger.persistance.entities;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class Chatroom_Table {
  public static final Property<String> id = new Property<>(Chatroom.class, "id");

  public static final Property<String> displayName = new Property<>(Chatroom.class, "displayName");

  public static final Property<Date> created = new Property<>(Chatroom.class, "created");

  public static final Property<Date> modified = new Property<>(Chatroom.class, "modified");

  /**
   * Holds only the uid of the related user account, not the account itself.
   */
  public static final Property<String> userAccount_uid = new Property<>(Chatroom.class, "userAccount_uid");

  /**
   * Lets content-provider code turn a column name into a property by delegating to getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    // The order is id, displayName, created, modified, userAccount_uid, the same order as the
    // container's bind positions 1 to 5.
    return new IProperty[]{id,displayName,created,modified,userAccount_uid};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is back-quoted before matching, so "id" and "`id`" both resolve to id. Any name
    // outside these five columns throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`displayName`": {
        return displayName;
      }
      case "`created`": {
        return created;
      }
      case "`modified`": {
        return modified;
      }
      case "`userAccount_uid`": {
        return userAccount_uid;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
