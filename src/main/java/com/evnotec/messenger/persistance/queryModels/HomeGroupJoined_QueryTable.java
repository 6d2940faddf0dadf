/*
 * Maps rows of a query result onto HomeGroupJoined objects for the DBFlow library. The static
 * Property fields name each result column so queries can be built against them; date and boolean
 * columns use TypeConvertedProperty, whose getter fetches this adapter's registered instance
 * through FlowManager to reach its converters. The constructor pulls those converters from the
 * DatabaseHolder once, and loadFromCursor then copies the current cursor row into a model created
 * by newInstance, column by column. Because the converters are looked up by class at run time, the
 * adapter has to be registered with FlowManager before any converted property asks for its
 * converter.
 */
package com.evnotec.messenger.persistance.queryModels;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * The adapter's own state is just the two converters; each static property is shared by every
 * instance and only names a column of HomeGroupJoined.
 */
public final class HomeGroupJoined_QueryTable extends QueryModelAdapter<HomeGroupJoined> {
  public static final Property<Long> id = new Property<Long>(HomeGroupJoined.class, "id");

  public static final Property<String> chatroomId = new Property<String>(HomeGroupJoined.class, "chatroomId");

  /**
   * The column is stored as a Long and read as a Date; the getter asks FlowManager for the adapter
   * registered under the given class and casts it to this type, so a different adapter there would
   * end in a ClassCastException.
   */
  public static final TypeConvertedProperty<Long, Date> chatroomCreatedAt = new TypeConvertedProperty<Long, Date>(HomeGroupJoined.class, "chatroomCreatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((HomeGroupJoined_QueryTable)FlowManager.getInstanceAdapter(typeConverterClass)).dateConverter;
        }
      });

  public static final Property<String> contactCid = new Property<String>(HomeGroupJoined.class, "contactCid");

  public static final Property<String> avatar = new Property<String>(HomeGroupJoined.class, "avatar");

  public static final Property<String> displayName = new Property<String>(HomeGroupJoined.class, "displayName");

  public static final TypeConvertedProperty<Long, Date> groupLastUpdated = new TypeConvertedProperty<Long, Date>(HomeGroupJoined.class, "groupLastUpdated", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((HomeGroupJoined_QueryTable)FlowManager.getInstanceAdapter(typeConverterClass)).dateConverter;
        }
      });

  public static final Property<Long> message_id = new Property<Long>(HomeGroupJoined.class, "message_id");

  public static final Property<Integer> appVersion = new Property<Integer>(HomeGroupJoined.class, "appVersion");

  public static final Property<Integer> relation = new Property<Integer>(HomeGroupJoined.class, "relation");

  public static final Property<Boolean> addedFromFacebook = new Property<Boolean>(HomeGroupJoined.class, "addedFromFacebook");

  public static final Property<String> onlineStatus = new Property<String>(HomeGroupJoined.class, "onlineStatus");

  public static final TypeConvertedProperty<Long, Date> contactLastUpdated = new TypeConvertedProperty<Long, Date>(HomeGroupJoined.class, "contactLastUpdated", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((HomeGroupJoined_QueryTable)FlowManager.getInstanceAdapter(typeConverterClass)).dateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> contactLastSeen = new TypeConvertedProperty<Long, Date>(HomeGroupJoined.class, "contactLastSeen", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((HomeGroupJoined_QueryTable)FlowManager.getInstanceAdapter(typeConverterClass)).dateConverter;
        }
      });

  public static final Property<String> user_uid = new Property<String>(HomeGroupJoined.class, "user_uid");

  public static final Property<Long> mySenderId = new Property<Long>(HomeGroupJoined.class, "mySenderId");

  public static final Property<Integer> moveCt = new Property<Integer>(HomeGroupJoined.class, "moveCt");

  /**
   * Stored as an Integer but exposed as a Boolean; the getter resolves booleanConverter the same
   * way the date properties resolve dateConverter.
   */
  public static final TypeConvertedProperty<Integer, Boolean> myTurn = new TypeConvertedProperty<Integer, Boolean>(HomeGroupJoined.class, "myTurn", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((HomeGroupJoined_QueryTable)FlowManager.getInstanceAdapter(typeConverterClass)).booleanConverter;
        }
      });

  public static final TypeConvertedProperty<Integer, Boolean> gameOver = new TypeConvertedProperty<Integer, Boolean>(HomeGroupJoined.class, "gameOver", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((HomeGroupJoined_QueryTable)FlowManager.getInstanceAdapter(typeConverterClass)).booleanConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> gameTimestamp = new TypeConvertedProperty<Long, Date>(HomeGroupJoined.class, "gameTimestamp", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          return ((HomeGroupJoined_QueryTable)FlowManager.getInstanceAdapter(typeConverterClass)).dateConverter;
        }
      });

  /**
   * Filled once in the constructor and shared by the reads of all five date columns in
   * loadFromCursor.
   */
  private final DateConverter dateConverter;

  private final BooleanConverter booleanConverter;

  /**
   * The casts assume the holder registered a DateConverter for Date and a BooleanConverter for
   * Boolean; any other converter type there throws a ClassCastException here, before the adapter
   * can be used.
   */
  public HomeGroupJoined_QueryTable(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<HomeGroupJoined> getModelClass() {
    return HomeGroupJoined.class;
  }

  /**
   * Creates a new model class
   */
  @Override
  public final HomeGroupJoined newInstance() {
    return new HomeGroupJoined();
  }

  /**
   * Loads this model from cursor.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, HomeGroupJoined model) {
    // The OrDefault reads look the column up by name, so a result that lacks the column or holds
    // null in it does not throw.
    model.id = cursor.getLongOrDefault("id");
    model.chatroomId = cursor.getStringOrDefault("chatroomId");
    // The same pattern repeats for every converted column: getColumnIndex gives -1 when the result
    // has no such column, and in that case or on SQL NULL the converter is handed null instead of
    // calling getLong on a missing or empty slot.
    int index_chatroomCreatedAt = cursor.getColumnIndex("chatroomCreatedAt");
    if(index_chatroomCreatedAt != -1 && !cursor.isNull(index_chatroomCreatedAt)) {
      model.chatroomCreatedAt = dateConverter.getModelValue(cursor.getLong(index_chatroomCreatedAt));
    } else {
      // Whatever the converter returns for null, possibly null itself, becomes the field value, so
      // callers must allow for it.
      model.chatroomCreatedAt = dateConverter.getModelValue(null);
    }
    model.contactCid = cursor.getStringOrDefault("contactCid");
    model.avatar = cursor.getStringOrDefault("avatar");
    model.displayName = cursor.getStringOrDefault("displayName");
    int index_groupLastUpdated = cursor.getColumnIndex("groupLastUpdated");
    if(index_groupLastUpdated != -1 && !cursor.isNull(index_groupLastUpdated)) {
      model.groupLastUpdated = dateConverter.getModelValue(cursor.getLong(index_groupLastUpdated));
    } else {
      model.groupLastUpdated = dateConverter.getModelValue(null);
    }
    model.message_id = cursor.getLongOrDefault("message_id");
    // Passing null as the default lets a missing or NULL appVersion come back as null rather than
    // a number.
    model.appVersion = cursor.getIntOrDefault("appVersion", null);
    model.relation = cursor.getIntOrDefault("relation");
    // This boolean column is read directly without booleanConverter, so its fallback is a fixed
    // value rather than whatever the converter makes of null.
    int index_addedFromFacebook = cursor.getColumnIndex("addedFromFacebook");
    if(index_addedFromFacebook != -1 && !cursor.isNull(index_addedFromFacebook)) {
      model.addedFromFacebook = cursor.getBoolean(index_addedFromFacebook);
    } else {
      // Both a missing column and SQL NULL end here as false, for example a query that never
      // selected addedFromFacebook.
      model.addedFromFacebook = false;
    }
    model.onlineStatus = cursor.getStringOrDefault("onlineStatus");
    int index_contactLastUpdated = cursor.getColumnIndex("contactLastUpdated");
    if(index_contactLastUpdated != -1 && !cursor.isNull(index_contactLastUpdated)) {
      model.contactLastUpdated = dateConverter.getModelValue(cursor.getLong(index_contactLastUpdated));
    } else {
      model.contactLastUpdated = dateConverter.getModelValue(null);
    }
    int index_contactLastSeen = cursor.getColumnIndex("contactLastSeen");
    if(index_contactLastSeen != -1 && !cursor.isNull(index_contactLastSeen)) {
      model.contactLastSeen = dateConverter.getModelValue(cursor.getLong(index_contactLastSeen));
    } else {
      model.contactLastSeen = dateConverter.getModelValue(null);
    }
    model.user_uid = cursor.getStringOrDefault("user_uid");
    model.mySenderId = cursor.getLongOrDefault("mySenderId");
    // As with appVersion, the explicit null default keeps an absent move count distinct from a
    // count of zero.
    model.moveCt = cursor.getIntOrDefault("moveCt", null);
    // myTurn and gameOver are stored as integers; booleanConverter turns the int from getInt into
    // the Boolean field, and on a missing column or NULL it is given null.
    int index_myTurn = cursor.getColumnIndex("myTurn");
    if(index_myTurn != -1 && !cursor.isNull(index_myTurn)) {
      model.myTurn = booleanConverter.getModelValue(cursor.getInt(index_myTurn));
    } else {
      model.myTurn = booleanConverter.getModelValue(null);
    }
    int index_gameOver = cursor.getColumnIndex("gameOver");
    if(index_gameOver != -1 && !cursor.isNull(index_gameOver)) {
      model.gameOver = booleanConverter.getModelValue(cursor.getInt(index_gameOver));
    } else {
      model.gameOver = booleanConverter.getModelValue(null);
    }
    // Read last, but nothing here depends on order, since each field is set from its own column
    // lookup.
    int index_gameTimestamp = cursor.getColumnIndex("gameTimestamp");
    if(index_gameTimestamp != -1 && !cursor.isNull(index_gameTimestamp)) {
      model.gameTimestamp = dateConverter.getModelValue(cursor.getLong(index_gameTimestamp));
    } else {
      model.gameTimestamp = dateConverter.getModelValue(null);
    }
  }
}
