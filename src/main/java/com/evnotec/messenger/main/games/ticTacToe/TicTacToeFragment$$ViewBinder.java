/*
 * Binds ten views from an inflated layout into a TicTacToeFragment's fields and later releases
 * them. bind looks up each view by resource id with findRequiredView, passing a field description
 * for the error it raises when the view is absent. It then casts the view to the field's declared
 * type. unbind sets the same ten fields back to null.
 */
package com.evnotec.messenger.main.games.ticTacToe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;

public class TicTacToeFragment$$ViewBinder<T extends TicTacToeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast to the target field's type, so a layout view of the wrong
   * class fails here rather than later in the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ticTacToeTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_ticTacToeTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_opponentInfoNameAge, "field 'tvOpponentInfoNameAge'");
    target.tvOpponentInfoNameAge = finder.castView(view, R.id.tv_opponentInfoNameAge, "field 'tvOpponentInfoNameAge'");
    view = finder.findRequiredView(source, R.id.tv_opponentInfoCountry, "field 'tvOpponentInfoCountry'");
    target.tvOpponentInfoCountry = finder.castView(view, R.id.tv_opponentInfoCountry, "field 'tvOpponentInfoCountry'");
    view = finder.findRequiredView(source, R.id.tv_ticTacToeScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_ticTacToeScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_ticTacToePlayerYou, "field 'tvPlayerYou'");
    target.tvPlayerYou = finder.castView(view, R.id.tv_ticTacToePlayerYou, "field 'tvPlayerYou'");
    view = finder.findRequiredView(source, R.id.tv_ticTacToePlayerOpponent, "field 'tvPlayerOpponent'");
    target.tvPlayerOpponent = finder.castView(view, R.id.tv_ticTacToePlayerOpponent, "field 'tvPlayerOpponent'");
    view = finder.findRequiredView(source, R.id.tv_ticTacToeTurnInfo, "field 'tvTurnInfo'");
    target.tvTurnInfo = finder.castView(view, R.id.tv_ticTacToeTurnInfo, "field 'tvTurnInfo'");
    view = finder.findRequiredView(source, R.id.row_controls, "field 'rowControls'");
    target.rowControls = finder.castView(view, R.id.row_controls, "field 'rowControls'");
    // The rl_next_game id is stored in the llNextGame field, and castView makes it a LinearLayout.
    view = finder.findRequiredView(source, R.id.rl_next_game, "field 'llNextGame'");
    target.llNextGame = finder.castView(view, R.id.rl_next_game, "field 'llNextGame'");
    view = finder.findRequiredView(source, R.id.rl_view_profile, "field 'llOpenProfile'");
    target.llOpenProfile = finder.castView(view, R.id.rl_view_profile, "field 'llOpenProfile'");
  }

  /**
   * Clears every field that bind assigns; any binding added above needs its matching null here, or
   * the fragment keeps a reference to the old view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvOpponentInfoNameAge = null;
    target.tvOpponentInfoCountry = null;
    target.tvScore = null;
    target.tvPlayerYou = null;
    target.tvPlayerOpponent = null;
    target.tvTurnInfo = null;
    target.rowControls = null;
    target.llNextGame = null;
    target.llOpenProfile = null;
  }
}
