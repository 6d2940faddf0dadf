/*
 * Carries the image paths and the starting index for a swipe gallery; ProfileImageFragment posts
 * it on the default EventBus when its image is tapped.
 */
package com.evnotec.messenger;

public class OpenSwipeGalleryEvent
{
    private String[] paths;
    private int position;

    public OpenSwipeGalleryEvent(String[] paths, int position)
    {
        this.paths = paths;
        this.position = position;
    }

    public String[] getPaths()
    {
        return paths;
    }

    public int getPosition()
    {
        return position;
    }
}
