package com.jalravex.ads.omoshiroilib.collageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo under a frame. A MultiTouchListener moves, scales and rotates it.
 */
public class CollageView extends ImageView {

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
