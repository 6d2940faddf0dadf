/*
 * Event object carrying one boolean flag, set at construction and read through isStop.
 */
package com.evnotec.messenger.sockets.busEvents;

@SuppressWarnings("unused")
public class RestartSocketEvent {

  private boolean stop;

  public RestartSocketEvent(boolean stop){
    this.stop = stop;
  }

  public boolean isStop() {
    return stop;
  }
}
