/*
 * Event wrapping a RandomGameProperties reference. The constructor and getter pass the same object
 * through, so it is shared and not copied.
 */
package com.evnotec.messenger.sockets.busEvents;

import com.evnotec.messenger.games.randomGame.RandomGameProperties;

public class EnterRandomGameEvent {
    private RandomGameProperties randomGameProperties;

    public EnterRandomGameEvent(RandomGameProperties randomGameProperties) {
        this.randomGameProperties = randomGameProperties;
    }

    public RandomGameProperties getRandomGameProperties() {
        return randomGameProperties;
    }
}
