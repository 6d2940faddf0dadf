/*
 * Assigns AgeDialog's three view fields from views found by id in the inflated layout, and clears
 * them again in unbind. ButterKnife.bind(this, view) in AgeDialog creates this binding by its
 * class name.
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

public class AgeDialog_ViewBinding implements Unbinder {
    private AgeDialog target;

    @UiThread
    public AgeDialog_ViewBinding(AgeDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class, naming
        // the field in the message.
        target.tv_ageRange = Utils.findRequiredViewAsType(source, R.id.tv_ageRange, "field 'tv_ageRange'", TextView.class);
        target.rb_age = Utils.findRequiredViewAsType(source, R.id.rb_age, "field 'rb_age'", RangeBar.class);
        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgeDialog target = this.target;
        // A second unbind throws here, because target is nulled right after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_ageRange = null;
        target.rb_age = null;
        target.tv_ok = null;
    }
}
