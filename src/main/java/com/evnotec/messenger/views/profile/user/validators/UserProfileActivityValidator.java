package com.evnotec.messenger.views.profile.user.validators;

import android.content.Intent;
import android.os.Bundle;

import com.evnotec.messenger.views.profile.ProfileActivityValidator;

/**
 * Accepts an intent only when it has a "user" extra; profileType, when given, must be 0, the
 * type of another user's profile.
 */
public class UserProfileActivityValidator implements ProfileActivityValidator {

    @Override
    public boolean validateArguments(Intent intent) {
        Bundle bundle = intent.getExtras();
        // getExtras is null when the intent has no extras. A missing profileType counts as 0; the
        // contact (2) and request (1) types are rejected.
        return bundle != null && bundle.containsKey("user") && bundle.getInt("profileType", 0) == 0;
    }
}
