/*
 * Looks up each of the fifteen views of EditProfileFragment in the source by id, casts it and
 * stores it in the matching field of the target. It also attaches debounced click listeners to the
 * two save and two cancel buttons, and these call the fragment's click methods. bind must run
 * before the fragment touches any of these fields. unbind sets every field back to null so the
 * fragment stops holding the views.
 */
package com.evnotec.messenger.main.nonFragmentProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.BackAwareEditText;
import com.evnotec.messenger.R;

/**
 * The type parameter lets the same binder fill an EditProfileFragment or a subclass, writing
 * straight into its protected view fields.
 */
public class EditProfileFragment$$ViewBinder<T extends EditProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched and then cast in two steps, reusing the single local view variable. A
   * listener must be attached before the next lookup overwrites that variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when the id is missing
    // from the source, so a layout without any of these views cannot bind.
    view = finder.findRequiredView(source, R.id.iv_edit_profile_profilePicture, "field 'iv_profilePicture'");
    target.iv_profilePicture = finder.castView(view, R.id.iv_edit_profile_profilePicture, "field 'iv_profilePicture'");
    view = finder.findRequiredView(source, R.id.iv_edit_profile_other1, "field 'iv_other1'");
    target.iv_other1 = finder.castView(view, R.id.iv_edit_profile_other1, "field 'iv_other1'");
    view = finder.findRequiredView(source, R.id.iv_edit_profile_other2, "field 'iv_other2'");
    target.iv_other2 = finder.castView(view, R.id.iv_edit_profile_other2, "field 'iv_other2'");
    view = finder.findRequiredView(source, R.id.iv_edit_profile_other3, "field 'iv_other3'");
    target.iv_other3 = finder.castView(view, R.id.iv_edit_profile_other3, "field 'iv_other3'");
    view = finder.findRequiredView(source, R.id.et_edit_profile_shout, "field 'et_shout'");
    target.et_shout = finder.castView(view, R.id.et_edit_profile_shout, "field 'et_shout'");
    view = finder.findRequiredView(source, R.id.sp_edit_profile_gender, "field 'sp_gender'");
    target.sp_gender = finder.castView(view, R.id.sp_edit_profile_gender, "field 'sp_gender'");
    view = finder.findRequiredView(source, R.id.sp_edit_profile_age, "field 'sp_age'");
    target.sp_age = finder.castView(view, R.id.sp_edit_profile_age, "field 'sp_age'");
    view = finder.findRequiredView(source, R.id.sp_edit_profile_country, "field 'sp_country'");
    target.sp_country = finder.castView(view, R.id.sp_edit_profile_country, "field 'sp_country'");
    view = finder.findRequiredView(source, R.id.et_edit_profile_about, "field 'et_about'");
    target.et_about = finder.castView(view, R.id.et_edit_profile_about, "field 'et_about'");
    view = finder.findRequiredView(source, R.id.tl_editControls, "field 'tl_editControls'");
    target.tl_editControls = finder.castView(view, R.id.tl_editControls, "field 'tl_editControls'");
    // The description names both the field and its click method, so a missing button is reported
    // against both.
    view = finder.findRequiredView(source, R.id.btn_edit_profile_save, "field 'btn_save' and method 'btnSaveClick'");
    target.btn_save = finder.castView(view, R.id.btn_edit_profile_save, "field 'btn_save'");
    // The listener goes on the found view, which is the same object just stored in btn_save.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // finished dispatching, so a double tap calls btnSaveClick once.
        @Override public void doClick(
          View p0
        ) {
          target.btnSaveClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_edit_profile_cancel, "field 'btn_cancel' and method 'btnCancelClick'");
    target.btn_cancel = finder.castView(view, R.id.btn_edit_profile_cancel, "field 'btn_cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnCancelClick();
        }
      });
    // The hidden control table and its two buttons are bound the same way as the visible ones, so
    // both sets work whichever is shown.
    view = finder.findRequiredView(source, R.id.tl_editControls_hidden, "field 'tl_controls_hidden'");
    target.tl_controls_hidden = finder.castView(view, R.id.tl_editControls_hidden, "field 'tl_controls_hidden'");
    view = finder.findRequiredView(source, R.id.btn_edit_profile_save_hidden, "field 'btn_save_hidden' and method 'btnSaveHiddenClick'");
    target.btn_save_hidden = finder.castView(view, R.id.btn_edit_profile_save_hidden, "field 'btn_save_hidden'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnSaveHiddenClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_edit_profile_cancel_hidden, "field 'btn_cancel_hidden' and method 'btnCancelHiddenClick'");
    target.btn_cancel_hidden = finder.castView(view, R.id.btn_edit_profile_cancel_hidden, "field 'btn_cancel_hidden'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnCancelHiddenClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, which are discarded with
   * the layout.
   */
  @Override public void unbind(T target) {
    target.iv_profilePicture = null;
    target.iv_other1 = null;
    target.iv_other2 = null;
    target.iv_other3 = null;
    target.et_shout = null;
    target.sp_gender = null;
    target.sp_age = null;
    target.sp_country = null;
    target.et_about = null;
    target.tl_editControls = null;
    target.btn_save = null;
    target.btn_cancel = null;
    target.tl_controls_hidden = null;
    target.btn_save_hidden = null;
    target.btn_cancel_hidden = null;
  }
}
