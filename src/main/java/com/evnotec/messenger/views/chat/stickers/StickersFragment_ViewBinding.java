/*
 * Binds the sticker ViewPager of a StickersFragment from its root view into the container field,
 * and clears that field on unbind. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.evnotec.messenger.views.chat.stickers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;

public class StickersFragment_ViewBinding implements Unbinder {
    private StickersFragment target;

    @UiThread
    public StickersFragment_ViewBinding(StickersFragment target, View source) {
        this.target = target;

        // Fails with an exception naming field 'container' if the id is missing or the view is not
        // a ViewPager.
        target.container = Utils.findRequiredViewAsType(source, R.id.sticker_container, "field 'container'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StickersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
