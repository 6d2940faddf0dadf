/*
 * Extends the tic-tac-toe binding. The superclass constructor binds the shared views first, then
 * this class routes taps on the next-game and open-profile buttons to TicTacToeRandomFragment.
 * unbind clears its own two listeners before calling super.unbind, so teardown runs in reverse of
 * setup.
 */
package com.evnotec.messenger.views.quickGame;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evnotec.messenger.R;
import com.evnotec.messenger.games.ticTacToe.TicTacToeFragment_ViewBinding;

/**
 * Binds the views and click handlers of TicTacToeRandomFragment and releases them in unbind.
 */
public class TicTacToeRandomFragment_ViewBinding extends TicTacToeFragment_ViewBinding {
  private TicTacToeRandomFragment target;

  private View view_button_nextGame;

  private View view_button_openProfile;

  @UiThread
  public TicTacToeRandomFragment_ViewBinding(final TicTacToeRandomFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Only a handler method is bound to each button, no field. findRequiredView throws if the id
    // is missing from source.
    view = Utils.findRequiredView(source, R.id.button_nextGame, "method 'onNextGameClick'");
    view_button_nextGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextGameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_openProfile, "method 'onOpenProfileClick'");
    view_button_openProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenProfileClick();
      }
    });
  }

  @Override
  public void unbind() {
    TicTacToeRandomFragment target = this.target;
    // A repeated unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view_button_nextGame.setOnClickListener(null);
    view_button_nextGame = null;

    view_button_openProfile.setOnClickListener(null);
    view_button_openProfile = null;

    super.unbind();
  }
}
