/*
 * Drives SearchActivity against users registered on the session's server: a name search with no
 * hits, a spoken query, a language filter and a friend request from a found profile; then the
 * filter labels; then paging by dragging the list. Filter dialogs are found by tag after
 * executePendingTransactions commits them, and wheel values are chosen by looking up the wanted
 * label among the picker's displayed values. Waits poll with TestSession.await and find over the
 * results list.
 */
package com.evnotec.messenger.views.search;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.support.v4.app.FragmentManager;

import com.evnotec.messenger.R;
import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.profile.user.UserProfileActivity;
import com.evnotec.messenger.views.utils.AgeDialog;
import com.evnotec.messenger.views.utils.DistanceDialog;
import com.evnotec.messenger.views.utils.WheelDialog;
import com.appyvet.rangebar.RangeBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import chatserver.ChatServer;

import static com.evnotec.messenger.TestSession.await;
import static com.evnotec.messenger.TestSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User search from the home screen's tile, a found user's profile and a friend request. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private TestSession session;

    @Before
    public void start() throws Exception {
        session = new TestSession();
    }

    @After
    public void stop() throws Exception {
        session.close();
    }

    @Test
    public void usersAreFoundByNameAndLanguageAndAFoundUsersProfileSendsAFriendRequest() throws Exception {
        ChatServer.Account anna = session.server.register("Anna", "anna@example.org", "secret");
        // The language property on the server account is what the language filter matches on.
        anna.properties.put("language", "de");
        session.server.register("Annika", "annika@example.org", "secret").properties.put("language", "sv");
        session.server.register("Bob", "bob@example.org", "secret");
        session.startLoggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.findViewById(R.id.rl_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();

        ((EditText) search.findViewById(R.id.et_searchBar)).setText("zzz");
        // "zzz" matches no registered name, so the list ends in the no-more-results row.
        search.findViewById(R.id.btn_tempSearch).performClick();
        String none = search.getString(R.string.search_noMoreResults);
        await(() -> find(search.findViewById(R.id.rv_users), none) != null);

        // the spoken query fills the search bar
        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.ll_micIconContainer).performClick();
        ShadowActivity.IntentForResult voice = shadowOf(search).getNextStartedActivityForResult();
        // The microphone starts a speech recognizer for a result; the test answers it with
        // EXTRA_RESULTS holding one phrase.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        shadowOf(search).receiveResult(voice.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("ann"))));
        ShadowLooper.idleMainLooper();
        // Trimmed because the bar may hold whitespace around the recognized text.
        assertEquals("ann", ((EditText) search.findViewById(R.id.et_searchBar)).getText().toString().trim());
        search.findViewById(R.id.btn_tempSearch).performClick();
        await(() -> find(search.findViewById(R.id.rv_users), "Anna") != null);
        RecyclerView users = search.findViewById(R.id.rv_users);
        await(() -> find(users, "Annika") != null);

        // with the language filter, only the users of that language
        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.ll_languageContainer).performClick();
        ShadowLooper.idleMainLooper();
        // Commits the pending dialog transaction now, so findFragmentByTag can find the dialog.
        search.getSupportFragmentManager().executePendingTransactions();
        WheelDialog languages = (WheelDialog) search.getSupportFragmentManager().findFragmentByTag("language_filter_dialog");
        NumberPicker picker = languages.getDialog().findViewById(R.id.num_picker);
        // The German label comes from Locale so it matches what the picker lists; indexOf gives -1
        // when the label is absent.
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(new Locale("de").getDisplayLanguage()));
        languages.getDialog().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.btn_tempSearch).performClick();
        // After the language filter, only the German-language user is left in the results.
        await(() -> find(users, "Anna") != null && find(users, "Annika") == null);

        // findContainingItemView turns the found text into its row, so the click reaches the row's
        // listener.
        users.findContainingItemView(find(users, "Anna")).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult profileIntent = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(UserProfileActivity.class.getName(), profileIntent.intent.getComponent().getClassName());
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, profileIntent.intent).setup().visible().get();
        ViewGroup fab = profile.findViewById(R.id.fab_options);
        // The fab's last child opens the menu; the "Add friend" label's parent is the item
        // clicked.
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        ((View) find(fab, "Add friend").getParent()).performClick();

        await(() -> session.server.contacts.containsKey(anna.uid) && session.contact(anna.uid) != null);
        // The server keeps the request as "pending" while the local contact already has the
        // relation FRIENDS.
        assertEquals("pending", session.server.contacts.get(anna.uid).get(session.me.uid).state);
        assertEquals(Contact.ContactRelation.FRIENDS, session.contact(anna.uid).getRelation());
        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        Intent result = shadowOf(profile).getResultIntent();
        assertEquals(anna.uid, result.getStringExtra("uid"));
        // Hands the profile's result back to the search screen as if the profile had returned.
        shadowOf(search).receiveResult(profileIntent.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void theAgeGenderOnlineAndDistanceFiltersShowWhatWasChosen() throws Exception {
        session.startLoggedIn();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        FragmentManager dialogs = search.getSupportFragmentManager();

        search.findViewById(R.id.ll_ageContainer).performClick();
        dialogs.executePendingTransactions();
        AgeDialog age = (AgeDialog) dialogs.findFragmentByTag("age_filter_dialog");
        ((RangeBar) age.getDialog().findViewById(R.id.rb_age)).setRangePinsByValue(25, 50);
        age.getDialog().findViewById(R.id.tv_ok).performClick();
        // Pins 25 and 50 show as "25 - 50+", the upper bound carrying a plus.
        assertEquals("25 - 50+", ((TextView) search.findViewById(R.id.tv_age)).getText().toString());

        // Each filter label must show the value picked on its wheel.
        pick(search, R.id.ll_genderContainer, "gender_filter_dialog", search.getString(R.string.gender_female));
        assertEquals(search.getString(R.string.gender_female), ((TextView) search.findViewById(R.id.tv_gender)).getText().toString());
        pick(search, R.id.ll_statusContainer, "status_filter_dialog", search.getString(R.string.online));
        assertEquals(search.getString(R.string.online), ((TextView) search.findViewById(R.id.tv_status)).getText().toString());
        // "all" clears the status filter
        pick(search, R.id.ll_statusContainer, "status_filter_dialog", search.getString(R.string.all));
        // Picking "all" shows the placeholder label status_for_online_filter, not "all".
        assertEquals(search.getString(R.string.status_for_online_filter), ((TextView) search.findViewById(R.id.tv_status)).getText().toString());

        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.ll_distanceContainer).performClick();
        dialogs.executePendingTransactions();
        DistanceDialog distance = (DistanceDialog) dialogs.findFragmentByTag("distance_filter_dialog");
        ((RangeBar) distance.getDialog().findViewById(R.id.rb_distance)).setRangePinsByIndices(0, 100);
        String chosen = ((TextView) distance.getDialog().findViewById(R.id.tv_distanceRange)).getText().toString();
        distance.getDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(chosen.endsWith(" km"));
        assertEquals(chosen, ((TextView) search.findViewById(R.id.tv_distance)).getText().toString());
    }

    /**
     * Opens a filter's wheel, selects the row whose label equals value and confirms. It idles
     * first so earlier work is done, and commits transactions after the click and after OK so the
     * dialog appears and then closes.
     */
    private static void pick(SearchActivity search, int filter, String tag, String value) {
        ShadowLooper.idleMainLooper();
        search.findViewById(filter).performClick();
        search.getSupportFragmentManager().executePendingTransactions();
        WheelDialog wheel = (WheelDialog) search.getSupportFragmentManager().findFragmentByTag(tag);
        NumberPicker picker = wheel.getDialog().findViewById(R.id.num_picker);
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(value));
        wheel.getDialog().findViewById(R.id.tv_ok).performClick();
        search.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void draggingToTheEndOfTheResultsLoadsTheNextPage() throws Exception {
        // 45 users named "User 01" to "User 45"; every one matches the query "user".
        for (int i = 1; i <= 45; i++) {
            session.server.register(String.format("User %02d", i), "user" + i + "@example.org", "secret");
        }
        session.startLoggedIn();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        ((EditText) search.findViewById(R.id.et_searchBar)).setText("user");
        search.findViewById(R.id.btn_tempSearch).performClick();
        RecyclerView users = search.findViewById(R.id.rv_users);
        SearchAdapter results = (SearchAdapter) users.getAdapter();
        // The first page holds 40 of the 45 users, so one more page brings the count to 45.
        await(() -> results.getNumOfUsers() == 40);

        // the user drags the list up until its end shows
        users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 1080, 800);
        long time = SystemClock.uptimeMillis();
        // At most 40 gestures, stopping once all 45 are loaded. Each gesture presses at y 750 and
        // makes 15 moves of 45 px up, ending at 750 - 15 * 45 = 75, over 200 ms; gestures start
        // 1000 ms apart in event time.
        for (int gesture = 0; gesture < 40 && results.getNumOfUsers() < 45; gesture++) {
            long start = time + gesture * 1000;
            users.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 500, 750, 0));
            for (int step = 1; step <= 15; step++) {
                users.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, 500, 750 - step * 45, 0));
            }
            users.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, 500, 75, 0));
            // Runs 20 ms of looper work, then sleeps 50 ms so work off the main thread can
            // progress before the next gesture.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // The load the drags set off must finish with all 45 users in the list.
        await(() -> results.getNumOfUsers() == 45);
    }
}
