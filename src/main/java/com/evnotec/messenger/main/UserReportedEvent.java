/*
 * Value object that carries the reported user's id, name and reason label from ReportDialog to
 * EventBus subscribers; fields are set only in the constructor and read through getters.
 */
package com.evnotec.messenger.main;

public class UserReportedEvent {

    private String userID;
    private String userName;
    private String reason;

    public UserReportedEvent(String userID, String userName, String reason){
        this.userID = userID;
        this.userName = userName;
        this.reason = reason;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getReason() {
        return reason;
    }
}
