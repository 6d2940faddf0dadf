/*
 * Assigns DistanceDialog's five view fields from the inflated layout by id, and nulls them in
 * unbind. ButterKnife.bind(this, view) in DistanceDialog creates this binding, and every id must
 * be present or construction fails.
 */
package com.evnotec.messenger.views.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;
import com.appyvet.rangebar.RangeBar;

public class DistanceDialog_ViewBinding implements Unbinder {
    private DistanceDialog target;

    @UiThread
    public DistanceDialog_ViewBinding(DistanceDialog target, View source) {
        this.target = target;

        // Each lookup checks both that the id exists and that the view has the requested class.
        // Otherwise it throws, naming the field in the message.
        target.tv_distanceRange = Utils.findRequiredViewAsType(source, R.id.tv_distanceRange, "field 'tv_distanceRange'", TextView.class);
        target.rb_distance = Utils.findRequiredViewAsType(source, R.id.rb_distance, "field 'rb_distance'", RangeBar.class);
        target.tv_minDistance = Utils.findRequiredViewAsType(source, R.id.tv_minDistance, "field 'tv_minDistance'", TextView.class);
        target.tv_maxDistance = Utils.findRequiredViewAsType(source, R.id.tv_maxDistance, "field 'tv_maxDistance'", TextView.class);
        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and then nulling it makes a second unbind throw instead of silently
        // repeating.
        DistanceDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_distanceRange = null;
        target.rb_distance = null;
        target.tv_minDistance = null;
        target.tv_maxDistance = null;
        target.tv_ok = null;
    }
}
