/*
 * Declares an empty class that holds no fields, methods or data.
 */
package com.evnotec.messenger.sockets.JSON;

public class TicTacToeGameMessage_JSON {
}
