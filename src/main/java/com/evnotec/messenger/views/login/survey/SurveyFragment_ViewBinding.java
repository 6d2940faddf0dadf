/*
 * Wires SurveyFragment's annotated fields to views in the given layout. Each required lookup fails
 * if its id is missing or has the wrong type. Clicks on the continue button go through a
 * debouncing listener to handleFabClick. unbind clears every bound field and the click listener
 * and may run only once; a second call throws IllegalStateException.
 */
package com.evnotec.messenger.views.login.survey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;

public class SurveyFragment_ViewBinding implements Unbinder {
  private SurveyFragment target;

  private View fabContinueView;

  @UiThread
  public SurveyFragment_ViewBinding(final SurveyFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'radioGroup'", RadioGroup.class);
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb_0, "field 'rb0'", AppCompatRadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", AppCompatRadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", AppCompatRadioButton.class);
    view = Utils.findRequiredView(source, R.id.fab_continue, "field 'fab' and method 'handleFabClick'");
    target.fab = Utils.castView(view, R.id.fab_continue, "field 'fab'", FloatingActionButton.class);
    // The raw view is kept so that unbind can still remove the click listener after target.fab is
    // nulled.
    fabContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleFabClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw instead of nulling the fields
    // again.
    this.target = null;

    target.rootView = null;
    target.radioGroup = null;
    target.rb0 = null;
    target.rb1 = null;
    target.rb2 = null;
    target.fab = null;

    // Removing the listener stops later clicks from reaching a fragment whose fields are now null.
    fabContinueView.setOnClickListener(null);
    fabContinueView = null;
  }
}
