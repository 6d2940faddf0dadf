/*
 * Holds account-level settings: picture, language, email, a search visibility switch, a list of
 * device strings, and nested premium services and notification settings. Gson maps
 * hidden_from_search and premium_services onto the Java names, and the class is also Serializable
 * and parcels through its package-private fields.
 */
package com.evnotec.messenger.rest.JSON;

import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Properties_JSON implements DataContainer, Serializable
{
    String picture;
    String language;
    @SerializedName("hidden_from_search")
    boolean hiddenFromSearch;
    String email;
    /**
     * This list starts empty, while premiumServices and notifications start as null until they are
     * set or filled from JSON.
     */
    List<String> gcmDevices = new ArrayList<>();
    @SerializedName("premium_services")
    PremiumServices_JSON premiumServices;
    Notifications_JSON notifications;

    public Properties_JSON()
    {
    }

    public void setPicture(String picture)
    {
        this.picture = picture;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setHiddenFromSearch(boolean hiddenFromSearch)
    {
        this.hiddenFromSearch = hiddenFromSearch;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * The given list reference is stored as is, so a null argument makes the parceled length -1
     * and later reads return null.
     */
    public void setGcmDevices(List<String> gcmDevices)
    {
        this.gcmDevices = gcmDevices;
    }

    public void setPremiumServices(PremiumServices_JSON premiumServices)
    {
        this.premiumServices = premiumServices;
    }

    public void setNotifications(Notifications_JSON notifications)
    {
        this.notifications = notifications;
    }

    public String getPicture()
    {
        return picture;
    }

    public String getLanguage()
    {
        return language;
    }

    public boolean isHiddenFromSearch()
    {
        return hiddenFromSearch;
    }

    public String getEmail()
    {
        return email;
    }

    public List<String> getGcmDevices()
    {
        return gcmDevices;
    }

    public PremiumServices_JSON getPremiumServices()
    {
        return premiumServices;
    }

    public Notifications_JSON getNotifications()
    {
        return notifications;
    }
}
