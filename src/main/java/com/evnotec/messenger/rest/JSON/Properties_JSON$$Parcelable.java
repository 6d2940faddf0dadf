/*
 * Moves a Properties_JSON through an Android Parcel, including its nested premium services and
 * notification settings. The static write and read carry one IdentityCollection through both
 * nested wrappers, so identities are numbered across the whole record. After the identity int, the
 * stream holds premium services, the hidden flag, the device list, language, picture, email and
 * then notifications. That order does not follow the field declarations, and read must follow it
 * exactly.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Properties_JSON$$Parcelable
    implements Parcelable, ParcelWrapper<Properties_JSON>
{

    /**
     * This is the framework entry point, and each call to createFromParcel starts a new identity
     * map, so nothing is shared between separate parcels.
     */
    public static final Parcelable.Creator<Properties_JSON$$Parcelable> CREATOR = new Parcelable.Creator<Properties_JSON$$Parcelable>() {


		public Properties_JSON$$Parcelable createFromParcel(Parcel parcel) {
            return new Properties_JSON$$Parcelable(Properties_JSON$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Properties_JSON$$Parcelable[] newArray(int size) {
            return new Properties_JSON$$Parcelable[size];
        }

    }
;
    private Properties_JSON properties_JSON$$0;

    public Properties_JSON$$Parcelable(Properties_JSON propertiesJson) {
        properties_JSON$$0  = propertiesJson;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(properties_JSON$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Properties_JSON propertiesJson, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(propertiesJson);
        if (identity!= -1) {
            parcel.writeInt(identity);
        }else {
            identity = identityCollection.put(propertiesJson);
            parcel.writeInt(identity);
            // Premium services are written first, before the flag, so the nested block sits right
            // after this object's identity in the stream.
            PremiumServices_JSON$$Parcelable.write(propertiesJson.premiumServices, parcel, flags, identityCollection);
            byte hiddenFlag;
            if (propertiesJson.hiddenFromSearch) {
                hiddenFlag = 1;
            }else {
                hiddenFlag = 0;
            }
            parcel.writeInt(hiddenFlag);
            // The device list uses the same length-prefixed encoding as the sticker list: -1 for
            // null, otherwise the size and then each string, keeping null distinct from empty.
            if (propertiesJson.gcmDevices == null) {
                parcel.writeInt(-1);
            }else {
                parcel.writeInt(propertiesJson.gcmDevices.size());
                Iterator iterator = propertiesJson.gcmDevices.iterator();
                while (iterator .hasNext()) {
                    String string = ((String) iterator .next());
                    parcel.writeString(string);
                }
            }
            parcel.writeString(propertiesJson.language);
            parcel.writeString(propertiesJson.picture);
            parcel.writeString(propertiesJson.email);
            // Notifications come last and share the identity collection, so a notifications object
            // already written earlier in this parcel is stored as its identity only.
            Notifications_JSON$$Parcelable.write(propertiesJson.notifications, parcel, flags, identityCollection);
        }
    }

    public Properties_JSON getParcel() {
        return properties_JSON$$0;
    }

    public static Properties_JSON read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Properties_JSON)identityCollection.get(identity);
        }
        // a reserved slot lets instance loops be detected while the object is being built
        int reservation = identityCollection.reserve();
        Properties_JSON propertiesJson = new Properties_JSON();
        identityCollection.put(reservation, propertiesJson);
        propertiesJson.premiumServices = PremiumServices_JSON$$Parcelable.read(parcel, identityCollection);
        // The flag starts at 1 and falls to 0 on any other stored value, so only an exact 1 means
        // hidden from search.
        byte hiddenFlag = 1;
        if (parcel.readInt()!= hiddenFlag) {
            hiddenFlag = 0;
        }
        propertiesJson.hiddenFromSearch = (hiddenFlag == 1);
        int size = parcel.readInt();
        List<String> gcmDevices ;
        // A negative size, such as the -1 null marker, restores a null list.
        if (size < 0) {
            gcmDevices = null;
        }else {
            ArrayList<String> list = new ArrayList<String>(size);
            int count = 0;
            while (count < size) {
                String string = parcel.readString();
                list.add(string);
                ++count;
            }
            gcmDevices = list;
        }
        propertiesJson.gcmDevices = gcmDevices;
        propertiesJson.language = parcel.readString();
        propertiesJson.picture = parcel.readString();
        propertiesJson.email = parcel.readString();
        propertiesJson.notifications = Notifications_JSON$$Parcelable.read(parcel, identityCollection);
        // The object is filed under the identity read at the start once every nested read is done,
        // so a later reference in the same parcel returns this instance.
        identityCollection.put(identity, propertiesJson);
        return propertiesJson;
    }

}
