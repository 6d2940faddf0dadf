/*
 * Asks the user to pick one of three options after login. uiSetup, run from onCreateView, gives
 * the three radio buttons the three option strings in random order and tags each with its option
 * index; the continue button appears only while an answer is checked. On click, handleFabClick
 * reads the checked button's tag, maps it to an AfterLoginSurveyOption, tracks it, stores it in
 * shared preferences under myID, and asks SurveyActivity to show the completed screen.
 */
package com.evnotec.messenger.views.login.survey;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.views.BaseFragmentWithTracking;

import java.util.ArrayList;
import java.util.Random;

public class SurveyFragment extends BaseFragmentWithTracking {

    @BindView(R.id.root_view)
    protected RelativeLayout rootView;
    @BindView(R.id.rg_group)
    protected RadioGroup radioGroup;
    @BindView(R.id.rb_0)
    protected AppCompatRadioButton rb0;
    @BindView(R.id.rb_1)
    protected AppCompatRadioButton rb1;
    @BindView(R.id.rb_2)
    protected AppCompatRadioButton rb2;
    @BindView(R.id.fab_continue)
    protected FloatingActionButton fab;

    @LayoutRes
    @Override
    protected int getContentView() {
        return R.layout.login_survey_fragment;
    }

    @Override
    protected String getScreenName() {
        return "/afterLoginSurveyScreen";
    }

    @Override
    protected String getCategory() {
        return SurveyActivity.CATEGORY_NAME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // uiSetup reads rb0 to rb2 and radioGroup, so it runs only after super.onCreateView has
        // returned the layout view.
        uiSetup();
        return view;
    }

    private void uiSetup() {
        // Array order matters: the string at index i gets tag i, and tag i maps to the enum
        // constant with id i.
        final String[] options = {
                getResources().getString(R.string.survey_after_login_option_0),
                getResources().getString(R.string.survey_after_login_option_1),
                getResources().getString(R.string.survey_after_login_option_2)
        };
        final RadioButton rbs[] = {rb0, rb1, rb2};
        ArrayList<Integer> pool = new ArrayList<>();
        final Random random = new Random();
        int nextPick;
        // Shuffle the options so each radio button gets a distinct random one
        for (RadioButton rb : rbs) {
            // Draws again until an unused index comes up. For example, draws 1, then 1, then 2
            // give the first two buttons indexes 1 and 2, and the third keeps drawing until it
            // gets 0. There must be no more buttons than options, or this loop never ends.
            nextPick = random.nextInt(options.length);
            while (pool.contains(nextPick)) {
                nextPick = random.nextInt(options.length);
            }
            rb.setText(options[nextPick]);
            // The tag stores the option index as a string; handleFabClick parses it back to find
            // the enum constant.
            rb.setTag(String.valueOf(nextPick));
            pool.add(nextPick);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The fab is animated in only from GONE and hidden only from VISIBLE, so repeated
                // check changes do not restart either transition.
                if (rb0.isChecked() || rb1.isChecked() || rb2.isChecked()) {
                    if (fab.getVisibility() == View.GONE) {
                        showFabWithAnimation(fab, 50);
                    }
                } else {
                    if (fab.getVisibility() == View.VISIBLE) {
                        fab.hide();
                    }
                }
            }
        });
    }

    @OnClick(R.id.fab_continue)
    protected void handleFabClick() {
        //This view is not attached to up/new activity
        if (!isAdded()) return;

        // When handleConnectionCheck returns false nothing is tracked or stored and the survey
        // stays on screen.
        if (handleConnectionCheck()) {
            final int checkedId = radioGroup.getCheckedRadioButtonId();
            // With nothing checked the id is -1, findViewById returns null, and the click does
            // nothing.
            RadioButton rbTemp = (RadioButton) rootView.findViewById(checkedId);
            SurveyActivity.AfterLoginSurveyOption selectedOption = null;
            if (rbTemp != null) {
                try {
                    // A missing or non-numeric tag, or an id with no enum constant, throws here;
                    // the catch then stores LEGACY, and the finally still saves and advances.
                    selectedOption = SurveyActivity.AfterLoginSurveyOption.getById(Integer.valueOf(rbTemp.getTag().toString()));
                    // CHAT_FRIENDS keeps this default label, as does LEGACY, which has no case
                    // below.
                    String eventAction = "Chat with friends";
                    switch (selectedOption) {
                        case MEET_PEOPLE:
                            eventAction = "Meet new people";
                            break;
                        case PLAY_GAMES:
                            eventAction = "Play simple games";
                            break;
                        case NOT_SET:
                            eventAction = "not set";
                            break;
                    }
                    // If trackEvent throws, the catch also replaces the already parsed option with
                    // LEGACY.
                    trackEvent("surveyCompleted", eventAction);
                } catch (Exception ex) {
                    selectedOption = SurveyActivity.AfterLoginSurveyOption.LEGACY;
                } finally {
                    // Runs after both success and the catch, so once a checked button is found a
                    // choice is saved and the completed fragment shown; the cast requires the host
                    // to be SurveyActivity.
                    sharedPreferencesHelper.storeAfterLoginSurvey(myID, selectedOption);
                    ((SurveyActivity) getActivity()).setCompletedFragment(true);
                }
            }
        }
    }

    /**
     * Starts the fab invisible, scaled to zero and transparent, then on the next pre-draw pass
     * calls fab.show after delay ms (50 from the checked listener).
     */
    private static void showFabWithAnimation(final FloatingActionButton fab, final int delay) {
        fab.setVisibility(View.INVISIBLE);
        fab.setScaleX(0);
        fab.setScaleY(0);
        fab.setAlpha(0.f);
        fab.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes it fire once per call to
                        // showFabWithAnimation.
                        fab.getViewTreeObserver().removeOnPreDrawListener(this);
                        fab.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fab.show();
                            }
                        }, delay);
                        // Returning true lets the current draw pass go ahead.
                        return true;
                    }
                });
    }

}
