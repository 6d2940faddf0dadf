/*
 * Fills SurveyCompletedFragment's image and title fields from a source view and clears both in
 * unbind. unbind may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.evnotec.messenger.views.login.survey;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evnotec.messenger.R;

/**
 * Binds the views and click handlers of SurveyCompletedFragment and releases them in unbind.
 */
public class SurveyCompletedFragment_ViewBinding implements Unbinder {
  private SurveyCompletedFragment target;

  @UiThread
  public SurveyCompletedFragment_ViewBinding(final SurveyCompletedFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or has another view type, so the layout
    // must hold an ImageView iv_image and a TextView tv_title.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SurveyCompletedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
  }
}
