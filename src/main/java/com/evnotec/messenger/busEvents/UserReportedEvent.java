/*
 * Holds one user report (user ID, name, reason, index), set only through the constructors and read
 * through getters.
 */
package com.evnotec.messenger.busEvents;

public class UserReportedEvent {

    private int index;
    private String userID;
    private String userName;
    private String reason;

    public UserReportedEvent(String userID, String userName, String reason){
        this.userID = userID;
        this.userName = userName;
        this.reason = reason;
    }

    /**
     * Delegates to the three-argument constructor first, then sets index; without this constructor
     * index stays 0.
     */
    public UserReportedEvent(int index, String userID, String userName, String reason){
        this(userID, userName, reason);
        this.index = index;
    }

    public int getIndex() { return index; }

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
