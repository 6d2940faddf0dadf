/*
 * Accepts a contact-request intent only when extras exist, profileType equals 1 and a "user" key
 * is present; an absent profileType reads as -1, so that case fails.
 */
package com.evnotec.messenger.views.profile.contact.validators;

import android.content.Intent;

import com.evnotec.messenger.views.profile.ProfileActivityValidator;

public class ContactRequestProfileActivityValidator implements ProfileActivityValidator {

    @Override
    public boolean validateArguments(Intent intent) {
        return intent.getExtras() != null
                && intent.getExtras().getInt("profileType", -1) == 1
                && intent.getExtras().containsKey("user");
    }
}
