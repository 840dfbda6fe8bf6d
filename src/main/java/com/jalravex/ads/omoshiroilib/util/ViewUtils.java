package com.jalravex.ads.omoshiroilib.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Interpolator;

/**
 * Small helpers for the app's views and their animations.
 */
public class ViewUtils {

    /**
     * Gives every view passed the same visibility (View.VISIBLE, View.INVISIBLE or View.GONE).
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }


    /**
     * The centre of the view in its own coordinates.
     */
    public static Point getCenterForView(View view) {
        return new Point(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * Shows the view through a circle around the centre that grows from startRadius until it
     * covers the whole view. API 21 and up.
     */
    public static Animator createCircularReveal(Point center, int startRadius, View view, Interpolator interpolator) {
        view.setVisibility(View.VISIBLE);
        return circularClip(view, center, startRadius, coveringRadius(center, view), interpolator);
    }

    /**
     * Hides the view through a circle around the centre that shrinks from covering the whole view
     * down to endRadius; the view is invisible once it ends. API 21 and up.
     */
    public static Animator createCircularConceal(Point center, int endRadius, final View view, Interpolator interpolator) {
        Animator conceal = circularClip(view, center, coveringRadius(center, view), endRadius, interpolator);
        conceal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        return conceal;
    }

    /**
     * Fades the view's background from one colour resource to another.
     */
    public static Animator createColorChange(View view, int startColorRes, int endColorRes, Interpolator interpolator) {
        int start = ContextCompat.getColor(view.getContext(), startColorRes);
        int end = ContextCompat.getColor(view.getContext(), endColorRes);
        ObjectAnimator change = ObjectAnimator.ofObject(view, "backgroundColor", new ArgbEvaluator(), start, end);
        change.setInterpolator(interpolator);
        return change;
    }

    /**
     * The distance from the centre to the view's farthest corner.
     */
    private static float coveringRadius(Point center, View view) {
        int dx = Math.max(center.x, view.getWidth() - center.x);
        int dy = Math.max(center.y, view.getHeight() - center.y);
        return (float) Math.hypot(dx, dy);
    }

    /**
     * Clips the view to a circle around the centre whose radius runs from one value to the other.
     * A value animator drives it, so its listeners are called wherever the view is drawn, in
     * software as well (the platform's reveal animator only ends on a render thread).
     */
    private static Animator circularClip(final View view, final Point center, float from, float to, Interpolator interpolator) {
        final float[] radius = {from};
        final ViewOutlineProvider before = view.getOutlineProvider();
        final ViewOutlineProvider circle = new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                int r = Math.round(radius[0]);
                outline.setOval(center.x - r, center.y - r, center.x + r, center.y + r);
            }
        };
        ValueAnimator clip = ValueAnimator.ofFloat(from, to);
        clip.setInterpolator(interpolator);
        clip.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius[0] = (float) animation.getAnimatedValue();
                view.invalidateOutline();
            }
        });
        clip.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setOutlineProvider(circle);
                view.setClipToOutline(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setClipToOutline(false);
                view.setOutlineProvider(before);
            }
        });
        return clip;
    }
}
