/*
 * Carries an activity result on the event bus: the request code, whether it succeeded, and the
 * returned Uri, which is stored as given and may be null.
 */
package com.evnotec.messenger.views.busEvents;

import android.net.Uri;

public class ActivityResultEvent {

    private int requestCode;
    private boolean isOK;
    private Uri returnedData;

    public ActivityResultEvent(int requestCode, boolean isOK, Uri returnedData){
        this.requestCode = requestCode;
        this.isOK = isOK;
        this.returnedData = returnedData;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isOK() {
        return isOK;
    }

    public Uri getReturnedData() {
        return returnedData;
    }
}
