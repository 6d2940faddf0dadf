package com.evnotec.messenger.main.survey;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragment;

import java.util.ArrayList;
import java.util.Random;

/**
 * SURVEY
 */
public class SurveyFragment extends BaseFragment {

    @Bind(R.id.root_view) protected RelativeLayout rootView;
    @Bind(R.id.rg_group) protected RadioGroup radioGroup;
    @Bind(R.id.rb_0) protected AppCompatRadioButton rb0;
    @Bind(R.id.rb_1) protected AppCompatRadioButton rb1;
    @Bind(R.id.rb_2) protected AppCompatRadioButton rb2;
    @Bind(R.id.fab_continue) protected FloatingActionButton fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //GENERAL - set BEFORE calling super.onCreate()
        screenName = "/afterLoginSurveyScreen";
        // The tracking fields must be set before super.onCreate, which reads them.
        category = SurveyContainer.CATEGORY_NAME;
        shouldTrack = true;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.survey_after_login_fragment_survey, container,
                false);
        ButterKnife.bind(this, view);

        // Runs after binding, since uiSetup uses the bound buttons and group.
        uiSetup();

        return view;
    }

    /**
     * Does nothing unless a button is checked; when offline only a notice is shown and nothing is
     * stored.
     */
    @OnClick(R.id.fab_continue)
    protected void handleFabClick() {

        SurveyContainer.AfterLoginSurveyOption selectedOption = null;

        if (isAdded()) {

            if (appUtils.isConnected()) {

                //get selected radio button
                int selectedIndex = radioGroup.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when nothing is checked, so the lookup yields
                // null and the click is ignored.
                RadioButton rb_selected = (RadioButton) rootView.findViewById(selectedIndex);

                //if selected
                if (rb_selected != null) {

                    // The tag is the option index set in uiSetup, for example "2" maps to
                    // MEET_PEOPLE.
                    try {

                        //tag holds the id of the matching enum option
                        selectedOption = SurveyContainer.AfterLoginSurveyOption.getById(Integer.valueOf(rb_selected.getTag().toString()));

                        //track
                        String label = "Chat with friends";
                        // LEGACY has no case here, so it keeps the default label.
                        switch (selectedOption) {
                            case CHAT_FRIENDS: label = "Chat with friends"; break;
                            case MEET_PEOPLE: label = "Meet new people"; break;
                            case PLAY_GAMES: label = "Play simple games"; break;
                            case NOT_SET: label = "not set"; break;
                        }

                        eventHelper.trackEvent("surveyCompleted", label);

                    } catch (Exception e) {
                        //fall back to the legacy option
                        selectedOption = SurveyContainer.AfterLoginSurveyOption.LEGACY;

                    } finally {

                        //store in shared prefs, mark onboarding survey as complete
                        sharedPreferencesHelper.storeAfterLoginSurvey(myID, selectedOption);

                        //show completed screen
                        SurveyContainer activity = (SurveyContainer)getActivity();
                        activity.setCompletedFragment(true);

                    } //EO FINALLY

                } //EO IF RB_SELECTED IS NOT NULL

            } else {
                displayNotConnected(rootView);
            }

        } //EO IF IS ADDED

    } //EOM

    /**
     * Shuffles the three option texts across the buttons; each tag keeps the original option
     * index, so the stored answer follows the text, not the button position.
     */
    private void uiSetup() {

        //option names
        final String[] options = {getResources().getString(R.string.survey_after_login_option_0),
                getResources().getString(R.string.survey_after_login_option_1),
                getResources().getString(R.string.survey_after_login_option_2)};

        //setup each rb
        RadioButton[] buttons = {rb0, rb1, rb2};
        ArrayList<Integer> alreadySelected = new ArrayList<>();
        Random randomGenerator = new Random();
        int randomInt;
        for (RadioButton button : buttons) {

            //get a random that has not been used
            randomInt = randomGenerator.nextInt(options.length);
            // Retries until an unused index comes up; this ends only because there are as many
            // buttons as options.
            while (alreadySelected.contains(randomInt)) {
                randomInt = randomGenerator.nextInt(options.length);
            }

            //set, tag and add to already set
            button.setText(options[randomInt]);
            button.setTag(String.valueOf(randomInt)); //tag to set value
            alreadySelected.add(randomInt);

        } //EO FOR EACH BUTTONS

        //set rb check listener
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The fab appears only when a button is checked and hides when none is, so the
                // continue click always has a selection.
                if (rb0.isChecked() || rb1.isChecked() || rb2.isChecked()) {
                    //enable fab
                    if (fab.getVisibility() == View.GONE) {
                        showFabWithAnimation(fab, 50);
                    }
                } else {
                    //disable fab
                    if (fab.getVisibility() == View.VISIBLE) {
                        fab.hide();
                    }
                }
            } //EOM
        }); //EO SET RB CHECK LISTENER

    } //EOM

    /**
     * Shows the fab after the given delay once the next draw pass starts
     */
    private static void showFabWithAnimation(final FloatingActionButton fab, final int delay) {

        //NOTE: hide FAB before ViewTreeObserver
        fab.setVisibility(View.INVISIBLE);

        fab.setScaleX(0);
        fab.setScaleY(0);
        fab.setAlpha(0.0f);
        fab.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        //Remove the listener before proceeding
                        fab.getViewTreeObserver().removeOnPreDrawListener(this);

                        fab.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //Show fab after delay
                                fab.show();
                            }
                        }, delay);

                        // Return true so that the draw process continues
                        return true;
                    }
                }
        ); //EO VIEWTREEOBSERVER

    } //EOM

}
