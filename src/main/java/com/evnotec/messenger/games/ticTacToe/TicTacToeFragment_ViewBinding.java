/*
 * Binds the views of a TicTacToeFragment's layout to its fields with ButterKnife. The constructor
 * looks up fifteen views by id inside the source view and stores each one on the target, and
 * unbind clears them all again. Every lookup is required, so a missing id or a view of the wrong
 * class fails during construction. A binding keeps its target until unbind, which works once.
 */
package com.evnotec.messenger.games.ticTacToe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;
import com.evnotec.messenger.views.utils.CircularProgressView;

public class TicTacToeFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the fragment; unbind sets it to null, which marks the
   * binding as cleared.
   */
  private TicTacToeFragment target;

  @UiThread
  public TicTacToeFragment_ViewBinding(TicTacToeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted field text goes into that error message.
    target.progressViewMe = Utils.findRequiredViewAsType(source, R.id.progressAvatarMe, "field 'progressViewMe'", CircularProgressView.class);
    target.ivAvatarMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivAvatarMe'", ImageView.class);
    target.tvPointsMe = Utils.findRequiredViewAsType(source, R.id.tv_pointsMe, "field 'tvPointsMe'", TextView.class);
    target.rlTurnIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.rl_turnIndicatorContainer, "field 'rlTurnIndicatorContainer'", RelativeLayout.class);
    target.progressMoveIndicator = Utils.findRequiredViewAsType(source, R.id.progressMoveIndicator, "field 'progressMoveIndicator'", CircularProgressView.class);
    target.tvOpponentName = Utils.findRequiredViewAsType(source, R.id.tv_opponentName, "field 'tvOpponentName'", TextView.class);
    target.tvPointsOpponent = Utils.findRequiredViewAsType(source, R.id.tv_pointsOpponent, "field 'tvPointsOpponent'", TextView.class);
    target.progressViewOpponent = Utils.findRequiredViewAsType(source, R.id.progressAvatarOpponent, "field 'progressViewOpponent'", CircularProgressView.class);
    target.ivOpponent = Utils.findRequiredViewAsType(source, R.id.iv_opponent, "field 'ivOpponent'", ImageView.class);
    target.tvGameState = Utils.findRequiredViewAsType(source, R.id.tv_gameState, "field 'tvGameState'", TextView.class);
    target.tvGameStateExtra = Utils.findRequiredViewAsType(source, R.id.tv_gameStateExtra, "field 'tvGameStateExtra'", TextView.class);
    target.llCellContainer = Utils.findRequiredViewAsType(source, R.id.ll_cellContainer, "field 'llCellContainer'", LinearLayout.class);
    target.llQuickGameControls = Utils.findRequiredViewAsType(source, R.id.ll_quickGameControls, "field 'llQuickGameControls'", LinearLayout.class);
    target.llNextGame = Utils.findRequiredViewAsType(source, R.id.ll_nextGame, "field 'llNextGame'", LinearLayout.class);
    target.llOpenProfile = Utils.findRequiredViewAsType(source, R.id.ll_openProfile, "field 'llOpenProfile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicTacToeFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the fragment even though the fields
    // are reset afterwards.
    this.target = null;

    // Nulling each field means the fragment no longer keeps references to the views of the old
    // layout.
    target.progressViewMe = null;
    target.ivAvatarMe = null;
    target.tvPointsMe = null;
    target.rlTurnIndicatorContainer = null;
    target.progressMoveIndicator = null;
    target.tvOpponentName = null;
    target.tvPointsOpponent = null;
    target.progressViewOpponent = null;
    target.ivOpponent = null;
    target.tvGameState = null;
    target.tvGameStateExtra = null;
    target.llCellContainer = null;
    target.llQuickGameControls = null;
    target.llNextGame = null;
    target.llOpenProfile = null;
  }
}
