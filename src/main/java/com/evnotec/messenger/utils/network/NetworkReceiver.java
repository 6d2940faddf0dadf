/*
 * Posts a NetworkStateEvent on the default EventBus for each connectivity broadcast, based on the
 * active network's type. Wi-Fi gives (true, true) and mobile gives (true, false). No active
 * network, or any other type, gives (false, false).
 */
package com.evnotec.messenger.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evnotec.messenger.sockets.busEvents.NetworkStateEvent;

import org.greenrobot.eventbus.EventBus;

//This broadcast receiver observes network status changes (wifi/mobile)
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();

        // Only the network type is checked, not whether the active network is connected.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            EventBus.getDefault().post(new NetworkStateEvent(true, true));
        } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            EventBus.getDefault().post(new NetworkStateEvent(true, false));
        } else {
            EventBus.getDefault().post(new NetworkStateEvent(false,false));
        }
    }
}
