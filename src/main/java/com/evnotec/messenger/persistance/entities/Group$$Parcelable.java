/*
 * Wraps a Group so it can travel as an Android Parcelable, leaving field encoding to
 * Group.GroupParcelConverter. An IdentityCollection tracks the instances already handled in one
 * parcel pass. write puts an int key before the payload, and read uses that key to return the same
 * instance for a repeated reference instead of decoding it again.
 */
package com.evnotec.messenger.persistance.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Group$$Parcelable implements Parcelable, ParcelWrapper<Group> {

  private Group group$$0;

  public Group$$Parcelable(Group group) {
    group$$0 = group;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(group$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(Group group, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(group);
    // A group already seen in this pass is written as its key alone, with no converter payload.
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(group));
      new Group.GroupParcelConverter().toParcel(group, parcel);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Group getParcel() {
    return group$$0;
  }

  public static Group read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      // A reserved key belongs to an instance that is still being built, which means a reference
      // cycle that cannot be resolved.
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Group) identityMap.get(key);
    } else {
      Group.GroupParcelConverter groupParcelConverter = new Group.GroupParcelConverter();
      Group group = groupParcelConverter.fromParcel(parcel);
      identityMap.put(key, group);
      return group;
    }
  }

  public static final Creator<Group$$Parcelable> CREATOR = new Creator<Group$$Parcelable>() {
    @Override
    public Group$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel starts with an empty identity map, matching writeToParcel.
      return new Group$$Parcelable(Group$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Group$$Parcelable[] newArray(int size) {
      return new Group$$Parcelable[size];
    }
  };
}
