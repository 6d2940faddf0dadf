/*
 * Draws a circular progress ring: a full oval in the background color, then an arc in the
 * foreground color whose sweep is progress divided by max. Settings come either from XML
 * attributes through the public constructor or from the Builder through the private constructor.
 * Both paths run init, which creates the bounding RectF and both stroke Paints. onMeasure sizes
 * the view and fits rectF inside it, onDraw draws into rectF, and the progress setters change
 * progress and trigger a redraw.
 */
package com.evnotec.messenger.views.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.evnotec.messenger.R;

public class CircularProgressView extends View {
    /**
     * Length in milliseconds of the animation started by setProgressWithAnimation.
     */
    private static final int PROGRESS_ANIMATION_DURATION = 300;

    private float circleThickness = 4f;
    private int min = 0;
    private int max = 100;
    /**
     * Degrees on Canvas's clockwise scale, where 0 is the three o'clock position, so -90 starts
     * the arc at the top.
     */
    private int startAngle = -90;
    private float progress = 0.0f;

    private int colorBackground = Color.parseColor("#1495eb");
    private int colorForeground = Color.parseColor("#E9EBF2");
    private int gradientColorStart = Color.parseColor("#E8EAF1");
    private int gradientColorEnd = Color.parseColor("#F9F9FA");

    private Paint backgroundPaint;
    private Paint foregroundPaint;
    private RectF rectF;

    /**
     * This constructor, used by Builder, runs init without XML attributes to create rectF and
     * both Paints.
     */
    private CircularProgressView(Context context, float circleThickness, int min, int max, int startAngle, float progress, int colorBackground, int colorForeground, int gradientColorStart, int gradientColorEnd){
        super(context);

        this.circleThickness = circleThickness;
        this.min = min;
        this.max = max;
        this.startAngle = startAngle;
        this.progress = progress;
        this.colorBackground = colorBackground;
        this.colorForeground = colorForeground;
        this.gradientColorStart = gradientColorStart;
        this.gradientColorEnd = gradientColorEnd;

        // With null attrs and no default style the TypedArray holds no values, so each read in
        // init falls back to the value just assigned here.
        init(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        rectF = new RectF();

        // Each attribute's default is the field's current value, so a missing XML attribute keeps
        // the field initializer.
        TypedArray a=context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CircularProgressView,
                0, 0);

        try {
            circleThickness = a.getDimension(R.styleable.CircularProgressView_circleThickness, circleThickness);
            min = a.getInt(R.styleable.CircularProgressView_minimum, min);
            max = a.getInt(R.styleable.CircularProgressView_maximum, max);
            startAngle = a.getInt(R.styleable.CircularProgressView_startAngle, startAngle);
            progress = a.getFloat(R.styleable.CircularProgressView_progress, progress);
            colorBackground = a.getInt(R.styleable.CircularProgressView_colorBackground, colorBackground);
            colorForeground = a.getInt(R.styleable.CircularProgressView_colorForeground, colorForeground);
            gradientColorStart = a.getInt(R.styleable.CircularProgressView_colorForeground, gradientColorStart);
            gradientColorEnd = a.getInt(R.styleable.CircularProgressView_colorForeground, gradientColorEnd);
        } finally {
            a.recycle();
        }

        // Both paints stroke rather than fill, so the oval and the arc are drawn as rings
        // circleThickness wide.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(colorBackground);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(circleThickness);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(colorForeground);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(circleThickness);
    }

    /**
     * ObjectAnimator also calls this setter by reflection for the "progress" property; invalidate
     * schedules onDraw with the new value.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progress){
        // Given a single value, ObjectAnimator reads the start value through getProgress and calls
        // setProgress on every frame until it reaches the target.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", progress);
        animator.setDuration(PROGRESS_ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public float getProgress(){
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background is drawn first so the foreground arc paints over it.
        canvas.drawOval(rectF, backgroundPaint);

        // Sweep in degrees: progress 25 with max 100 gives 90, a quarter ring, and progress equal
        // to max gives a full circle.
        float angle = 360 * progress / max;
        canvas.drawArc(rectF, startAngle, angle, false, foregroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keep the view square, using the smaller of the two dimensions
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and the suggested minimum
        // when the spec is UNSPECIFIED.
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
        setMeasuredDimension(size, size);

        // Insets the rect by half the stroke so the ring stays inside the view: with size 100 and
        // thickness 4 it runs from 2 to 98. rectF holds real bounds only after onMeasure has run.
        rectF.set((0 + circleThickness / 2f), (0 + circleThickness / 2f), (size - circleThickness / 2f), (size - circleThickness / 2f));
    }

    /**
     * Collects settings and hands them to the private constructor. Any setter left uncalled leaves
     * its value at Java's default of 0, including max and both colors.
     */
    public static class Builder {

        private Context nestedContext;

        private float nestedCircleThickness;
        private int nestedMin;
        private int nestedMax;
        private int nestedStartAngle;
        private float nestedProgress;
        private int nestedColorBackground;
        private int nestedColorForeground;
        private int nestedGradientColorStart;
        private int nestedGradientColorEnd;

        public Builder(Context context){
            this.nestedContext = context;
        }

        public CircularProgressView.Builder circleThickness(float thickness){
            nestedCircleThickness = thickness;
            return this;
        }

        public CircularProgressView.Builder min(int minimum){
            nestedMin = minimum;
            return this;
        }

        public CircularProgressView.Builder max(int maximum){
            nestedMax = maximum;
            return this;
        }

        public CircularProgressView.Builder startAngle(int startAngle){
            nestedStartAngle = startAngle;
            return this;
        }

        public CircularProgressView.Builder progress(float progress){
            nestedProgress = progress;
            return this;
        }

        public CircularProgressView.Builder colorBackground(int color){
            nestedColorBackground = color;
            return this;
        }

        public CircularProgressView.Builder colorForeground(int color){
            nestedColorForeground = color;
            return this;
        }

        public CircularProgressView.Builder gradientColorStart(int color){
            nestedGradientColorStart = color;
            return this;
        }

        public CircularProgressView.Builder gradientColorEnd(int color){
            nestedGradientColorEnd = color;
            return this;
        }

        public CircularProgressView createCircualProgressView(){
            return new CircularProgressView(nestedContext, nestedCircleThickness, nestedMin, nestedMax, nestedStartAngle, nestedProgress,
                    nestedColorBackground, nestedColorForeground, nestedGradientColorStart, nestedGradientColorEnd);

        }
    }
}
