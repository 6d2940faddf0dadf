/*
 * Collapsible section: a header shows an icon, a name and a toggle arrow, and any other child view
 * placed inside it is moved into an inner container whose height slides between zero and its
 * measured height. The collapsed flag, read from XML at construction, drives both the arrow
 * rotation and the slide; a click on the controls row flips it and replays both.
 */
package com.evnotec.messenger.views.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotec.messenger.R;

public class DropDownLayout extends LinearLayout {

	@BindView(R.id.ll_childContainer) protected LinearLayout ll_childContainer;
	@BindView(R.id.iv_sectionIcon) protected ImageView iv_sectionIcon;
	@BindView(R.id.iv_toggleIcon) protected ImageView iv_toggleIcon;
	@BindView(R.id.tv_sectionName) protected TextView tv_sectionName;

	@DrawableRes private Integer sectionIcon;
	private String sectionName;
	@DrawableRes private Integer toggleIcon;
	private boolean isCollapsed;

	public DropDownLayout(Context context) {
		this(context, null);
	}

	public DropDownLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating into this view goes through addView below while ll_childContainer is still
		// unbound, so each top-level view of that layout must carry one of the three ids passed
		// straight to super.
		LayoutInflater.from(context).inflate(R.layout.home_settings_fragment_section_container, this);
		ButterKnife.bind(this);

		// styleable indices: 0 collapsed, 1 section icon, 2 section name, 3 toggle icon
		TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DropDownLayout, 0, 0);
		try {
			sectionIcon = attributes.getResourceId(1, -1);
			sectionName = attributes.getString(2);
			toggleIcon = attributes.getResourceId(3, R.drawable.ic_expand_more);
			isCollapsed = attributes.getBoolean(0, false);
		} finally {
			attributes.recycle();
		}

		// getResourceId returns the -1 default when no section icon attribute is set, so in that
		// case the icon view keeps what the layout gives it.
		if(sectionIcon >= 0) {
			iv_sectionIcon.setImageResource(sectionIcon);
		}
		tv_sectionName.setText(sectionName);
		iv_toggleIcon.setImageResource(toggleIcon);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A zero duration applies the state read from XML at once, so the section first appears
		// already expanded or collapsed.
		animateToggleShowMore(0);
		displayChildren(0);
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		// Views from the inflated layout keep their place in this LinearLayout; any other child,
		// such as views written inside this one in XML, goes into the collapsible container with
		// the same index and params.
		switch(child.getId()) {
			case R.id.ll_mainContainer:
			case R.id.ll_controlsContainer:
			case R.id.ll_childContainer:
				super.addView(child, index, params);
				break;
			default:
				ll_childContainer.addView(child, index, params);
		}
	}

	private void animateToggleShowMore(long duration) {
		// Expanded shows the arrow turned 180 degrees; collapsed shows it unrotated.
		iv_toggleIcon.animate()
			.rotation(isCollapsed ? 0 : 180)
			.setDuration(duration)
			.start();
	}

	public void displayChildren(long animationDuration) {
		if(isCollapsed) {
			animateCollapse(animationDuration);
		} else {
			animateExpand(animationDuration);
		}
	}

	private ValueAnimator slideAnimator(int start, int end) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame writes the animated int straight into the container's height, for
				// example 0 up to 144 over 190 ms on expand.
				int value = (Integer) animation.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = ll_childContainer.getLayoutParams();
				layoutParams.height = value;
				ll_childContainer.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	private void animateExpand(long animationDuration) {
		ll_childContainer.setVisibility(View.VISIBLE);
		// The available width and an unspecified height measure the full natural height of the
		// children, the target height for the expand. Example: three 48px rows give a 144px target.
		final View parent = (View) ll_childContainer.getParent();
		final int availableWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		// Before the parent is laid out its width is zero, as on the call from onFinishInflate, so
		// the width is left unconstrained; a 400px parent with 16px padding on each side gives an
		// exact 368px instead.
		final int widthSpec = availableWidth > 0
			? MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY)
			: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		ll_childContainer.measure(widthSpec, heightSpec);
		ValueAnimator animator = slideAnimator(0, ll_childContainer.getMeasuredHeight());
		animator.setDuration(animationDuration).start();
	}

	private void animateCollapse(long animationDuration) {
		// Collapse starts from the current on-screen height, and the container is set GONE only
		// when the animation ends, so it stays visible while it shrinks.
		int finalHeight = ll_childContainer.getHeight();
		ValueAnimator animator = slideAnimator(finalHeight, 0);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animation) {
				ll_childContainer.setVisibility(View.GONE);
			}
			@Override
			public void onAnimationCancel(Animator animation) {}
			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
		animator.setDuration(animationDuration).start();
	}

	public void toggleCollapsed() {
		// The flag must flip before both calls, since each one reads it to pick its target.
		isCollapsed = !isCollapsed;
		animateToggleShowMore(170);
		displayChildren(190);
	}

	@OnClick(R.id.ll_controlsContainer)
	public void handleToggleClick() {
		toggleCollapsed();
	}

}
