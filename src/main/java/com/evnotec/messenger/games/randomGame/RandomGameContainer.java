/*
 * Callbacks a random-game host implements to switch between the search screen (optionally with
 * custom animations) and a game, and to open the opponent's profile.
 */
package com.evnotec.messenger.games.randomGame;

import android.support.annotation.AnimRes;

public interface RandomGameContainer {
    void playNextRandomGame();
    void setSearchFragment(boolean isGameLive);
    void setSearchFragment(boolean isGameLive, @AnimRes int enterAnim, @AnimRes int exitAnim);
    void setRandomGameFragment(RandomGameProperties randomGameProperties);
    void checkShouldExitGame(boolean bothAlive);
    void openOpponentProfile(RandomGameProperties randomGameProperties);
}
