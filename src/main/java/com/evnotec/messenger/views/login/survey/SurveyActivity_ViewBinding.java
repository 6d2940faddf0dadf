/*
 * Connects SurveyActivity's root layout to its rootView field through ButterKnife's Unbinder
 * contract. A constructor looks the view up inside a source view, and unbind clears the field
 * once.
 */
package com.evnotec.messenger.views.login.survey;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evnotec.messenger.R;

/**
 * Binds the views and click handlers of SurveyActivity and releases them in unbind.
 */
public class SurveyActivity_ViewBinding implements Unbinder {
  private SurveyActivity target;

  @UiThread
  public SurveyActivity_ViewBinding(SurveyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyActivity_ViewBinding(final SurveyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming rootView, when root_view is missing or is not a
    // LinearLayout.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SurveyActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
