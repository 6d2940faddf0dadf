/*
 * Wraps a UserJSON so it can travel through an Android Parcel. write flattens its fields in a
 * fixed order, and read rebuilds them in that same order, handing the nested profile and
 * properties objects to their own wrappers. Both directions thread one IdentityCollection through
 * every nested call, so an object already seen is written as its key alone and read back as the
 * same instance.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserJSON$$Parcelable implements Parcelable, ParcelWrapper<UserJSON>
{

  /**
   * The wrapped instance; getParcel returns this exact reference.
   */
  private UserJSON userJSON$$0;

  public UserJSON$$Parcelable(UserJSON userJSON$$2)
  {
    this.userJSON$$0 = userJSON$$2;
  }

  @Override
  public UserJSON getParcel()
  {
    return userJSON$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    write(userJSON$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(final UserJSON userJSON$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection identity$$0)
  {
    // A key other than -1 means this object was already written into this parcel, so only its key
    // is emitted and read resolves it to the instance it built earlier.
    int identity$$1 = identity$$0.getKey(userJSON$$1);
    if (identity$$1 != -1)
    {
      parcel$$1.writeInt(identity$$1);
    }
    else
    {
      identity$$1 = identity$$0.put(userJSON$$1);
      parcel$$1.writeInt(identity$$1);
      // The field order here must match read line for line: uid, appVersion, lastSeen,
      // contact_uid, displayName, profile, lastModified, properties. Swapping two writes would
      // make read assign values to the wrong fields or read an int where a string was written.
      parcel$$1.writeString(userJSON$$1.uid);
      parcel$$1.writeInt(userJSON$$1.appVersion);
      parcel$$1.writeString(userJSON$$1.lastSeen);
      parcel$$1.writeString(userJSON$$1.contact_uid);
      parcel$$1.writeString(userJSON$$1.displayName);
      ProfileJSON$$Parcelable.write(userJSON$$1.profile, parcel$$1, flags, identity$$0);
      parcel$$1.writeString(userJSON$$1.lastModified);
      Properties_JSON$$Parcelable.write(userJSON$$1.properties, parcel$$1, flags, identity$$0);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public static final Parcelable.Creator<UserJSON$$Parcelable> CREATOR = new Parcelable.Creator<UserJSON$$Parcelable>()
  {
    @Override
    public UserJSON$$Parcelable createFromParcel(Parcel parcel$$3)
    {
      // Each top-level unparcel starts with a fresh IdentityCollection, so keys only mean
      // something within one parcel.
      return new UserJSON$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public UserJSON$$Parcelable[] newArray(int size)
    {
      return new UserJSON$$Parcelable[size];
    }
  };

  public static UserJSON read(android.os.Parcel parcel$$4, IdentityCollection identity$$2)
  {
    int identity$$3 = parcel$$4.readInt();
    if (identity$$2.containsKey(identity$$3))
    {
      // A key that is reserved but not yet filled points back at an object still being built,
      // which cannot be resolved.
      if (identity$$2.isReserved(identity$$3)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (UserJSON) identity$$2.get(identity$$3);
    }
    // The empty instance is stored under a reserved key before its fields are read, so a nested
    // profile or properties that refers back to this user gets this object instead of recursing.
    int key$$0 = identity$$2.reserve();
    final com.evnotec.messenger.rest.JSON.UserJSON userJSON$$6 = new com.evnotec.messenger.rest.JSON.UserJSON();
    identity$$2.put(key$$0, userJSON$$6);
    userJSON$$6.uid = parcel$$4.readString();
    userJSON$$6.appVersion = parcel$$4.readInt();
    userJSON$$6.lastSeen = parcel$$4.readString();
    userJSON$$6.contact_uid = parcel$$4.readString();
    userJSON$$6.displayName = parcel$$4.readString();
    userJSON$$6.profile = ProfileJSON$$Parcelable.read(parcel$$4, identity$$2);
    userJSON$$6.lastModified = parcel$$4.readString();
    userJSON$$6.properties = Properties_JSON$$Parcelable.read(parcel$$4, identity$$2);
    // The instance is then also stored under the key read from the parcel, which is the one later
    // back-references in the stream carry.
    identity$$2.put(identity$$3, userJSON$$6);
    return userJSON$$6;
  }
}
