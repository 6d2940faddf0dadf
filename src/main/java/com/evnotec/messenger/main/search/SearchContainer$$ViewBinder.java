/*
 * Connects SearchContainer's annotated fields to its layout: bind looks up the search container
 * frame and the ad banner by id and assigns them to the target, and unbind sets both fields back
 * to null.
 */
package com.evnotec.messenger.main.search;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;
import com.google.android.gms.ads.AdView;

public class SearchContainer$$ViewBinder<T extends SearchContainer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_container, "field 'container'");
    target.container = finder.castView(view, R.id.search_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.adView, "field 'banner'");
    target.banner = finder.castView(view, R.id.adView, "field 'banner'");
  }

  /**
   * Nulling both fields means the target no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.banner = null;
  }
}
