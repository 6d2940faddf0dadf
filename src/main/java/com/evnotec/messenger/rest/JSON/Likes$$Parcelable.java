/*
 * Moves a Likes record through an Android Parcel as an identity int, then the nullable editable
 * flag, then its LikeValue, written by the LikeValue wrapper with the same IdentityCollection.
 * writeToParcel and CREATOR.createFromParcel each start a new collection, so identity sharing
 * spans one whole Likes graph. read must consume the values in the order write produces them.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Likes$$Parcelable
    implements Parcelable, ParcelWrapper<com.evnotec.messenger.rest.JSON.Likes>
{

  private com.evnotec.messenger.rest.JSON.Likes likes$$0;

  public Likes$$Parcelable(com.evnotec.messenger.rest.JSON.Likes likes$$2) {
    likes$$0 = likes$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(likes$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.evnotec.messenger.rest.JSON.Likes likes$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
    int identity$$0 = identityCollection$$0.getKey(likes$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityCollection$$0.put(likes$$1));
      // The Boolean takes one int or two: -1 stands for null; otherwise a marker of 1 comes before
      // 1 for true or 0 for false. For example, Boolean.FALSE is written as 1, 0.
      if (likes$$1.editable == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeInt(likes$$1.editable.booleanValue() ? 1 : 0);
      }
      // The value is written through the LikeValue wrapper, so its lists follow directly in the
      // same parcel.
      com.evnotec.messenger.rest.JSON.LikeValue$$Parcelable.write(likes$$1.value, parcel$$0, flags, identityCollection$$0);
    }
  }

  @Override
  public com.evnotec.messenger.rest.JSON.Likes getParcel() {
    return likes$$0;
  }

  public static final Parcelable.Creator<Likes$$Parcelable> CREATOR = new Creator<Likes$$Parcelable>() {


    @Override
    public Likes$$Parcelable[] newArray(int size) {
      return new Likes$$Parcelable[size];
    }

    @Override
    public Likes$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.evnotec.messenger.rest.JSON.Likes$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }
  }
  ;

  public static com.evnotec.messenger.rest.JSON.Likes read(Parcel parcel$$1, IdentityCollection identityCollection$$1) {
    int identity$$1 = parcel$$1.readInt();
    if (identityCollection$$1.containsKey(identity$$1)) {
      if (identityCollection$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.evnotec.messenger.rest.JSON.Likes) identityCollection$$1.get(identity$$1));
    } else {
      int identity$$2 = identityCollection$$1.reserve();
      com.evnotec.messenger.rest.JSON.Likes likes$$3 = new com.evnotec.messenger.rest.JSON.Likes();
      identityCollection$$1.put(identity$$2, likes$$3);
      int int$$2 = parcel$$1.readInt();
      java.lang.Boolean bool$$0;
      // Any negative marker restores null; otherwise only a stored 1 counts as true, so any other
      // value reads back as false.
      if (int$$2 < 0) {
        bool$$0 = null;
      } else {
        bool$$0 = parcel$$1.readInt() == 1;
      }
      likes$$3.editable = bool$$0;
      // The nested LikeValue is read right after the flag, under the same collection, before this
      // Likes is recorded under its parcel id.
      likes$$3.value = com.evnotec.messenger.rest.JSON.LikeValue$$Parcelable.read(parcel$$1, identityCollection$$1);
      com.evnotec.messenger.rest.JSON.Likes likes$$2 = likes$$3;
      identityCollection$$1.put(identity$$1, likes$$2);
      return likes$$2;
    }
  }
}
