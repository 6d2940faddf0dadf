/*
 * ButterKnife binder for SurveyFragment: bind resolves the root layout, the radio group, three
 * radio buttons and the continue button by id, casting each to its field type, and routes the
 * continue button's click to handleFabClick. unbind nulls all six fields, but the click listener
 * stays attached to the view.
 */
package com.evnotec.messenger.main.survey;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;

public class SurveyFragment$$ViewBinder<T extends com.evnotec.messenger.main.survey.SurveyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.rg_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.rb_0, "field 'rb0'");
    target.rb0 = finder.castView(view, R.id.rb_0, "field 'rb0'");
    view = finder.findRequiredView(source, R.id.rb_1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb_1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb_2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb_2, "field 'rb2'");
    // The description names both the field and the click method, because a missing fab_continue
    // view would break both bindings.
    view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab' and method 'handleFabClick'");
    target.fab = finder.castView(view, R.id.fab_continue, "field 'fab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is declared final in bind so this anonymous listener can call back into the
          // fragment.
          target.handleFabClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.radioGroup = null;
    target.rb0 = null;
    target.rb1 = null;
    target.rb2 = null;
    target.fab = null;
  }
}
