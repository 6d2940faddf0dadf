/*
 * Writes a PremiumServices_JSON into a Parcel and reads it back, covering its sticker list and its
 * nullable ad switch. The instance methods and CREATOR wrap the static write and read, which
 * Properties_JSON$$Parcelable also calls with its own shared IdentityCollection. After the
 * identity int, the stream holds the list as a length, or -1 for null, followed by that many
 * strings. Then comes the ad switch as a presence marker and a flag, and read must take these in
 * the same order.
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

public class PremiumServices_JSON$$Parcelable
    implements Parcelable, ParcelWrapper<PremiumServices_JSON>
{

    public static final Parcelable.Creator<PremiumServices_JSON$$Parcelable> CREATOR = new Parcelable.Creator<PremiumServices_JSON$$Parcelable>() {


		public PremiumServices_JSON$$Parcelable createFromParcel(Parcel parcel) {
            return new PremiumServices_JSON$$Parcelable(PremiumServices_JSON$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public PremiumServices_JSON$$Parcelable[] newArray(int size) {
            return new PremiumServices_JSON$$Parcelable[size];
        }

    }
;
    private PremiumServices_JSON premiumServices_JSON$$0;

    public PremiumServices_JSON$$Parcelable(PremiumServices_JSON premiumServicesJson) {
        premiumServices_JSON$$0  = premiumServicesJson;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(premiumServices_JSON$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PremiumServices_JSON premiumServicesJson, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(premiumServicesJson);
        if (identity!= -1) {
            parcel.writeInt(identity);
        }else {
            identity = identityCollection.put(premiumServicesJson);
            parcel.writeInt(identity);
            // A length of -1 marks a null list, which read turns back into null, while an empty
            // list writes 0 and comes back as an empty ArrayList, so null and empty stay distinct.
            if (premiumServicesJson.paidStickers == null) {
                parcel.writeInt(-1);
            }else {
                parcel.writeInt(premiumServicesJson.paidStickers.size());
                Iterator iterator = premiumServicesJson.paidStickers.iterator();
                while (iterator .hasNext()) {
                    String string = ((String) iterator .next());
                    parcel.writeString(string);
                }
            }
            // The nullable Boolean needs two ints, -1 for null or 1 followed by the flag, so false
            // is never confused with absent.
            if (premiumServicesJson.disableAds == null) {
                parcel.writeInt(-1);
            }else {
                parcel.writeInt(1);
                byte disableAdsFlag;
                if (premiumServicesJson.disableAds) {
                    disableAdsFlag = 1;
                }else {
                    disableAdsFlag = 0;
                }
                parcel.writeInt(disableAdsFlag);
            }
        }
    }

    public PremiumServices_JSON getParcel() {
        return premiumServices_JSON$$0;
    }

    public static PremiumServices_JSON read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PremiumServices_JSON)identityCollection.get(identity);
        }
        // a reserved slot lets instance loops be detected while the object is being built
        int reservation = identityCollection.reserve();
        PremiumServices_JSON premiumServicesJson = new PremiumServices_JSON();
        identityCollection.put(reservation, premiumServicesJson);
        int size = parcel.readInt();
        List<String> paidStickers ;
        // Any negative length, not only -1, is read as a null list.
        if (size < 0) {
            paidStickers = null;
        }else {
            // The list is pre-sized to the stored length and filled by reading exactly that many
            // strings, and a string written as null reads back as null.
            ArrayList<String> list = new ArrayList<String>(size);
            int count = 0;
            while (count < size) {
                String string = parcel.readString();
                list.add(string);
                ++count;
            }
            paidStickers = list;
        }
        premiumServicesJson.paidStickers = paidStickers;
        Boolean disableAds;
        // Worked example: disableAds false was written as 1, 0. The first int is not negative, the
        // second differs from 1 so the flag drops to 0, and the value becomes Boolean false. A
        // stored -1 instead yields null without reading a second int.
        byte disableAdsFlag = 1;
        if (parcel.readInt() < 0) {
            disableAds = null;
        }else {
            if (parcel.readInt()!= disableAdsFlag) {
                disableAdsFlag = 0;
            }
            disableAds = Boolean.valueOf((disableAdsFlag == 1));
        }
        premiumServicesJson.disableAds = disableAds;
        identityCollection.put(identity, premiumServicesJson);
        return premiumServicesJson;
    }

}
