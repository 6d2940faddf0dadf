/*
 * Turns a settings JSON object into flags and sticker titles by walking properties →
 * premium_services and properties → notifications, then exposes the result through read-only
 * getters. Only the constructor writes the fields. When a nested object is missing, its fields
 * keep Java defaults: false for flags and null for the sticker array.
 */
package com.evnotec.messenger.sockets.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings_JSON {

    private boolean disableAds;
    private String[] paidStickersTitles;
    private boolean hiddenFromSearch;
    private boolean enabledContactNotifications;
    private boolean enabledMessageNotifications;
    private boolean enabledGameNotifications;

    public Settings_JSON(JSONObject jsonObject) throws JSONException {
        JSONObject propertiesJSON = jsonObject.optJSONObject("properties");
        if (propertiesJSON != null) {
            JSONObject paidServicesJSON = propertiesJSON.optJSONObject("premium_services");
            if (paidServicesJSON != null) {
                // The fallback false applies only when premium_services exists; if it is absent,
                // the field is false anyway as a default.
                disableAds = paidServicesJSON.optBoolean("disableAds", false);
                JSONArray stickersArray = paidServicesJSON.optJSONArray("paid_stickers");
                if (stickersArray != null) {
                    // The array is sized from the JSON length, so an empty JSON array gives a
                    // zero-length array, while a missing "paid_stickers" leaves the field null;
                    // callers must handle both.
                    paidStickersTitles = new String[stickersArray.length()];
                    for (int i = 0; i < stickersArray.length(); i++) {
                        paidStickersTitles[i] = stickersArray.getString(i);
                    }
                }
            }
            // Read whether or not premium_services was present, since it sits directly under
            // properties.
            hiddenFromSearch = propertiesJSON.optBoolean("hidden_from_search", false);
            JSONObject notificationsJSON = propertiesJSON.optJSONObject("notifications");
            if (notificationsJSON != null) {
                // The true defaults only take effect when a "notifications" object exists; with no
                // such object all three notification flags stay false.
                enabledContactNotifications = notificationsJSON.optBoolean("enabledContacts", true);
                enabledMessageNotifications = notificationsJSON.optBoolean("enabledMessages", true);
                enabledGameNotifications = notificationsJSON.optBoolean("enabledGameMessages", true);
            }
        }
    }

    public boolean getDisableAds() {
        return disableAds;
    }

    public String[] getPaidStickersTitles() {
        return paidStickersTitles;
    }

    public boolean getHiddenFromSearch() {
        return hiddenFromSearch;
    }

    public boolean getEnabledContactNotifications() {
        return enabledContactNotifications;
    }

    public boolean getEnabledMessageNotifications() {
        return enabledMessageNotifications;
    }

    public boolean getEnabledGameNotifications() {
        return enabledGameNotifications;
    }

}
