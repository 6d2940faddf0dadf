/*
 * Starts a slide animation on a view, loaded from an animation resource with the given context;
 * each call begins at once and replaces the view's current animation.
 */
package com.evnotec.messenger.animations;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.evnotec.messenger.R;

public class AnimationHelper
{
    public static void slideInFromTop(View view, Context context)
    {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_top));
    }

    public static void slideOutFromBottom(View view, Context context)
    {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_bottom));
    }
}
