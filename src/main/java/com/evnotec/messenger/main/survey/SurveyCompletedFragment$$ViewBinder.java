/*
 * ButterKnife view binder for SurveyCompletedFragment: bind looks up the image and title views by
 * id in the source, casts them to the field types and stores them on the target. unbind clears
 * both fields so the fragment no longer holds the views.
 */
package com.evnotec.messenger.main.survey;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;

public class SurveyCompletedFragment$$ViewBinder<T extends com.evnotec.messenger.main.survey.SurveyCompletedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name is
    // used in that error.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
  }
}
