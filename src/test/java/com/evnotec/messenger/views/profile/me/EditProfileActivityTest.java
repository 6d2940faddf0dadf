/*
 * Opens EditProfileActivity with the intent MyProfileActivity's edit button starts, then saves
 * three times: with nothing picked, with only an age, and with gender, country and about text.
 * Refusals are told apart by the message of the latest dialog. Success is read from the profile
 * JSON the server holds for me and from the local user record, and the result is then handed back
 * to MyProfileActivity.
 */
package com.evnotec.messenger.views.profile.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.evnotec.messenger.TestSession.await;
import static com.evnotec.messenger.TestSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile: an invalid age or a missing country is refused; a valid one is stored and sent. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    private TestSession session;
    /**
     * Set in the test before pick is called; pick reads its views and fragments.
     */
    private EditProfileActivity edit;

    @Before
    public void start() throws Exception {
        session = new TestSession();
    }

    @After
    public void stop() throws Exception {
        session.close();
    }

    /** Opens a wheel from its label, turns it to the given row and confirms. */
    private void pick(int label, String tag, int row) {
        // Idling after the label click lets the wheel fragment be added; idling after OK lets the
        // choice reach the screen.
        edit.findViewById(label).performClick();
        ShadowLooper.idleMainLooper();
        Dialog wheel = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ((NumberPicker) wheel.findViewById(R.id.num_picker)).setValue(row);
        wheel.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String shownMessage() {
        // Reads the message of the most recent dialog; if no dialog has been shown this throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void anInvalidAgeOrMissingCountryIsRefusedAndAValidProfileIsSaved() throws Exception {
        session.startLoggedIn();
        // profileType 3 opens my own profile so that its edit button is present.
        MyProfileActivity myProfile = Robolectric.buildActivity(MyProfileActivity.class, new Intent().putExtra("profileType", 3)).setup().visible().get();
        myProfile.findViewById(R.id.fab_edit).performClick();
        ShadowActivity.IntentForResult editing = shadowOf(myProfile).getNextStartedActivityForResult();
        edit = Robolectric.buildActivity(EditProfileActivity.class, editing.intent).setup().visible().get();

        shadowOf(edit).clickMenuItem(R.id.btn_save);
        // A save with nothing picked is refused, and the message is kept for comparison.
        String ageRefused = shownMessage();
        pick(R.id.tv_age, "age_edit_dialog", 10);
        shadowOf(edit).clickMenuItem(R.id.btn_save);
        // After row 10 is picked for the age, the message changes, so a different check now
        // refuses, and no "about" has reached the server.
        assertFalse(ageRefused.equals(shownMessage()));
        assertFalse(session.me.profile.has("about"));

        pick(R.id.tv_gender, "gender_edit_dialog", 1);
        pick(R.id.tv_country, "country_edit_dialog", 5);
        ((EditText) edit.findViewById(R.id.et_about)).setText("about me ");
        shadowOf(edit).clickMenuItem(R.id.btn_save);
        await(() -> session.me.profile.has("about") && edit.isFinishing());
        assertEquals("about me", session.me.profile.getString("about"));
        // The age sent equals the locally stored age, and that age is positive.
        assertEquals(session.db.getUserById(session.me.uid).getAge(), session.me.profile.getJSONObject("age").getInt("value"));
        assertTrue(session.db.getUserById(session.me.uid).getAge() > 0);
        // Gender row 1 must match the female label, compared without case.
        assertEquals(edit.getString(R.string.gender_female).toLowerCase(), session.me.profile.getJSONObject("gender").getString("value").toLowerCase());

        // my profile shows the saved text
        shadowOf(myProfile).receiveResult(editing.intent, Activity.RESULT_OK, new Intent());
        // Lets the result handling refresh the profile before its text is searched.
        ShadowLooper.idleMainLooper();
        assertNotNull(find(myProfile.getWindow().getDecorView(), "about me"));
    }
}
