/*
 * Sends screen views, timings, events and exceptions to a Google Analytics Tracker and mirrors all
 * but timings to the Piwik tracker that the Messenger application provides, when there is one.
 * Events also go to Firebase Analytics through logSentry. The activity name given at construction
 * is the Piwik screen name, the default category for two-argument events and the prefix of
 * exception descriptions. Piwik calls sit in their own try blocks after the Analytics hit, so a
 * Piwik failure is only printed.
 */
package com.evnotec.messenger.tracking;

import android.os.Bundle;

import com.evnotec.messenger.Messenger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.piwik.sdk.TrackHelper;

public class MessengerTracker {

    private String activityName;
    private Tracker tracker;
    private org.piwik.sdk.Tracker piwikTracker;

    /**
     * A non-null userId is set as the Analytics uid parameter and as the Piwik user id, so later
     * hits from both trackers carry it.
     */
    public MessengerTracker(Tracker tracker, String activityName, String userId){
        this.tracker = tracker;
        this.activityName = activityName;
        // This may be null, which is why each Piwik call below checks it first.
        this.piwikTracker = Messenger.getInstance().getPiwikTracker();
        if(userId != null){
            this.tracker.set("&uid", userId);
            if(this.piwikTracker != null){
                this.piwikTracker.setUserId(userId);
            }
        }
    }

    public void trackView() {
        // The Analytics hit is built without a screen name, while Piwik receives activityName
        // explicitly.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        if(this.piwikTracker != null){
            try{
                TrackHelper.track().screen(this.activityName).with(this.piwikTracker);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Timings go to Analytics only; neither Piwik nor Firebase receives them.
     */
    public void trackUserTiming(String category, String variable, String label, long value){
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setVariable(variable)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    /**
     * Example: trackEvent("send", "text") in an activity named Chat records category Chat, action
     * send and label text in all three services.
     */
    public void trackEvent(String action, String label){
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(this.activityName)
                .setAction(action)
                .setLabel(label)
                .build());
        if(this.piwikTracker != null){
            try{
                TrackHelper.track().event(this.activityName, action).name(label).with(this.piwikTracker);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        logSentry(this.activityName, action, label);
    }

    public void trackEvent(String category, String action, String label){
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
        if(this.piwikTracker != null){
            try{
                TrackHelper.track().event(category, action).name(label).with(this.piwikTracker);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        logSentry(category, action, label);
    }

    public void trackException(Throwable e, boolean isFatal){
        // The description is activityName, a colon, then the comma-joined trace, for example
        // "Chat:java.lang.IllegalStateException,at ...,".
        String stackString = getStackTraceString(e);
        tracker.send(new HitBuilders.ExceptionBuilder()
                .setDescription(this.activityName + ":" + stackString)
                .setFatal(isFatal)
                .build());
        if(this.piwikTracker != null){
            try{
                TrackHelper.track().exception(e).with(this.piwikTracker);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    private void logSentry(String category, String action, String label){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(Messenger.getInstance().getApplicationContext());

        Bundle bundle = new Bundle();

        // A null or empty category or action is sent as "undefined" in the bundle.
        boolean isCategoryValid = category != null && !category.isEmpty();
        String categoryToUse = isCategoryValid ? category : "undefined";
        bundle.putString("category", categoryToUse);

        boolean isActionValid = action != null && !action.isEmpty();
        String actionToUse = isActionValid ? action : "undefined";
        bundle.putString("action", actionToUse);

        // the event is named after the action when a label is present
        boolean isLabelValid = label != null && !label.isEmpty();
        // Example: with action "send", label "text" logs an event named send, while label "" logs
        // an event named undefined.
        String labelToUse = isLabelValid ? actionToUse : "undefined";
        // The bundle keeps the raw label, which may be null or empty, not labelToUse.
        bundle.putString("label", label);

        firebaseAnalytics.logEvent(labelToUse, bundle);
    }

    private String getStackTraceString(Throwable e){

        // Joins the throwable's toString and each stack frame with commas into one line, leaving a
        // trailing comma.
        StringBuilder builder = new StringBuilder();

        builder.append(e.toString());
        builder.append(',');
        for (StackTraceElement element : e.getStackTrace())
        {
            builder.append(element.toString()).append(",");
        }

        return builder.toString();
    }
}
