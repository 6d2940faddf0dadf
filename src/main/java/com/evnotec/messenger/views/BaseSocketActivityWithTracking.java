package com.evnotec.messenger.views;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.tracking.EventHelper;
import com.evnotec.messenger.tracking.Logger;
import com.evnotec.messenger.tracking.MessengerTracker;
import com.google.android.gms.analytics.Tracker;

/**
 * Socket activity that reports its screen view and events to the trackers, under the screen name
 * and category its subclass gives.
 */
public abstract class BaseSocketActivityWithTracking extends BaseSocketActivity {

    protected EventHelper eventHelper;

    protected abstract String getScreenName();

    protected abstract String getCategory();

    /**
     * A failure while building the tracker leaves eventHelper null, so track calls do nothing.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracker is built after super.onCreate, using myID as it stands at that point.
        super.onCreate(savedInstanceState);
        try {
            boolean debugMode = getResources().getBoolean(R.bool.debugMode);
            eventHelper = new EventHelper(debugMode);
            if (debugMode) {
                eventHelper.addLogger(new Logger(getCategory() + "_LOG.txt"));
            }
            Tracker tracker = ((Messenger) getApplication()).getGaTracker();
            // Unlike the fragment version, the screen name is set here even when it is null or
            // empty.
            tracker.setScreenName(getScreenName());
            MessengerTracker messengerTracker = new MessengerTracker(tracker, getCategory(), myID);
            messengerTracker.trackView();
            eventHelper.addTracker(messengerTracker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, which is the reverse of the order used in
        // BaseFragmentWithTracking.
        if (eventHelper != null) {
            eventHelper.close();
        }
        super.onDestroy();
    }

    /**
     * Only the two-argument form exists here, so events use the tracker's own category.
     */
    public void trackEvent(String action, String label) {
        if (eventHelper != null) {
            eventHelper.trackEvent(action, label);
        }
    }
}
