/*
 * Activity that shows images as a swipeable gallery. onCreate sets the layout, binds views, and
 * reads the image paths, starting position and parent page position from the launching intent.
 * When all three extras are present, a SwipeImageContainerFragment for those paths and that
 * position is put into the frame layout; if any is missing, the container stays empty.
 * setActivityName gives the name that SocketActivity uses for this screen.
 */
package com.evnotec.messenger.main.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnotec.messenger.R;
import com.evnotec.messenger.SwipeImageContainerFragment;
import com.evnotec.messenger.main.SocketActivity;

/**************************************************
 *
 * IMAGE CONTAINER FOR THE VIEW SWIPER OF IMAGES
 *
 **************************************************/

public class ImageContainer extends SocketActivity {
    // WIDGETS *****************************************************************************************************
    @Bind(R.id.fl_imageContainer) protected FrameLayout imageContainer;
    /**
     * Taken from the intent extras; they keep their defaults (null and 0) when an extra is
     * missing.
     */
    private String[] imagePaths;
    private int imageIndex;
    private int parentPageIndex;

    @Override
    public void setActivityName(){
        activityName = "IMAGE_CONTAINER";
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.chat_activity_image_container);
        // Must follow setContentView, since binding looks up fl_imageContainer in the inflated
        // layout.
        ButterKnife.bind(this);

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        Intent parentIntent = getIntent();

        if (parentIntent != null) {
            Bundle args = parentIntent.getExtras();

            if (args != null){
                // All three keys are required together; with only "ImagePaths" and "Position"
                // present, no fragment is added.
                if(args.containsKey("ImagePaths") && args.containsKey("Position") && args.containsKey("ParentPagePosition")) {

                    // Getting info
                    imagePaths = args.getStringArray("ImagePaths");
                    imageIndex = args.getInt("Position");
                    parentPageIndex = args.getInt("ParentPagePosition");

                    // Adding new fragment
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // replace rather than add, so when the activity is recreated, for example on
                    // rotation, the old fragment is swapped for a new one at the intent's starting
                    // position instead of being stacked on it; the tag lets the fragment be found
                    // later.
                    ft.replace(R.id.fl_imageContainer, SwipeImageContainerFragment.newInstance(imagePaths, imageIndex), "swipe_gallery_fragment");
                    ft.commit();
                }
            }
        }
    }
}
