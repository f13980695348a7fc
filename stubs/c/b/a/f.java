/*
 * Sets particle ranges through chained setters, then a(x, y, rate) adds count image views to the
 * activity's decor view at that screen point. Each view gets its own random scale, direction,
 * speed and spin, and a linear animator over lifeMillis that moves, turns and finally fades it,
 * then removes it when the animation ends.
 */
package c.b.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Stand-in for the particle-effects library that AnimationLauncher uses, which no registry
 * serves: one burst of image particles over an activity's window. Written from its caller alone.
 */
public class f {
    private final Activity activity;
    private final int count;
    private final int drawableId;
    private final long lifeMillis;
    private float minScale = 1f, maxScale = 1f;
    private float minSpeed, maxSpeed;
    private float minRotation, maxRotation;
    private long fadeMillis;
    private Interpolator fadeInterpolator = new LinearInterpolator();
    private final Random random = new Random();

    public f(Activity activity, int count, int drawableId, long lifeMillis) {
        this.activity = activity;
        this.count = count;
        this.drawableId = drawableId;
        this.lifeMillis = lifeMillis;
    }

    /** Scale range of the particles. */
    public f b(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /** Speed range, in pixels per millisecond. */
    public f c(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    /** Spin range, in degrees per second. */
    public f a(float minRotation, float maxRotation) {
        this.minRotation = minRotation;
        this.maxRotation = maxRotation;
        return this;
    }

    /** Fades each particle out over the last fadeMillis of its life. */
    public f a(long fadeMillis, Interpolator interpolator) {
        this.fadeMillis = fadeMillis;
        this.fadeInterpolator = interpolator;
        return this;
    }

    /**
     * One burst at the screen point (x, y). The real library emits rate particles a second; a
     * burst here starts all of them at once.
     */
    public void a(int x, int y, int rate) {
        final ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        int[] origin = new int[2];
        window.getLocationOnScreen(origin);
        for (int i = 0; i < count; i++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableId);
            window.addView(particle, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final float startX = x - origin[0] - particle.getDrawable().getIntrinsicWidth() / 2f;
            final float startY = y - origin[1] - particle.getDrawable().getIntrinsicHeight() / 2f;
            float scale = between(minScale, maxScale);
            double direction = random.nextDouble() * 2 * Math.PI;
            float speed = between(minSpeed, maxSpeed);
            final float speedX = (float) Math.cos(direction) * speed;
            final float speedY = (float) Math.sin(direction) * speed;
            final float spin = between(minRotation, maxRotation) / 1000f;
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            particle.setTranslationX(startX);
            particle.setTranslationY(startY);

            ValueAnimator life = ValueAnimator.ofFloat(0f, lifeMillis);
            life.setDuration(lifeMillis);
            life.setInterpolator(new LinearInterpolator());
            life.addUpdateListener(animation -> {
                float t = (float) animation.getAnimatedValue();
                particle.setTranslationX(startX + speedX * t);
                particle.setTranslationY(startY + speedY * t);
                particle.setRotation(spin * t);
                float fadeStart = lifeMillis - fadeMillis;
                if (t > fadeStart) {
                    particle.setAlpha(1f - fadeInterpolator.getInterpolation((t - fadeStart) / fadeMillis));
                }
            });
            life.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    window.removeView(particle);
                }
            });
            life.start();
        }
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
