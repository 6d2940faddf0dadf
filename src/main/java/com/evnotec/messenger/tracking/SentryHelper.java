/*
 * Static helpers that build and send Sentry events. Each event gets an is_ssl tag, read from the
 * IS_USER_SSL flag in the UserData shared preferences and false when unset, alongside any caller
 * tags. The single-tag and cause-specific overloads build a one-entry tag map and hand off to
 * logEvent, which sends a message at a chosen level, or to logException, which sends an ERROR
 * event carrying a throwable. Exceptions raised while building or sending are printed and
 * swallowed.
 */
package com.evnotec.messenger.tracking;

import android.app.Activity;

import com.evnotec.messenger.Messenger;
import com.joshdholtz.sentry.Sentry;

import java.util.HashMap;
import java.util.Map;

public class SentryHelper {

    public static final String TAG_KEY_CAUSE = "cause";
    /**
     * Used as the tag key under which the SSL flag is stored.
     */
    public static final String TAG_VALUE_SSL = "is_ssl";

    public static final String TAG_VALUE_GSON_FROM_JSON = "gson from json";
    public static final String TAG_VALUE_UNKNOWN = "unknown";
    public static final String TAG_VALUE_NULL_ACTIVITY = "null activity";
    public static final String TAG_VALUE_CHATROOM_NULL = "chatroom null";
    public static final String TAG_VALUE_WRONG_CHATROOM = "wrong chatroom";

    public static void logEvent(String message, Sentry.SentryEventBuilder.SentryEventLevel level, Map<String, String> extra, Map<String, String> tags, boolean wrapCurrentException){
        try{
            Sentry.SentryEventBuilder builder = new Sentry.SentryEventBuilder();
            builder.setMessage(message);
            builder.setLevel(level);
            // A caller's map is changed in place: is_ssl is added to it, replacing any entry
            // already under that key. An unmodifiable map throws here, and the event is then not
            // sent.
            if(tags == null){
                tags = new HashMap<>();
            }
            boolean is_ssl = Messenger.getInstance().getSharedPreferences("UserData", Activity.MODE_PRIVATE).getBoolean("IS_USER_SSL", false);
            tags.put(TAG_VALUE_SSL, String.valueOf(is_ssl));
            builder.setTags(tags);


            if(extra != null){
                builder.setExtra(extra);
            }

            // A fresh Throwable is created here, so its stack trace is the call path into logEvent
            // rather than that of any exception being handled.
            if(wrapCurrentException) {
                Throwable thr = new Throwable();
                builder.setException(thr);
            }

            builder.setTimestamp(System.currentTimeMillis());

            Sentry.captureEvent(builder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Example: logEvent(msg, level, null, "cause", "unknown", false) sends the tags
     * {cause=unknown, is_ssl=false} when the preference is unset.
     */
    public static void logEvent(String message, Sentry.SentryEventBuilder.SentryEventLevel level, Map<String, String> extra, String tagKey, String tagValue, boolean wrapCurrentException){
        Map<String, String> tags = new HashMap<>();
        tags.put(tagKey, tagValue);

        logEvent(message, level, extra, tags, wrapCurrentException);
    }

    /**
     * This helper and the two below it each fix the cause tag to one constant and otherwise
     * forward their arguments unchanged.
     */
    public static void logActivityNull(String message, Sentry.SentryEventBuilder.SentryEventLevel level, Map<String, String> extra, boolean wrapCurrentException){
        logEvent(message, level, extra, TAG_KEY_CAUSE, TAG_VALUE_NULL_ACTIVITY, wrapCurrentException);
    }

    public static void logChatroomNull(String message, Sentry.SentryEventBuilder.SentryEventLevel level, Map<String, String> extra, boolean wrapCurrentException){
        logEvent(message, level, extra, TAG_KEY_CAUSE, TAG_VALUE_CHATROOM_NULL, wrapCurrentException);
    }

    public static void logWrongChatroom(String message, Sentry.SentryEventBuilder.SentryEventLevel level, Map<String, String> extra, boolean wrapCurrentException){
        logEvent(message, level, extra, TAG_KEY_CAUSE, TAG_VALUE_WRONG_CHATROOM, wrapCurrentException);
    }

    /**
     * Tags are handled the same way as in logEvent, but the level is fixed at ERROR and the given
     * throwable supplies the stack trace.
     */
    public static void logException(String message, Throwable exception, Map<String, String> extra, Map<String, String> tags){
        try{
            Sentry.SentryEventBuilder builder = new Sentry.SentryEventBuilder();
            builder.setMessage(message);
            builder.setLevel(Sentry.SentryEventBuilder.SentryEventLevel.ERROR);
            if(tags == null){
                tags = new HashMap<>();
            }
            boolean is_ssl = Messenger.getInstance().getSharedPreferences("UserData", Activity.MODE_PRIVATE).getBoolean("IS_USER_SSL", false);
            tags.put(TAG_VALUE_SSL, String.valueOf(is_ssl));
            builder.setTags(tags);

            if(extra != null){
                builder.setExtra(extra);
            }

            builder.setException(exception);

            builder.setTimestamp(System.currentTimeMillis());

            Sentry.captureEvent(builder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-entry tag map from the key and value, to which the method it calls adds is_ssl.
     */
    public static void logException(String message, Throwable exception, Map<String, String> extra, String tagKey, String tagValue){
        Map<String, String> tags = new HashMap<>();
        tags.put(tagKey, tagValue);

        logException(message, exception, extra, tags);
    }

}
