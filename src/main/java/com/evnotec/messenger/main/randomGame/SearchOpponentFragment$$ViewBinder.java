/*
 * Connects SearchOpponentFragment's view fields to the views of an inflated layout and later
 * clears them. bind looks up each of the eleven views by resource id through the ButterKnife
 * Finder, casts it to the field's declared type and assigns it. unbind sets the same eleven fields
 * back to null, so the fragment no longer references any of those views.
 */
package com.evnotec.messenger.main.randomGame;

import android.view.View;

import butterknife.ButterKnife;

import com.evnotec.messenger.R;

public class SearchOpponentFragment$$ViewBinder<T extends SearchOpponentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the layout lacks the id, and the third argument names the field
   * in that error. castView then converts the found View to the field's type. Field names and ids
   * differ in places; for example, iv_random_game_circle fills iv_random_circle. Renaming a field
   * therefore means editing both the assignment and the message string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tv_subtitle'");
    target.tv_subtitle = finder.castView(view, R.id.tv_subtitle, "field 'tv_subtitle'");
    view = finder.findRequiredView(source, R.id.iv_random_game_circle, "field 'iv_random_circle'");
    target.iv_random_circle = finder.castView(view, R.id.iv_random_game_circle, "field 'iv_random_circle'");
    view = finder.findRequiredView(source, R.id.iv_random_game_profile_me, "field 'iv_profile_me'");
    target.iv_profile_me = finder.castView(view, R.id.iv_random_game_profile_me, "field 'iv_profile_me'");
    view = finder.findRequiredView(source, R.id.iv_random_game_profile_opponent, "field 'iv_profile_opponent'");
    target.iv_profile_opponent = finder.castView(view, R.id.iv_random_game_profile_opponent, "field 'iv_profile_opponent'");
    view = finder.findRequiredView(source, R.id.ll_random_game_start, "field 'll_start'");
    target.ll_start = finder.castView(view, R.id.ll_random_game_start, "field 'll_start'");
    view = finder.findRequiredView(source, R.id.tv_random_game_name_tag_me, "field 'tv_name_tag_me'");
    target.tv_name_tag_me = finder.castView(view, R.id.tv_random_game_name_tag_me, "field 'tv_name_tag_me'");
    view = finder.findRequiredView(source, R.id.tv_random_game_name_tag_opponent, "field 'tv_name_tag_opponent'");
    target.tv_name_tag_opponent = finder.castView(view, R.id.tv_random_game_name_tag_opponent, "field 'tv_name_tag_opponent'");
    view = finder.findRequiredView(source, R.id.tv_random_game_games_won_me, "field 'tv_games_won_me'");
    target.tv_games_won_me = finder.castView(view, R.id.tv_random_game_games_won_me, "field 'tv_games_won_me'");
    view = finder.findRequiredView(source, R.id.tv_random_game_games_won_opponent, "field 'tv_games_won_opponent'");
    target.tv_games_won_opponent = finder.castView(view, R.id.tv_random_game_games_won_opponent, "field 'tv_games_won_opponent'");
    view = finder.findRequiredView(source, R.id.tv_enter_random_que, "field 'tv_enter_random_que'");
    target.tv_enter_random_que = finder.castView(view, R.id.tv_enter_random_que, "field 'tv_enter_random_que'");
  }

  /**
   * Nulls every field that bind filled, in the same order, so the fragment keeps no references to
   * the old views. A field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_subtitle = null;
    target.iv_random_circle = null;
    target.iv_profile_me = null;
    target.iv_profile_opponent = null;
    target.ll_start = null;
    target.tv_name_tag_me = null;
    target.tv_name_tag_opponent = null;
    target.tv_games_won_me = null;
    target.tv_games_won_opponent = null;
    target.tv_enter_random_que = null;
  }
}
