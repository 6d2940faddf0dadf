/*
 * Shows the end of the survey and then leaves it. After 400 ms the image and title become visible
 * and grow in. After 1500 ms HomeActivity is started and the hosting activity is finished, so back
 * does not return to the survey. Both steps are queued on uiHandler in onViewCreated, once the
 * bound views exist.
 */
package com.evnotec.messenger.views.login.survey;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.views.BaseFragmentWithTracking;
import com.evnotec.messenger.views.home.HomeActivity;

public class SurveyCompletedFragment extends BaseFragmentWithTracking {

    @BindView(R.id.iv_image)
    protected ImageView imageView;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;

    @LayoutRes
    @Override
    protected int getContentView() {
        return R.layout.login_survey_completed_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One Animation instance drives both views, so the image and title grow in together.
        final Animation popIn = AnimationUtils.loadAnimation(getContext(), R.anim.grow_in);
        uiHandler.tryToPostDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setVisibility(View.VISIBLE);
                imageView.startAnimation(popIn);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.startAnimation(popIn);
            }
        }, 400);
        uiHandler.tryToPostDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                // NEW_TASK with CLEAR_TOP starts HomeActivity, clearing any activities above an
                // existing HomeActivity in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        }, 1500);
    }

    @Override
    protected String getScreenName() {
        // Screen name reported for tracking, under the shared survey category.
        return "/afterLoginSurveyCompletedScreen";
    }

    @Override
    protected String getCategory() {
        return SurveyActivity.CATEGORY_NAME;
    }
}
