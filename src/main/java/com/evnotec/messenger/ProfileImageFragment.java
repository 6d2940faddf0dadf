/*
 * Image fragment that center-crops the inherited view. When tapped, it posts an
 * OpenSwipeGalleryEvent with its paths and position so another component can open a gallery. Its
 * arguments are built through two static factories.
 */
package com.evnotec.messenger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

public class ProfileImageFragment extends ImageContainerFragment
{
    /**
     * Stores the paths under IMAGE_PATHS and the position under POSITION, the keys that
     * ImageContainerFragment.onCreate reads.
     */
    public static ProfileImageFragment newInstance(String[] paths, int position)
    {
        Bundle bundle = new Bundle();
        bundle.putStringArray(IMAGE_PATHS, paths);
        bundle.putInt(POSITION, position);

        ProfileImageFragment fragment = new ProfileImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ProfileImageFragment newInstance(int resource)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("Drawable", resource);

        ProfileImageFragment fragment = new ProfileImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super.onCreateView, which binds iv_fullScreen; before that call the field is
        // null.
        iv_fullScreen.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return rootView;
    }

    @OnClick(R.id.iv_fullScreen)
    public void onImageClick()
    {
        // Only a successful path load sets hasImages, so drawable or placeholder images never open
        // the gallery.
        if (hasImages)
            EventBus.getDefault().post(new OpenSwipeGalleryEvent(imagePaths, position));
    }
}
