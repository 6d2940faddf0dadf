/*
 * Connects the two extra buttons of the random-game tic-tac-toe screen to the fragment. The parent
 * binder wires the shared views first. Then the next-game and view-profile layouts are looked up,
 * and their clicks are forwarded to the target's handlers through debouncing listeners.
 */
package com.evnotec.messenger.main.randomGame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToeFragment$$ViewBinder;

public class TicTacToeFragment_random$$ViewBinder<T extends TicTacToeFragment_random> extends TicTacToeFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the layout lacks the id, so both ids must exist in the fragment's
    // layout.
    view = (View) finder.findRequiredView(source, R.id.rl_next_game, "method 'onNextGameClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextGameClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_view_profile, "method 'onOpenProfileClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenProfileClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
