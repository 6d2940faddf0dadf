/*
 * Pushes the user's settings to the server as one "send settings" socket event. The constructor
 * takes the locale, search visibility and premium values. The three notification flags are read
 * from SharedPreferencesHelper only when run executes, so they reflect the stored preferences at
 * send time. The payload nests a premium_services object and a notifications object under the top
 * level, and the ack ignores the reply.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import io.socket.client.Ack;
import io.socket.client.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendSettingsTask implements Runnable {

    private String uri;
    private String languageLocale;
    private String displayLanguageLocale;

    private boolean hiddenFromSearch;
    private boolean adsDisabled;
    private String[] paidStickers;

    private SharedPreferencesHelper sharedPreferencesHelper;

    public SendSettingsTask(SharedPreferencesHelper sharedPreferencesHelper, String uri,
                            String languageLocale,
                            String displayLanguageLocale,
                            boolean hiddenFromSearch,
                            boolean adsDisabled,
                            String[] paidStickers){
        this.uri = uri;
        this.languageLocale = languageLocale;
        this.displayLanguageLocale = displayLanguageLocale;
        this.hiddenFromSearch = hiddenFromSearch;
        this.adsDisabled = adsDisabled;
        this.paidStickers = paidStickers;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hidden_from_search", hiddenFromSearch);
            // JSONObject.put removes the key when the value is null, so a null locale is left out
            // of the payload rather than sent as null.
            jsonObject.put("language", languageLocale);
            jsonObject.put("displayLanguage", displayLanguageLocale);

            JSONObject premiumServices = new JSONObject();
            premiumServices.put("disableAds", adsDisabled);

            // When paidStickers is null, the paid_stickers key is omitted entirely. An empty array
            // still produces an empty JSON array under that key.
            if(paidStickers != null){
                JSONArray paidStickerArray = new JSONArray();
                for(String sticker : paidStickers){
                    paidStickerArray.put(sticker);
                }
                premiumServices.put("paid_stickers", paidStickerArray);
            }

            jsonObject.put("premium_services", premiumServices);

            JSONObject notifications = new JSONObject();
            // A null sharedPreferencesHelper throws here, before anything is emitted, so the whole
            // settings event is dropped and the error is printed.
            notifications.put("enabledContacts", this.sharedPreferencesHelper.getEnabledContactRequestNotifications());
            notifications.put("enabledMessages", this.sharedPreferencesHelper.getEnabledMessageNotifications());
            notifications.put("enabledGameMessages", this.sharedPreferencesHelper.getEnabledGameMessageNotifications());

            jsonObject.put("notifications", notifications);

            Socket socket = SocketManager.getInstance(null).getSocket(this.uri).getSocket();
            socket.emit("send settings", jsonObject, new Ack() {
                @Override
                public void call(Object... args) {
                    // TODO callback - if needed
                }
            });
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
