/*
 * Bus event carrying a single int level, stored as given.
 */
package com.evnotec.messenger.views.busEvents;

public class ClearMemoryResourcesEvent {

    int level;

    public ClearMemoryResourcesEvent(int level){
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
