/*
 * Base for activities that report to SocketService when they are in the foreground and warn when
 * the app version is no longer supported. On each resume it checks version compatibility through
 * sharedPreferencesHelper, showing a dialog that offers to open the store listing if the check
 * fails, and then starts SocketService with the activity's simple class name. On each pause it
 * posts an ActivityStateEvent marked PAUSED on the default EventBus before the superclass pause
 * runs. Resume is signalled by a service start intent and pause by a bus event, so the two states
 * reach the socket side by different routes.
 */
package com.evnotec.messenger.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.evnotec.messenger.R;
import com.evnotec.messenger.sockets.SocketService;
import com.evnotec.messenger.sockets.busEvents.ActivityStateEvent;
import com.evnotec.messenger.tracking.RequestTrackingEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseSocketActivity extends BaseActivity {
    /**
     * Kept so a later resume can dismiss the dialog that is already showing before it builds a new
     * one, which keeps dialogs from stacking up.
     */
    private AlertDialog appDeprecatedDialog;

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so declining the update only closes the dialog until the activity
        // comes back to the front.
        checkMinVersion();
        sendResumedState();
    }

    @Override
    public void onPause() {
        // Posted before super.onPause, while the activity is still in its resumed state.
        sendPausedState();

        super.onPause();
    }

    private void displayAppDeprecated() {
        // No dialog is shown for an activity that is finishing, because its window is about to be
        // removed.
        if (!isFinishing()) {
            if (appDeprecatedDialog != null && appDeprecatedDialog.isShowing()){
                appDeprecatedDialog.dismiss();
            }
            appDeprecatedDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.appDeprecatedMsg))
                    .setPositiveButton(getString(R.string.updateApp),
                            (dialog, which) -> {
                                // startActivity throws when no app can handle the VIEW intent; the
                                // exception is caught here so tapping update cannot crash the
                                // activity.
                                try {
                                    EventBus.getDefault().post(
                                            new RequestTrackingEvent(
                                                    "click",
                                                    "version update"
                                            )
                                    );
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                            "https://play.google.com/store/apps/details?id=com.evnotec.messenger&hl=en")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }})
                    .setNegativeButton(getString(android.R.string.cancel),
                            (dialog, which) -> {
                                // Cancel only records a tracking event; the dialog closes and the
                                // version check runs again on the next resume.
                                EventBus.getDefault().post(
                                        new RequestTrackingEvent(
                                                "click",
                                                "version cancel"
                                        )
                                );})
                    .create();
            appDeprecatedDialog.show();
        }
    }

    protected void checkMinVersion() {
        if (!sharedPreferencesHelper.isAppVersionCompatible()) {
            displayAppDeprecated();
        }
    }

    // SOCKET IMPLEMENTATIONS *****************************************************************************************************
    protected void sendResumedState(){
        // Sending resumed state
        Intent intent = new Intent(this, SocketService.class);
        // The simple class name tells the service which activity came to the front; for example,
        // ImageContainer sends "ImageContainer".
        intent.putExtra("ClassName", getClass().getSimpleName());
        startService(intent);
    }

    protected void sendPausedState(){
        // SENDING PAUSED STATE TO SOCKET
        EventBus.getDefault().post(
                new ActivityStateEvent(
                        getClass().getSimpleName(),
                        SocketService.ActivityState.PAUSED
                )
        );
    }

}
