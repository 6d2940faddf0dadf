/*
 * Writes a Games into a Parcel and reads it back, using an IdentityCollection so an object met
 * twice in one pass is rebuilt once. writeToParcel and createFromParcel start a fresh collection
 * and call the static write and read, which must agree on field order.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
/**
 * Wraps a Games for an Android Parcel, in the shape of the other generated wrappers.
 */
public class Games$$Parcelable
    implements Parcelable, ParcelWrapper<com.evnotec.messenger.rest.JSON.Games>
{

  private com.evnotec.messenger.rest.JSON.Games games$$0;

  public Games$$Parcelable(com.evnotec.messenger.rest.JSON.Games games$$2) {
    games$$0 = games$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(games$$0, parcel$$0, flags, new IdentityCollection());
  }
  public static void write(com.evnotec.messenger.rest.JSON.Games games$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
    // -1 means the object is new in this pass; an object already written is written again as its
    // key alone.
    int identity$$0 = identityCollection$$0.getKey(games$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityCollection$$0.put(games$$1));
      // lost goes before won, against declaration order, and read keeps the same order; won=5,
      // lost=2 writes key, 2, 5.
      parcel$$0.writeInt(games$$1.lost);
      parcel$$0.writeInt(games$$1.won);
    }
  }

  @Override
  public com.evnotec.messenger.rest.JSON.Games getParcel() {
    return games$$0;
  }

  public static final Parcelable.Creator<Games$$Parcelable> CREATOR = new Creator<Games$$Parcelable>() {


    @Override
    public Games$$Parcelable[] newArray(int size) {
      return new Games$$Parcelable[size];
    }

    @Override
    public Games$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new com.evnotec.messenger.rest.JSON.Games$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }
  }
  ;
  public static com.evnotec.messenger.rest.JSON.Games read(Parcel parcel$$0, IdentityCollection identityCollection$$0) {
    int identity$$1 = parcel$$0.readInt();
    if (identityCollection$$0.containsKey(identity$$1)) {
      // A reserved key means its object is still being built, so a reference back to it cannot be
      // resolved.
      if (identityCollection$$0.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.evnotec.messenger.rest.JSON.Games) identityCollection$$0.get(identity$$1));
    } else {
      int identity$$2 = identityCollection$$0.reserve();
      com.evnotec.messenger.rest.JSON.Games games$$3 = new com.evnotec.messenger.rest.JSON.Games();
      // Registered under a fresh key before its fields are read, then under the parcel's key once
      // filled.
      identityCollection$$0.put(identity$$2, games$$3);
      games$$3.lost = parcel$$0.readInt();
      // Swapping these two reads would put the lost count into won.
      games$$3.won = parcel$$0.readInt();
      com.evnotec.messenger.rest.JSON.Games games$$2 = games$$3;
      identityCollection$$0.put(identity$$1, games$$2);
      return games$$2;
    }
  }
}
