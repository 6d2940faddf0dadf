/*
 * One participant in a game: the user, which mark they play, whether it is their turn and whether
 * they won the last round. TicTacToeGame reads these fields when validating and making moves.
 */
package com.evnotec.messenger.games.ticTacToe;

import com.evnotec.messenger.persistance.entities.User;

public class TicTacToePlayer {
    private User user;
    private boolean isCross;
    private boolean myTurn;
    private boolean wonLastRound;

    public TicTacToePlayer(User user, boolean isCross) {
        this.user = user;
        this.isCross = isCross;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setCross(boolean cross) {
        isCross = cross;
    }

    public void setMyTurn(boolean myTurn) {
        this.myTurn = myTurn;
    }

    public void setWonLastRound(boolean wonLastRound) {
        this.wonLastRound = wonLastRound;
    }

    public User getUser() {
        return user;
    }

    public boolean isCross() {
        return isCross;
    }

    public boolean isMyTurn() {
        return myTurn;
    }

    public boolean getWonLastRound() {
        return wonLastRound;
    }

    /**
     * Maps isCross to TicTacToeGame's mark values: cross gives 2 and circle gives 1.
     */
    public int getMark(){
        return isCross ? TicTacToeGame.CROSS_VALUE : TicTacToeGame.CIRCLE_VALUE;
    }

    /**
     * Two players are equal when their users are equal, whatever their mark or turn; validateMove
     * relies on this to match a player to either side.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof TicTacToePlayer){
            return ((TicTacToePlayer) obj).getUser().equals(user);
        }
        return false;
    }
}
