/*
 * Binds the settings fragment's annotated view fields to views in the given source, and wires four
 * buttons to fragment methods. bind looks up each id through the ButterKnife Finder, casts it to
 * the field's type and assigns it; for the rate, follow, clear-history and log-out buttons it also
 * attaches a click listener that calls the matching method on the same target. unbind nulls every
 * field again. bind has to run before the fragment reads any of these fields.
 */
package com.evnotec.messenger.main.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;

/**
 * T is bounded by SettingsFragment, so bind and unbind can write its fields directly; those fields
 * must be visible from this package and cannot be private.
 */
public class SettingsFragment$$ViewBinder<T extends com.evnotec.messenger.main.home.SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that quotes the description string when an id is
    // absent, so a layout missing any of these ids fails here at bind time rather than later
    // through a null field.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // castView converts the found view to the field's declared type, and reports a failure with
    // the same description if the view has another type.
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.btn_settings_facebookLike, "field 'btn_like'");
    target.btn_like = finder.castView(view, R.id.btn_settings_facebookLike, "field 'btn_like'");
    // The description names both the field and the click method, because this single lookup serves
    // the field assignment and the listener registration below it.
    view = finder.findRequiredView(source, R.id.btn_settings_rate, "field 'btn_rate' and method 'displayRatingWindow'");
    target.btn_rate = finder.castView(view, R.id.btn_settings_rate, "field 'btn_rate'");
    // DebouncingOnClickListener drops further clicks until its re-enable task runs on the main
    // thread, so a quick double tap calls displayRatingWindow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.displayRatingWindow();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_settings_follow, "field 'btn_follow' and method 'followOnTwitter'");
    target.btn_follow = finder.castView(view, R.id.btn_settings_follow, "field 'btn_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.followOnTwitter();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_settings_notificationsContainer, "field 'lv_settings_notificationsContainer'");
    target.lv_settings_notificationsContainer = finder.castView(view, R.id.lv_settings_notificationsContainer, "field 'lv_settings_notificationsContainer'");
    view = finder.findRequiredView(source, R.id.swt_settings_contactNotification, "field 'swt_contactNotification'");
    target.swt_contactNotification = finder.castView(view, R.id.swt_settings_contactNotification, "field 'swt_contactNotification'");
    view = finder.findRequiredView(source, R.id.swt_settings_messageNotification, "field 'swt_messagesNotification'");
    target.swt_messagesNotification = finder.castView(view, R.id.swt_settings_messageNotification, "field 'swt_messagesNotification'");
    view = finder.findRequiredView(source, R.id.swt_settings_gameMessageNotification, "field 'swt_gameMessageNotification'");
    target.swt_gameMessageNotification = finder.castView(view, R.id.swt_settings_gameMessageNotification, "field 'swt_gameMessageNotification'");
    view = finder.findRequiredView(source, R.id.sp_settings_language, "field 'sp_language'");
    target.sp_language = finder.castView(view, R.id.sp_settings_language, "field 'sp_language'");
    view = finder.findRequiredView(source, R.id.sp_settings_ui_language, "field 'sp_uiLanguage'");
    target.sp_uiLanguage = finder.castView(view, R.id.sp_settings_ui_language, "field 'sp_uiLanguage'");
    view = finder.findRequiredView(source, R.id.btn_clearHistory, "field 'btn_clearHistory' and method 'clearHistory'");
    target.btn_clearHistory = finder.castView(view, R.id.btn_clearHistory, "field 'btn_clearHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.swt_settings_hideMe, "field 'swt_hideFromSearch'");
    target.swt_hideFromSearch = finder.castView(view, R.id.swt_settings_hideMe, "field 'swt_hideFromSearch'");
    view = finder.findRequiredView(source, R.id.swt_settings_disableAds, "field 'swt_disableAds'");
    target.swt_disableAds = finder.castView(view, R.id.swt_settings_disableAds, "field 'swt_disableAds'");
    view = finder.findRequiredView(source, R.id.btn_logOut, "field 'btn_logOut' and method 'logOut'");
    target.btn_logOut = finder.castView(view, R.id.btn_logOut, "field 'btn_logOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logOut();
      }
    });
    // The banner is bound last, after all the buttons and switches; nothing in bind depends on
    // this order.
    view = finder.findRequiredView(source, R.id.adView, "field 'banner'");
    target.banner = finder.castView(view, R.id.adView, "field 'banner'");
  }

  /**
   * unbind nulls exactly the fields set in bind, so the fragment stops holding views after they
   * are gone. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.btn_like = null;
    target.btn_rate = null;
    target.btn_follow = null;
    target.lv_settings_notificationsContainer = null;
    target.swt_contactNotification = null;
    target.swt_messagesNotification = null;
    target.swt_gameMessageNotification = null;
    target.sp_language = null;
    target.sp_uiLanguage = null;
    target.btn_clearHistory = null;
    target.swt_hideFromSearch = null;
    target.swt_disableAds = null;
    target.btn_logOut = null;
    target.banner = null;
  }
}
