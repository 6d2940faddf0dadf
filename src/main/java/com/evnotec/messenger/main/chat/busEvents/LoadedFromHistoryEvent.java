/*
 * Immutable carrier of one int history size, fixed when the object is built.
 */
package com.evnotec.messenger.main.chat.busEvents;

public class LoadedFromHistoryEvent {

    private int historySize;

    public LoadedFromHistoryEvent(int historySize) {
        this.historySize = historySize;
    }

    public int getHistorySize() {
        return historySize;
    }
}
