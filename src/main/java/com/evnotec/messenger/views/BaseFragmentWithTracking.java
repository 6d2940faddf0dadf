/*
 * In onCreate it builds an EventHelper from the debug flag, adds a file logger in debug mode, sets
 * the screen name and records one view on the app's tracker, and adds that tracker to the helper.
 * Any exception during this setup is printed and stops the remaining steps, and every tracking
 * method silently does nothing while eventHelper is null. While resumed it listens on the bus for
 * tracking and timing events. It also consumes one stored sticky RequestTrackingEvent on each
 * resume, such as the one the forced-logout dialog posts. onDestroy closes the helper.
 */
package com.evnotec.messenger.views;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.tracking.EventHelper;
import com.evnotec.messenger.tracking.Logger;
import com.evnotec.messenger.tracking.MessengerTracker;
import com.evnotec.messenger.tracking.RequestTrackingEvent;
import com.evnotec.messenger.tracking.RequestUserTimingEvent;
import com.google.android.gms.analytics.Tracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that reports its screen view, events and timings to the trackers, under the screen name
 * and category its subclass gives. It hears the bus while resumed.
 */
public abstract class BaseFragmentWithTracking extends BaseFragment {

    /**
     * Stays null if setup failed before it was assigned; it can also exist with only some trackers
     * added, when a later setup step threw.
     */
    protected EventHelper eventHelper;

    protected abstract String getScreenName();

    protected abstract String getCategory();

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);

		      // Any failure, such as a missing tracker, skips the remaining steps rather than
		      // crashing the fragment.
		      try {
			      boolean debugMode = getResources().getBoolean(R.bool.debugMode);
			      eventHelper = new EventHelper(debugMode);

			      if (debugMode) {
				      // The log file is named after the category; a category "chat", for example,
				      // gives "chat_LOG.txt".
				      Logger logger = new Logger(getCategory() + "_LOG.txt");
				      eventHelper.addLogger(logger);
			      }

			      Tracker tracker = ((Messenger) getActivity().getApplication()).getGaTracker();
			      // A null or empty screen name leaves the tracker's screen name unchanged here.
			      if(getScreenName() != null && !getScreenName().isEmpty())
				      tracker.setScreenName(getScreenName());
			      // A view is recorded once per onCreate, so a recreated fragment records another
			      // view.
			      MessengerTracker messengerTracker = new MessengerTracker(tracker, getCategory(), myID);
			      messengerTracker.trackView();

			      eventHelper.addTracker(messengerTracker);
		      } catch (Exception e){
			      e.printStackTrace();
		      }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and balanced by the unregister in onPause.
        EventBus.getDefault().register(this);

        // отслеживаем отложенный sticky эвент и удаляем его из бас-а
        RequestTrackingEvent stickyTrackingTelementryEvent = EventBus.getDefault().getStickyEvent(RequestTrackingEvent.class);
        if(stickyTrackingTelementryEvent != null){

            trackEvent(stickyTrackingTelementryEvent.getAction(), stickyTrackingTelementryEvent.getLabel());

            EventBus.getDefault().removeStickyEvent(stickyTrackingTelementryEvent);
        }

    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Checked because setup may have failed before eventHelper was assigned.
        if(eventHelper != null)
            eventHelper.close();
    }

    public void trackEvent(String category, String action, String label){
        if(eventHelper != null)
            eventHelper.trackEvent(category, action, label);
    }

    public void trackEvent(String action, String label){
        if(eventHelper != null)
            eventHelper.trackEvent(action, label);
    }

    public void trackUserTiming(String category, String name, String label, long value){
        if(eventHelper != null)
            eventHelper.trackUserTiming(category, name, label, value);
    }

    public void reportFatalException(String message, Exception e){
        if(eventHelper != null)
            eventHelper.reportFatalException(message, e);
    }

    /**
     * Anchored on the fragment's own view, so nothing is shown before onCreateView or after the
     * view is gone. The action opens the Wi-Fi settings.
     */
    public void displayNotConnected(){

        if(getView() != null)
            Snackbar.make(getView(), getString(R.string.no_connection), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.home_titleSettings), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    })
                    .show();

    }

    /**
     * Same as above, but anchored on a view the caller supplies.
     */
    public void displayNotConnected(View view){

        if(view != null)
            Snackbar.make(view, getString(R.string.no_connection), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.home_titleSettings), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    })
                    .show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestTrackingEvent(RequestTrackingEvent requestTrackingEvent) {

        try {

            // postSticky also delivers an event to subscribers that are already registered. Events
            // flagged only-sticky are therefore skipped here and counted once, when onResume reads
            // them from the sticky store.
            if (!requestTrackingEvent.isOnlySticky()) {

                // A null category uses the two-argument overload; otherwise the category is passed
                // through.
                if(requestTrackingEvent.getCategory() == null)
                    trackEvent(requestTrackingEvent.getAction(), requestTrackingEvent.getLabel());
                else
                    trackEvent(requestTrackingEvent.getCategory(), requestTrackingEvent.getAction(), requestTrackingEvent.getLabel());

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestUserTimingEvent(RequestUserTimingEvent requestUserTimingEvent){

        try {

            // Any exception from the event's getters or from tracking is printed and swallowed, so
            // a bad event does not escape this main-thread handler.
            trackUserTiming(requestUserTimingEvent.getCategory(),
                    requestUserTimingEvent.getName(),
                    requestUserTimingEvent.getLabel(),
                    requestUserTimingEvent.getValue());

        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
