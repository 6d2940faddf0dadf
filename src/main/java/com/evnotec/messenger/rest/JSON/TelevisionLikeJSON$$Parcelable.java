/*
 * Moves a TelevisionLikeJSON through an Android Parcel as an identity int followed by its name,
 * genre and id strings and its category. The category enum travels by its constant name, or as a
 * null string when unset, and Enum.valueOf turns it back into the constant on read. As in the
 * other wrappers, writeToParcel and the CREATOR start a fresh IdentityCollection, and read must
 * take the values in the write order.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnotec.messenger.persistance.entities.FbLike;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TelevisionLikeJSON$$Parcelable
    implements Parcelable, ParcelWrapper<TelevisionLikeJSON>
{

    public static final Parcelable.Creator<TelevisionLikeJSON$$Parcelable> CREATOR = new Parcelable.Creator<TelevisionLikeJSON$$Parcelable>() {


		public TelevisionLikeJSON$$Parcelable createFromParcel(Parcel parcel) {
            return new TelevisionLikeJSON$$Parcelable(TelevisionLikeJSON$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TelevisionLikeJSON$$Parcelable[] newArray(int size) {
            return new TelevisionLikeJSON$$Parcelable[size];
        }

    }
;
    private TelevisionLikeJSON televisionLikeJSON$$0;

    public TelevisionLikeJSON$$Parcelable(TelevisionLikeJSON televisionLikeJson) {
        televisionLikeJSON$$0  = televisionLikeJson;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(televisionLikeJSON$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(TelevisionLikeJSON televisionLikeJson, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an object not yet seen in this collection, and only then are the
        // fields written after a newly assigned identity.
        int identity = identityCollection.getKey(televisionLikeJson);
        if (identity!= -1) {
            parcel.writeInt(identity);
        }else {
            identity = identityCollection.put(televisionLikeJson);
            parcel.writeInt(identity);
            parcel.writeString(televisionLikeJson.name);
            parcel.writeString(televisionLikeJson.genre);
            parcel.writeString(televisionLikeJson.id);
            String categoryName ;
            // Writing the constant name rather than the ordinal ties the value to the constant
            // itself, so reordering the enum does not change what is read back.
            FbLike.Category category = televisionLikeJson.category;
            if (category == null) {
                categoryName = null;
            }else {
                categoryName = category.name();
            }
            parcel.writeString(categoryName);
        }
    }

    public TelevisionLikeJSON getParcel() {
        return televisionLikeJSON$$0;
    }

    public static TelevisionLikeJSON read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TelevisionLikeJSON)identityCollection.get(identity);
        }
        // a reserved slot lets instance loops be detected while the object is being built
        int reservation = identityCollection.reserve();
        TelevisionLikeJSON televisionLikeJson = new TelevisionLikeJSON();
        identityCollection.put(reservation, televisionLikeJson);
        televisionLikeJson.name = parcel.readString();
        televisionLikeJson.genre = parcel.readString();
        televisionLikeJson.id = parcel.readString();
        String categoryName = parcel.readString();
        FbLike.Category category;
        // A null string means no category, and any other name must match an FbLike.Category
        // constant exactly or Enum.valueOf throws IllegalArgumentException, so renaming a constant
        // breaks reading values written under the old name.
        if (categoryName == null) {
            category = null;
        }else {
            category = Enum.valueOf(FbLike.Category.class, categoryName);
        }
        televisionLikeJson.category = category;
        // Registering the instance under its stream identity lets later references in the same
        // parcel resolve to it.
        identityCollection.put(identity, televisionLikeJson);
        return televisionLikeJson;
    }

}
