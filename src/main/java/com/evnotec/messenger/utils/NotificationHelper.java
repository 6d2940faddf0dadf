/*
 * Posts and cancels Android notifications for contact requests, chat messages and game moves, one
 * per contact and kind. Each kind keeps a static map from contact uid to a small slot number,
 * shared by all instances. A request uses its slot as the notification id, a message uses the slot
 * plus 1000 and a game move the slot plus 2000. The add methods follow per-kind switches in
 * SharedPreferencesHelper. Messages and game moves are also skipped unless they are newer than the
 * last time stored for that contact. The clear methods cancel by the same ids and free the slots.
 */
package com.evnotec.messenger.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.LoadingActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class NotificationHelper {

    /**
     * LIGHTS_ON and LIGHTS_OFF are the LED on and off durations passed to setLights, and LIGHTS is
     * its color argument.
     */
    public static final int LIGHTS_ON = 400; //in milliseconds
    public static final int LIGHTS_OFF = 250;
    public static final int LIGHTS = 0xBFFF;


    private static final long DOT = 400;       // in milliseconds
    private static final long PAUSE = 600;       // in milliseconds
    /**
     * Passed to setVibrate: after the zero delay comes a single DOT of 400 ms, with no further
     * off/on pair.
     */
    public static final long[] PATTERN = {    // Start without a delay
            0,
            DOT,
    };

    //          contact uid, notification position
    private static HashMap<String, Integer> notificationList_msg = new LinkedHashMap<>();
    /**
     * Like notificationList_msg above, these static maps outlive any one helper, so every instance
     * sees the same slots.
     */
    private static HashMap<String, Integer> notificationList_req = new LinkedHashMap<>();
    private static HashMap<String, Integer> notificationList_game = new LinkedHashMap<>();
    private SharedPreferencesHelper sharedPreferencesHelper;
    private Context context;

    public NotificationHelper(SharedPreferencesHelper sharedPreferencesHelper, Context context) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.context = context;
    }

    /**
     * Returns the smallest integer from 1 not yet used as a value, by testing containsValue for 1,
     * 2, 3 in turn. Values {1, 3} give 2 and an empty map gives 1, so slots freed by the clear
     * methods are reused.
     */
    private static Integer nextFreePosition(HashMap<String, Integer> list) {
        int candidate = 1;
        while (list.containsValue(candidate)) {
            candidate++;
        }
        return candidate;
    }

    /**
     * Posts a request notification only when the contact has no request slot yet. A repeat request
     * for a tracked contact does nothing until clearRequestNotificationForContact or
     * clearAllNotifications frees the slot. Any exception is printed and swallowed.
     */
    public void addContRequestNotification(String contactUid, Bitmap avatar, String displayName){
        try {
            if(sharedPreferencesHelper.getEnabledContactRequestNotifications()) {

                Integer position;
                if ((position = notificationList_req.get(contactUid)) == null) {
                    Uri soundUri;
                    // Positions take the lowest number from 1 not yet in use, so a new contact
                    // never replaces another contact's notification.
                    position = nextFreePosition(notificationList_req);
                    // The slot is recorded before the notification is built, so if a later step
                    // throws, the contact keeps its slot and further requests for it are skipped.
                    notificationList_req.put(contactUid, position);

                    Bitmap bitmap = avatar != null ? avatar : BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_user_grey);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_launcher_white)
                            .setStyle(new NotificationCompat.InboxStyle());
                    mBuilder.setContentTitle(displayName != null ? displayName : ""); //contacts displayname
                    mBuilder.setContentText(context.getString(R.string.contacts_contactFriendRequest));

                    mBuilder.setLargeIcon(bitmap);
                    try {
                        // Sound is set only when no activity is in the foreground; an exception
                        // while reading that flag just leaves the notification silent.
                        if (!sharedPreferencesHelper.getAnyActivityInForeground()) {
                            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            mBuilder.setSound(soundUri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Creates an explicit intent for an Activity in your app
                    Intent resultIntent = new Intent(context, LoadingActivity.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.putExtra("navigate to chat", contactUid);
                    // A per-contact action makes each Intent distinct for PendingIntent matching,
                    // which ignores extras. Without it, every request would share one
                    // PendingIntent with request code 0, and FLAG_UPDATE_CURRENT would overwrite
                    // its extras with the latest contact uid.
                    resultIntent.setAction("navigate to req " + contactUid);


                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addNextIntent(resultIntent);
                    PendingIntent resultPendingIntent =
                            stackBuilder.getPendingIntent(
                                    0,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );
                    mBuilder.setContentIntent(resultPendingIntent);
                    // This is the reverse of the sound check: in the foreground the notification
                    // vibrates with PATTERN at high priority instead of playing a sound.
                    if (sharedPreferencesHelper.getAnyActivityInForeground()) {
                        mBuilder.setVibrate(PATTERN);
                        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    }
                    mBuilder.setAutoCancel(true);
                    mBuilder.setLights(LIGHTS, LIGHTS_ON, LIGHTS_OFF);

                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Request ids are the bare slot, so the first contact gets id 1.
                    mNotificationManager.notify(position, mBuilder.build());
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts or replaces a contact's message notification when message notifications are enabled.
     * Reusing the contact's id means a newer message replaces the one shown rather than adding
     * another. Exceptions are printed and swallowed.
     */
    public void addMessageNotification(String contactUid, Bitmap avatar, String displayName, String notificationText,
                                       Date dateTime){
        try {
            if(sharedPreferencesHelper.getEnabledMessageNotifications()) {
                if (avatar == null) {
                    avatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_user_grey);
                }

                DateTime dateTime_db = sharedPreferencesHelper.getLastMessageNotificationForContact(contactUid);
                // Only a time strictly after the stored last time passes, so a second message with
                // the same timestamp is dropped. The new time is stored before the notification is
                // built, so it counts as shown even if posting fails later.
                if (dateTime_db == null || (new DateTime(dateTime, DateTimeZone.UTC)).isAfter(dateTime_db)) {
                    sharedPreferencesHelper.storeLastMessageNotificationForContact(contactUid, new DateTime(dateTime, DateTimeZone.UTC));

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_launcher_white);
                    mBuilder.setContentTitle(displayName != null ? displayName : ""); //contacts displayname
                    mBuilder.setContentText(notificationText);
                    mBuilder.setLargeIcon(avatar);

                    try {
                        if (!sharedPreferencesHelper.getAnyActivityInForeground()) {
                            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            mBuilder.setSound(notification);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Creates an explicit intent for an Activity in your app
                    Intent resultIntent = new Intent(context, LoadingActivity.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.putExtra("navigate to chat", contactUid);
                    resultIntent.setAction("navigate to msg " + contactUid);

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addNextIntent(resultIntent);
                    PendingIntent resultPendingIntent =
                            stackBuilder.getPendingIntent(
                                    0,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );
                    mBuilder.setContentIntent(resultPendingIntent);
                    if (sharedPreferencesHelper.getAnyActivityInForeground()) {
                        mBuilder.setVibrate(PATTERN);
                        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    }
                    // REPLY reuses the tap intent, so it opens LoadingActivity with the same
                    // extras as tapping the notification.
                    mBuilder.addAction(R.drawable.ic_action_reply, "REPLY", resultPendingIntent);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setLights(LIGHTS, LIGHTS_ON, LIGHTS_OFF);

                    Integer position;
                    // A contact keeps its slot until a clear method removes it, so each contact
                    // has at most one message notification.
                    if ((position = notificationList_msg.get(contactUid)) == null) {
                        position = nextFreePosition(notificationList_msg);
                        notificationList_msg.put(contactUid, position);
                    }

                    // message notification ids are offset by 1000
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // For example, slot 3 gives id 1003.
                    mNotificationManager.notify(1000 + position, mBuilder.build());
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as addMessageNotification, but uses the game switch, the game
     * timestamp key, a fixed new-move text and a "navigate to game" extra.
     */
    public void addGameMessageNotification(String contactUid, Bitmap avatar, String displayName,
                                           Date dateTime){
        try {
            if(sharedPreferencesHelper.getEnabledGameMessageNotifications()) {
                if (avatar == null) {
                    avatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_user_grey);
                }

                DateTime dateTime_db = sharedPreferencesHelper.getLastGameNotificationForContact(contactUid);
                // Here the new time is built in the default zone while the stored one was written
                // in UTC. isAfter compares instants, so the zone does not change the result.
                if (dateTime_db == null || (new DateTime(dateTime).isAfter(dateTime_db))) {
                    sharedPreferencesHelper.storeLastGameNotificationForContact(contactUid, new DateTime(dateTime, DateTimeZone.UTC));

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_launcher_white);
                    mBuilder.setContentTitle(displayName != null ? displayName : ""); //contacts displayname
                    mBuilder.setContentText(context.getString(R.string.newTicTacToeMove));
                    mBuilder.setLargeIcon(avatar);

                    try {
                        if (!sharedPreferencesHelper.getAnyActivityInForeground()) {
                            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            mBuilder.setSound(notification);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Creates an explicit intent for an Activity in your app
                    Intent resultIntent = new Intent(context, LoadingActivity.class);

                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.putExtra("navigate to game", contactUid);
                    resultIntent.setAction("navigate to game " + contactUid);

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addNextIntent(resultIntent);
                    PendingIntent resultPendingIntent =
                            stackBuilder.getPendingIntent(
                                    0,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );
                    mBuilder.setContentIntent(resultPendingIntent);
                    if (sharedPreferencesHelper.getAnyActivityInForeground()) {
                        mBuilder.setVibrate(PATTERN);
                        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    }
                    mBuilder.addAction(R.drawable.ic_action_reply, "REPLY", resultPendingIntent);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setLights(LIGHTS, LIGHTS_ON, LIGHTS_OFF);


                    Integer position;
                    if ((position = notificationList_game.get(contactUid)) == null) {
                        position = nextFreePosition(notificationList_game);
                        notificationList_game.put(contactUid, position);
                    }

                    // game notification ids are offset by 2000
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // For example, slot 3 gives id 2003, apart from the message id 1003 for the
                    // same slot.
                    mNotificationManager.notify(2000 + position, mBuilder.build());
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void clearAllNotifications(){
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // cancelAll removes every notification this app posted, including any not tracked here.
        // Clearing the maps restarts slot numbering at 1. Stored last-notification times are kept,
        // so older messages stay suppressed.
        notificationList_req.clear();
        notificationList_msg.clear();
        notificationList_game.clear();
    }

    /**
     * Cancels the contact's message and game notifications but leaves its request notification.
     * The stored last times are not reset, so only newer messages or moves notify again.
     */
    public void clearNotificationForContact(String contactID){

        Integer position;
        if ((position = notificationList_msg.get(contactID)) != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1000 + position);
            // Removing the entry frees the slot for nextFreePosition.
            notificationList_msg.remove(contactID);
        }

        Integer position_game;
        if ((position_game = notificationList_game.get(contactID)) != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2000 + position_game);
            notificationList_game.remove(contactID);
        }
    }

    /**
     * Uses the bare slot as the id, matching addContRequestNotification; once the entry is
     * removed, a new request for this contact can notify again.
     */
    public void clearRequestNotificationForContact(String contactID){
        Integer position;
        if ((position = notificationList_req.get(contactID)) != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(position);
            notificationList_req.remove(contactID);
        }
    }
}
