/*
 * Declares the DBFlow properties for the eight ResendAction columns and maps a column name back to
 * its property. The adapter uses these for its column list, for the id equality in its primary-key
 * clause and for name lookups.
 */
package com.evnotec.messenger.persistance.entities;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class ResendAction_Table {
  public static final Property<String> id = new Property<>(ResendAction.class, "id");

  public static final Property<String> url = new Property<>(ResendAction.class, "url");

  public static final Property<String> eventName = new Property<>(ResendAction.class, "eventName");

  public static final Property<String> jsonString = new Property<>(ResendAction.class, "jsonString");

  /**
   * retryCt and ackType are IntProperty, matching the int fields and the INTEGER columns.
   */
  public static final IntProperty retryCt = new IntProperty(ResendAction.class, "retryCt");

  public static final IntProperty ackType = new IntProperty(ResendAction.class, "ackType");

  public static final Property<String> failMessage = new Property<>(ResendAction.class, "failMessage");

  /**
   * Typed as Date, although the stored value is the Long produced by the adapter's DateConverter.
   */
  public static final Property<Date> created = new Property<>(ResendAction.class, "created");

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
    // Same order as the insert query's columns and the adapter's bind positions 1 to 8.
    return new IProperty[]{id,url,eventName,jsonString,retryCt,ackType,failMessage,created};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is back-quoted first, so "retryCt" and "`retryCt`" both match. Any other name
    // throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`url`": {
        return url;
      }
      case "`eventName`": {
        return eventName;
      }
      case "`jsonString`": {
        return jsonString;
      }
      case "`retryCt`": {
        return retryCt;
      }
      case "`ackType`": {
        return ackType;
      }
      case "`failMessage`": {
        return failMessage;
      }
      case "`created`": {
        return created;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
