/*
 * Looks up the login screen's root view and its two login buttons by id, stores them in
 * LoginContainer's protected fields, and sends clicks on the buttons to btnFbLoginClick and
 * btnGoogleLoginClick; unbind drops those references again.
 */
package com.evnotec.messenger.main.login;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LoginContainer$$ViewBinder<T extends LoginContainer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, so both layouts that
    // LoginContainer may inflate must contain all three ids.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.btn_fb_login, "field 'btnFbLogin' and method 'btnFbLoginClick'");
    target.btnFbLogin = finder.castView(view, R.id.btn_fb_login, "field 'btnFbLogin'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // starts only one login flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btnFbLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_google_login, "field 'btnGoogleLogin' and method 'btnGoogleLoginClick'");
    target.btnGoogleLogin = finder.castView(view, R.id.btn_google_login, "field 'btnGoogleLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btnGoogleLoginClick();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.btnFbLogin = null;
    target.btnGoogleLogin = null;
  }
}
