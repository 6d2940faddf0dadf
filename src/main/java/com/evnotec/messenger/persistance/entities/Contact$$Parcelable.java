/*
 * Wraps a Contact so Android can pass it through a Parcel, and leaves field encoding to
 * Contact.ContactParcelConverter. write and read share an IdentityCollection keyed by integer
 * identities. The first write of an object puts a new key before its fields; later writes of the
 * same object put only the key. read mirrors this and returns the cached object for a known key.
 * Each top-level write or read starts with a fresh collection.
 */
package com.evnotec.messenger.persistance.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Contact$$Parcelable implements Parcelable, ParcelWrapper<com.evnotec.messenger.persistance.entities.Contact> {

  private com.evnotec.messenger.persistance.entities.Contact contact;
  public static final Parcelable.Creator<Contact$$Parcelable> CREATOR = new Parcelable.Creator<Contact$$Parcelable>() {
    @Override
    public Contact$$Parcelable createFromParcel(Parcel parcel) {
      return new Contact$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Contact$$Parcelable[] newArray(int size) {
      return new Contact$$Parcelable[size];
    }
  };

  public Contact$$Parcelable(com.evnotec.messenger.persistance.entities.Contact contact) {
    this.contact = contact;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(contact, parcel, flags, new IdentityCollection());
  }

  public static void write(com.evnotec.messenger.persistance.entities.Contact object, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an object not yet written in this parcel.
    int identity = identityMap.getKey(object);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The key goes before the fields so that read can register the decoded object under it.
      parcel.writeInt(identityMap.put(object));
      com.evnotec.messenger.persistance.entities.Contact.ContactParcelConverter converter = new com.evnotec.messenger.persistance.entities.Contact.ContactParcelConverter();
      converter.toParcel(object, parcel);
    }
  }

  @Override
  public com.evnotec.messenger.persistance.entities.Contact getParcel() {
    return contact;
  }

  public static com.evnotec.messenger.persistance.entities.Contact read(Parcel parcel, IdentityCollection identityMap) {
    com.evnotec.messenger.persistance.entities.Contact object;
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key that is still reserved points to an object under construction; that is treated as a
      // loop and rejected.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.evnotec.messenger.persistance.entities.Contact)identityMap.get(identity);
    }
    com.evnotec.messenger.persistance.entities.Contact.ContactParcelConverter converter = new com.evnotec.messenger.persistance.entities.Contact.ContactParcelConverter();
    object = converter.fromParcel(parcel);
    // Stores the decoded contact so later references to this key return the same instance.
    identityMap.put(identity, object);
    return object;
  }

  @Override
  public int describeContents() {
    // 0 declares that the parcelled contents hold no file descriptors.
    return 0;
  }
}
