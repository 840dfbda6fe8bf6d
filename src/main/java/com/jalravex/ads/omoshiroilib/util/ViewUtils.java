package com.jalravex.ads.omoshiroilib.util;

import android.view.View;

/**
 * Small helpers for the editor's views.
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
}
