/*
 * Carries the list of users found by a search; the list reference is stored and returned as given.
 */
package com.evnotec.messenger.views.profile.busEvents;

import com.evnotec.messenger.sockets.JSON.dataContainers.user.LightUser_JSON;

import java.util.List;

public class SearchUsersEvent
{
    private List<LightUser_JSON> userList;

    public SearchUsersEvent(List<LightUser_JSON> userList)
    {
        this.userList = userList;
    }

    public List<LightUser_JSON> getUserList() {
        return userList;
    }
}
