package com.jalravex.ads.omoshiroilib.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * Shows or hides a view with an animation from the anim resources.
 */
public class AnimationUtils {

    /**
     * Sets the view's visibility, then starts the animation on it.
     */
    public static void displayAnim(View view, Context context, int anim, int visibility) {
        view.setVisibility(visibility);
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, anim);
        view.startAnimation(animation);
    }
}
