/*
 * Writes an Age into a Parcel and reads it back, using an IdentityCollection that lasts for one
 * pass so an object met twice comes back as one instance. writeToParcel and createFromParcel only
 * start a fresh collection and hand off to the static write and read, which take a collection as a
 * parameter. write and read must keep the same field order.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
/**
 * Wraps a Age for an Android Parcel, in the shape of the other generated wrappers.
 */
public class Age$$Parcelable
    implements Parcelable, ParcelWrapper<com.evnotec.messenger.rest.JSON.Age>
{

  private com.evnotec.messenger.rest.JSON.Age age$$0;

  public Age$$Parcelable(com.evnotec.messenger.rest.JSON.Age age$$2) {
    age$$0 = age$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(age$$0, parcel$$0, flags, new IdentityCollection());
  }
  public static void write(com.evnotec.messenger.rest.JSON.Age age$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
    // getKey gives -1 for an object not yet written in this pass; a repeat writes only its earlier
    // key, and read returns the instance it already built.
    int identity$$0 = identityCollection$$0.getKey(age$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityCollection$$0.put(age$$1));
      // editable goes first as 1 or 0, then value, matching read; editable=true, value=30 writes
      // key, 1, 30.
      parcel$$0.writeInt(age$$1.editable ? 1 : 0);
      parcel$$0.writeInt(age$$1.value);
    }
  }

  @Override
  public com.evnotec.messenger.rest.JSON.Age getParcel() {
    return age$$0;
  }

  public static final Parcelable.Creator<Age$$Parcelable> CREATOR = new Creator<Age$$Parcelable>() {


    @Override
    public Age$$Parcelable[] newArray(int size) {
      return new Age$$Parcelable[size];
    }

    @Override
    public Age$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new com.evnotec.messenger.rest.JSON.Age$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }
  }
  ;
  public static com.evnotec.messenger.rest.JSON.Age read(Parcel parcel$$0, IdentityCollection identityCollection$$0) {
    int identity$$1 = parcel$$0.readInt();
    if (identityCollection$$0.containsKey(identity$$1)) {
      // A key that is still reserved belongs to an object under construction, so a reference back
      // to it cannot be resolved.
      if (identityCollection$$0.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.evnotec.messenger.rest.JSON.Age) identityCollection$$0.get(identity$$1));
    } else {
      int identity$$2 = identityCollection$$0.reserve();
      com.evnotec.messenger.rest.JSON.Age age$$3 = new com.evnotec.messenger.rest.JSON.Age();
      // Registered under a fresh key before its fields are read, then under the parcel's key once
      // filled, so later references to that key find it.
      identityCollection$$0.put(identity$$2, age$$3);
      age$$3.editable = parcel$$0.readInt() == 1;
      age$$3.value = parcel$$0.readInt();
      com.evnotec.messenger.rest.JSON.Age age$$2 = age$$3;
      identityCollection$$0.put(identity$$1, age$$2);
      return age$$2;
    }
  }
}
