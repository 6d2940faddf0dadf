/*
 * Decides whether an image URL may be loaded, then puts either that remote image or a local
 * drawable into an ImageView with Glide. checkSafeImageUrl accepts a URL when it matches
 * GOOGLE_REGEX or starts with one of the two PREFIX_FACEBOOK constants. Every displayImage-style
 * method returns false without loading anything if the context or view is null, and otherwise
 * returns whether the URL was accepted. Accepted URLs get a placeholder while loading; rejected
 * ones show a fallback drawable directly.
 */
package com.evnotec.messenger.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evnotec.messenger.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

public class GoogleBanCompliance {
    /**
     * Must match the whole string: https scheme, an lh host with exactly one digit, then any path.
     * So lh3 over https matches, while lh12 or an http URL does not.
     */
    private static final String GOOGLE_REGEX = "^https://lh[0-9].googleusercontent.com/.*$";
    private static final String PREFIX_FACEBOOK = "https://graph.facebook.com";
    private static final String PREFIX_FACEBOOK_SMALL = "https://scontent.xx.fbcdn.net";

    public static boolean isImageFromGoogle(String imgUrl){
        // Null or empty input is rejected before matching, because String.matches would throw on a
        // null receiver.
        if(TextUtils.isEmpty(imgUrl)){
            return false;
        }
        return imgUrl.matches(GOOGLE_REGEX);
    }

    public static boolean isImageFromFacebook(String imgUrl){
        if(TextUtils.isEmpty(imgUrl)){
            return false;
        }
        // Plain prefix tests against the two constants, so any path after either prefix is
        // accepted.
        return imgUrl.startsWith(PREFIX_FACEBOOK_SMALL) || imgUrl.startsWith(PREFIX_FACEBOOK);
    }

    public static boolean checkSafeImageUrl(String imgUrl) {
        if(TextUtils.isEmpty(imgUrl)){
            return false;
        }
        return GoogleBanCompliance.isImageFromFacebook(imgUrl) || GoogleBanCompliance.isImageFromGoogle((imgUrl));
    }

    /**
     * Rejected URLs show avatar_blank with no placeholder; accepted ones show nophoto until Glide
     * finishes loading.
     */
    public static boolean displayImage(Context context, ImageView imageView, String imgUrl){
        if (context == null || imageView == null)
            return false;
        boolean isSafeUrl = checkSafeImageUrl(imgUrl);
        if (!isSafeUrl) {
                Glide.with(context).load(R.drawable.avatar_blank).into(imageView);
        } else {
            Glide.with(context).load(imgUrl).placeholder(R.drawable.nophoto).into(imageView);
        }
        return isSafeUrl;
    }

    /**
     * Same as the basic form, except the caller's drawable replaces avatar_blank for rejected
     * URLs.
     */
    public static boolean displayImage(Context context, ImageView imageView, String imgUrl, int placedholderDrawableId){
        if(context==null || imageView==null)
            return false;
        boolean isSafeUrl = checkSafeImageUrl(imgUrl);
        if (!isSafeUrl) {
                Glide.with(context).load(placedholderDrawableId).into(imageView);
        } else {
            Glide.with(context).load(imgUrl).placeholder(R.drawable.nophoto).into(imageView);
        }
        return isSafeUrl;
    }

    /**
     * The transformation is applied in both branches, so the fallback drawable is transformed too.
     */
    public static boolean displayImage(Context context, ImageView imageView, String imgUrl, int placedholderDrawableId, Transformation<Bitmap> transformation){
        if(context==null || imageView==null)
            return false;
        boolean isSafeUrl = checkSafeImageUrl(imgUrl);
        if (!isSafeUrl) {
                Glide.with(context).load(placedholderDrawableId).bitmapTransform(transformation).into(imageView);
        } else {
            Glide.with(context).load(imgUrl).bitmapTransform(transformation).placeholder(R.drawable.nophoto).into(imageView);
        }
        return isSafeUrl;
    }

    /**
     * All transformations in the array are applied, in both branches.
     */
    public static boolean displayImage(Context context, ImageView imageView, String imgUrl, int placedholderDrawableId, Transformation<Bitmap>[] transformations){
        if(context==null || imageView==null)
            return false;
        boolean isSafeUrl = checkSafeImageUrl(imgUrl);
        if (!isSafeUrl) {
            Glide.with(context).load(placedholderDrawableId).bitmapTransform(transformations).into(imageView);
        } else {
            Glide.with(context).load(imgUrl).bitmapTransform(transformations).placeholder(R.drawable.nophoto).into(imageView);
        }
        return isSafeUrl;
    }

    public static boolean displayImage(Context context, ImageView imageView, String imgUrl, Transformation<Bitmap> transformation){
        if(context==null || imageView==null)
            return false;
        boolean isSafeUrl = checkSafeImageUrl(imgUrl);
        if (!isSafeUrl) {
                Glide.with(context).load(R.drawable.avatar_blank).bitmapTransform(transformation).into(imageView);
        } else {
            Glide.with(context).load(imgUrl).bitmapTransform(transformation).placeholder(R.drawable.nophoto).into(imageView);
        }
        return isSafeUrl;
    }

    /**
     * The caller's drawable is used only as the loading placeholder for an accepted URL; rejected
     * URLs still get avatar_blank.
     */
    public static boolean displayImagewithPlaceholder(Context context, ImageView imageView, String imgUrl, @DrawableRes int placededrawableres, Transformation<Bitmap> transformation){
        if(context==null || imageView==null)
            return false;
        boolean isSafeUrl = checkSafeImageUrl(imgUrl);
        if (!isSafeUrl) {
            Glide.with(context).load(R.drawable.avatar_blank).bitmapTransform(transformation).into(imageView);
        } else {
            Glide.with(context).load(imgUrl).bitmapTransform(transformation).placeholder(placededrawableres).into(imageView);
        }
        return isSafeUrl;
    }

    public static boolean displayImage(Context context, ImageView imageView, String imgUrl, int width, int height, Transformation<Bitmap> transformation){
        if(context==null || imageView==null)
            return false;
        boolean isSafeUrl = checkSafeImageUrl(imgUrl);
        if (!isSafeUrl) {
                Glide.with(context).load(R.drawable.avatar_blank).bitmapTransform(transformation).into(imageView);
        } else {
            // Only the remote load is resized to width by height; the fallback drawable keeps its
            // own size.
            Glide.with(context).load(imgUrl).override(width, height).bitmapTransform(transformation).placeholder(R.drawable.nophoto).into(imageView);
        }
        return isSafeUrl;
    }
}
