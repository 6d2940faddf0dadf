/*
 * Declares one typed column reference per field of the ContactUserJoined query model, each bound
 * to that class and a column name, so DBFlow queries can select, filter and sort on these columns
 * with values of the matching Java type. Text columns use Property<String>, whole-number columns
 * use IntProperty and time columns use Property<Date>. The column names here must match the names
 * ContactUserJoined_QueryModelAdapter looks up in a cursor; a column the query does not return
 * loads as null or 0.
 */
package com.evnotec.messenger.persistance.queryModels;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class ContactUserJoined_QueryModel {

  /**
   * cid and uid are plain text columns, and nothing here marks either of them as a key.
   */
  public static final Property<String> cid = new Property<String>(ContactUserJoined.class, "cid");

  public static final Property<String> uid = new Property<String>(ContactUserJoined.class, "uid");

  /**
   * IntProperty allows integer comparisons without boxing; the adapter reads these columns with
   * getInt and loads 0 when a column is absent or NULL.
   */
  public static final IntProperty appVersion = new IntProperty(ContactUserJoined.class, "appVersion");

  public static final IntProperty relation = new IntProperty(ContactUserJoined.class, "relation");

  public static final Property<String> onlineStatus = new Property<String>(ContactUserJoined.class, "onlineStatus");

  public static final Property<String> decoration = new Property<String>(ContactUserJoined.class, "decoration");

  public static final Property<String> lastMsg = new Property<String>(ContactUserJoined.class, "lastMsg");

  /**
   * The adapter reads lastMsgTime, lastUpdated, lastSeen and lastUpdatedProfile as long values and
   * turns them into Date objects through the DateConverter.
   */
  public static final Property<Date> lastMsgTime = new Property<Date>(ContactUserJoined.class, "lastMsgTime");

  public static final Property<Date> lastUpdated = new Property<Date>(ContactUserJoined.class, "lastUpdated");

  public static final Property<Date> lastSeen = new Property<Date>(ContactUserJoined.class, "lastSeen");

  public static final Property<String> displayName = new Property<String>(ContactUserJoined.class, "displayName");

  public static final Property<String> email = new Property<String>(ContactUserJoined.class, "email");

  public static final Property<String> profilePicture = new Property<String>(ContactUserJoined.class, "profilePicture");

  public static final Property<String> otherPicture1 = new Property<String>(ContactUserJoined.class, "otherPicture1");

  public static final Property<String> otherPicture2 = new Property<String>(ContactUserJoined.class, "otherPicture2");

  public static final Property<String> otherPicture3 = new Property<String>(ContactUserJoined.class, "otherPicture3");

  /**
   * age is an integer column, so a missing age and a stored age of 0 both reach the model as 0.
   */
  public static final IntProperty age = new IntProperty(ContactUserJoined.class, "age");

  public static final Property<String> gender = new Property<String>(ContactUserJoined.class, "gender");

  public static final Property<String> location = new Property<String>(ContactUserJoined.class, "location");

  public static final IntProperty gamesWonTotal = new IntProperty(ContactUserJoined.class, "gamesWonTotal");

  public static final Property<String> shout = new Property<String>(ContactUserJoined.class, "shout");

  public static final Property<String> about = new Property<String>(ContactUserJoined.class, "about");

  public static final Property<Date> lastUpdatedProfile = new Property<Date>(ContactUserJoined.class, "lastUpdatedProfile");
}
