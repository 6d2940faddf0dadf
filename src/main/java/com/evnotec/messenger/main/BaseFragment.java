package com.evnotec.messenger.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.tracking.EventHelper;
import com.evnotec.messenger.tracking.Logger;
import com.evnotec.messenger.tracking.MessengerTracker;
import com.evnotec.messenger.tracking.RequestTrackingEvent;
import com.evnotec.messenger.tracking.RequestUserTimingEvent;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.NotificationHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.google.android.gms.analytics.Tracker;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must set screenName, category and shouldTrack before onCreate runs, or no tracker is
 * built and every track call is dropped.
 */
public abstract class BaseFragment extends Fragment {

    public String screenName;
    public String category;

    public boolean shouldTrack;

    protected EventHelper eventHelper;

    @Inject
    protected DatabaseHelper databaseHelper;
    @Inject
    protected SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    protected AdMobHelper adMobHelper;
    @Inject
    protected AppUtils appUtils;
    @Inject
    protected NotificationHelper notificationHelper;

    protected String myID;
    protected UserAccount myAccount;

    /**
     * onAttach runs before onCreate, so the host activity's user wins over the fallback lookups in
     * onCreate.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof BaseFragmentActivity){

            myAccount = ((BaseFragmentActivity) context).getMyAccount();
            myID = ((BaseFragmentActivity) context).getMyId();

        }

    }

    /**
     * Injection must come first, because the fallbacks below read from the injected helpers.
     */
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);

        ((Messenger)getActivity().getApplication()).getDependencyComponent().inject(this);

        // Used when the host is not a BaseFragmentActivity or has no user ID yet.
        if(myID == null)
            myID = sharedPreferencesHelper.getUserID();

        if(myAccount == null)       // если родительская активити не установила пользователя
            myAccount = databaseHelper.getUserAccount(myID);

	      // Any failure while building the tracker is caught and printed, which leaves eventHelper
	      // null so every later track call is a no-op.
	      if(shouldTrack){
		      try {
			      boolean debugMode = getResources().getBoolean(R.bool.debugMode);
			      eventHelper = new EventHelper(debugMode);

			      if (debugMode) {
				      Logger logger = new Logger(category + "_LOG.txt");
				      eventHelper.addLogger(logger);
			      }

			      Tracker tracker = ((Messenger) getActivity().getApplication()).getTracker();
			      // A null or empty screen name leaves the tracker's current screen name in place.
			      if(screenName != null && !screenName.isEmpty())
				      tracker.setScreenName(screenName);
			      MessengerTracker messengerTracker = new MessengerTracker(tracker, category, myID);
			      messengerTracker.trackView();

			      eventHelper.addTracker(messengerTracker);
		      } catch (Exception e){
			      e.printStackTrace();
		      }
	      }

    }

    /**
     * A sticky event posted before this fragment was live is reported once here and then removed,
     * so a second resume does not send it again.
     */
    @Override
    public void onResume() {
        super.onResume();

        // отслеживаем отложенный sticky эвент и удаляем его из бас-а
        RequestTrackingEvent stickyTrackingTelementryEvent = EventBus.getDefault().getStickyEvent(RequestTrackingEvent.class);
        if(stickyTrackingTelementryEvent != null){

            trackEvent(stickyTrackingTelementryEvent.getAction(), stickyTrackingTelementryEvent.getLabel());

            EventBus.getDefault().removeStickyEvent(stickyTrackingTelementryEvent);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases view bindings so that views from a destroyed layout are not held after
        // onDestroyView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(eventHelper != null)
            eventHelper.close();
    }

    /**
     * All three tracking methods quietly do nothing when tracking is off or setup failed.
     */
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

    /**
     * Does nothing when the fragment has no view, which happens before onCreateView and after
     * onDestroyView.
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

    /**
     * Events flagged only-sticky are skipped here; onResume reports them instead. A null category
     * uses the tracker's own category.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestTrackingEvent(RequestTrackingEvent requestTrackingEvent) {

        try {

            if (!requestTrackingEvent.isOnlySticky()) {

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

            trackUserTiming(requestUserTimingEvent.getCategory(),
                    requestUserTimingEvent.getName(),
                    requestUserTimingEvent.getLabel(),
                    requestUserTimingEvent.getValue());

        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
