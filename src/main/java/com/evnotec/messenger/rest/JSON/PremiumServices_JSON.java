/*
 * Carries a user's premium state: a tri-state ad switch, where null means unset, and a list of
 * paid sticker strings that Gson maps to the JSON key paid_stickers.
 */
package com.evnotec.messenger.rest.JSON;

import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PremiumServices_JSON implements DataContainer
{
    Boolean disableAds;
    /**
     * The list starts empty, so a fresh object parcels a length of 0 rather than the null marker.
     */
    @SerializedName("paid_stickers")
    List<String> paidStickers = new ArrayList<>();

    public PremiumServices_JSON()
    {
    }

    public void setDisableAds(Boolean disableAds)
    {
        this.disableAds = disableAds;
    }

    public void setPaidStickers(List<String> paidStickers)
    {
        this.paidStickers = paidStickers;
    }

    public Boolean getDisableAds()
    {
        return disableAds;
    }

    public List<String> getPaidStickers()
    {
        return paidStickers;
    }
}
