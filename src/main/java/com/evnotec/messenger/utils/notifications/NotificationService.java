/*
 * Turns a tapped notification into a screen launch. It reads an int type from the intent extras
 * and picks a target: a request opens the contact request profile, and the chat-related types open
 * the chat screen. Before launching it posts a NotificationClickedEvent on the default EventBus,
 * then copies the remaining extras onto the new intent. The type constants also form an @IntDef,
 * so an int annotated with NotificationType is checked against them.
 */
package com.evnotec.messenger.utils.notifications;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;

import com.evnotec.messenger.utils.notifications.busEvents.NotificationClickedEvent;
import com.evnotec.messenger.views.chat.ChatActivity;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.profile.contact.ContactProfileActivity;
import com.evnotec.messenger.views.profile.contact.ContactRequestProfileActivity;
import com.evnotec.messenger.views.profile.contact.validators.ContactProfileActivityValidator;

import org.greenrobot.eventbus.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * As an IntentService it handles each intent in turn on a worker thread and stops itself once its
 * queue is empty.
 */
public class NotificationService extends IntentService {

    /**
     * SOURCE retention keeps the annotation for lint checks only; at runtime the type is a plain
     * int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NOTIFICATION_TYPE_UNDEFINED, NOTIFICATION_TYPE_REQUEST, NOTIFICATION_TYPE_FB_FRIEND_JOINED,
            NOTIFICATION_TYPE_CHAT_MESSAGE, NOTIFICATION_TYPE_GAME_MESSAGE, NOTIFICATION_TYPE_ACCEPT_REQUEST})
    public @interface NotificationType {
    }

    /**
     * Worker thread name passed to the IntentService constructor.
     */
    private static final String SERVICE_NAME = "NotificationService";

    /**
     * Also the default when the extra is missing; it is routed to handleUnknownNotificationType
     * and launches nothing.
     */
    public final static int NOTIFICATION_TYPE_UNDEFINED = 0;
    public final static int NOTIFICATION_TYPE_REQUEST = 1;
    public final static int NOTIFICATION_TYPE_FB_FRIEND_JOINED = 2;
    public final static int NOTIFICATION_TYPE_CHAT_MESSAGE = 3;
    public final static int NOTIFICATION_TYPE_GAME_MESSAGE = 4;
    public final static int NOTIFICATION_TYPE_ACCEPT_REQUEST = 5;

    /**
     * Extras key under which the notification's sender must store the type.
     */
    public final static String NOTIFICATION_TYPE_ARGS = "notificationType";

    public NotificationService() {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Without extras there is nothing to route, so the intent is dropped with no launch and no
        // event.
        if (extras != null) {
            //gets the notification type
            @NotificationType int notificationType = extras.getInt(NOTIFICATION_TYPE_ARGS, NOTIFICATION_TYPE_UNDEFINED);
            // Removed before the extras are copied onto redirectIntent, so the target activity
            // gets the notification payload without the routing key.
            intent.removeExtra(NOTIFICATION_TYPE_ARGS);
            Intent redirectIntent;
            // Values outside the listed constants reach default and return with no broadcast,
            // event or launch; e.g. type 3 opens ChatActivity, type 0 returns early.
            switch (notificationType) {
                case NOTIFICATION_TYPE_REQUEST:
                    redirectIntent = new Intent(getBaseContext(), ContactRequestProfileActivity.class);
                    break;
                case NOTIFICATION_TYPE_UNDEFINED:
                    handleUnknownNotificationType(intent);
                    return;
                case NOTIFICATION_TYPE_FB_FRIEND_JOINED:
                    redirectIntent = new Intent(getBaseContext(), ChatActivity.class);
                    break;
                case NOTIFICATION_TYPE_CHAT_MESSAGE:
                    redirectIntent = new Intent(getBaseContext(), ChatActivity.class);
                    break;
                case NOTIFICATION_TYPE_GAME_MESSAGE:
                    redirectIntent = new Intent(getBaseContext(), ChatActivity.class);
                    break;
                case NOTIFICATION_TYPE_ACCEPT_REQUEST:
                    redirectIntent = new Intent(getBaseContext(), ChatActivity.class);
                    break;
                default:
                    return;
            }
            //closes the open system dialogs, such as the notification shade
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            //notify subscribers about the notification click
            EventBus.getDefault().post(new NotificationClickedEvent());
            //forwards the notification data and opens the redirect on top of a cleared stack
            redirectIntent.putExtras(intent);
            redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Launched from the application context, which has no task of its own; that is why
            // NEW_TASK must be set above.
            getApplication().startActivity(redirectIntent);
        }
    }

    /**
     * Opens the contact profile when the validator accepts the intent's arguments, otherwise the
     * home screen with a boolean flag extra.
     */
    private Intent handleFbFriendJoined(Intent data) {
        Intent intent;
        if (new ContactProfileActivityValidator().validateArguments(data)) {
            intent = new Intent(getApplicationContext(), ContactProfileActivity.class);
        } else {
            //navigates to the contacts tab instead
            intent = new Intent(getBaseContext(), HomeActivity.class);
            // The key contains spaces, so the receiving activity must read exactly this string.
            intent.putExtra("navigate to contact messages", true);
        }
        return intent;
    }

    private void handleUnknownNotificationType(Intent data) {

    }
}
