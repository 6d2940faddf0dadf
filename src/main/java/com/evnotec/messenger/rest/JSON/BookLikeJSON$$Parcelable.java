/*
 * Wraps a BookLikeJSON so Android can pass it through a Parcel, using Parceler's identity tracking
 * so that one instance shared within an object graph is written once and read back as one object.
 * writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and call the
 * static write and read. The LikeValue wrapper also calls write and read, passing its own shared
 * collection. Each object is stored as an int identity followed by name, genre, id and the
 * category's enum name, and read must consume them in exactly that order.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnotec.messenger.persistance.entities.FbLike;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BookLikeJSON$$Parcelable
    implements Parcelable, ParcelWrapper<com.evnotec.messenger.rest.JSON.BookLikeJSON>
{

  private com.evnotec.messenger.rest.JSON.BookLikeJSON bookLikeJSON$$0;

  public BookLikeJSON$$Parcelable(com.evnotec.messenger.rest.JSON.BookLikeJSON bookLikeJSON$$2) {
    bookLikeJSON$$0 = bookLikeJSON$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(bookLikeJSON$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * If this collection has already seen the instance, only its identity int is written; for
   * example, the same book twice in a list costs one full record and then a bare id. Otherwise put
   * assigns a new id, which is written before the four strings.
   */
  public static void write(com.evnotec.messenger.rest.JSON.BookLikeJSON bookLikeJSON$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
    int identity$$0 = identityCollection$$0.getKey(bookLikeJSON$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityCollection$$0.put(bookLikeJSON$$1));
      parcel$$0.writeString(bookLikeJSON$$1.name);
      parcel$$0.writeString(bookLikeJSON$$1.genre);
      parcel$$0.writeString(bookLikeJSON$$1.id);
      // A null category is written as a null string, so read can restore null instead of calling
      // valueOf.
      parcel$$0.writeString(bookLikeJSON$$1.category == null ? (String) null : bookLikeJSON$$1.category.name());
    }
  }

  @Override
  public com.evnotec.messenger.rest.JSON.BookLikeJSON getParcel() {
    return bookLikeJSON$$0;
  }

  public static final Parcelable.Creator<BookLikeJSON$$Parcelable> CREATOR = new Creator<BookLikeJSON$$Parcelable>() {


    @Override
    public BookLikeJSON$$Parcelable[] newArray(int size) {
      return new BookLikeJSON$$Parcelable[size];
    }

    @Override
    public BookLikeJSON$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new com.evnotec.messenger.rest.JSON.BookLikeJSON$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }
  }
  ;

  public static com.evnotec.messenger.rest.JSON.BookLikeJSON read(Parcel parcel$$0, IdentityCollection identityCollection$$0) {
    int identity$$1 = parcel$$0.readInt();
    if (identityCollection$$0.containsKey(identity$$1)) {
      if (identityCollection$$0.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.evnotec.messenger.rest.JSON.BookLikeJSON) identityCollection$$0.get(identity$$1));
    } else {
      // The new instance is registered before its fields are read, and again under the parcel's id
      // at the end, so later references to that id return this same object.
      int identity$$2 = identityCollection$$0.reserve();
      com.evnotec.messenger.rest.JSON.BookLikeJSON bookLikeJSON$$3 = new com.evnotec.messenger.rest.JSON.BookLikeJSON();
      identityCollection$$0.put(identity$$2, bookLikeJSON$$3);
      bookLikeJSON$$3.name = parcel$$0.readString();
      bookLikeJSON$$3.genre = parcel$$0.readString();
      bookLikeJSON$$3.id = parcel$$0.readString();
      String string$$0 = parcel$$0.readString();
      // valueOf throws IllegalArgumentException if the stored name matches no FbLike.Category
      // constant.
      bookLikeJSON$$3.category = string$$0 == null ? (FbLike.Category) null : FbLike.Category.valueOf(string$$0);
      com.evnotec.messenger.rest.JSON.BookLikeJSON bookLikeJSON$$2 = bookLikeJSON$$3;
      identityCollection$$0.put(identity$$1, bookLikeJSON$$2);
      return bookLikeJSON$$2;
    }
  }
}
