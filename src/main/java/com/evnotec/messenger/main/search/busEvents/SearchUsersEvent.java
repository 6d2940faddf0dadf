/*
 * Event object that carries a list of LightUser_JSON entries. The list is kept by reference and
 * returned unchanged by its getter.
 */
package com.evnotec.messenger.main.search.busEvents;

import com.evnotec.messenger.sockets.JSON.dataContainers.user.LightUser_JSON;

import java.util.List;

public class SearchUsersEvent {

    private List<LightUser_JSON> userList;

    public SearchUsersEvent(List<LightUser_JSON> userList) {
        this.userList = userList;
    }

    public List<LightUser_JSON> getUserList() {
        return userList;
    }



}
