package com.evnotec.messenger.utils.notifications;

import android.text.TextUtils;

import com.evnotec.messenger.utils.SharedPreferencesHelper;

/**
 * Static helpers over foreground and active-activity state stored in shared preferences.
 */
public class NotificationHelper {

    public static boolean isThereAnyActivityInForeground(SharedPreferencesHelper sharedPreferencesHelper) {
        return sharedPreferencesHelper.getAnyActivityInForeground();
    }

    /**
     * @return The stored name of the active activity
     */
    public static String getActiveActivityName(SharedPreferencesHelper sharedPreferencesHelper) {
        return sharedPreferencesHelper.getActiveActivityName();
    }

    /**
     * Checks the stored active activity name
     *
     * @return true if no active activity name is stored
     */
    public static boolean isThereAnActiveActivity(SharedPreferencesHelper sharedPreferencesHelper) {
        String activityName = getActiveActivityName(sharedPreferencesHelper);
        return TextUtils.isEmpty(activityName);
    }

    /**
     * True when no activity is active, or when the active one is listed in allowedActivities. A
     * null list with a non-empty name throws.
     */
    public static boolean doesSampleContainActivity(String[] allowedActivities, String activeActivity) {
        // If there is no active activity we are sending every notification
        if (TextUtils.isEmpty(activeActivity)) return true;
        // If the activity is allowed
        for (String allowedActivity : allowedActivities) {
            if (activeActivity.equals(allowedActivity)) {
                return true;
            }
        }
        // The activity is not found in samples
        return false;
    }
}
