/*
 * Main-thread Handler with an on/off switch: while the state is invalid, new posts are refused and
 * messages already queued are silently discarded at dispatch.
 */
package com.evnotec.messenger.views.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UiHandlerWithValidation extends Handler {

	/**
	 * Starts true; callers flip it with setValidState, and it is read on the main thread at
	 * dispatch.
	 */
	private boolean isStateValid;

	public UiHandlerWithValidation() {
		super(Looper.getMainLooper());
		isStateValid = true;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Runnables and messages already queued are both dropped here if the state became invalid
		// after posting.
		if(isStateValid) {
			super.dispatchMessage(msg);
		}
	}

	public void setValidState(boolean isStateValid) {
		this.isStateValid = isStateValid;
	}

	public boolean tryToPost(Runnable r) {
		if(isStateValid) {
			return super.post(r);
		} else {
			return false;
		}
	}

	public boolean tryToPostDelayed(Runnable r, long delayMillis) {
		if(isStateValid) {
			return super.postDelayed(r, delayMillis);
		} else {
			return false;
		}
	}

}
