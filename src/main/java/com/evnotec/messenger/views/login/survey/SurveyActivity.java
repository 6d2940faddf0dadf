/*
 * Hosts the after-login survey. onCreate puts SurveyFragment into the fl_container frame, and
 * SurveyFragment later calls setCompletedFragment to swap in SurveyCompletedFragment. The nested
 * enum maps each answer to the integer id that SurveyFragment keeps as a radio-button tag and
 * stores with the answer. CATEGORY_NAME is the tracking category that both fragments report.
 */
package com.evnotec.messenger.views.login.survey;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.views.BaseActivity;

public class SurveyActivity extends BaseActivity {

    public static final String CATEGORY_NAME = "afterLoginSurveyActivity";

    /**
     * NOT_SET and LEGACY have negative ids, apart from the answer ids 0 to 2 that SurveyFragment
     * derives from its option indexes.
     */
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
         * Linear search over the constants; an id with no match, such as 3, throws
         * IllegalArgumentException, which SurveyFragment catches and replaces with LEGACY.
         */
        public static AfterLoginSurveyOption getById(int id) {
            for (AfterLoginSurveyOption e : values()) {
                if (id == e.getId()) return e;
            }
            throw new IllegalArgumentException("Option not found!");
        }
    }

    @BindView(R.id.root_view)
    protected LinearLayout rootView;

    @Override
    protected View getRootView() {
        return rootView;
    }

    @Override
    protected String getActivityName() {
        return "SURVEY_AFTER_LOGIN_ACTIVITY";
    }

    @LayoutRes
    @Override
    protected int getContentView() {
        return R.layout.login_survey_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.login_status_bar);
        // Passes false so the first fragment appears without a slide animation.
        setSurveyFragment(false);
    }

    @Override
    protected void clearMemoryResources(int level) {
        //Empty
    }

    @Override
    protected void clearUiResources() {
        //Empty
    }

    private void setSurveyFragment(boolean animated) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (animated) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_in_right);
        }
        // replace removes whatever fragment is in fl_container, so the survey and completed
        // screens never stack.
        fragmentTransaction.replace(R.id.fl_container, new SurveyFragment(),
                "SURVEY_FRAGMENT");
        fragmentTransaction.commit();
    }

    public void setCompletedFragment(boolean animated) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (animated) {
            // The completed screen slides in from the right while the survey slides out to the
            // left.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        fragmentTransaction.replace(R.id.fl_container, new SurveyCompletedFragment(),
                "COMPLETED_FRAGMENT");
        fragmentTransaction.commit();
    }

}
