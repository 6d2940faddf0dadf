/*
 * Binds SettingsFragment's settings screen by finding each view by id under the given root and
 * storing it in the fragment's field. Four text buttons also get a click listener that calls the
 * matching fragment method. Those four views are kept in private fields of the binding, so unbind
 * can both null the fragment's fields and detach the listeners. Only the two-argument constructor
 * exists, so the fragment must pass the root view it inflated.
 */
package com.evnotec.messenger.views.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evnotec.messenger.R;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.ads.AdView;

/**
 * Binds the views and click handlers of SettingsFragment and releases them in unbind.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Holds the same view as target.btn_clearHistory; unbind nulls the fragment's field before it
   * detaches the listener, so the binding needs its own reference.
   */
  private View view_btn_clearHistory;

  private View view_btn_logOut;

  private View view_btn_settings_follow;

  private View view_btn_settings_rate;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the lookup, the field cast and the listener all act on
    // one found view.
    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.adView, "field 'banner'", AdView.class);
    target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_settings_facebookLike, "field 'btn_like'", LikeView.class);
    // The view is found untyped first and cast separately, so the same View can carry the
    // listener. A missing id throws with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_settings_rate, "field 'btn_rate' and method 'displayRatingWindow'");
    target.btn_rate = Utils.castView(view, R.id.btn_settings_rate, "field 'btn_rate'", TextView.class);
    view_btn_settings_rate = view;
    // The debouncing listener drops a second tap that lands before the first one has been handled,
    // so a double tap does not run displayRatingWindow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, which is why unbind removes it from the view.
        target.displayRatingWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings_follow, "field 'btn_follow' and method 'followOnTwitter'");
    target.btn_follow = Utils.castView(view, R.id.btn_settings_follow, "field 'btn_follow'", TextView.class);
    view_btn_settings_follow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followOnTwitter();
      }
    });
    // Spinners and switches get no listeners here; any reaction to their changes must be set up by
    // the fragment itself.
    target.sp_language = Utils.findRequiredViewAsType(source, R.id.sp_settings_language, "field 'sp_language'", Spinner.class);
    target.sp_uiLanguage = Utils.findRequiredViewAsType(source, R.id.sp_settings_ui_language, "field 'sp_uiLanguage'", Spinner.class);
    target.swt_hideFromSearch = Utils.findRequiredViewAsType(source, R.id.swt_settings_hideMe, "field 'swt_hideFromSearch'", Switch.class);
    target.lv_settings_notificationsContainer = Utils.findRequiredViewAsType(source, R.id.lv_settings_notificationsContainer, "field 'lv_settings_notificationsContainer'", LinearLayout.class);
    target.swt_gameMessageNotification = Utils.findRequiredViewAsType(source, R.id.swt_settings_gameMessageNotification, "field 'swt_gameMessageNotification'", Switch.class);
    target.swt_contactNotification = Utils.findRequiredViewAsType(source, R.id.swt_settings_contactNotification, "field 'swt_contactNotification'", Switch.class);
    target.swt_messagesNotification = Utils.findRequiredViewAsType(source, R.id.swt_settings_messageNotification, "field 'swt_messagesNotification'", Switch.class);
    target.swt_disableAds = Utils.findRequiredViewAsType(source, R.id.swt_settings_disableAds, "field 'swt_disableAds'", Switch.class);
    view = Utils.findRequiredView(source, R.id.btn_clearHistory, "field 'btn_clearHistory' and method 'clearHistory'");
    target.btn_clearHistory = Utils.castView(view, R.id.btn_clearHistory, "field 'btn_clearHistory'", TextView.class);
    view_btn_clearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logOut, "field 'btn_logOut' and method 'logOut'");
    target.btn_logOut = Utils.castView(view, R.id.btn_logOut, "field 'btn_logOut'", TextView.class);
    view_btn_logOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.banner = null;
    target.btn_like = null;
    target.btn_rate = null;
    target.btn_follow = null;
    target.sp_language = null;
    target.sp_uiLanguage = null;
    target.swt_hideFromSearch = null;
    target.lv_settings_notificationsContainer = null;
    target.swt_gameMessageNotification = null;
    target.swt_contactNotification = null;
    target.swt_messagesNotification = null;
    target.swt_disableAds = null;
    target.btn_clearHistory = null;
    target.btn_logOut = null;

    // Clearing the listener drops the view's reference to the listener and, through it, to the
    // fragment, so a view that outlives the binding no longer calls into the fragment.
    view_btn_clearHistory.setOnClickListener(null);
    view_btn_clearHistory = null;

    view_btn_logOut.setOnClickListener(null);
    view_btn_logOut = null;

    view_btn_settings_follow.setOnClickListener(null);
    view_btn_settings_follow = null;

    view_btn_settings_rate.setOnClickListener(null);
    view_btn_settings_rate = null;
  }
}
