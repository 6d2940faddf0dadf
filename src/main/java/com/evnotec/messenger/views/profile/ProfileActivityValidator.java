package com.evnotec.messenger.views.profile;

import android.content.Intent;

/**
 * Tells whether the intent that opened a profile screen carries what that screen needs.
 */
public interface ProfileActivityValidator {

    /**
     * Returning false makes the profile screen close at once without showing anything.
     */
    boolean validateArguments(Intent intent);
}
