/*
 * Carries the data for one pending notification: its kind from NotificationType plus an optional
 * chatroom id, contact uid, display name, text, avatar and time. Fields are set only through the
 * constructors and exposed read-only. The shorter constructors leave the remaining fields null.
 */
package com.evnotec.messenger.sockets.busEvents;

import android.graphics.Bitmap;

import java.util.Date;

public class NotificationPendingEvent {


    private NotificationType notificationType;
    private String chatroomID;
    private String displayName;
    private String contactUid;
    private String text;
    private Bitmap avatar;
    private Date dateTime;

    public enum NotificationType{
        MESSAGE(0),
        GAME(1),
        CONTACT(2);
        private int id;

        NotificationType(int id){
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Scans all constants for a matching id, so 1 gives GAME and a number such as 5 throws
         * IllegalArgumentException. As an instance method it must be called on some constant, and
         * that constant's own value plays no part.
         */
        public NotificationType getById(int id){
            for(NotificationType nt : NotificationType.values()){
                if(id == nt.getId()) return nt;
            }
            throw new IllegalArgumentException("NotificationType not found!");
        }
    }

    /**
     * Argument order differs from field order: contactUid comes before displayName, and avatar
     * before text.
     */
    public NotificationPendingEvent(NotificationType notificationType, String chatroomID, String contactUid, String displayName,
                                         Bitmap avatar, String text, Date dateTime) {
        this(notificationType);
        this.chatroomID = chatroomID;
        this.contactUid = contactUid;
        this.text = text;
        this.displayName = displayName;
        this.avatar = avatar;
        this.dateTime = dateTime;
    }

    public NotificationPendingEvent(NotificationType notificationType, String displayName) {
        this.notificationType = notificationType;
        this.displayName = displayName;
    }

    public NotificationPendingEvent(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public String getChatroomID() {
        return chatroomID;
    }

    public String getText() {
        return text;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getContactUid() {
        return contactUid;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public Date getDateTime() {
        return dateTime;
    }
}
