/*
 * Wraps a settings payload and reads individual user preferences out of its properties. Every
 * public getter dereferences data and its properties, so both must be set before any call. Absent
 * nested sections fall back: no premium services means ads are not disabled and no paid sticker
 * titles, and no notifications section means each notification kind counts as enabled.
 */
package com.evnotec.messenger.sockets.JSON.socketEvents.settings;

import android.content.Context;

import com.evnotec.messenger.R;
import com.evnotec.messenger.sockets.JSON.dataContainers.settings.Settings_JSON;
import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;
import com.evnotec.messenger.sockets.JSON.util.NonArray_JSON;

import java.util.List;

public class Get_settings extends EmptyBase_JSON implements NonArray_JSON {

    Settings_JSON data;

    public void setData(Settings_JSON data) {
        this.data = data;
    }

    @Override
    public Settings_JSON getData() {
        return data;
    }


    public boolean getDisabledAds() {
        return data.getProperties().getPremiumServices() == null ? false : data.getProperties().getPremiumServices().getDisableAds();
    }

    public List<String> getPaidStickersTitles() {
        // Returns null, not an empty list, when premium services are absent.
        return data.getProperties().getPremiumServices() == null ? null : data.getProperties().getPremiumServices().getPaidStickers();
    }

    public boolean getHiddenFromSearch() {
        return data.getProperties().isHiddenFromSearch();
    }

    private boolean getNotificationsRemoteDefault(Context context) {
        return context
                .getResources()
                .getXml(R.xml.remote_config_defaults)
                .getAttributeBooleanValue(0, false);
    }

    public boolean getEnabledContactNotifications(Context context) {
        // The || short-circuits, so the nested getter runs only when the notifications section
        // exists.
        return data.getProperties().getNotifications() == null || data.getProperties().getNotifications().isEnabledContacts();
    }

    public boolean getEnabledMessageNotifications(Context context) {
        return data.getProperties().getNotifications() == null || data.getProperties().getNotifications().isEnabledMessages();
    }

    public boolean getEnabledGameNotifications(Context context) {
        return data.getProperties().getNotifications() == null || data.getProperties().getNotifications().isEnabledGameMessages();
    }
}
