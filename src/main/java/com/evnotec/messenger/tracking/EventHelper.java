/*
 * Front for error reporting and tracking that forwards calls to an optional MessengerTracker and
 * an optional file Logger, skipping whichever is null. The debug flag decides where exceptions go:
 * in debug mode the four-argument constructor drops the tracker, and exceptions and log events go
 * to the file logger and Logcat instead. Outside debug mode, exceptions reach only the tracker and
 * logEvent writes nothing.
 */
package com.evnotec.messenger.tracking;

import android.util.Log;

public class EventHelper {
    private Logger logger;
    private MessengerTracker messengerTracker;
    private boolean isDebug;
    private String activityName;

    /**
     * Starts with neither a logger nor a tracker; addLogger and addTracker attach them later, and
     * addTracker does not check isDebug.
     */
    public EventHelper(boolean isDebug){
        this.isDebug = isDebug;
    }

    public EventHelper(Logger logger, MessengerTracker messengerTracker, boolean isDebug, String activityName){
        this.logger = logger;
        this.messengerTracker = messengerTracker;
        this.isDebug = isDebug;
        this.activityName = activityName;
        // Dropping the tracker here means a debug helper sends nothing to analytics unless
        // addTracker is called afterwards.
        if(this.isDebug){
            this.messengerTracker = null;
        }
    }

    public void addLogger(Logger logger){
        this.logger = logger;
    }

    public void addTracker(MessengerTracker messengerTracker){
        this.messengerTracker = messengerTracker;
    }

    /**
     * The tracker check and the debug check are independent, so a debug helper that later gets a
     * tracker reports to both.
     */
    private void reportException(String message, Throwable e, boolean isFatal){
        if(this.messengerTracker != null){
            this.messengerTracker.trackException(e, isFatal);
        }
        if(isDebug){
            if(this.logger != null){
                this.logger.log(e);
            }
            // The Logcat tag is activityName, which stays null after the one-argument constructor.
            Log.e(this.activityName, message, e);
        }
    }

    public void reportNonFatalException(String message, Throwable e){
        reportException(message, e, false);
    }

    public void reportFatalException(String message, Throwable e){
        reportException(message, e, true);
    }

    public void trackUserTiming(String category, String variable, String label, long value){
        if(this.messengerTracker != null){
            this.messengerTracker.trackUserTiming(category, variable, label, value);
        }
    }

    public void trackEvent(String category, String event){
        if(this.messengerTracker != null){
            this.messengerTracker.trackEvent(category, event);
        }
    }

    public void trackEvent(String category, String action, String event){
        if(this.messengerTracker != null){
            this.messengerTracker.trackEvent(category, action, event);
        }
    }

    public void logEvent(String message, boolean addNewLine){
        if(this.isDebug){
            if(this.logger != null){
                this.logger.log(message, addNewLine);
            }
        }
    }

    /**
     * Only the logger is closed; the tracker is left as it is.
     */
    public void close(){
        if(this.logger != null){
            this.logger.close();
        }
    }

}
