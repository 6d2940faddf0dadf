/*
 * Flattens a Notifications_JSON into an Android Parcel and rebuilds it, so the three notification
 * switches can travel between components. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read. Larger wrappers also call write
 * and read, passing their own shared collection. Each object is written as an identity int
 * followed, only the first time it is met, by its three flags as 1 or 0 ints, and read must take
 * them in exactly that order.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Notifications_JSON$$Parcelable
    implements Parcelable, ParcelWrapper<Notifications_JSON>
{

    /**
     * The Android framework uses this to rebuild the wrapper, and the new IdentityCollection means
     * identities are shared only within one unparcelling.
     */
    public static final Parcelable.Creator<Notifications_JSON$$Parcelable> CREATOR = new Parcelable.Creator<Notifications_JSON$$Parcelable>() {


		public Notifications_JSON$$Parcelable createFromParcel(Parcel parcel) {
            return new Notifications_JSON$$Parcelable(Notifications_JSON$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Notifications_JSON$$Parcelable[] newArray(int size) {
            return new Notifications_JSON$$Parcelable[size];
        }

    }
;
    private Notifications_JSON notifications_JSON$$0;

    public Notifications_JSON$$Parcelable(Notifications_JSON notificationsJson) {
        notifications_JSON$$0  = notificationsJson;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(notifications_JSON$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Notifications_JSON notificationsJson, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A known instance is written as its identity alone, so an object reachable twice in one
        // parcel is stored once and read back as the same instance.
        int identity = identityCollection.getKey(notificationsJson);
        if (identity!= -1) {
            parcel.writeInt(identity);
        }else {
            identity = identityCollection.put(notificationsJson);
            parcel.writeInt(identity);
            // Booleans go out as full ints, 1 for true and 0 for false, in the order game
            // messages, contacts, messages, which differs from the field declaration order and
            // must stay matched with read.
            byte gameMessagesFlag;
            if (notificationsJson.enabledGameMessages) {
                gameMessagesFlag = 1;
            }else {
                gameMessagesFlag = 0;
            }
            parcel.writeInt(gameMessagesFlag);
            byte contactsFlag;
            if (notificationsJson.enabledContacts) {
                contactsFlag = 1;
            }else {
                contactsFlag = 0;
            }
            parcel.writeInt(contactsFlag);
            byte messagesFlag;
            if (notificationsJson.enabledMessages) {
                messagesFlag = 1;
            }else {
                messagesFlag = 0;
            }
            parcel.writeInt(messagesFlag);
        }
    }

    public Notifications_JSON getParcel() {
        return notifications_JSON$$0;
    }

    public static Notifications_JSON read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Notifications_JSON)identityCollection.get(identity);
        }
        // a reserved slot lets instance loops be detected while the object is being built
        int reservation = identityCollection.reserve();
        Notifications_JSON notificationsJson = new Notifications_JSON();
        identityCollection.put(reservation, notificationsJson);
        // Any int other than 1 reads as false, so both a stored 0 and any other value turn the
        // switch off.
        notificationsJson.enabledGameMessages = (parcel.readInt() == 1);
        notificationsJson.enabledContacts = (parcel.readInt() == 1);
        notificationsJson.enabledMessages = (parcel.readInt() == 1);
        // Filing the object under the identity from the stream lets later references to that
        // identity in this parcel return this instance.
        identityCollection.put(identity, notificationsJson);
        return notificationsJson;
    }

}
