package com.evnotec.messenger.utils.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.parceler.Parcels;

/**
 * Builds and cancels contact notifications. Each kind keeps a static uid-to-tag map, and the
 * notification id is the tag plus that kind's offset.
 */
public class NotificationBuilder {
    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    public static final int LIGHTS = 49151;
    public static final int LIGHTS_ON = 400;
    public static final int LIGHTS_OFF = 250;
    public static final String NOTIFICATION_CHANNEL_NAME = "default_channel";
    public static final String NOTIFICATION_CHANNEL_DESCRIPTION = "Common app notifications";

    public static final long[] PATTERN = {0,400};

    /**
     * Offsets keep ids of different kinds apart. Tags start at 1, so each kind is distinct only
     * while it has fewer than 1000 entries. Request notifications use the raw tag, ids 1 to 999.
     */
    private static final int POSITION_OFFSET_MSG = 1000;
    private static final int POSITION_OFFSET_GAME = 2000;
    private static final int POSITION_OFFSET_FB = 3000;
    private static final int POSITION_OFFSET_ACCEPT = 4000;

    private static final long PAUSE = 600;
    private static final long DOT = 400;

    /** Hash map with pairs to track which contact has an active notification <key>Contacts uid hash map key</key> <value>Notification manager tag</value> **/
    private static HashMap<String, Integer> notificationList_req = new LinkedHashMap<>();
    private static HashMap<String, Integer> notificationList_fb = new LinkedHashMap<>();
    private static HashMap<String, Integer> notificationList_msg = new LinkedHashMap<>();
    private static HashMap<String, Integer> notificationList_game = new LinkedHashMap<>();
    private static HashMap<String, Integer> notificationList_accept = new LinkedHashMap<>();

    private SharedPreferencesHelper sharedPreferencesHelper;

