/*
 * Declares a single method through which an implementing object gives its String form as a
 * chatroom member.
 */
package com.evnotec.messenger.persistance.util;

public interface CanBeAChatroomMember {
    public String asChatroomMember();
}
