/*
 * Shows or hides some controls as a RecyclerView scrolls, through the subclass's hideItem and
 * showItem. Scrolling down past HIDE_THRESHOLD hides them, and they come back only once the first
 * child's top is at 0 again.
 */
package com.evnotec.messenger.utils;

import android.support.v7.widget.RecyclerView;

public abstract class CustomScrollListener extends RecyclerView.OnScrollListener {
    private boolean initialScrole = true;
    private static final int HIDE_THRESHOLD = 1;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        //On chat top set visible
        if (!controlsVisible && recyclerView.getChildAt(0).getTop() == 0) {
            showItem();
            controlsVisible = true;
            scrolledDistance = 0;
        } else if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            hideItem();
            controlsVisible = false;
            scrolledDistance = 0;
        }

        // Distance is added after the checks, so a first dy of 3 sets it to 3 and the next
        // callback hides, since 3 > 1.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void hideItem();

    public abstract void showItem();
}
