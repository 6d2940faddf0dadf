/*
 * Adapter that turns query rows into ContactUserJoined objects: newInstance makes an empty model
 * and loadFromCursor copies each column into its package-private fields by name. The static
 * Property constants name those same columns so queries can refer to them by type. Date and
 * Boolean columns go through converters fetched once from the DatabaseHolder in the constructor.
 * The static TypeConvertedProperty getters reach those same converter instances through
 * FlowManager.getInstanceAdapter, so they depend on FlowManager returning this adapter for the
 * model class.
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

@SuppressWarnings("unused")
public final class ContactUserJoined_QueryTable extends QueryModelAdapter<ContactUserJoined> {

  
  /**
   * Each column name here must match the key used in loadFromCursor and the name the selecting
   * query gives that column.
   */
  public static final Property<String> cid = new Property<>(ContactUserJoined.class, "cid");

  
  public static final Property<String> uid = new Property<>(ContactUserJoined.class, "uid");

  
  public static final Property<Integer> appVersion = new Property<>(ContactUserJoined.class, "appVersion");

  
  public static final Property<Integer> relation = new Property<>(ContactUserJoined.class, "relation");

  
  /**
   * The column holds an Integer and the model a Boolean. The converter is fetched through a getter
   * at use time because a static field cannot reach the instance field that holds it.
   */
  public static final TypeConvertedProperty<Integer, Boolean> addedFromFacebook = new TypeConvertedProperty<>(ContactUserJoined.class, "addedFromFacebook", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast holds only while the adapter registered for modelClass is this class.
      return ((ContactUserJoined_QueryTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
      }
      });

  
  public static final Property<String> onlineStatus = new Property<>(ContactUserJoined.class, "onlineStatus");

  
  /**
   * The date is stored in the column as a Long and turned back into a Date by the shared
   * DateConverter.
   */
  public static final TypeConvertedProperty<Long, Date> lastUpdated = new TypeConvertedProperty<>(ContactUserJoined.class, "lastUpdated", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ContactUserJoined_QueryTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
      });

  
  public static final TypeConvertedProperty<Long, Date> lastSeen = new TypeConvertedProperty<>(ContactUserJoined.class, "lastSeen", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ContactUserJoined_QueryTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
      });

  
  public static final Property<Long> userAccount_id = new Property<>(ContactUserJoined.class, "userAccount_id");

  
  public static final Property<String> displayName = new Property<>(ContactUserJoined.class, "displayName");

  
  public static final Property<String> email = new Property<>(ContactUserJoined.class, "email");

  
  public static final Property<String> profilePicture = new Property<>(ContactUserJoined.class, "profilePicture");

  
  public static final Property<String> otherPicture1 = new Property<>(ContactUserJoined.class, "otherPicture1");

  
  public static final Property<String> otherPicture2 = new Property<>(ContactUserJoined.class, "otherPicture2");

  
  public static final Property<String> otherPicture3 = new Property<>(ContactUserJoined.class, "otherPicture3");

  
  public static final Property<Integer> age = new Property<>(ContactUserJoined.class, "age");

  
  public static final Property<String> gender = new Property<>(ContactUserJoined.class, "gender");

  
  public static final Property<String> location = new Property<>(ContactUserJoined.class, "location");

  
  public static final Property<Integer> gamesWonTotal = new Property<>(ContactUserJoined.class, "gamesWonTotal");

  
  public static final Property<String> shout = new Property<>(ContactUserJoined.class, "shout");

  
  public static final Property<String> about = new Property<>(ContactUserJoined.class, "about");

  
  public static final TypeConvertedProperty<Long, Date> lastUpdatedProfile = new TypeConvertedProperty<>(ContactUserJoined.class, "lastUpdatedProfile", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ContactUserJoined_QueryTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
      });

  /**
   * One instance shared by all three Date columns, for both cursor reads and the static
   * properties.
   */
  private final DateConverter global_typeConverterDateConverter;

  private final BooleanConverter global_typeConverterBooleanConverter;

  /**
   * Converters are looked up by Java type; the casts fail with ClassCastException if the holder
   * has a different converter class registered for Date or Boolean.
   */
  public ContactUserJoined_QueryTable(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    

  }

  @Override
  public final Class<ContactUserJoined> getModelClass() {
    return ContactUserJoined.class;
  }

  @Override
  public final ContactUserJoined newInstance() {
    return new ContactUserJoined();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,ContactUserJoined model) {
    
    

    
    // The OrDefault reads return null for strings and 0 for numbers when the column is absent or
    // NULL.
    model.cid = cursor.getStringOrDefault("cid");
    
    model.uid = cursor.getStringOrDefault("uid");
    
    model.appVersion = cursor.getIntOrDefault("appVersion");
    
    model.relation = cursor.getIntOrDefault("relation");
    
    // An index of -1 means the result has no such column; it is checked before isNull, which needs
    // a valid index.
    int index_addedFromFacebook = cursor.getColumnIndex("addedFromFacebook");
    if(index_addedFromFacebook != -1 && !cursor.isNull(index_addedFromFacebook)) {
      // The stored int is read and the BooleanConverter maps it to a Boolean.
      model.addedFromFacebook = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_addedFromFacebook));
    } else {
      // A missing or NULL column still goes through the converter, passing null, instead of
      // assigning null directly.
      model.addedFromFacebook = global_typeConverterBooleanConverter.getModelValue(null);
    }
    
    model.onlineStatus = cursor.getStringOrDefault("onlineStatus");
    
    int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
    if(index_lastUpdated != -1 && !cursor.isNull(index_lastUpdated)) {
      // The stored long is read and the DateConverter turns it into a Date.
      model.lastUpdated = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastUpdated));
    } else {
      model.lastUpdated = global_typeConverterDateConverter.getModelValue(null);
    }
    
    int index_lastSeen = cursor.getColumnIndex("lastSeen");
    if(index_lastSeen != -1 && !cursor.isNull(index_lastSeen)) {
      model.lastSeen = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastSeen));
    } else {
      model.lastSeen = global_typeConverterDateConverter.getModelValue(null);
    }
    
    // Falls back to 0 when absent, so getContact would then look up the account with id 0.
    model.userAccount_id = cursor.getLongOrDefault("userAccount_id");
    
    model.displayName = cursor.getStringOrDefault("displayName");
    
    model.email = cursor.getStringOrDefault("email");
    
    model.profilePicture = cursor.getStringOrDefault("profilePicture");
    
    model.otherPicture1 = cursor.getStringOrDefault("otherPicture1");
    
    model.otherPicture2 = cursor.getStringOrDefault("otherPicture2");
    
    model.otherPicture3 = cursor.getStringOrDefault("otherPicture3");
    
    model.age = cursor.getIntOrDefault("age");
    
    // Falls back to "male" when absent or NULL, so for rows loaded here the empty-value branch in
    // ContactUserJoined.getGender is reached only by an empty string.
    model.gender = cursor.getStringOrDefault("gender", "male");
    
    model.location = cursor.getStringOrDefault("location");
    
    model.gamesWonTotal = cursor.getIntOrDefault("gamesWonTotal");
    
    model.shout = cursor.getStringOrDefault("shout");
    
    model.about = cursor.getStringOrDefault("about");
    
    int index_lastUpdatedProfile = cursor.getColumnIndex("lastUpdatedProfile");
    if(index_lastUpdatedProfile != -1 && !cursor.isNull(index_lastUpdatedProfile)) {
      // A NULL value leaves lastUpdatedProfile to whatever the converter returns for null, and a
      // null here makes checkShouldUpdate return true.
      model.lastUpdatedProfile = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastUpdatedProfile));
    } else {
      model.lastUpdatedProfile = global_typeConverterDateConverter.getModelValue(null);
    }

  }

}
