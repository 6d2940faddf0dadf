/*
 * Fills a ContactUserJoined object from one row of an Android Cursor, for DBFlow query results
 * whose columns are named after the ContactUserJoined_QueryModel properties. DBFlow obtains an
 * empty object through newInstance and passes it, with each row, to loadFromCursor. Columns are
 * looked up by name, so their order and presence in the query do not matter. Text and Date fields
 * fall back to null and int fields to 0 whenever a column is missing or holds SQL NULL. Date
 * columns are read as a long and converted with the DateConverter obtained once in the
 * constructor.
 */
package com.evnotec.messenger.persistance.queryModels;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;

import java.util.Date;

public final class ContactUserJoined_QueryModelAdapter extends QueryModelAdapter<ContactUserJoined> {
  /**
   * Shared by the four Date columns and fetched once from the holder at construction, so the
   * lookup is not repeated for each row.
   */
  private final DateConverter dateConverter;

  public ContactUserJoined_QueryModelAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the converter registered for Date to be a DateConverter; any other
    // registered type throws ClassCastException here, while the adapter is being built.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ContactUserJoined> getModelClass() {
    // Identifies the model class that this adapter fills.
    return ContactUserJoined.class;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ContactUserJoined model) {
    int index_cid = cursor.getColumnIndex("cid");
    // getColumnIndex returns -1 when the result has no column of that name; the isNull test makes
    // SQL NULL take the fallback instead of going through the getter.
    if(index_cid != -1 && !cursor.isNull(index_cid)) {
      model.cid = cursor.getString(index_cid);
    } else {
      model.cid = null;
    }
    int index_uid = cursor.getColumnIndex("uid");
    if(index_uid != -1 && !cursor.isNull(index_uid)) {
      model.uid = cursor.getString(index_uid);
    } else {
      model.uid = null;
    }
    int index_appVersion = cursor.getColumnIndex("appVersion");
    if(index_appVersion != -1 && !cursor.isNull(index_appVersion)) {
      model.appVersion = cursor.getInt(index_appVersion);
    } else {
      // A missing or NULL int column becomes 0, so callers cannot tell it apart from a stored 0.
      model.appVersion = 0;
    }
    int index_relation = cursor.getColumnIndex("relation");
    if(index_relation != -1 && !cursor.isNull(index_relation)) {
      model.relation = cursor.getInt(index_relation);
    } else {
      model.relation = 0;
    }
    int index_onlineStatus = cursor.getColumnIndex("onlineStatus");
    if(index_onlineStatus != -1 && !cursor.isNull(index_onlineStatus)) {
      model.onlineStatus = cursor.getString(index_onlineStatus);
    } else {
      model.onlineStatus = null;
    }
    int index_decoration = cursor.getColumnIndex("decoration");
    if(index_decoration != -1 && !cursor.isNull(index_decoration)) {
      model.decoration = cursor.getString(index_decoration);
    } else {
      model.decoration = null;
    }
    int index_lastMsg = cursor.getColumnIndex("lastMsg");
    if(index_lastMsg != -1 && !cursor.isNull(index_lastMsg)) {
      model.lastMsg = cursor.getString(index_lastMsg);
    } else {
      model.lastMsg = null;
    }
    int index_lastMsgTime = cursor.getColumnIndex("lastMsgTime");
    if(index_lastMsgTime != -1 && !cursor.isNull(index_lastMsgTime)) {
      // Dates are stored as a long, and DateConverter maps that millisecond value to a Date; for
      // example, 0 becomes the epoch instant.
      model.lastMsgTime = dateConverter.getModelValue(cursor.getLong(index_lastMsgTime));
    } else {
      model.lastMsgTime = null;
    }
    int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
    if(index_lastUpdated != -1 && !cursor.isNull(index_lastUpdated)) {
      model.lastUpdated = dateConverter.getModelValue(cursor.getLong(index_lastUpdated));
    } else {
      model.lastUpdated = null;
    }
    int index_lastSeen = cursor.getColumnIndex("lastSeen");
    if(index_lastSeen != -1 && !cursor.isNull(index_lastSeen)) {
      model.lastSeen = dateConverter.getModelValue(cursor.getLong(index_lastSeen));
    } else {
      model.lastSeen = null;
    }
    int index_displayName = cursor.getColumnIndex("displayName");
    if(index_displayName != -1 && !cursor.isNull(index_displayName)) {
      model.displayName = cursor.getString(index_displayName);
    } else {
      model.displayName = null;
    }
    int index_email = cursor.getColumnIndex("email");
    if(index_email != -1 && !cursor.isNull(index_email)) {
      model.email = cursor.getString(index_email);
    } else {
      model.email = null;
    }
    int index_profilePicture = cursor.getColumnIndex("profilePicture");
    if(index_profilePicture != -1 && !cursor.isNull(index_profilePicture)) {
      model.profilePicture = cursor.getString(index_profilePicture);
    } else {
      model.profilePicture = null;
    }
    int index_otherPicture1 = cursor.getColumnIndex("otherPicture1");
    if(index_otherPicture1 != -1 && !cursor.isNull(index_otherPicture1)) {
      model.otherPicture1 = cursor.getString(index_otherPicture1);
    } else {
      model.otherPicture1 = null;
    }
    int index_otherPicture2 = cursor.getColumnIndex("otherPicture2");
    if(index_otherPicture2 != -1 && !cursor.isNull(index_otherPicture2)) {
      model.otherPicture2 = cursor.getString(index_otherPicture2);
    } else {
      model.otherPicture2 = null;
    }
    int index_otherPicture3 = cursor.getColumnIndex("otherPicture3");
    if(index_otherPicture3 != -1 && !cursor.isNull(index_otherPicture3)) {
      model.otherPicture3 = cursor.getString(index_otherPicture3);
    } else {
      model.otherPicture3 = null;
    }
    int index_age = cursor.getColumnIndex("age");
    if(index_age != -1 && !cursor.isNull(index_age)) {
      model.age = cursor.getInt(index_age);
    } else {
      model.age = 0;
    }
    int index_gender = cursor.getColumnIndex("gender");
    if(index_gender != -1 && !cursor.isNull(index_gender)) {
      model.gender = cursor.getString(index_gender);
    } else {
      model.gender = null;
    }
    int index_location = cursor.getColumnIndex("location");
    if(index_location != -1 && !cursor.isNull(index_location)) {
      model.location = cursor.getString(index_location);
    } else {
      model.location = null;
    }
    int index_gamesWonTotal = cursor.getColumnIndex("gamesWonTotal");
    if(index_gamesWonTotal != -1 && !cursor.isNull(index_gamesWonTotal)) {
      model.gamesWonTotal = cursor.getInt(index_gamesWonTotal);
    } else {
      model.gamesWonTotal = 0;
    }
    int index_shout = cursor.getColumnIndex("shout");
    if(index_shout != -1 && !cursor.isNull(index_shout)) {
      model.shout = cursor.getString(index_shout);
    } else {
      model.shout = null;
    }
    int index_about = cursor.getColumnIndex("about");
    if(index_about != -1 && !cursor.isNull(index_about)) {
      model.about = cursor.getString(index_about);
    } else {
      model.about = null;
    }
    int index_lastUpdatedProfile = cursor.getColumnIndex("lastUpdatedProfile");
    if(index_lastUpdatedProfile != -1 && !cursor.isNull(index_lastUpdatedProfile)) {
      model.lastUpdatedProfile = dateConverter.getModelValue(cursor.getLong(index_lastUpdatedProfile));
    } else {
      model.lastUpdatedProfile = null;
    }
  }

  @Override
  public final ContactUserJoined newInstance() {
    // Returns a new empty object that loadFromCursor then fills.
    return new ContactUserJoined();
  }
}
