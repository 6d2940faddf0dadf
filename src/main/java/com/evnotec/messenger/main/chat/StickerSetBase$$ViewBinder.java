/*
 * Wires a StickerSetBase fragment to its inflated layout. bind looks up the grid, the dark overlay
 * and the buy button by id, casts the grid and the button to their widget types, and sets a click
 * listener on the button that calls btnBuyClick. unbind clears the same three fields so the
 * fragment drops its view references.
 */
package com.evnotec.messenger.main.chat;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;

public class StickerSetBase$$ViewBinder<T extends com.evnotec.messenger.main.chat.StickerSetBase> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.dark_overlay, "field 'darkOverlay'");
    target.darkOverlay = view;
    view = finder.findRequiredView(source, R.id.btn_buy_sticker_set, "field 'btn_buy' and method 'btnBuyClick'");
    target.btn_buy = (Button) finder.castView(view, R.id.btn_buy_sticker_set, "field 'btn_buy'");
    // DebouncingOnClickListener ignores rapid repeated taps, so one burst of taps opens the buy
    // dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBuyClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.darkOverlay = null;
    target.btn_buy = null;
  }
}
