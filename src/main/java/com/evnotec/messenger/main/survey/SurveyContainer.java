/*
 * Hosts the after-login survey. onCreate sets the container layout and binds views. Its setup
 * colors the status bar on Lollipop and later, then places SurveyFragment in fl_container without
 * animation. SurveyFragment later calls setCompletedFragment to swap in the completion screen. The
 * nested enum maps stored int ids to survey answers, using negative ids for the not-set and legacy
 * states.
 */
package com.evnotec.messenger.main.survey;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragmentActivity;

/**
 * SURVEY
 */
public class SurveyContainer extends BaseFragmentActivity {

    /**
     * Assigned to activityName by setActivityName.
     */
    public static final String ACTIVITY_NAME = "SURVEY_AFTER_LOGIN_ACTIVITY";
    /**
     * Both survey fragments use this value as their tracking category.
     */
    public static final String CATEGORY_NAME = "afterLoginSurveyActivity";

    @Bind(R.id.root_view) protected LinearLayout rootView;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.survey_after_login_activity_container);
        // Binding must follow setContentView so that root_view exists in the inflated layout.
        ButterKnife.bind(this);

        generalSetup();
        uiSetup();

    } //EOM

    @Override
    protected void setActivityName() {
        activityName = ACTIVITY_NAME;
    }

    private void generalSetup() {

    }

    /**
     * Covers all ui configuration/setup here
     */
    private void uiSetup() {

        //statusBar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // This flag lets the window draw the system bar backgrounds, which setStatusBarColor
            // needs in order to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = ContextCompat.getColor(this, R.color.login_status_bar);
            window.setStatusBarColor(color);
        }

        //set fragment
        setSurveyFragment(false);

    }

    /**
     * replace removes whatever fragment fl_container holds before adding the new one, and the tag
     * lets it be looked up by that name later.
     */
    private void setSurveyFragment(boolean animate) {
        Fragment newFragment = new SurveyFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (animate) {
            ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_in_right);
        }
        ft.replace(R.id.fl_container, newFragment, "SURVEY_FRAGMENT");
        ft.commit();
    }

    /**
     * Public so that the survey fragment can advance to the completion screen. When animated, the
     * new fragment enters with slide_in_right and the old one exits with slide_out_left.
     */
    public void setCompletedFragment(boolean animate) {
        Fragment newFragment = new SurveyCompletedFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (animate) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        ft.replace(R.id.fl_container, newFragment, "COMPLETED_FRAGMENT");
        ft.commit();
    }

    public enum AfterLoginSurveyOption {

        NOT_SET(-2),
        LEGACY(-1),
        CHAT_FRIENDS(0),
        PLAY_GAMES(1),
        MEET_PEOPLE(2);

        int id;

        AfterLoginSurveyOption(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Does a linear search over values(). For example, 2 returns MEET_PEOPLE, while an id with
         * no matching option, such as 3, throws IllegalArgumentException; the survey fragment
         * catches that and falls back to LEGACY.
         */
        public static AfterLoginSurveyOption getById(int id) {

            for (AfterLoginSurveyOption option : AfterLoginSurveyOption.values()) {
                if (id == option.getId()) {
                    return option; //NOTE: returns here if found
                }
            }

            throw new IllegalArgumentException("Option not found!"); //not found

        } //EOM

    }

}
