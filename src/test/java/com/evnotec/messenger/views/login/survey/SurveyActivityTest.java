/*
 * Runs SurveyActivity once per answer: it clicks the button whose tag equals the loop index,
 * presses continue, and checks the stored answer, the analytics hits and the move to HomeActivity.
 * The user id "me" stored first is the key under which the answer is read back.
 */
package com.evnotec.messenger.views.login.survey;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.views.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The after-login survey: each answer is stored, then the completed screen leads home. */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Test
    public void eachAnswerIsStoredAndLeadsHome() {
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(RuntimeEnvironment.getApplication()
                .getSharedPreferences(Messenger.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE));
        preferences.storeUserID("me");
        // The answer picked in round i is answers[i], because the clicked button is the one tagged
        // with the string form of i.
        int[] options = {R.id.rb_0, R.id.rb_1, R.id.rb_2};
        SurveyActivity.AfterLoginSurveyOption[] answers = {SurveyActivity.AfterLoginSurveyOption.CHAT_FRIENDS,
                SurveyActivity.AfterLoginSurveyOption.PLAY_GAMES, SurveyActivity.AfterLoginSurveyOption.MEET_PEOPLE};
        for (int i = 0; i < options.length; i++) {
            SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class).setup().visible().get();
            // One second of looper time lets the work the screen posts at start finish before any
            // click.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // the options are shuffled over the buttons; each button's tag names its option
            for (int option : options) {
                // The tag is compared as a String; a button tagged with anything else never
                // matches, so no answer is clicked.
                if (String.valueOf(i).equals(survey.findViewById(option).getTag())) {
                    survey.findViewById(option).performClick();
                }
            }
            survey.findViewById(R.id.fab_continue).performClick();
            assertEquals(answers[i], preferences.getAfterLoginSurvey("me"));
            // the screen view and the answer reach the analytics tracker
            List<Map<String, String>> hits = ((Messenger) RuntimeEnvironment.getApplication()).getGaTracker().getHits();
            assertTrue(hits.stream().anyMatch(hit -> hit.containsValue("/afterLoginSurveyScreen")));
            // The completion event must be the latest hit, so it is sent after the screen view.
            assertTrue(hits.get(hits.size() - 1).containsValue("surveyCompleted"));
            // Two seconds lets the delayed start of HomeActivity run before it is checked.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(HomeActivity.class.getName(), shadowOf(survey).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
