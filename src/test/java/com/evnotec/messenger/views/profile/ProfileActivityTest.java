/*
 * Checks that each profile activity finishes during setup when its intent extras don't suit it. A
 * TestSession, logged in before each test and closed after it, supplies a stored user to wrap as
 * the "user" extra.
 */
package com.evnotec.messenger.views.profile;

import android.app.Activity;
import android.content.Intent;

import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.views.profile.contact.ContactProfileActivity;
import com.evnotec.messenger.views.profile.contact.ContactRequestProfileActivity;
import com.evnotec.messenger.views.profile.me.MyProfileActivity;
import com.evnotec.messenger.views.profile.user.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Each profile screen closes at once when its intent lacks what its validator asks for. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private TestSession session;

    @Before
    public void start() throws Exception {
        session = new TestSession();
        session.startLoggedIn();
    }

    @After
    public void stop() throws Exception {
        session.close();
    }

    private static boolean closes(Class<? extends Activity> screen, Intent intent) {
        // isFinishing is read right after setup, so it is true only if the screen finished itself
        // while it was created, started or resumed.
        return Robolectric.buildActivity(screen, intent).setup().get().isFinishing();
    }

    @Test
    public void aProfileWithoutItsUserOrOfAnotherTypeCloses() {
        // The stored user is converted to UserJSON and wrapped with Parcels so it can travel as an
        // intent extra.
        UserJSON user = session.db.getUserById(session.me.uid).convertToUserJSON();
        Intent withUser = new Intent().putExtra("user", Parcels.wrap(user));
        // An intent without any extras must close the user profile.
        assertTrue(closes(UserProfileActivity.class, new Intent()));
        // A valid user with profileType 2 closes all three of these screens; MyProfileActivity
        // closes with type 1 even though no user is given.
        assertTrue(closes(UserProfileActivity.class, new Intent(withUser).putExtra("profileType", 2)));
        assertTrue(closes(ContactProfileActivity.class, new Intent(withUser).putExtra("profileType", 2)));
        assertTrue(closes(ContactRequestProfileActivity.class, new Intent(withUser).putExtra("profileType", 2)));
        assertTrue(closes(MyProfileActivity.class, new Intent().putExtra("profileType", 1)));
    }
}
