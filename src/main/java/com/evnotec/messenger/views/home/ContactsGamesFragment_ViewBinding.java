/*
 * Connects ContactsGamesFragment to its inflated layout. The constructor looks up each view by id,
 * assigns it to the fragment's protected fields and wires the random-match button to
 * handleRandomMatchClick. unbind reverses this by nulling those fields and removing the click
 * listener, and it may run only once per binding.
 */
package com.evnotec.messenger.views.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;

public class ContactsGamesFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, where a null value marks the binding as already released.
     */
    private ContactsGamesFragment target;

    /**
     * Kept so that unbind can detach the button's click listener.
     */
    private View viewRandomMatch;

    @UiThread
    public ContactsGamesFragment_ViewBinding(final ContactsGamesFragment target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
        target.nv_groupContainer = Utils.findRequiredViewAsType(source, R.id.nv_groupContainer, "field 'nv_groupContainer'", NestedScrollView.class);
        target.rv_waitingYou = Utils.findRequiredViewAsType(source, R.id.rv_waitingYou, "field 'rv_waitingYou'", RecyclerView.class);
        target.rv_waitingThem = Utils.findRequiredViewAsType(source, R.id.rv_waitingThem, "field 'rv_waitingThem'", RecyclerView.class);
        target.rv_finishedGames = Utils.findRequiredViewAsType(source, R.id.rv_finishedGames, "field 'rv_finishedGames'", RecyclerView.class);
        target.ll_noContactsActions = Utils.findRequiredViewAsType(source, R.id.ll_noContactsActions, "field 'll_noContactsActions'", LinearLayout.class);
        // Fetched as a plain View first because it serves both as the field and as the click
        // target; the lookup fails if the id is absent from the layout.
        viewRandomMatch = Utils.findRequiredView(source, R.id.btn_randomMatch, "field 'btn_randomMatch' and method 'handleRandomMatchClick'");
        target.btn_randomMatch = Utils.castView(viewRandomMatch, R.id.btn_randomMatch, "field 'btn_randomMatch'", Button.class);

        // A DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of
        // rapid taps calls handleRandomMatchClick only once.
        viewRandomMatch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewId) {
                target.handleRandomMatchClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsGamesFragment target = this.target;
        // A second call to unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.nv_groupContainer = null;
        target.rv_waitingYou = null;
        target.rv_waitingThem = null;
        target.rv_finishedGames = null;
        target.ll_noContactsActions = null;
        target.btn_randomMatch = null;

        // Removing the listener means the button no longer holds a reference to the released
        // fragment.
        viewRandomMatch.setOnClickListener(null);
        viewRandomMatch = null;
    }
}
