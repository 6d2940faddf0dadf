package com.evnotec.messenger.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Base64;

import com.evnotec.messenger.R;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SendPingTask;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide helpers: the server domain, connectivity, version bookkeeping, the values reset at
 * logout, country and language lists, and the image work of picture messages.
 */
public class AppUtils {

    /**
     * Longest side in pixels of a sent picture. Smaller pictures are never enlarged.
     */
    private static final int MAX_IMAGE_SIDE = 1024;

    private final SharedPreferencesHelper sharedPreferencesHelper;
    private final NotificationBuilder notificationBuilder;
    private final Context context;

    public AppUtils(SharedPreferencesHelper sharedPreferencesHelper, NotificationBuilder notificationBuilder, Context context) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.notificationBuilder = notificationBuilder;
        this.context = context;
    }

    public String getDomain(Context context) {
        return context.getString(R.string.domain);
    }

    public boolean isConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public boolean isWiFiConnection(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public int getAppVersionCode(Context context) {
        // Returns 0 when the package is not found, and storeCurrentVersion then stores that 0.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Sends a ping unless one is still waiting for its pong; the pong handler measures the time
     * from the stamp stored here.
     */
    public void sendPing(Context context, String uri) {
        // The flag is set before the task runs. If no pong ever clears it, later calls send
        // nothing.
        if (sharedPreferencesHelper.isPongActive()) {
            return;
        }
        sharedPreferencesHelper.storePongActive(true);
        sharedPreferencesHelper.storePongStartStamp(new Date());
        SocketManager.getInstance(context).executeSocketTask(uri, new SendPingTask(uri));
    }

    public int convertDpToPixel(float dp) {
        // For example, 8 dp at density 2.0 gives 16 px, and 1.5 dp at density 1.5 gives 2.25,
        // rounded to 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public void setTint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate keeps the tint from reaching other drawables that share the same state. A
            // null drawable is ignored.
            DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), color);
        }
    }

    public boolean checkBuildLessThen(int versionCode) {
        // True when the device runs below the given API level, e.g. 21 on an API 19 device.
        return Build.VERSION.SDK_INT < versionCode;
    }

    /**
     * Ends the session: the user is logged out, the token, user and account are forgotten, a
     * pending forced logout is cleared, and the notifications are removed.
     */
    public void setLogoutSpValues(Context context) {
        sharedPreferencesHelper.storeIsUserLoggedIn(false);
        sharedPreferencesHelper.storeToken(null);
        sharedPreferencesHelper.storeUserID(null);
        sharedPreferencesHelper.storeUserName(null);
        sharedPreferencesHelper.clearCurrentUserAccountId();
        sharedPreferencesHelper.storeForceLogout(false);
        sharedPreferencesHelper.storeForceLogoutMsg(null);
        // Without this, a message after logout could still be treated as part of the open
        // conversation.
        sharedPreferencesHelper.storeCurrentTalkingContact(null);
        NotificationBuilder.clearAllNotifications(context);
    }

    public void storeCurrentVersion(Context context) {
        sharedPreferencesHelper.storeCurrentStoredVersion(getAppVersionCode(context));
    }

    /**
     * The version stored at the last start becomes the previous version; call it before
     * storeCurrentVersion.
     */
    public void storePreviousAppVersionCode(Context context) {
        sharedPreferencesHelper.storePreviousAppVersion(sharedPreferencesHelper.getCurrentStoredAppVersion());
    }

    /**
     * Applies the chosen display language to the app's resources.
     */
    public void updateConfiguration(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Only the language is set; the country part of the locale stays empty.
        configuration.locale = new Locale(sharedPreferencesHelper.getDisplayLanguageSetting());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The languages the app can be shown in: display name to language code.
     */
    public Map<String, String> getAvailableDisplayLanguages() {
        Map<String, String> languages = new LinkedHashMap<>();
        // Each name is shown in its own language, e.g. "de" gives "Deutsch". The linked map keeps
        // this code order for display.
        for (String code : new String[]{"en", "de", "es", "fr", "it", "pt", "ru"}) {
            Locale locale = new Locale(code);
            languages.put(locale.getDisplayLanguage(locale), code);
        }
        return languages;
    }

    /**
     * Names are sorted in the device's default locale. The same position can therefore mean
     * another country after the system language changes, so a name list and an index must come
     * from the same locale.
     */
    private static List<Locale> countries() {
        List<Locale> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new Locale("", code));
        }
        // Sorts by plain string comparison, so accented names sort after unaccented ones rather
        // than among them.
        Collections.sort(countries, (a, b) -> a.getDisplayCountry().compareTo(b.getDisplayCountry()));
        return countries;
    }

    public List<String> getCountryNameList() {
        List<String> names = new ArrayList<>();
        for (Locale country : countries()) {
            names.add(country.getDisplayCountry());
        }
        return names;
    }

    /** The country code at a position of getCountryNameList. */
    public String getCountryAlpha2ForIndex(int index) {
        // Rebuilds and sorts the whole list on every call. An index outside the list throws
        // IndexOutOfBoundsException.
        return countries().get(index).getCountry();
    }

    public String getCountryNameForAlpha2(String alpha2) {
        return new Locale("", alpha2).getDisplayCountry();
    }

    /**
     * Sorted by display name in the default locale, in the same way as the country list.
     */
    private static List<Locale> languages() {
        List<Locale> languages = new ArrayList<>();
        for (String code : Locale.getISOLanguages()) {
            languages.add(new Locale(code));
        }
        Collections.sort(languages, (a, b) -> a.getDisplayLanguage().compareTo(b.getDisplayLanguage()));
        return languages;
    }

    public List<String> getLanguageNameList() {
        List<String> names = new ArrayList<>();
        for (Locale language : languages()) {
            names.add(language.getDisplayLanguage());
        }
        return names;
    }

    /** The language code for a name of getLanguageNameList, or null for an unknown name. */
    public String getAlpha2ForLanguageName(String languageName) {
        // If two codes share a display name, the first one in sorted order is returned.
        for (Locale language : languages()) {
            if (language.getDisplayLanguage().equals(languageName)) {
                return language.getLanguage();
            }
        }
        return null;
    }

    public Bitmap decodeBase64(String input) {
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Stores a received picture as a JPEG in the gallery folder of the user and returns its path.
     */
    public String saveImageToSD(Context context, Bitmap image, String userId) throws IOException {
        // One folder per user id under the album folder on external storage.
        File folder = new File(new File(Environment.getExternalStorageDirectory(), MediaHelper.ALMBUM_NAME), userId);
        // An existing folder is reused. A folder that cannot be created raises IOException before
        // any file is written.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        // Named by the current millisecond. Two saves in the same millisecond get the same name,
        // and the later one overwrites the earlier.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always stored as a JPEG at quality 90, whatever the source format.
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Reads a picture, turns it by the given degrees, scales it down to at most 1024 pixels a
     * side, and returns it as a Base64 JPEG, as picture messages carry it.
     */
    public String prepareImageForSending(Context context, Uri rawImage, String mid, int rotation) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(rawImage)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null for content that is not a picture.
        if (bitmap == null) {
            throw new IOException("Not a picture: " + rawImage);
        }
        Matrix matrix = new Matrix();
        // Only a positive turn is applied. Zero or a negative value leaves the orientation as it
        // is.
        if (rotation > 0) {
            matrix.postRotate(rotation);
        }
        // For example, 4000x3000 gives 1024/4000 = 0.256, or 1024x768. An 800x600 picture keeps
        // scale 1.
        float scale = Math.min(1f, (float) MAX_IMAGE_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        // The turn and the scale are applied in one filtered pass over the whole source. A
        // 90-degree turn of 4000x3000 comes out as 768x1024.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP leaves out line breaks, so the text fits in one JSON string.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The file of a file URI or of a document on the primary external storage. */
    public String getRealPath2(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // The document id has the form volume:path, and only the primary volume is mapped to a
            // file path.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Guards ids with no path after the colon, such as "primary" alone.
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        }
        return null;
    }

    /** The file name that an online photo provider puts last in its URI. */
    public String getRealPathFromURI_online(Uri uri) {
        if (uri != null && "com.google.android.apps.photos.content".equals(uri.getAuthority())) {
            return uri.getLastPathSegment();
        }
        return null;
    }

    /** The file behind a media store URI. */
    public String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme())) {
            return null;
        }
        // The cursor is closed on every path. A null cursor falls through and returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A provider without the data column gives -1 here, and the method returns null.
                return index == -1 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
