/*
 * Shows one image full screen, chosen from the fragment arguments. onCreate reads either a string
 * path array or an int array, plus a position; onCreateView inflates the layout, binds
 * iv_fullScreen and loads the chosen item through Glide with a placeholder. The hasImages and
 * hasDrawables flags record which source was actually loaded, so subclasses can check them later.
 */
package com.evnotec.messenger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnotec.messenger.views.BaseFragment;
import com.bumptech.glide.Glide;

public class ImageContainerFragment extends BaseFragment
{
    public static final String IMAGE_PATHS = "ImagePaths";
    protected static final String DRAWABLES = "Drawables";
    public static final String POSITION = "Position";

    @BindView(R.id.iv_fullScreen)
    protected ImageView iv_fullScreen;

    protected String[] imagePaths;
    protected int[] drawables;
    protected int position = 0;
    protected boolean hasImages;
    protected boolean hasDrawables;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Paths take priority over drawables: when both keys are present, only the path array is
        // read.
        if (bundle != null && bundle.containsKey(IMAGE_PATHS))
            imagePaths = bundle.getStringArray(IMAGE_PATHS);
        else if (bundle != null && bundle.containsKey(DRAWABLES))
            drawables = bundle.getIntArray(DRAWABLES);

        // Without a POSITION argument the first element, index 0, is shown.
        if (bundle != null && bundle.containsKey(POSITION))
            position = bundle.getInt(POSITION);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_full_screen_image;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mView = inflater.inflate(getContentView(), container, false);
        // Binding must come before the Glide calls, which need iv_fullScreen to be set.
        ButterKnife.bind(this, mView);

        // Example: with three paths, position 2 loads the third; position 3, or a null or empty
        // entry, falls through to the drawables check and then to the placeholder alone.
        if (imagePaths != null && imagePaths.length > position && imagePaths[position] != null && !imagePaths[position].isEmpty())
        {
            hasImages = true;
            Glide.with(getActivity()).load(imagePaths[position])
                    .placeholder(R.drawable.nophoto).into(iv_fullScreen);
        }
        else if (drawables != null && drawables.length > position && drawables[position] >= 0)
        {
            hasDrawables = true;
            Glide.with(getActivity()).load(drawables[position]).placeholder(R.drawable.nophoto)
                    .into(iv_fullScreen);
        }
        else
            Glide.with(getActivity()).load(R.drawable.nophoto).into(iv_fullScreen);

        return mView;
    }
}
