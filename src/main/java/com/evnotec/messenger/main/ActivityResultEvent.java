/*
 * Holds one activity result as a request code, a success flag and the returned Uri; the
 * constructor sets the private fields once and there are no setters.
 */
package com.evnotec.messenger.main;

import android.net.Uri;

public class ActivityResultEvent {

	private int requestCode;
	private boolean isOK;
	private Uri returnedData;

	public ActivityResultEvent(final int requestCode, final boolean isOK, final Uri returnedData){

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

	public Uri getReturnedData(){
		return returnedData;
	}

}
