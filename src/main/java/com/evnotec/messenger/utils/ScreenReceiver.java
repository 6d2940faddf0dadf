package com.evnotec.messenger.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.sockets.busEvents.ChangeSocketStatusEvent;

import javax.inject.Inject;

//This broadcast receiver connects the sockets when the screen turns on and disconnects them when it turns off
public class ScreenReceiver extends BroadcastReceiver {

    /**
     * Filled here in the constructor, so the helper is set before the first onReceive call.
     */
    @Inject
    EventBusHelper eventBusHelper;

    public ScreenReceiver() {
        Messenger.getInstance().getDependencyComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only screen on and screen off are acted on. Any other action is ignored and nothing is
        // posted.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            eventBusHelper.getEventBus().post(new ChangeSocketStatusEvent(ChangeSocketStatusEvent.STATUS_START));
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            eventBusHelper.getEventBus().post(new ChangeSocketStatusEvent(ChangeSocketStatusEvent.STATUS_STOP));
        }
    }
}
