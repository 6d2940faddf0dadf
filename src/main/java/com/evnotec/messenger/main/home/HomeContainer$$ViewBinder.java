/*
 * Looks up three views by resource id in the source, casts each to its target field's type and
 * assigns the tab strip, view pager and ad banner fields of a HomeContainer; unbind later clears
 * the same three fields.
 */
package com.evnotec.messenger.main.home;

import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;
import com.google.android.gms.ads.AdView;

public class HomeContainer$$ViewBinder<T extends HomeContainer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is passed along so a lookup or cast failure can name the field it was
    // for.
    view = finder.findRequiredView(source, R.id.home_header, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.home_header, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.home_view_pager, "field 'homeContainer'");
    target.homeContainer = finder.castView(view, R.id.home_view_pager, "field 'homeContainer'");
    view = finder.findRequiredView(source, R.id.adView, "field 'banner'");
    target.banner = finder.castView(view, R.id.adView, "field 'banner'");
  }

  /**
   * Nulling the fields drops the target's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.tabStrip = null;
    target.homeContainer = null;
    target.banner = null;
  }
}
