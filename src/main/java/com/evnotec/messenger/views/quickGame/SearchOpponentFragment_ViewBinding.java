/*
 * Binds SearchOpponentFragment's view fields for ButterKnife. The constructor looks up each
 * @BindView id in the source view and writes the view, checked against its expected type, into the
 * fragment's field. unbind sets those same fields back to null. The target is held between the two
 * calls and dropped by unbind, so each binding can be undone only once.
 */
package com.evnotec.messenger.views.quickGame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;

public class SearchOpponentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private SearchOpponentFragment target;

    @UiThread
    public SearchOpponentFragment_ViewBinding(SearchOpponentFragment target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
        target.ivAvatarMe = Utils.findRequiredViewAsType(source, R.id.iv_avatarMe, "field 'ivAvatarMe'", ImageView.class);
        target.tvDisplayNameMe = Utils.findRequiredViewAsType(source, R.id.tv_displayNameMe, "field 'tvDisplayNameMe'", TextView.class);
        target.tvPointsMe = Utils.findRequiredViewAsType(source, R.id.tv_pointsMe, "field 'tvPointsMe'", TextView.class);
        target.ivAvatarOpponent = Utils.findRequiredViewAsType(source, R.id.iv_avatarOpponent, "field 'ivAvatarOpponent'", ImageView.class);
        target.tvEmptyOpponent = Utils.findRequiredViewAsType(source, R.id.tv_emptyOpponent, "field 'tvEmptyOpponent'", TextView.class);
        target.tvDisplayNameOpponent = Utils.findRequiredViewAsType(source, R.id.tv_displayNameOpponent, "field 'tvDisplayNameOpponent'", TextView.class);
        target.llPointsContainerOpponent = Utils.findRequiredViewAsType(source, R.id.ll_pointsContainerOpponent, "field 'llPointsContainerOpponent'", LinearLayout.class);
        target.tvPointsOpponent = Utils.findRequiredViewAsType(source, R.id.tv_pointsOpponent, "field 'tvPointsOpponent'", TextView.class);
        target.vgQueueControls = Utils.findRequiredViewAsType(source, R.id.vg_queueControls, "field 'vgQueueControls'", ViewGroup.class);
        target.tvQueueControls = Utils.findRequiredViewAsType(source, R.id.tv_queueControls, "field 'tvQueueControls'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchOpponentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the old view tree; any use of
        // these fields afterwards sees null.
        target.rootView = null;
        target.tv_title = null;
        target.tv_subtitle = null;
        target.ivAvatarMe = null;
        target.tvDisplayNameMe = null;
        target.tvPointsMe = null;
        target.ivAvatarOpponent = null;
        target.tvEmptyOpponent = null;
        target.tvDisplayNameOpponent = null;
        target.llPointsContainerOpponent = null;
        target.tvPointsOpponent = null;
        target.vgQueueControls = null;
        target.tvQueueControls = null;
    }
}
