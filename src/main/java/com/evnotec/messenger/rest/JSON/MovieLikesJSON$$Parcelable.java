/*
 * Lets a MovieLikesJSON cross an Android Parcel as an identity int followed by name, genre, id and
 * the category's enum name, and read consumes them in that exact order. writeToParcel and
 * CREATOR.createFromParcel each create a new IdentityCollection. The LikeValue wrapper calls the
 * static write and read with its own shared collection, so repeated movie instances inside one
 * LikeValue stay a single object.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnotec.messenger.persistance.entities.FbLike;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MovieLikesJSON$$Parcelable
    implements Parcelable, ParcelWrapper<com.evnotec.messenger.rest.JSON.MovieLikesJSON>
{

  private com.evnotec.messenger.rest.JSON.MovieLikesJSON movieLikesJSON$$0;

  public MovieLikesJSON$$Parcelable(com.evnotec.messenger.rest.JSON.MovieLikesJSON movieLikesJSON$$2) {
    movieLikesJSON$$0 = movieLikesJSON$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(movieLikesJSON$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * An instance already in the collection is written as its id alone; a new one gets its id from
   * put, followed by its four strings.
   */
  public static void write(com.evnotec.messenger.rest.JSON.MovieLikesJSON movieLikesJSON$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
    int identity$$0 = identityCollection$$0.getKey(movieLikesJSON$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityCollection$$0.put(movieLikesJSON$$1));
      parcel$$0.writeString(movieLikesJSON$$1.name);
      parcel$$0.writeString(movieLikesJSON$$1.genre);
      parcel$$0.writeString(movieLikesJSON$$1.id);
      // A null category becomes a null string rather than a name, and read turns it back into
      // null.
      parcel$$0.writeString(movieLikesJSON$$1.category == null ? (String) null : movieLikesJSON$$1.category.name());
    }
  }

  @Override
  public com.evnotec.messenger.rest.JSON.MovieLikesJSON getParcel() {
    return movieLikesJSON$$0;
  }

  public static final Parcelable.Creator<MovieLikesJSON$$Parcelable> CREATOR = new Creator<MovieLikesJSON$$Parcelable>() {


    @Override
    public MovieLikesJSON$$Parcelable[] newArray(int size) {
      return new MovieLikesJSON$$Parcelable[size];
    }

    @Override
    public MovieLikesJSON$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new com.evnotec.messenger.rest.JSON.MovieLikesJSON$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }
  }
  ;

  /**
   * A known id returns the instance built earlier; a reserved id throws, because the object would
   * be needed before its fields are set.
   */
  public static com.evnotec.messenger.rest.JSON.MovieLikesJSON read(Parcel parcel$$0, IdentityCollection identityCollection$$0) {
    int identity$$1 = parcel$$0.readInt();
    if (identityCollection$$0.containsKey(identity$$1)) {
      if (identityCollection$$0.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.evnotec.messenger.rest.JSON.MovieLikesJSON) identityCollection$$0.get(identity$$1));
    } else {
      int identity$$2 = identityCollection$$0.reserve();
      // The no-argument constructor is needed here; the new instance is registered under a
      // reserved key before its fields are read and under the parcel id afterwards.
      com.evnotec.messenger.rest.JSON.MovieLikesJSON movieLikesJSON$$3 = new com.evnotec.messenger.rest.JSON.MovieLikesJSON();
      identityCollection$$0.put(identity$$2, movieLikesJSON$$3);
      movieLikesJSON$$3.name = parcel$$0.readString();
      movieLikesJSON$$3.genre = parcel$$0.readString();
      movieLikesJSON$$3.id = parcel$$0.readString();
      String string$$0 = parcel$$0.readString();
      // valueOf throws IllegalArgumentException when the stored name matches no FbLike.Category
      // constant.
      movieLikesJSON$$3.category = string$$0 == null ? (FbLike.Category) null : FbLike.Category.valueOf(string$$0);
      com.evnotec.messenger.rest.JSON.MovieLikesJSON movieLikesJSON$$2 = movieLikesJSON$$3;
      identityCollection$$0.put(identity$$1, movieLikesJSON$$2);
      return movieLikesJSON$$2;
    }
  }
}
