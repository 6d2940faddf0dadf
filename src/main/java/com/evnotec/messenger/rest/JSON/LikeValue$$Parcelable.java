/*
 * Carries a LikeValue through an Android Parcel by writing its five like lists and handing each
 * element to that element type's own parcel wrapper. writeToParcel and CREATOR.createFromParcel
 * each open a fresh IdentityCollection, and the static write and read pass that same collection
 * down to every element. As a result, a like object that appears in two lists, or twice in one
 * list, is stored once and comes back as a single shared instance. The Likes wrapper calls write
 * and read directly to nest a LikeValue inside a Likes record. The layout is an identity int, then
 * for each list a length or -1 followed by its elements, in the fixed order movies, music, books,
 * television, games.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LikeValue$$Parcelable
    implements Parcelable, ParcelWrapper<com.evnotec.messenger.rest.JSON.LikeValue>
{

  private com.evnotec.messenger.rest.JSON.LikeValue likeValue$$0;

  public LikeValue$$Parcelable(com.evnotec.messenger.rest.JSON.LikeValue likeValue$$2) {
    likeValue$$0 = likeValue$$2;
  }

  /**
   * Returns 0 because the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(likeValue$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * If the collection already knows this LikeValue, only its id is written; otherwise a fresh id
   * from put comes first and the five lists follow. This order differs from the field order in
   * LikeValue, and read must follow the order used here, not the declaration order.
   */
  public static void write(com.evnotec.messenger.rest.JSON.LikeValue likeValue$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
    int identity$$0 = identityCollection$$0.getKey(likeValue$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityCollection$$0.put(likeValue$$1));
      // A null list is written as -1, while an empty list is written as 0 with no elements, so
      // read can restore either one exactly.
      if (likeValue$$1.movies == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(likeValue$$1.movies.size());
        // Elements go through the movie wrapper's write with the shared collection, so each
        // element is itself preceded by its identity int.
        for (com.evnotec.messenger.rest.JSON.MovieLikesJSON movieLikesJSON$$1 : likeValue$$1.movies) {
          com.evnotec.messenger.rest.JSON.MovieLikesJSON$$Parcelable.write(movieLikesJSON$$1, parcel$$0, flags, identityCollection$$0);
        }
      }
      if (likeValue$$1.music == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(likeValue$$1.music.size());
        for (com.evnotec.messenger.rest.JSON.MusicLikeJSON musicLikeJSON$$0 : likeValue$$1.music) {
          com.evnotec.messenger.rest.JSON.MusicLikeJSON$$Parcelable.write(musicLikeJSON$$0, parcel$$0, flags, identityCollection$$0);
        }
      }
      if (likeValue$$1.books == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(likeValue$$1.books.size());
        for (com.evnotec.messenger.rest.JSON.BookLikeJSON bookLikeJSON$$0 : likeValue$$1.books) {
          com.evnotec.messenger.rest.JSON.BookLikeJSON$$Parcelable.write(bookLikeJSON$$0, parcel$$0, flags, identityCollection$$0);
        }
      }
      if (likeValue$$1.television == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(likeValue$$1.television.size());
        for (com.evnotec.messenger.rest.JSON.TelevisionLikeJSON televisionLikeJSON$$0 : likeValue$$1.television) {
          com.evnotec.messenger.rest.JSON.TelevisionLikeJSON$$Parcelable.write(televisionLikeJSON$$0, parcel$$0, flags, identityCollection$$0);
        }
      }
      if (likeValue$$1.games == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(likeValue$$1.games.size());
        for (com.evnotec.messenger.rest.JSON.GameLikeJSON gameLikeJSON$$0 : likeValue$$1.games) {
          com.evnotec.messenger.rest.JSON.GameLikeJSON$$Parcelable.write(gameLikeJSON$$0, parcel$$0, flags, identityCollection$$0);
        }
      }
    }
  }

  @Override
  public com.evnotec.messenger.rest.JSON.LikeValue getParcel() {
    return likeValue$$0;
  }

  public static final Parcelable.Creator<LikeValue$$Parcelable> CREATOR = new Creator<LikeValue$$Parcelable>() {


    @Override
    public LikeValue$$Parcelable[] newArray(int size) {
      return new LikeValue$$Parcelable[size];
    }

    @Override
    public LikeValue$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.evnotec.messenger.rest.JSON.LikeValue$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }
  }
  ;

  /**
   * Mirrors write: an id already in the collection returns the stored instance, a reserved id
   * throws because the object would be needed before it is complete, and a new id builds a
   * LikeValue field by field.
   */
  public static com.evnotec.messenger.rest.JSON.LikeValue read(Parcel parcel$$1, IdentityCollection identityCollection$$1) {
    int identity$$1 = parcel$$1.readInt();
    if (identityCollection$$1.containsKey(identity$$1)) {
      if (identityCollection$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.evnotec.messenger.rest.JSON.LikeValue) identityCollection$$1.get(identity$$1));
    } else {
      // The empty LikeValue is registered before its lists are read, so the nested element reads
      // run against a collection that already holds it.
      int identity$$2 = identityCollection$$1.reserve();
      com.evnotec.messenger.rest.JSON.LikeValue likeValue$$3 = new com.evnotec.messenger.rest.JSON.LikeValue();
      identityCollection$$1.put(identity$$2, likeValue$$3);
      // Any negative length gives a null list and zero gives an empty one; for example, a length
      // of 2 followed by two movie records yields a two-element list. Each list is rebuilt as an
      // ArrayList whatever List type was written.
      int int$$0 = parcel$$1.readInt();
      java.util.ArrayList<com.evnotec.messenger.rest.JSON.MovieLikesJSON> list$$0;
      if (int$$0 < 0) {
        list$$0 = null;
      } else {
        list$$0 = new java.util.ArrayList<com.evnotec.messenger.rest.JSON.MovieLikesJSON>();
        for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
          com.evnotec.messenger.rest.JSON.MovieLikesJSON movieLikesJSON$$3 = com.evnotec.messenger.rest.JSON.MovieLikesJSON$$Parcelable.read(parcel$$1, identityCollection$$1);
          list$$0.add(movieLikesJSON$$3);
        }
      }
      likeValue$$3.movies = list$$0;
      int int$$2 = parcel$$1.readInt();
      java.util.ArrayList<com.evnotec.messenger.rest.JSON.MusicLikeJSON> list$$1;
      if (int$$2 < 0) {
        list$$1 = null;
      } else {
        list$$1 = new java.util.ArrayList<com.evnotec.messenger.rest.JSON.MusicLikeJSON>();
        for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
          com.evnotec.messenger.rest.JSON.MusicLikeJSON musicLikeJSON$$3 = com.evnotec.messenger.rest.JSON.MusicLikeJSON$$Parcelable.read(parcel$$1, identityCollection$$1);
          list$$1.add(musicLikeJSON$$3);
        }
      }
      likeValue$$3.music = list$$1;
      int int$$4 = parcel$$1.readInt();
      java.util.ArrayList<com.evnotec.messenger.rest.JSON.BookLikeJSON> list$$2;
      if (int$$4 < 0) {
        list$$2 = null;
      } else {
        list$$2 = new java.util.ArrayList<com.evnotec.messenger.rest.JSON.BookLikeJSON>();
        for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
          com.evnotec.messenger.rest.JSON.BookLikeJSON bookLikeJSON$$3 = com.evnotec.messenger.rest.JSON.BookLikeJSON$$Parcelable.read(parcel$$1, identityCollection$$1);
          list$$2.add(bookLikeJSON$$3);
        }
      }
      likeValue$$3.books = list$$2;
      int int$$6 = parcel$$1.readInt();
      java.util.ArrayList<com.evnotec.messenger.rest.JSON.TelevisionLikeJSON> list$$3;
      if (int$$6 < 0) {
        list$$3 = null;
      } else {
        list$$3 = new java.util.ArrayList<com.evnotec.messenger.rest.JSON.TelevisionLikeJSON>();
        for (int int$$7 = 0; int$$7 < int$$6; int$$7++) {
          com.evnotec.messenger.rest.JSON.TelevisionLikeJSON televisionLikeJSON$$3 = com.evnotec.messenger.rest.JSON.TelevisionLikeJSON$$Parcelable.read(parcel$$1, identityCollection$$1);
          list$$3.add(televisionLikeJSON$$3);
        }
      }
      likeValue$$3.television = list$$3;
      int int$$8 = parcel$$1.readInt();
      java.util.ArrayList<com.evnotec.messenger.rest.JSON.GameLikeJSON> list$$4;
      if (int$$8 < 0) {
        list$$4 = null;
      } else {
        list$$4 = new java.util.ArrayList<com.evnotec.messenger.rest.JSON.GameLikeJSON>();
        for (int int$$9 = 0; int$$9 < int$$8; int$$9++) {
          com.evnotec.messenger.rest.JSON.GameLikeJSON gameLikeJSON$$3 = com.evnotec.messenger.rest.JSON.GameLikeJSON$$Parcelable.read(parcel$$1, identityCollection$$1);
          list$$4.add(gameLikeJSON$$3);
        }
      }
      likeValue$$3.games = list$$4;
      com.evnotec.messenger.rest.JSON.LikeValue likeValue$$2 = likeValue$$3;
      // The finished object is also stored under the id read from the parcel, so any later
      // reference to that id resolves to it.
      identityCollection$$1.put(identity$$1, likeValue$$2);
      return likeValue$$2;
    }
  }
}
