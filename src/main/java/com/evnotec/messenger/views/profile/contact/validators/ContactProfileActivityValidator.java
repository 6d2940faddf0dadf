/*
 * Accepts a contact-profile intent only when its extras hold profileType 2, a non-empty
 * contact_cid string and a "user" key; an intent with no extras is rejected.
 */
package com.evnotec.messenger.views.profile.contact.validators;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evnotec.messenger.views.profile.ProfileActivityValidator;

public class ContactProfileActivityValidator implements ProfileActivityValidator {

    @Override
    public boolean validateArguments(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return false;
        }
        // An absent profileType reads as -1 and an absent contact_cid as null, and both fail the
        // check below.
        int type = bundle.getInt("profileType", -1);
        String id = bundle.getString("contact_cid", null);
        return type == 2 && !TextUtils.isEmpty(id) && bundle.containsKey("user");
    }
}
