/*
 * Wraps one SharedPreferences instance and maps app settings and session state to fixed or
 * composed string keys. Each value is written synchronously with commit(), and the store methods
 * return whether that write succeeded. Typed store/get pairs for int, long, String and boolean sit
 * near the top, and the named accessors below route through them, each choosing its own default
 * for a missing key. Many keys embed a user id, chat id or title, so one preferences file holds
 * separate values per user or per chat. A few accessors do more than one read or write: premium
 * status hides ads, reading the pong start stamp clears the pong-active flag, and the foreground
 * flag depends on the stored active activity name.
 */
package com.evnotec.messenger.utils;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evnotec.messenger.rest.JSON.Games;
import com.evnotec.messenger.rest.JSON.UserInfo;
import com.evnotec.messenger.views.chat.stickers.StickerAdapter;
import com.evnotec.messenger.views.login.LoginCallback;
import com.evnotec.messenger.views.login.survey.SurveyActivity;
import com.google.gson.Gson;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Holds no state besides the preferences reference, so every getter reads the currently committed
 * value rather than a cached copy.
 */
public class SharedPreferencesHelper
{

    /**
     * Defaults used by the one-argument getters. Integer.MIN_VALUE and Long.MIN_VALUE let a caller
     * tell a missing key apart from ordinary stored numbers such as 0 or -1.
     */
    final int DEFAULT_INT_VALUE = Integer.MIN_VALUE;
    final long DEFAULT_LONG_VALUE = Long.MIN_VALUE;
    /**
     * Returned for a missing String key by getString(key), so callers such as getToken and
     * getUserID receive an empty string rather than null.
     */
    final String DEFAULT_STRING_VALUE = "";
    final boolean DEFAULT_BOOLEAN_VALUE = false;
    private final SharedPreferences mSharedPreferences;

    public SharedPreferencesHelper(SharedPreferences sharedPreferences)
    {
        // The helper keeps the given instance as is; all reads and writes go straight to it.
        mSharedPreferences = sharedPreferences;
    }

    public SharedPreferences getSharedPreferences()
    {
        // Exposes the underlying preferences so callers can reach keys not covered by the named
        // accessors; writes made that way skip the boolean results these methods return.
        return mSharedPreferences;
    }

