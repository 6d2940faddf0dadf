/*
 * ButterKnife binder for SurveyContainer: bind finds root_view in the source, casts it to the
 * target's LinearLayout field and assigns rootView; unbind sets that field back to null.
 */
package com.evnotec.messenger.main.survey;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;

public class SurveyContainer$$ViewBinder<T extends com.evnotec.messenger.main.survey.SurveyContainer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
  }
}
