/*
 * Event pairing an activity, identified by its class name as a plain String, with a
 * SocketService.ActivityState. Both fields have setters, so an instance can change after it is
 * posted. Any code that keeps a reference to it sees those changes.
 */
package com.evnotec.messenger.sockets.busEvents;

import com.evnotec.messenger.sockets.SocketService;

public class ActivityStateEvent {
    private String activityClassName;
    private SocketService.ActivityState state;

    public ActivityStateEvent(String activityClassName, SocketService.ActivityState state) {
        this.activityClassName = activityClassName;
        this.state = state;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    public SocketService.ActivityState getState() {
        return state;
    }

    public void setState(SocketService.ActivityState state) {
        this.state = state;
    }
}