    public boolean clearAll()
    {
        // Removes every key in this preferences file in one synchronous commit, including login
        // flags, token and per-user settings. Afterwards every getter falls back to its default,
        // for example isUserLoggedIn() becomes false.
        return mSharedPreferences.edit().clear().commit();
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Data manipulation                                                                     ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeInt(@NonNull String key, int value)
    {
        // Each store method opens a fresh editor and calls commit(). That call writes to disk
        // before returning and yields true only if the write succeeded, so it blocks the calling
        // thread, unlike apply().
        return mSharedPreferences.edit().putInt(key, value).commit();
    }

    public int getInt(@NonNull String key)
    {
        // A missing key returns Integer.MIN_VALUE; use the two-argument overload when a different
        // default suits the caller.
        return mSharedPreferences.getInt(key, DEFAULT_INT_VALUE);
    }

    public int getInt(@NonNull String key, int defValue)
    {
        // Two-argument getters pass the caller's default straight through. The named accessors
        // below use them to pick per-setting defaults such as 0, -1 or true.
        return mSharedPreferences.getInt(key, defValue);
    }


    public boolean storeLong(@NonNull String key, long value)
    {
        return mSharedPreferences.edit().putLong(key, value).commit();
    }

    public long getLong(@NonNull String key)
    {
        // A missing key returns Long.MIN_VALUE.
        return mSharedPreferences.getLong(key, DEFAULT_LONG_VALUE);
    }

    public long getLong(@NonNull String key, long defValue)
    {
        return mSharedPreferences.getLong(key, defValue);
    }


    public boolean storeString(@NonNull String key, String value)
    {
        return mSharedPreferences.edit().putString(key, value).commit();
    }

    public String getString(@NonNull String key)
    {
        return mSharedPreferences.getString(key, DEFAULT_STRING_VALUE);
    }

    public String getString(@NonNull String key, String defValue)
    {
        return mSharedPreferences.getString(key, defValue);
    }


    public boolean storeBoolean(@NonNull String key, boolean value)
    {
        return mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(@NonNull String key)
    {
        return mSharedPreferences.getBoolean(key, DEFAULT_BOOLEAN_VALUE);
    }

    public boolean getBoolean(@NonNull String key, boolean defValue)
    {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Previous App Version                                                                  ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storePreviousAppVersion(int versionCode)
    {
        // Kept under its own key, separate from CurrentVersion; neither version pair updates the
        // other. A missing key reads as 0, so a fresh install reports a previous version of 0.
        return storeInt("PREVIOUS_APP_VERSION", versionCode);
    }

    public int getPreviousAppVersion()
    {
        return getInt("PREVIOUS_APP_VERSION", 0);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === First time in app                                                                     ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeFirstTimeInApp(boolean firstTimeInApp)
    {
        return storeBoolean("FIRST_TIME_IN_APP", firstTimeInApp);
    }

    public boolean getFirstTimeInApp()
    {
        // Defaults to true, so the app counts as first-time until storeFirstTimeInApp(false) has
        // been committed.
        return getBoolean("FIRST_TIME_IN_APP", true);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === From AfterLoginSurvey                                                                 ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeAfterLoginSurvey(String userId, SurveyActivity.AfterLoginSurveyOption option)
    {
        // A null option is stored as LEGACY rather than failing, so a later read for this user
        // returns LEGACY and not NOT_SET.
        if (option == null) {
            option = SurveyActivity.AfterLoginSurveyOption.LEGACY;
        }
        // The key appends the user id, giving one stored answer per user; for userId "42" the key
        // is AFTER_LOGIN_SURVEY_OPTION_42.
        return storeInt("AFTER_LOGIN_SURVEY_OPTION_" + userId, option.getId());
    }

    public SurveyActivity.AfterLoginSurveyOption getAfterLoginSurvey(String userId)
    {
        // A missing key yields NOT_SET's id, which getById maps back to an option. Whatever
        // getById does with an unknown stored id decides the result here.
        return SurveyActivity.AfterLoginSurveyOption.getById(
                getInt("AFTER_LOGIN_SURVEY_OPTION_" + userId, SurveyActivity.AfterLoginSurveyOption.NOT_SET.getId()));
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Check if User Logged In                                                               ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeIsUserLoggedIn(boolean isLoggedIn)
    {
        // Only this flag decides isUserLoggedIn. It is stored independently of the token and user
        // id, which live under their own keys.
        return storeBoolean("IS_USER_LOGGED_IN", isLoggedIn);
    }

    public boolean isUserLoggedIn()
    {
        // Defaults to false, so after clearAll the app sees no logged-in user.
        return getBoolean("IS_USER_LOGGED_IN", false);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Check if User account was ever SSL                                                    ===
     * ---------------------------------------------------------------------------------------------
     */
    /**
     * ! Can be set only while no user is logged in
     */
    public boolean storeIsUserSSL(boolean isSSL)
    {
        // The && stops before the write whenever isUserLoggedIn() is true. The result is therefore
        // false both when the write is refused and when the commit fails, and callers cannot tell
        // these two cases apart.
        return !isUserLoggedIn() && storeBoolean("IS_USER_SSL", isSSL);
    }

    public boolean getIsUserSSL()
    {
        // Defaults to true when nothing has been stored.
        return getBoolean("IS_USER_SSL", true);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === App Version                                                                           ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeCurrentStoredVersion(int version)
    {
        // Uses the key CurrentVersion, which is separate from PREVIOUS_APP_VERSION.
        return storeInt("CurrentVersion", version);
    }

    public int getCurrentStoredAppVersion()
    {
        return getInt("CurrentVersion", 0); //---version not stored, set to 0
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === User Info                                                                             ===
     * ---------------------------------------------------------------------------------------------
     */
    @Deprecated
    public UserInfo getUserInfo()
    {
        // getString returns an empty string for a missing key, so the isEmpty check is what routes
        // an unset value to the null return.
        String jsonString = getString("user_info");
        if (!jsonString.isEmpty()) {
            Gson gson = new Gson();
            // Gson builds the object from the stored JSON text. Malformed text makes fromJson
            // throw rather than return null.
            UserInfo userInfo = gson.fromJson(jsonString, UserInfo.class);
            // A profile without games gets an empty Games object, so callers reading games from
            // this result see a non-null value. The replacement is not written back, so every call
            // repeats it.
            if (userInfo.getUserJSON().getProfile().getGames() == null) {
                userInfo.getUserJSON().getProfile().setGames(new Games());
            }
            return userInfo;
        }
        return null;
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Token                                                                                 ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeToken(String token)
    {
        return storeString("token", token);
    }

    public String getToken()
    {
        // Returns an empty string when no token is stored, so an empty result means no token.
        return getString("token");
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === User Account ID                                                                       ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeCurrentUserAccountId(long userAccountId)
    {
        // Stored as a long under currentUserAccount.
        return storeLong("currentUserAccount", userAccountId);
    }

    public long getCurrentUserAccountId()
    {
        // -1 marks that there is no current account.
        return getLong("currentUserAccount", -1);
    }

    public void clearCurrentUserAccountId()
    {
        // Writes -1 instead of removing the key, so a cleared id and a never-set id read alike
        // through getCurrentUserAccountId.
        storeCurrentUserAccountId(-1);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === User ID                                                                               ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeUserID(String userId)
    {
        return storeString("userid", userId);
    }

    public String getUserID()
    {
        // Returns an empty string when no id is stored.
        return getString("userid");
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === User Name                                                                             ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeUserName(String userName)
    {
        return storeString("name", userName);
    }

    public String getUserName()
    {
        return getString("name");
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === User Contacts and Login Type                                                          ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeUserHasContacts(String userName)
    {
        // Only ever writes true, and nothing here resets it apart from clearAll. The key embeds
        // the name, for example "has user1 contacts".
        return storeBoolean("has " + userName + " contacts", true);
    }

    public boolean hasUserContacts(String userName)
    {
        // Reads false for a name that was never stored.
        return getBoolean("has " + userName + " contacts");
    }

    public boolean storeLoginType(LoginCallback.LoginType loginType)
    {
        // A null loginType returns false without writing, so the previously stored type is kept.
        return (loginType != null) && storeString("loginEmail type", loginType.getId());
    }

    @Nullable
    public LoginCallback.LoginType getLoginType()
    {
        // A missing key passes an empty string to getById. The method is marked Nullable, so
        // callers must handle a null result.
        return LoginCallback.LoginType.getById(getString("loginEmail type"));
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Is app version compatible                                                             ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeIsAppVersionCompatible(boolean isAppVersionCompatible)
    {
        return storeBoolean("IS_APP_VERSION_COMPATIBLE", isAppVersionCompatible);
    }

    public boolean isAppVersionCompatible()
    {
        // Defaults to true, so the app is treated as compatible until a false value is committed.
        return getBoolean("IS_APP_VERSION_COMPATIBLE", true);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Force Logout                                                                          ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeForceLogout(boolean doForceLogout)
    {
        return storeBoolean("FORCE_LOGOUT_VALUE", doForceLogout);
    }

    public boolean getForceLogout()
    {
        // Defaults to false, so there is no forced logout unless one was stored.
        return getBoolean("FORCE_LOGOUT_VALUE");
    }

    public boolean storeForceLogoutMsg(String msg)
    {
        return storeString("FORCE_LOGOUT_MSG", msg);
    }

    public String getForceLogoutMsg()
    {
        // Returns an empty string when no message was stored.
        return getString("FORCE_LOGOUT_MSG");
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Time last pong socket was received                                                    ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeLastPongDate(long date)
    {
        // Stores the raw millisecond value as passed in; getLastPongDate wraps it in a Date.
        return storeLong("LAST_PONG_DARE", date);
    }

    public Date getLastPongDate()
    {
        // A missing value gives new Date(0), the Unix epoch, so an app that never stored a pong
        // sees a very old timestamp rather than null.
        return new Date(getLong("LAST_PONG_DARE", 0));
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Pong socket loop active flag                                                          ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storePongActive(boolean isActive)
    {
        return storeBoolean("SOCKET_PONG_ACTIVE", isActive);
    }

    public boolean isPongActive()
    {
        // Defaults to false when never written.
        return getBoolean("SOCKET_PONG_ACTIVE");
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Pong start time stamp                                                                 ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storePongStartStamp(Date millis)
    {
        // A null date resets the stamp to 0 and reports true without looking at the commit result.
        // getPongStartStamp uses this path when clearing.
        if (millis == null) {
            storeLong("SOCKET_PONG_START", 0L);
            return true;
        }
        // Otherwise stores the date's epoch milliseconds.
        return storeLong("SOCKET_PONG_START", millis.getTime());
    }

    public long getPongStartStamp(boolean doClear)
    {
        // Reading the stamp also marks the pong loop inactive, before the value is read, so this
        // call is not a pure query.
        storePongActive(false);
        long startPongStamp = getLong("SOCKET_PONG_START", 0L);
        // With doClear the stamp drops to 0 after being read. Example: with 1000 stored,
        // getPongStartStamp(true) returns 1000, and the next call returns 0 unless a new start was
        // stored in between.
        if (doClear) {
            storePongStartStamp(null);
        }
        return startPongStamp;
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === hide me from search flag                                                              ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeHideMeFromSearch(String loggedInUserId, boolean hideFromSearch)
    {
        // A per-user flag keyed with the user id. getHideMeFromSearch reads false when it was
        // never stored, so users are searchable unless this was set to true.
        return storeBoolean("hide me from search " + loggedInUserId, hideFromSearch);
    }

    public boolean getHideMeFromSearch(String loggedInUserId)
    {
        return getBoolean("hide me from search " + loggedInUserId);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Language setting for loggedin user                                                    ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeLanguageSetting(String loggedInUserId, String language)
    {
        return storeString("language setting " + loggedInUserId, language);
    }

    public String getLanguageSetting(String loggedInUserId)
    {
        // The null default, unlike getString(key), lets getUserLanguage tell "never set" apart
        // from any stored value, even an empty one.
        return getString("language setting " + loggedInUserId, null);
    }

    public String getUserLanguage(String loggedInUserId)
    {
        // Falls back to the device locale's language code when this user has no stored setting.
        // For example, with no setting and a device locale of en_US, the result is "en".
        String languageSetting = getLanguageSetting(loggedInUserId);
        if (languageSetting == null) {
            return Locale.getDefault().getLanguage();
        } else {
            return languageSetting;
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Display language setting                                                              ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeDisplayLanguage(String displayLanguage)
    {
        return storeString("display language setting", displayLanguage);
    }

    public String getDisplayLanguageSetting()
    {
        // A device-wide setting not tied to a user. When it is absent, Locale.getDefault() is
        // evaluated on each call, so a changed device language shows up until some value is
        // stored.
        return getString("display language setting", Locale.getDefault().getLanguage());
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === notification settings                                                                 ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeEnabledContactRequestNotifications(boolean isMsgNotifEnabled)
    {
        // All three notification toggles default to true, so each notification type is on until a
        // false value is stored.
        return storeBoolean("SETTINGS_NOTIFICATIONS_CONTACT_REQUEST", isMsgNotifEnabled);
    }

    public boolean getEnabledContactRequestNotifications()
    {
        return getBoolean("SETTINGS_NOTIFICATIONS_CONTACT_REQUEST", true);
    }

    public boolean storeEnabledMessageNotifications(boolean isMsgNotifEnabled)
    {
        return storeBoolean("SETTINGS_NOTIFICATIONS_MESSAGE", isMsgNotifEnabled);
    }

    public boolean getEnabledMessageNotifications()
    {
        return getBoolean("SETTINGS_NOTIFICATIONS_MESSAGE", true);
    }

    public boolean storeEnabledGameMessageNotifications(boolean isGameMsgNotifEnabled)
    {
        return storeBoolean("SETTINGS_NOTIFICATIONS_GAME_MESSAGE", isGameMsgNotifEnabled);
    }

    public boolean getEnabledGameMessageNotifications()
    {
        return getBoolean("SETTINGS_NOTIFICATIONS_GAME_MESSAGE", true);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Ads                                                                                   ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeAdCtForSession(int adCount)
    {
        // Counter for the current session; a missing key reads as 0.
        return storeInt("ad ct for session", adCount);
    }

    public int getAdCtForSession()
    {
        return getInt("ad ct for session", 0);
    }

    public boolean incrementAdCtForSession()
    {
        // A read followed by a separate write: with 2 stored, this commits 3 and returns that
        // commit's result.
        return storeAdCtForSession(getAdCtForSession() + 1);
    }

    public boolean resetAdCtForSession()
    {
        // Stores 0 rather than removing the key; reads behave the same either way because the
        // getter's default is also 0.
        return storeAdCtForSession(0);
    }

    public boolean storeAdsVisible(boolean visible)
    {
        return storeBoolean("display ads", visible);
    }

    public boolean getAdsVisible()
    {
        // Defaults to true, so ads show unless false has been stored, as the premium methods below
        // do.
        return getBoolean("display ads", true);
    }

    public boolean storeIsPremiumUser(String loggedInUserId, boolean isPremiumUser)
    {
        // Ads are hidden only when the premium flag is true and its commit succeeded. Storing
        // false does not turn ads back on; that needs a separate storeAdsVisible(true).
        boolean val = storeBoolean(loggedInUserId + " is premium user", isPremiumUser);
        if (val && isPremiumUser) {
            storeAdsVisible(false);
        }
        return val;
    }

    public boolean getIsPremiumUser(String loggedInUserId)
    {
        // Reading the premium flag also writes: a true value commits ads-visible false on every
        // call, so this getter blocks on that commit.
        boolean val = getBoolean(loggedInUserId + " is premium user");
        if (val) {
            storeAdsVisible(false);
        }
        return val;
    }

    public boolean storePaidStickerSet(String loggedInUserId, String setTitle)
    {
        // A purchase flag per user and set title; for user "7" and title "Cats" the key is "7 has
        // paid sticker set Cats". Only true is ever written here.
        return storeBoolean(loggedInUserId + " has paid sticker set " + setTitle, true);
    }

    public boolean getHasPaidStickerSet(String loggedInUserId, String setTitle)
    {
        return getBoolean(loggedInUserId + " has paid sticker set " + setTitle);
    }

    public String[] getPaidStickerSets(String loggedInUserId)
    {
        List<String> stickerSetList = new LinkedList<>();
        // Checks each title in StickerAdapter.PREMIUM_TITLES in array order, so the result keeps
        // that order and contains only titles from that array.
        for (int i = 0; i < StickerAdapter.PREMIUM_TITLES.length; ++i) {
            if (getHasPaidStickerSet(loggedInUserId, StickerAdapter.PREMIUM_TITLES[i])) {
                stickerSetList.add(StickerAdapter.PREMIUM_TITLES[i]);
            }
        }
        // Returns an empty array, not null, when nothing was bought.
        return stickerSetList.toArray(new String[stickerSetList.size()]);
    }

    public boolean getHasAllStickerSets(String loggedInUserId)
    {
        // The list can never be longer than PREMIUM_TITLES, so >= acts as equality. It is true
        // only when every title has a stored purchase, for example 3 of 3, and also true when
        // PREMIUM_TITLES is empty.
        return getPaidStickerSets(loggedInUserId).length >= StickerAdapter.PREMIUM_TITLES.length;
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Stored Last Seen Msg Time For Group
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeLastSeenMsgTimeForGroup(String loggedInUserId, long chatID, Date lastSeenMsgTime)
    {
        // A null date returns false without writing, so the previous value is kept.
        if (lastSeenMsgTime == null) {
            return false;
        }
        // The key combines user id and chat id; user "5" and chat 12 give "LastMsg,5,12".
        return storeLong("LastMsg," + loggedInUserId + "," + chatID, lastSeenMsgTime.getTime());
    }

    public Date getLastSeenMsgTimeForGroup(String loggedInUserId, long chatID)
    {
        // -1 is the missing sentinel. Any negative stored value, including a time before 1970,
        // also comes back as null.
        long longValue = getLong("LastMsg," + loggedInUserId + "," + chatID, -1);
        if (longValue >= 0) {
            return new Date(longValue);
        } else {
            return null;
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Current Image ID                                                                      ===
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeCurrentImageID(String loggedInUserId, int currentImageId)
    {
        return storeInt("stored_image_id," + loggedInUserId, currentImageId);
    }

    public int getCurrentImageID(String loggedInUserId)
    {
        // Returns -1 when no image id is stored for this user.
        return getInt("stored_image_id," + loggedInUserId, -1);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Captured Image Path
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeCapturedImagePath(String capturedImagePath)
    {
        return storeString("saved captured image path", capturedImagePath);
    }

    public String getCapturedImagePath()
    {
        // Returns an empty string when no path is stored.
        return getString("saved captured image path");
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Last game date for group
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeLastGameDateForGroup(long chatID, Date lastGameDate)
    {
        // Requires a non-null date, since getTime() is called on it directly. The key puts the
        // chat id first, for example "12:GAME_STATE_LONG".
        return storeLong(chatID + ":GAME_STATE_LONG", lastGameDate.getTime());
    }

    public Date getLastGameDateForGroup(long chatID)
    {
        // Uses the same -1 sentinel as the last-seen time: a missing or negative value returns
        // null.
        long longValue = getLong(chatID + ":GAME_STATE_LONG", -1L);
        if (longValue >= 0) {
            return new Date(longValue);
        } else {
            return null;
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Current Talking contact
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeCurrentTalkingContact(String userId)
    {
        return storeString("current talking contact", userId);
    }

    public String getCurrentTalkingContact()
    {
        // Returns an empty string when no contact is stored.
        return getString("current talking contact");
    }

    public boolean storeGroupGameActive(long chatID, boolean isGameActive)
    {
        return storeBoolean("GAME_ACTIVE_" + chatID, isGameActive);
    }

    public boolean getGroupGameActive(long chatID)
    {
        // Per-chat flags keyed by chat id; both the game and chat flags read false when never
        // stored.
        return getBoolean("GAME_ACTIVE_" + chatID);
    }

    public boolean storeGroupChatActive(long chatID, boolean isChatActive)
    {
        return storeBoolean("CHAT_ACTIVE_" + chatID, isChatActive);
    }

    public boolean getGroupChatActive(long chatID)
    {
        return getBoolean("CHAT_ACTIVE_" + chatID);
    }

    public boolean storeReturnFromChat(boolean returned)
    {
        return storeBoolean("Return from chat", returned);
    }

    public boolean getReturnFromChat()
    {
        // Defaults to false.
        return getBoolean("Return from chat");
    }

    public boolean storeNumOfReturnsFromChat(int num)
    {
        return storeInt("Num of returns from chat", num);
    }

    public int getNumOfReturnsFromChat()
    {
        // Counters such as this one and the added-friends count read 0 when never stored.
        return getInt("Num of returns from chat", 0);
    }

    public boolean storeNumAddedFriends(int num)
    {
        return storeInt("Num added friends", num);
    }

    public int getNumAddedFriends()
    {
        return getInt("Num added friends", 0);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Current Activity name
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeActiveActivityName(String activeActivityName)
    {
        return storeString("ACTIVE_ACTIVITY_NAME", activeActivityName);
    }

    public String getActiveActivityName()
    {
        // The null default lets storeActivityForegroundValue treat "no name stored" as grounds to
        // clear the foreground flag.
        return getString("ACTIVE_ACTIVITY_NAME", null);
    }

    public boolean storeActivityForegroundValue(String activityName, boolean isOnForeground)
    {
        // Going to the background clears the shared flag only when the reporting activity is the
        // one recorded as active, or when none is recorded. Example: with "B" recorded, a false
        // report from "A" leaves the flag and returns true, while one from "B" commits false.
        if (!isOnForeground) {
            String activeActivityName = getActiveActivityName();
            if (activeActivityName == null || activeActivityName.equals(activityName)) {
                return storeBoolean("ANY_ACTIVITY_FOREGROUND", false);
            }
            // another activity is active, so the foreground flag stays as it is
            return true;
        }
        // Coming to the foreground always sets the flag, whatever name is stored; this method
        // never updates ACTIVE_ACTIVITY_NAME itself.
        return storeBoolean("ANY_ACTIVITY_FOREGROUND", true);
    }

    public boolean getAnyActivityInForeground()
    {
        // Defaults to true when never written.
        return getBoolean("ANY_ACTIVITY_FOREGROUND", true);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Last message notification received
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeLastMessageNotificationForContact(String userId, DateTime msgNotifTime)
    {
        // A null time returns false without writing, keeping the previous stored value.
        if (msgNotifTime == null) {
            return false;
        }
        // The pattern writes a literal 'Z', so the formatter prints the time converted to UTC. The
        // getter parses it back with the DateTime(Object) constructor as ISO text.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC();
        return storeString("LAST_MSG_NOTIF " + userId, fmt.print(msgNotifTime));
    }

    public DateTime getLastMessageNotificationForContact(String userId)
    {
        // The null default separates "no stored time" from a stored one.
        String savedMsgNotifTimeString = getString("LAST_MSG_NOTIF " + userId, null);
        if (savedMsgNotifTimeString != null) {
            // new DateTime(String) parses the ISO text back to the same instant. The returned
            // object is in the default time zone, not UTC, and unparsable text makes the
            // constructor throw.
            DateTime lastStoredMsgDate = new DateTime(savedMsgNotifTimeString);
            return lastStoredMsgDate;
        }
        return null;
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Last game notification received
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeLastGameNotificationForContact(String userId, DateTime gameNotifTime)
    {
        // A null time returns false without writing.
        if (gameNotifTime == null) {
            return false;
        }
        // The same literal-'Z' pattern is used here as for message notifications; the time is
        // converted to UTC before printing, whatever zone gameNotifTime is in.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC();
        return storeString("LAST_GAME_NOTIF " + userId, fmt.print(gameNotifTime));
    }

    public DateTime getLastGameNotificationForContact(String userId)
    {
        // Mirrors the message getter under the LAST_GAME_NOTIF key; absent text gives null.
        String savedGameNotifTimeString = getString("LAST_GAME_NOTIF " + userId, null);
        if (savedGameNotifTimeString != null) {
            DateTime lastStoredMsgDate = new DateTime(savedGameNotifTimeString);
            return lastStoredMsgDate;
        }
        return null;
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Unseen events flag
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeUnseenEvent(String chatIdString, boolean isActive)
    {
        // The key uses the chat id as text, for example "Notification active 12".
        // checkUnseenEvents reads false when nothing was stored.
        return storeBoolean("Notification active " + chatIdString, isActive);
    }

    public boolean checkUnseenEvents(String chatIdString)
    {
        return getBoolean("Notification active " + chatIdString);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Last message GCM Id
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeLastMessageGcmId(String gcmIdMessage)
    {
        return storeString("Last message gcm id", gcmIdMessage);
    }

    public boolean checkLastMessageGcm(String gcmIdMessage)
    {
        // Compares the stored id with the given one. When none is stored the stored side is an
        // empty string, so any non-empty id compares false.
        return getString("Last message gcm id").equals(gcmIdMessage);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Can handle random game events flag
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeCanHandleRandomGameEvents(boolean value)
    {
        return storeBoolean("CAN_HANDLE_RANDOM_GAME_EVENTS", value);
    }

    public boolean getCanHandleRandomGameEvents()
    {
        // Defaults to false, so random game events are not handled until this is enabled.
        return getBoolean("CAN_HANDLE_RANDOM_GAME_EVENTS", false);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * === Force user update from server
     * ---------------------------------------------------------------------------------------------
     */
    public boolean storeNeedsUserUpdateFromServer(boolean value)
    {
        return storeBoolean("NEED_USER_UPDATE_FROM_SERVER", value);
    }

    public boolean getNeedsUserUpdateFromServer()
    {
        // Defaults to false, so no server refresh is requested unless true has been stored.
        return getBoolean("NEED_USER_UPDATE_FROM_SERVER", false);
    }
}
