/*
 * Contract for types that expose a chatroom id through getChatroomId.
 */
package com.evnotec.messenger.main;

public interface CanStoreProfileFragment {

	 String getChatroomId();

}
