/*
 * Shows the survey completion screen. It inflates the completed layout and binds the image and
 * title. After 400 ms it pops both views in, and after 1500 ms it opens the home screen and
 * finishes the hosting activity. onCreate fills the tracking fields before delegating to
 * BaseFragment. Both delays run on Handlers created on the thread that calls onViewCreated.
 */
package com.evnotec.messenger.main.survey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.home.HomeContainer;

/**
 * SURVEY
 */
public class SurveyCompletedFragment extends BaseFragment {

    @Bind(R.id.iv_image) protected ImageView imageView;
    @Bind(R.id.tv_title) protected TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstance) {
        //GENERAL - set BEFORE calling super.onCreate()
        screenName = "/afterLoginSurveyCompletedScreen";
        // Reuses the container's category so this screen is tracked under the survey activity.
        category = SurveyContainer.CATEGORY_NAME;
        shouldTrack = true;

        super.onCreate(savedInstance);

    } //EOM


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.survey_after_login_fragment_completed, container,
                false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One Animation instance is started on both views, so the image and title pop in together.
        final Animation popIn = AnimationUtils.loadAnimation(getContext(), R.anim.pop_in);

        //anim
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setVisibility(View.VISIBLE);
                imageView.startAnimation(popIn);

                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.startAnimation(popIn);
            }
        }, 400);

        //finish
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing to finish once the screen was left within the delay.
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), HomeContainer.class);
                // CLEAR_TOP removes any activities above an existing home instance, so going back
                // from home does not land on the survey.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing the survey activity keeps it off the back stack even when there was no
                // home instance to clear.
                getActivity().finish();
            }
        }, 1500);

    }


}
