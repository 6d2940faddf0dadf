/*
 * Event object that bundles a list of User entries with a scroll index. The list reference is
 * stored as given, so later changes the sender makes to it are visible to receivers.
 */
package com.evnotec.messenger.main.search.busEvents;

import com.evnotec.messenger.rest.JSON.User;

import java.util.List;

public class SaveSearchStateEvent {

    private List<User> userList;
    private int scrollIndex;

    public SaveSearchStateEvent(List<User> userList, int scrollIndex) {
        this.userList = userList;
        this.scrollIndex = scrollIndex;
    }

    public List<User> getUserList() {
        return userList;
    }

    public int getScrollIndex() {
        return scrollIndex;
    }


}
