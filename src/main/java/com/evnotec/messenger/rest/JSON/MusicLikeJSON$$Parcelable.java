/*
 * Writes a MusicLikeJSON into a Parcel and reads it back, using an IdentityCollection so one
 * object met twice in a pass comes back as one instance. The static write and read do the work,
 * and writeToParcel and createFromParcel only start a fresh collection. The four fields go as
 * strings in the order name, genre, id, category, and read takes them in that same order.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnotec.messenger.persistance.entities.FbLike;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
/**
 * Wraps a MusicLikeJSON for an Android Parcel, in the shape of the other generated like wrappers.
 */
public class MusicLikeJSON$$Parcelable
    implements Parcelable, ParcelWrapper<com.evnotec.messenger.rest.JSON.MusicLikeJSON>
{

  private com.evnotec.messenger.rest.JSON.MusicLikeJSON musicLikeJSON$$0;

  public MusicLikeJSON$$Parcelable(com.evnotec.messenger.rest.JSON.MusicLikeJSON musicLikeJSON$$2) {
    musicLikeJSON$$0 = musicLikeJSON$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(musicLikeJSON$$0, parcel$$0, flags, new IdentityCollection());
  }
  public static void write(com.evnotec.messenger.rest.JSON.MusicLikeJSON musicLikeJSON$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
    // -1 means not yet written in this pass; otherwise only the earlier key is written, and read
    // returns the instance already built.
    int identity$$0 = identityCollection$$0.getKey(musicLikeJSON$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityCollection$$0.put(musicLikeJSON$$1));
      parcel$$0.writeString(musicLikeJSON$$1.name);
      parcel$$0.writeString(musicLikeJSON$$1.genre);
      parcel$$0.writeString(musicLikeJSON$$1.id);
      // The category travels as its enum constant name, with null kept as null; MUSIC is written
      // as the string MUSIC.
      parcel$$0.writeString(musicLikeJSON$$1.category == null ? (String) null : musicLikeJSON$$1.category.name());
    }
  }

  @Override
  public com.evnotec.messenger.rest.JSON.MusicLikeJSON getParcel() {
    return musicLikeJSON$$0;
  }

  public static final Parcelable.Creator<MusicLikeJSON$$Parcelable> CREATOR = new Creator<MusicLikeJSON$$Parcelable>() {


    @Override
    public MusicLikeJSON$$Parcelable[] newArray(int size) {
      return new MusicLikeJSON$$Parcelable[size];
    }

    @Override
    public MusicLikeJSON$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new com.evnotec.messenger.rest.JSON.MusicLikeJSON$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }
  }
  ;
  public static com.evnotec.messenger.rest.JSON.MusicLikeJSON read(Parcel parcel$$0, IdentityCollection identityCollection$$0) {
    int identity$$1 = parcel$$0.readInt();
    if (identityCollection$$0.containsKey(identity$$1)) {
      // A reserved key marks an object still being built, so a reference back to it cannot be
      // resolved and reading stops.
      if (identityCollection$$0.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.evnotec.messenger.rest.JSON.MusicLikeJSON) identityCollection$$0.get(identity$$1));
    } else {
      int identity$$2 = identityCollection$$0.reserve();
      com.evnotec.messenger.rest.JSON.MusicLikeJSON musicLikeJSON$$3 = new com.evnotec.messenger.rest.JSON.MusicLikeJSON();
      // Registered under a fresh key before the fields are read, and later under the key taken
      // from the parcel.
      identityCollection$$0.put(identity$$2, musicLikeJSON$$3);
      musicLikeJSON$$3.name = parcel$$0.readString();
      musicLikeJSON$$3.genre = parcel$$0.readString();
      musicLikeJSON$$3.id = parcel$$0.readString();
      String string$$0 = parcel$$0.readString();
      // valueOf throws IllegalArgumentException for a name that is not an FbLike.Category
      // constant.
      musicLikeJSON$$3.category = string$$0 == null ? (FbLike.Category) null : FbLike.Category.valueOf(string$$0);
      com.evnotec.messenger.rest.JSON.MusicLikeJSON musicLikeJSON$$2 = musicLikeJSON$$3;
      identityCollection$$0.put(identity$$1, musicLikeJSON$$2);
      return musicLikeJSON$$2;
    }
  }
}
