/*
 * Moves a ProfileJSON through an Android Parcel, writing its text fields directly and passing its
 * gender, games, age and likes to their own wrappers. All of them share one IdentityCollection per
 * parcel, so an object referenced from several places is written once and comes back as one
 * instance. The write order is the format itself: gender sits between the second and third extra
 * picture, and games follows the display name. Read repeats that order step by step, so any change
 * to one side must be made to the other.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProfileJSON$$Parcelable implements Parcelable, ParcelWrapper<ProfileJSON> {

    private ProfileJSON profileJSON$$0;
    /**
     * The framework calls createFromParcel with a fresh IdentityCollection, so identities start
     * over for each top-level profile.
     */
    public static final Creator<ProfileJSON$$Parcelable> CREATOR = new Creator<ProfileJSON$$Parcelable>() {
        public ProfileJSON$$Parcelable createFromParcel(Parcel parcel) {
            return new ProfileJSON$$Parcelable(ProfileJSON$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ProfileJSON$$Parcelable[] newArray(int size) {
            return new ProfileJSON$$Parcelable[size];
        }
    };

    public ProfileJSON$$Parcelable(ProfileJSON profileJson) {
        this.profileJSON$$0 = profileJson;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.profileJSON$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ProfileJSON profileJson, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(profileJson);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the profile before its fields are written, so a nested wrapper that
            // meets this same profile again writes only its identity.
            parcel.writeInt(identityMap.put(profileJson));
            parcel.writeString(profileJson.profilePicture);
            parcel.writeString(profileJson.otherPicture1);
            parcel.writeString(profileJson.otherPicture2);
            // The shared identityMap is passed down instead of a new one so that nested objects
            // take part in the same identity numbering.
            Gender$$Parcelable.write(profileJson.gender, parcel, flags, identityMap);
            parcel.writeString(profileJson.otherPicture3);
            parcel.writeString(profileJson.displayName);
            Games$$Parcelable.write(profileJson.games, parcel, flags, identityMap);
            parcel.writeString(profileJson.about);
            parcel.writeString(profileJson.location);
            parcel.writeString(profileJson.shout);
            Age$$Parcelable.write(profileJson.age, parcel, flags, identityMap);
            Likes$$Parcelable.write(profileJson.likes, parcel, flags, identityMap);
        }

    }

    public int describeContents() {
        return 0;
    }

    public ProfileJSON getParcel() {
        return this.profileJSON$$0;
    }

    public static ProfileJSON read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ProfileJSON)identityMap.get(identity);
            }
        } else {
            // a reserved slot lets instance loops be detected while the object is being built
            int reservation = identityMap.reserve();
            ProfileJSON profileJson = new ProfileJSON();
            identityMap.put(reservation, profileJson);
            // Each read must match the write at the same position, because reading a field out of
            // turn would shift every later value and put strings into the wrong fields.
            profileJson.profilePicture = parcel.readString();
            profileJson.otherPicture1 = parcel.readString();
            profileJson.otherPicture2 = parcel.readString();
            profileJson.gender = Gender$$Parcelable.read(parcel, identityMap);
            profileJson.otherPicture3 = parcel.readString();
            profileJson.displayName = parcel.readString();
            profileJson.games = Games$$Parcelable.read(parcel, identityMap);
            profileJson.about = parcel.readString();
            profileJson.location = parcel.readString();
            profileJson.shout = parcel.readString();
            profileJson.age = Age$$Parcelable.read(parcel, identityMap);
            profileJson.likes = Likes$$Parcelable.read(parcel, identityMap);
            identityMap.put(identity, profileJson);
            return profileJson;
        }
    }
}
