/*
 * Event object that carries a single count, numAdded, fixed at construction and exposed read-only.
 */
package com.evnotec.messenger.main.search.busEvents;

public class SearchCompleteEvent {

    private int numAdded;

    public SearchCompleteEvent(int numAdded) {
        this.numAdded = numAdded;
    }

    public int getNumAdded() {
        return numAdded;
    }



}
