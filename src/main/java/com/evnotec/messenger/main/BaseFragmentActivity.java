/*
 * Base activity that injects shared helpers through the application's dependency component and
 * loads the current user id and account once in onCreate. A subclass must assign activityName in
 * setActivityName, which onStart calls so that onResume can store the name as the active and
 * foreground activity. Between onResume and onPause the activity is registered on the default
 * EventBus, so the network-state and forced-logout handlers only run while it is in front. A
 * forced logout, whether it arrives as an event or as a flag saved in preferences, shows a dialog
 * that cannot be cancelled. Accepting it posts a sticky tracking event and calls performLogout,
 * which restarts the app at LoadingActivity.
 */
package com.evnotec.messenger.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.busEvents.ForceLogoutEvent;
import com.evnotec.messenger.sockets.busEvents.NetworkStateEvent;
import com.evnotec.messenger.tracking.RequestTrackingEvent;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.NotificationHelper;
import com.evnotec.messenger.utils.RemoteConfig.RemoteConfigHelperInterface;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.joshdholtz.sentry.Sentry;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragmentActivity extends AppCompatActivity {

	/**
	 * Request code handed to the Play services error dialog, so that its outcome can be told apart
	 * from other activity results.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Domain returned by appUtils, set in onCreate.
	 */
	protected String uri;

	/**
	 * Key under which this activity's active and foreground state is stored; it stays null until a
	 * subclass's setActivityName runs.
	 */
	protected String activityName;

	@Inject protected SharedPreferencesHelper sharedPreferencesHelper;
	@Inject protected DatabaseHelper databaseHelper;
	@Inject protected AdMobHelper adMobHelper;
	@Inject protected AppUtils appUtils;
	@Inject protected NotificationHelper notificationHelper;
	@Inject protected RemoteConfigHelperInterface remoteConfigHelper;

	/**
	 * Both are read once in onCreate and are not refreshed when the stored user changes later.
	 */
	protected String myID;
	protected UserAccount myAccount;

	public enum PlayServicesCheckResult {

		NOT_SUPPORTED	("not_supported"),
		NEEDS_UPDATE	("needs_update"),
		UP_TO_DATE		("up_to_date");

		String id;

		PlayServicesCheckResult(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		/**
		 * Linear search over the values; an unknown id throws IllegalArgumentException, and a null
		 * id throws NullPointerException because id.equals is called on it.
		 */
		public static PlayServicesCheckResult getById(String id) {
			for(PlayServicesCheckResult order : PlayServicesCheckResult.values()) {
				if(id.equals(order.getId())) {
					return order;
				}
			}
			throw new IllegalArgumentException("PlayServicesResult not found!");
		}
	}

	/**
	 * Must assign activityName; onStart calls it before super.onStart, so the name is ready when
	 * onResume stores it.
	 */
	protected abstract void setActivityName();

	@Override
	public void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);

		((Messenger)getApplication()).getDependencyComponent().inject(this);

		// The injected helpers are null until inject runs, so these reads must stay after
		// injection.
		myID = sharedPreferencesHelper.getUserID();
		myAccount = databaseHelper.getUserAccount(myID);

		uri = appUtils.getDomain();

	}

	@Override
	public void onStart(){
		setActivityName();
		super.onStart();
	}

	@Override
	public void onResume(){
		super.onResume();

		sharedPreferencesHelper.storeActiveActivityName(activityName);
		sharedPreferencesHelper.storeActivityForegroundValue(activityName, true);

		// Registration is balanced by the unregister in onPause; registering the same object twice
		// would make EventBus throw.
		EventBus.getDefault().register(this);

		// проверяем сохранённый принудительный логаут
		boolean forceLogout = sharedPreferencesHelper.getForceLogout();

		// The persisted flag lets a forced logout surface even when no event reached this
		// activity; the dialog appears again on every resume until the flag is cleared.
		if(forceLogout)
			displayForceLogout(sharedPreferencesHelper.getForceLogoutMsg());

	}

	@Override
	public void onPause(){

		// Clearing the foreground flag before unregistering marks the activity as background as
		// soon as it starts pausing.
		sharedPreferencesHelper.storeActivityForegroundValue(activityName, false);

		EventBus.getDefault().unregister(this);

		super.onPause();
	}

	@Override
	public void onStop(){
		super.onStop();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	public String getActivityName(){
		return activityName;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleNetworkState(NetworkStateEvent networkStateEvent){

		if(!networkStateEvent.isConnected())
			displayNotConnected();
		else
			notifyGainedConnection();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleForceLogout(ForceLogoutEvent forceLogoutEvent){

		displayForceLogout(forceLogoutEvent.getMsg());

	}

	/**
	 * Returns UP_TO_DATE on success; for a user-resolvable error it shows the platform dialog and
	 * returns NEEDS_UPDATE; otherwise it logs an info event to Sentry and returns NOT_SUPPORTED.
	 */
	protected PlayServicesCheckResult checkPlayServices() {

		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if(googleApiAvailability.isUserResolvableError(resultCode)) {
				googleApiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
				return PlayServicesCheckResult.NEEDS_UPDATE;
			} else {
				SentryHelper.logEvent("PlayServices device not supported",
						Sentry.SentryEventBuilder.SentryEventLevel.INFO, null, null, false);
				return PlayServicesCheckResult.NOT_SUPPORTED;
			}
		}
		return PlayServicesCheckResult.UP_TO_DATE;
	}

	/**
	 * The snackbar is anchored on the focused view, so nothing is shown when no view has focus;
	 * its action opens the Wi-Fi settings.
	 */
	public void displayNotConnected(){

		if(getCurrentFocus() != null)
			Snackbar.make(getCurrentFocus(), getString(R.string.no_connection), Snackbar.LENGTH_LONG)
					.setAction(getString(R.string.home_titleSettings), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
						}
					})
					.show();

	}

	/**
	 * Same as the focus-based version, but anchored on a view the caller supplies.
	 */
	public void displayNotConnected(View rootView){

		if(rootView != null)
			Snackbar.make(rootView, getString(R.string.no_connection), Snackbar.LENGTH_LONG)
					.setAction(getString(R.string.home_titleSettings), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
						}
					})
					.show();

	}

	/**
	 * Only LENGTH_LONG and LENGTH_SHORT are accepted, so other durations are dropped silently; the
	 * message is also skipped while finishing or when rootView is null.
	 */
	protected void displaySnackBarMessage(View rootView, String msg, int snackBarLength){

		if(snackBarLength == Snackbar.LENGTH_LONG || snackBarLength == Snackbar.LENGTH_SHORT){

			if(!isFinishing() && rootView != null)
				Snackbar.make(rootView, msg, snackBarLength).show();

		}

	}

	/**
	 * Hook called when the connection comes back; it is empty here.
	 */
	protected void notifyGainedConnection(){}

	/**
	 * Because the dialog cannot be cancelled, only the accept button closes it. The tracking event
	 * is posted sticky so that a tracking fragment registering later can still pick it up in its
	 * onResume.
	 */
	private void displayForceLogout(String msg){

		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.force_logout))
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						EventBus.getDefault().postSticky(new RequestTrackingEvent("system", "forced logout - reported", true));

						performLogout();

					}
				})
				.create();

		alertDialog.show();

	}

	/**
	 * Resets the logout values in preferences, then starts LoadingActivity with the extra "logout"
	 * set to true and finishes this activity.
	 */
	public void performLogout(){

		Context appContext = getApplicationContext();

		appUtils.setLogoutSpValues();
		Intent i = new Intent(appContext, LoadingActivity.class);
		i.putExtra("logout", true);
		startActivity(i);
		finish();

	}

	public String getMyId(){
		return myID;
	}

	public UserAccount getMyAccount(){
		return myAccount;
	}

}
