/*
 * Looks up the grid, dark overlay and buy button of a StickerSetBase from a root view and stores
 * them in the target's fields. It also routes clicks on the buy button to the target's
 * btnBuyClick. The constructor must run on the UI thread after the layout exists. unbind clears
 * the fields and the click listener and can run only once; a second call throws
 * IllegalStateException.
 */
package com.evnotec.messenger.views.chat.stickers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;

public class StickerSetBase_ViewBinding implements Unbinder {
    private StickerSetBase target;

    /**
     * Keeps the buy button so unbind can detach its click listener.
     */
    private View view2131296306;

    @UiThread
    public StickerSetBase_ViewBinding(final StickerSetBase target, View source) {
        this.target = target;

        View view;
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
        target.darkOverlay = Utils.findRequiredView(source, R.id.dark_overlay, "field 'darkOverlay'");
        // The button is found once as a plain View, used for both the field and the listener, and
        // cast separately so a wrong widget type fails with its own message.
        view = Utils.findRequiredView(source, R.id.btn_buy_sticker_set, "field 'btn_buy' and method 'btnBuyClick'");
        target.btn_buy = Utils.castView(view, R.id.btn_buy_sticker_set, "field 'btn_buy'", Button.class);
        view2131296306 = view;
        // DebouncingOnClickListener filters rapid repeated taps before they reach btnBuyClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnBuyClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target first makes a second unbind fail fast instead of clearing the fields
        // again.
        StickerSetBase target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.darkOverlay = null;
        target.btn_buy = null;

        view2131296306.setOnClickListener(null);
        view2131296306 = null;
    }
}
