/*
 * Starts the camera app so that it writes a photo into a new JPEG file in an album folder on
 * external storage. dispatchTakePictureIntent first secures permissions through PermissionHelper,
 * then checks that a camera activity exists, and creates the file with createImageFile. It saves
 * the file's absolute path through SharedPreferencesHelper and only then launches the capture for
 * a result. Failures along the way are reported through SentryHelper instead of being thrown.
 */
package com.evnotec.messenger.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.evnotec.messenger.tracking.SentryHelper;
import com.joshdholtz.sentry.Sentry;

import java.io.File;
import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class MediaHelper {

    /**
     * Authority handed to FileProvider.getUriForFile; it has to match the authority the app's
     * FileProvider is registered with, or the call throws IllegalArgumentException.
     */
    public static final String FILE_PROVIDER = "com.evnotec.messenger.fileprovider";
    /**
     * Folder name created directly under the external storage root.
     */
    public static final String ALMBUM_NAME = "messengerGallery";

    /**
     * Request code used for both the camera and the storage permission requests made by
     * dispatchTakePictureIntent.
     */
    private static final int PERMISSIONS_OPEN_CAMERA = 201;
    private static final int PERMISSIONS_PICK_PHOTO = 200;

    private PermissionHelper permissionHelper;
    private SharedPreferencesHelper sharedPreferencesHelper;

    public MediaHelper(PermissionHelper permissionHelper, SharedPreferencesHelper sharedPreferencesHelper) {
        this.permissionHelper = permissionHelper;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public File getAlbumStorageDir() {
        // Album directory on external storage, created if missing.
        File file = new File(Environment.getExternalStorageDirectory(), ALMBUM_NAME);
        if (file.exists()) {
            return file;
        }
        // mkdirs also creates missing parents; a false result means the folder could not be made,
        // and the null return tells createImageFile there is nowhere to write.
        if (file.mkdirs()) {
            return file;
        }
        return null;
    }

    public File createImageFile() throws IOException {
        // Create an image file name
        File storageDir = getAlbumStorageDir();
        if (storageDir != null) {
            // createTempFile inserts a random number between prefix and suffix, so repeated calls
            // within the same millisecond still get distinct names; an IOException propagates if
            // the file cannot be created.
            return File.createTempFile("PIC_" + ISODateTimeFormat.dateTime().print(new DateTime()) + "_", ".jpg", storageDir);
        }
        return null;
    }


    public void dispatchTakePictureIntent(Activity activity, int requestCode) {

        // When permission is missing the request is started and the capture is simply skipped; the
        // caller must retry after the permission result. Up to Android 9 the album folder needs
        // the storage write permission, which later versions no longer grant to this target.
        if (permissionHelper.checkOrRequestPermission(activity, Manifest.permission.CAMERA, PERMISSIONS_OPEN_CAMERA)
                && (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                || permissionHelper.checkOrRequestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSIONS_OPEN_CAMERA))) {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    // Create the File where the photo should go
                    File photoFile = createImageFile();
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        Uri photoURI;
                        if (Build.VERSION.SDK_INT >= 24) {
                            photoURI = FileProvider.getUriForFile(activity,
                                    FILE_PROVIDER,
                                    photoFile);
                        } else {
                            photoURI = Uri.fromFile(photoFile);
                        }
                        // Saved before launching because the capture result cannot be relied on to
                        // return the file location; the result handler reads this stored path to
                        // find the photo.
                        sharedPreferencesHelper.storeCapturedImagePath(photoFile.getAbsolutePath());
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        activity.startActivityForResult(takePictureIntent, requestCode);
                    } else {
                        SentryHelper.logEvent("Dispatching camera intent: photoFile was null", Sentry.SentryEventBuilder.SentryEventLevel.WARNING, null, null, false);
                    }
                } catch (Exception e) {
                    // Covers IOException from file creation and failures from getUriForFile;
                    // nothing is launched in that case.
                    SentryHelper.logException("Exception while dispatching camera intent", e, null, null);
                }
            }
        }
    }
}
