package com.talreVel.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

import com.talreVel.view.imagezoom.utils.IDisposable;

/**
 * The app's zoomable image view: pinch, double tap and scroll come from the imagezoom library.
 */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch implements IDisposable {

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Zooms to the scale around the given point over the duration in milliseconds.
     */
    @Override
    public void zoomTo(float scale, float centerX, float centerY, long durationMs) {
        super.zoomTo(scale, centerX, centerY, durationMs);
    }
}
