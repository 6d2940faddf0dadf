/*
 * An empty marker event whose type alone is the message.
 */
package com.evnotec.messenger.sockets.busEvents;

public class DestroySocketServiceEvent {

  public DestroySocketServiceEvent(){
  }
}
