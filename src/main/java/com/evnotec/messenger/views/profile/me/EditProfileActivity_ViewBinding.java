/*
 * Binds EditProfileActivity's nine view fields and routes taps on the age, gender and country
 * texts to the activity's handlers through DebouncingOnClickListener. The three clickable views
 * are also kept in this class's own fields, so unbind can remove their listeners after the
 * activity's fields are nulled. unbind runs once and throws on a second call.
 */
package com.evnotec.messenger.views.profile.me;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evnotec.messenger.R;

/**
 * Binds the views and click handlers of EditProfileActivity and releases them in unbind.
 */
public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  /**
   * Held here so unbind can still reach these views after it has nulled the activity's tvAge,
   * tvGender and tvCountry.
   */
  private View view_tv_age;

  private View view_tv_country;

  private View view_tv_gender;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // The decor view serves as the lookup root, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // findRequiredView throws if tv_age is absent, and castView then throws if it is not a
    // TextView. Both error messages name the field and handleAgeClick.
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'handleAgeClick'");
    target.tvAge = Utils.castView(view, R.id.tv_age, "field 'tvAge'", TextView.class);
    view_tv_age = view;
    // DebouncingOnClickListener ignores further taps until the main thread next runs a posted
    // task, so a quick double tap calls handleAgeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleAgeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'handleGenderClick'");
    target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", TextView.class);
    view_tv_gender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'tvCountry' and method 'handleCountryClick'");
    target.tvCountry = Utils.castView(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
    view_tv_country = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleCountryClick();
      }
    });
    // etAbout, llAdditionalInfo and tvEmail get no click handlers, so unbind only nulls them.
    target.etAbout = Utils.findRequiredViewAsType(source, R.id.et_about, "field 'etAbout'", EditText.class);
    target.llAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.ll_additionalInfo, "field 'llAdditionalInfo'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.toolbar = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvGender = null;
    target.tvCountry = null;
    target.etAbout = null;
    target.llAdditionalInfo = null;
    target.tvEmail = null;

    // The anonymous listeners capture target, so clearing them drops each view's reference to the
    // activity.
    view_tv_age.setOnClickListener(null);
    view_tv_age = null;

    view_tv_country.setOnClickListener(null);
    view_tv_country = null;

    view_tv_gender.setOnClickListener(null);
    view_tv_gender = null;
  }
}
