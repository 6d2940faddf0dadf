/*
 * Stand-in for PageIndicatorView (not served by the registry): the app only holds it as a view
 * and calls nothing on it. See stubs/README.md.
 */
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