    public NotificationBuilder(SharedPreferencesHelper sharedPreferencesHelper) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    private Bitmap checkAvatar(Context context, String avatarUrl) throws ExecutionException, InterruptedException {
        Bitmap bitmap = null;

        // Only URLs accepted by GoogleBanCompliance are loaded. Otherwise, or when loading yields
        // null, the grey user icon is used.
        if(GoogleBanCompliance.checkSafeImageUrl(avatarUrl)) {
            //attempt to fetch the art
            try {
                bitmap = Glide.with(context)
                        .load(avatarUrl)
                        .asBitmap().into(100, 100) // Width and height
                        .get();
            } catch (ExecutionException e) {
                e.printStackTrace();
                bitmap = null;
            }
        }
        // Fall back to default art

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_user_grey);
        }
        return bitmap;
    }

    /** Smallest tag from 1 up that is not currently in use in the given map. */
    private static int nextFreeTag(HashMap<String, Integer> list) {
        int tag = 1;
        while (list.containsValue(tag)) tag++;
        return tag;
    }

    /**
     * Creates a notification builder with one line content
     *
     * @param title Notification title
     * @param content Notification content
     * @param artImage Large icon of the notification
     */
    private NotificationCompat.Builder getBasicBuilder(Context context, String title, String content, Bitmap artImage) {

        NotificationChannel mNotificationChannel = null;
        // Notification channels exist only on API 26 and up. Creating an existing channel again is
        // a no-op, so calling this on every build is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = NOTIFICATION_CHANNEL_NAME;
            String description = NOTIFICATION_CHANNEL_DESCRIPTION;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            mNotificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            mNotificationChannel.setDescription(description);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mNotificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_white)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setLargeIcon(artImage);

        return notificationBuilder;
    }

    private void setAudioForBuilder(NotificationCompat.Builder builder){
        try {
            // Sound only when the app is in the background. Any failure just leaves the
            // notification silent.
            if (!sharedPreferencesHelper.getAnyActivityInForeground()) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets vibration and high priority when an activity is in the foreground
     */
    private void setVibrateForBuilder(NotificationCompat.Builder builder){
        // In the foreground, vibration and high priority stand in for the sound skipped in
        // setAudioForBuilder.
        if(sharedPreferencesHelper.getAnyActivityInForeground()) {
            builder.setVibrate(PATTERN);
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
    }
    private void setLightsForBuilder(NotificationCompat.Builder builder){
        builder.setLights(LIGHTS,LIGHTS_ON,LIGHTS_OFF);
    }

    private PendingIntent setPendingIntentForBuilder(Context context, NotificationCompat.Builder builder,Intent intent){
        // The current time cast to int gives a request code that differs per call, so pending
        // intents for different notifications don't overwrite each other's extras.
        PendingIntent pendingIntent =
                PendingIntent.getService(context, (int) System.currentTimeMillis(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        return pendingIntent;
    }

    /**
     * Builds the notification and places it in the notification manager
     */
    @SuppressWarnings("ConstantConditions")
    private void buildTheBuilder(Context context, NotificationCompat.Builder builder, int id){
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        nMgr.notify(id, notification);
    }

    /**
     * Contact request notification
     */
    public void addContRequestNotification(UserJSON user){

        try {

            if(!sharedPreferencesHelper.getEnabledContactRequestNotifications()) return;

            // Check that the notification is not already active
            Integer notId = notificationList_req.get(user.getUid()); //used for removing notification
            // A contact whose request notification is still tracked gets no second one until it is
            // cleared.
            if (notId != null) return;

            // Pick the hash key value
            Integer tag = nextFreeTag(notificationList_req);
            // The tag is recorded before building, so if building then throws, the uid stays
            // blocked until cleared.
            notificationList_req.put(user.getUid(), tag);

            Context context = Messenger.getInstance().getContext();

            // Don't break the method if there is no profile
            if (user.getProfile() == null) {
                // Keeps getProfilePicture from failing on a null profile. Note this changes the
                // caller's user object.
                user.setProfile(new ProfileJSON());
            }

            // Load profile pic and create a basic builder
            Bitmap artImage = checkAvatar(context, user.getProfile().getProfilePicture());
            String title;
            if(user.getDisplayName() != null){
                title = user.getDisplayName();
            } else {
                title = "";
            }
            String content = context.getString(R.string.contacts_contactFriendRequest);

            NotificationCompat.Builder builder = getBasicBuilder(context, title, content, artImage);
            setAudioForBuilder(builder);
            setVibrateForBuilder(builder);
            setLightsForBuilder(builder);

            // Build the intent
            Intent intent = new Intent(context, NotificationService.class);
            intent.putExtra("notificationType", NotificationService.NOTIFICATION_TYPE_REQUEST);
            intent.putExtra("profileType", 1);
            intent.putExtra("user", Parcels.wrap(user));
            setPendingIntentForBuilder(context, builder, intent);

            buildTheBuilder(context, builder, tag);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Contact message notification
     */
    public void addMessageNotification(Message message, ContactUserJoined contact){

        try {

            if(!sharedPreferencesHelper.getEnabledMessageNotifications()) return;

            Context context = Messenger.getInstance().getContext();
            // Custom value for querying unique items
            String entityUid = contact.getUid();

            // If there is one message notification already for this user, continue only if new messages time is greater than the old one in case messages are coming different order
            DateTime latestMessageTime = sharedPreferencesHelper.getLastMessageNotificationForContact(entityUid);
            // Drops messages that are not newer than the last one notified, so out-of-order
            // delivery never replaces a newer notification with an older one.
            if(latestMessageTime != null){
                DateTime newMessageTime = new DateTime(message.getLocalTime(), DateTimeZone.UTC);
                if(!newMessageTime.isAfter(latestMessageTime)) {
                    return;
                }
            }

            // One notification per contact: a newer message reuses the tag, so notify replaces the
            // existing notification.
            Integer tag = notificationList_msg.get(entityUid);
            if (tag == null){
                // Pick the hash key value
                tag = nextFreeTag(notificationList_msg);
                notificationList_msg.put(entityUid, tag);
            }
            // Save the time of this message
            sharedPreferencesHelper.storeLastMessageNotificationForContact(entityUid, new DateTime(message.getLocalTime(), DateTimeZone.UTC));

            // Load profile pic and create a basic builder
            Bitmap artImage = checkAvatar(context, contact.getProfilePicture());
            String content = message.getText();
            // Image and sticker messages show a placeholder string instead of their text.
            if(message.getType() == Message.Type.JPG || message.getType() == Message.Type.PNG) {
                content = context.getString(R.string.newImage);
            } else if(message.getType() == Message.Type.STICKER) {
                content = context.getString(R.string.newSticker);
            }

            String title;
            if(contact.getDisplayName() != null){
                title = contact.getDisplayName();
            } else {
                title = "";
            }
            NotificationCompat.Builder builder = getBasicBuilder(context, title, content, artImage);
            setAudioForBuilder(builder);
            setVibrateForBuilder(builder);
            setLightsForBuilder(builder);

            // Build the intent
            Intent intent = new Intent(context, NotificationService.class);
            intent.putExtra("notificationType", NotificationService.NOTIFICATION_TYPE_CHAT_MESSAGE);
            intent.putExtra("contact cid", contact.getCid());
            // Add reply action
            builder.addAction(R.drawable.ic_action_reply, context.getString(R.string.reply).toUpperCase(),
                    setPendingIntentForBuilder(context, builder, intent));

            // Same id as the earlier notification for this contact, so this one replaces it.
            buildTheBuilder(context, builder, tag + POSITION_OFFSET_MSG);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Contact game message notification
     */
    public void addGameMessageNotification(Date newMessageTime, ContactUserJoined contact){

        try {

            if(!sharedPreferencesHelper.getEnabledGameMessageNotifications()) return;

            Context context = Messenger.getInstance().getContext();
            // Custom value for querying unique items
            String entityUid = contact.getUid();

            // If there is one message notification already for this user, continue only if new messages time is greater than the old one in case messages are coming different order
            DateTime latestMessageTime = sharedPreferencesHelper.getLastGameNotificationForContact(entityUid);
            if(latestMessageTime != null){
                // Unlike the message path, newMessageTime is read in the default zone here.
                // Comparison is still by instant.
                if(!new DateTime(newMessageTime).isAfter(latestMessageTime)) return;
            }
            Integer tag = notificationList_game.get(entityUid);
            if (tag == null){
                // Pick the hash key value
                tag = nextFreeTag(notificationList_game);
                notificationList_game.put(entityUid, tag);
            }
            // Save the time of this message
            sharedPreferencesHelper.storeLastGameNotificationForContact(entityUid, new DateTime(newMessageTime, DateTimeZone.UTC));

            // Load profile pic and create a basic builder
            Bitmap artImage = checkAvatar(context, contact.getProfilePicture());
            String content = context.getString(R.string.newTicTacToeMove);
            String title;
            if(contact.getDisplayName() != null){
                title = contact.getDisplayName();
            } else {
                title = "";
            }
            NotificationCompat.Builder builder = getBasicBuilder(context, title, content, artImage);
            setAudioForBuilder(builder);
            setVibrateForBuilder(builder);
            setLightsForBuilder(builder);

            // Build the intent
            Intent intent = new Intent(context, NotificationService.class);
            intent.putExtra("notificationType", NotificationService.NOTIFICATION_TYPE_GAME_MESSAGE);
            intent.putExtra("contact cid", contact.getCid());
            intent.putExtra("select game", true);
            // Add reply action
            builder.addAction(R.drawable.ic_action_reply, context.getString(R.string.reply).toUpperCase(),
                    setPendingIntentForBuilder(context, builder, intent));

            // Id is the game tag plus 2000, which keeps it apart from message ids for the same
            // contact.
            buildTheBuilder(context, builder, tag + POSITION_OFFSET_GAME);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Contact has became a facebook friend -> contact notification
     */
    public void addFbFriendJoinedNotification(ContactUserJoined contact){

        try {

            Context context = Messenger.getInstance().getContext();
            // Check that the notification is not already active
            String uid = contact.getUid();
            Integer notId = notificationList_fb.get(uid); //used for removing notification
            // Like requests, a second FB-joined notification for the same contact is ignored while
            // one is tracked.
            if (notId != null) return;

            // Pick the hash key value
            Integer tag = nextFreeTag(notificationList_fb);
            notificationList_fb.put(uid, tag);

            // Load profile pic and create a basic builder
            Bitmap artImage = checkAvatar(context, contact.getProfilePicture());

            String title;
            if(contact.getDisplayName() != null){
                title = contact.getDisplayName();
            } else {
                title = "";
            }
            String content = context.getString(R.string.fb_friend_joined);

            NotificationCompat.Builder builder = getBasicBuilder(context, title, content, artImage);
            setAudioForBuilder(builder);
            setVibrateForBuilder(builder);
            setLightsForBuilder(builder);

            // Build the intent
            Intent intent = new Intent(context, NotificationService.class);
            intent.putExtra("notificationType", NotificationService.NOTIFICATION_TYPE_FB_FRIEND_JOINED);
            intent.putExtra("contact", Parcels.wrap(contact.getContact()));
            setPendingIntentForBuilder(context, builder, intent);

            buildTheBuilder(context, builder, tag + POSITION_OFFSET_FB);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * There was an accepted request for contact -> contact notification
     */
    public void addAcceptedRequestNotification(ContactUserJoined contact){

        try {

            Context context = Messenger.getInstance().getContext();
            // Check that the notification is not already active
            String uid = contact.getUid();
            Integer notId = notificationList_accept.get(uid); //used for removing notification
            if (notId != null) return;

            // Pick the hash key value
            Integer tag = notificationList_accept.size() + 1;
            notificationList_accept.put(uid, tag);

            // Load profile pic and create a basic builder
            Bitmap artImage = checkAvatar(context, contact.getProfilePicture());

            String title;
            if(contact.getDisplayName() != null){
                title = contact.getDisplayName();
            } else {
                title = "";
            }
            // An empty display name leaves the formatted string with a blank name.
            String content = context.getString(R.string.friend_accepted_request, title);

            NotificationCompat.Builder builder = getBasicBuilder(context, title, content, artImage);
            setAudioForBuilder(builder);
            setVibrateForBuilder(builder);
            setLightsForBuilder(builder);

            // Build the intent
            Intent intent = new Intent(context, NotificationService.class);
            intent.putExtra("notificationType", NotificationService.NOTIFICATION_TYPE_ACCEPT_REQUEST);
            intent.putExtra("contact", Parcels.wrap(contact.getContact()));
            setPendingIntentForBuilder(context, builder, intent);

            buildTheBuilder(context, builder, tag + POSITION_OFFSET_ACCEPT);

        } catch (Exception e){
            // Unlike the other builders, failures here are reported to Sentry instead of only
            // printed.
            SentryHelper.logException("Exception when building a notification for accepted request", e, null, null);
        }
    }

    /**
     * Cancels every notification the app posted, but the accepted-request map is not emptied, so
     * those contacts stay blocked from new accepted notifications.
     */
    public static void clearAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationList_req.clear();
        notificationList_msg.clear();
        notificationList_game.clear();
        notificationList_fb.clear();
    }

    public static void clearAllMessageNotifications(Context context){
        Iterator iterator = notificationList_msg.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Integer tag = (Integer) entry.getValue();
            // Clear the notification
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(tag + POSITION_OFFSET_MSG);
            // Clear the pair
            iterator.remove(); // avoids a ConcurrentModificationException
        }
    }

    public static void clearAllGameNotifications(Context context){
        Iterator iterator = notificationList_game.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Integer tag = (Integer) entry.getValue();
            // Clear the notification
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(tag + POSITION_OFFSET_GAME);
            // Clear the pair
            iterator.remove(); // avoids a ConcurrentModificationException
        }
    }

    public static void clearAllRequestNotifications(Context context){
        Iterator iterator = notificationList_req.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Integer tag = (Integer) entry.getValue();
            // Clear the notification
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Request ids carry no offset, matching addContRequestNotification.
            notificationManager.cancel(tag);
            // Clear the pair
            iterator.remove(); // avoids a ConcurrentModificationException
        }
    }

    public static void clearAllFbNotifications(Context context){
        Iterator iterator = notificationList_fb.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Integer tag = (Integer) entry.getValue();
            // Clear the notification
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(tag + POSITION_OFFSET_FB);
            // Clear the pair
            iterator.remove(); // avoids a ConcurrentModificationException
        }
    }

    /**
     * Accepted-request notifications are not cleared here.
     */
    public void clearNotificationForContact(String uid){
        Context context = Messenger.getInstance().getContext();
        clearRequestNotificationForContact(context, uid);
        clearMessageNotificationForContact(context, uid);
        clearGameNotificationForContact(context, uid);
        clearFbNotificationForContact(context, uid);
    }

    /**
     * Clear notification for contact if it exists based of its uid
     * @param uid the contact's uid
     */
    public void clearRequestNotificationForContact(Context context, String uid){
        Integer tag = notificationList_req.get(uid);
        if (tag != null){
            // Clear the notification
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(tag);
            // Clear the pair
            notificationList_req.remove(uid);
        }
    }

    /**
     * Clear notification for contact if it exists based of its uid
     * @param uid the contact's uid
     */
    public void clearMessageNotificationForContact(Context context, String uid){
        Integer tag = notificationList_msg.get(uid);
        if (tag != null){
            // Clear the notification
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(tag + POSITION_OFFSET_MSG);
            // Clear the pair
            notificationList_msg.remove(uid);
        }
    }

    /**
     * Clear notification for contact if it exists based of its uid
     * @param uid the contact's uid
     */
    public void clearGameNotificationForContact(Context context, String uid){
        Integer tag = notificationList_game.get(uid);
        if (tag != null){
            // Clear the notification
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(tag + POSITION_OFFSET_GAME);
            // Clear the pair
            notificationList_game.remove(uid);
        }
    }

    /**
     * Clear notification for contact if it exists based of its uid
     * @param uid the contact's uid
     */
    public void clearFbNotificationForContact(Context context, String uid){
        Integer tag = notificationList_fb.get(uid);
        if (tag != null){
            // Clear the notification
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(tag + POSITION_OFFSET_FB);
            // Clear the pair
            notificationList_fb.remove(uid);
        }
    }
}
