/*
 * Writes a Gender into a Parcel and reads it back, using an IdentityCollection so one object met
 * twice in a pass is rebuilt once. writeToParcel and createFromParcel start a fresh collection and
 * call the static write and read, which must take the fields in the same order.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
/**
 * Wraps a Gender for an Android Parcel, in the shape of the other generated wrappers.
 */
public class Gender$$Parcelable
    implements Parcelable, ParcelWrapper<com.evnotec.messenger.rest.JSON.Gender>
{

  private com.evnotec.messenger.rest.JSON.Gender gender$$0;

  public Gender$$Parcelable(com.evnotec.messenger.rest.JSON.Gender gender$$2) {
    gender$$0 = gender$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(gender$$0, parcel$$0, flags, new IdentityCollection());
  }
  public static void write(com.evnotec.messenger.rest.JSON.Gender gender$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
    // -1 means the object is new in this pass; an object already written is written only as its
    // earlier key.
    int identity$$0 = identityCollection$$0.getKey(gender$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityCollection$$0.put(gender$$1));
      // editable goes as 1 or 0, then value as a string that may be null; editable=false, value
      // "x" writes key, 0, "x".
      parcel$$0.writeInt(gender$$1.editable ? 1 : 0);
      parcel$$0.writeString(gender$$1.value);
    }
  }

  @Override
  public com.evnotec.messenger.rest.JSON.Gender getParcel() {
    return gender$$0;
  }

  public static final Parcelable.Creator<Gender$$Parcelable> CREATOR = new Creator<Gender$$Parcelable>() {


    @Override
    public Gender$$Parcelable[] newArray(int size) {
      return new Gender$$Parcelable[size];
    }

    @Override
    public Gender$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new com.evnotec.messenger.rest.JSON.Gender$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }
  }
  ;
  public static com.evnotec.messenger.rest.JSON.Gender read(Parcel parcel$$0, IdentityCollection identityCollection$$0) {
    int identity$$1 = parcel$$0.readInt();
    if (identityCollection$$0.containsKey(identity$$1)) {
      // A reserved key belongs to an object still under construction, so a reference back to it
      // cannot be resolved.
      if (identityCollection$$0.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.evnotec.messenger.rest.JSON.Gender) identityCollection$$0.get(identity$$1));
    } else {
      int identity$$2 = identityCollection$$0.reserve();
      com.evnotec.messenger.rest.JSON.Gender gender$$3 = new com.evnotec.messenger.rest.JSON.Gender();
      // Registered under a fresh key before its fields are read, then under the parcel's key once
      // filled.
      identityCollection$$0.put(identity$$2, gender$$3);
      // Any integer other than 1 reads as false.
      gender$$3.editable = parcel$$0.readInt() == 1;
      gender$$3.value = parcel$$0.readString();
      com.evnotec.messenger.rest.JSON.Gender gender$$2 = gender$$3;
      identityCollection$$0.put(identity$$1, gender$$2);
      return gender$$2;
    }
  }
}
