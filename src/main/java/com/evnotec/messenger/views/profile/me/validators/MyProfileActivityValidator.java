/*
 * Accepts a launching intent only when its extras exist and carry profileType 3.
 */
package com.evnotec.messenger.views.profile.me.validators;

import android.content.Intent;

import com.evnotec.messenger.views.profile.ProfileActivityValidator;

public class MyProfileActivityValidator implements ProfileActivityValidator {


    @Override
    public boolean validateArguments(final Intent intent) {
        // profile type 3 denotes the user's own profile
        return
                intent.getExtras() != null &&
                        intent.getExtras().getInt("profileType", -1) == 3;
    }


}
