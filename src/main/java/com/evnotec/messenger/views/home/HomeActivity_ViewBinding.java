/*
 * Wires three views of HomeActivity's layout into its fields by id and clears them again on
 * unbind. Each lookup throws an exception naming the field if the id is absent or the view has
 * another type.
 */
package com.evnotec.messenger.views.home;

import android.support.annotation.UiThread;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evnotec.messenger.R;
import com.google.android.gms.ads.AdView;

/**
 * Binds the views and click handlers of HomeActivity and releases them in unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the window's decor view, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'tabStrip'", PagerTabStrip.class);
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'homeContainer'", ViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.adView, "field 'banner'", AdView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // target is nulled just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.homeContainer = null;
    target.banner = null;
  }
}
