/*
 * Declares reading an implementor's UserProfile and getting its String form as a profile member.
 */
package com.evnotec.messenger.persistance.util;

import com.evnotec.messenger.persistance.entities.UserProfile;

public interface CanHaveAProfile {
    public UserProfile getUserProfile();
    public String asProfileMember();
}
