/*
 * Links one User to one FbLike as its own database row and records when the link was made. The
 * User and FbLike are held as objects. The getters for their IDs return null when either side is
 * missing, and equality is judged by the pair of uid and Facebook ID.
 */
package com.evnotec.messenger.persistance.entities;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class UserFbLike extends BaseModel {

    long id;

    User user;

    FbLike fbLike;

    Date createdAt;

    public UserFbLike() { }

    /**
     * Stamps the creation time with the current time. Setting both sides here gives a row that
     * setLikesFrom can save right away.
     */
    public UserFbLike(User _user, FbLike _fbLike) {
        setUser(_user);
        setFbLike(_fbLike);
        this.createdAt = new Date();
    }

    public void setUser(User _user) {
        this.user = _user;
    }

    public void setFbLike(FbLike _fbLike) {
        this.fbLike = _fbLike;
    }

    public void setCreatedAt(Date _createdAt) {
        this.createdAt = _createdAt;
    }

    public User getUser() {
        return this.user;
    }

    public String getUserUid() {
        if (this.user == null)
            return null;

        return this.user.getUid();
    }

    public FbLike getFbLike() {
        return this.fbLike;
    }

    public String getFbLikeId() {
        if (this.fbLike == null)
            return null;

        return this.fbLike.getFacebookID();
    }

    public Date getCreatedAt() { return this.createdAt; }

    /**
     * The result is false when either object lacks a user or a like. Otherwise two links are equal
     * when both the user uid and the like's Facebook ID are equal, whatever their ids or creation
     * times.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserFbLike))
            return false;

        if (this.user == null
                || ((UserFbLike) obj).user == null
                || this.fbLike == null
                || ((UserFbLike) obj).fbLike == null)
            return false;

        return this.getUserUid().equals(((UserFbLike) obj).getUserUid()) &&
                this.getFbLikeId().equals(((UserFbLike) obj).getFbLikeId());
    }
}
