/*
 * Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt): the like button shows and
 * passes its clicks on; nothing reaches Facebook. See stubs/README.md.
 */
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

public class LikeView extends FrameLayout {

    public enum Style {
        BUTTON
    }

    public enum ObjectType {
        PAGE
    }

    private final Button button;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new Button(context);
        button.setText("Like");
        addView(button);
    }

    /**
     * This and setObjectIdAndType do nothing here.
     */
    public void setLikeViewStyle(Style style) {
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
