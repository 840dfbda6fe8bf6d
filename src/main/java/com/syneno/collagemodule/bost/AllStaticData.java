package com.syneno.collagemodule.bost;

import com.syneno.collagemodule.R;

/**
 * The drawables the collage screens offer. Each Thumb array is paired by index with its Orignal
 * array, so both keep the same length and order.
 */
public class AllStaticData {

    /** Shown behind every collage in its blur layer. */
    public static int BackgroundImage = R.drawable.background_image;

    /** Overlay categories: 0 none, 1 the first set, 2 the second set. */
    public static Integer[] ROverlayCatagoryThumb = {R.drawable.none, R.drawable.overlay_cat_1, R.drawable.overlay_cat_2};

    public static Integer[] ROverlayOneThumb = {R.drawable.overlay_1_1_thumb, R.drawable.overlay_1_2_thumb, R.drawable.overlay_1_3_thumb};
    public static Integer[] ROverlayOneOrignal = {R.drawable.overlay_1_1, R.drawable.overlay_1_2, R.drawable.overlay_1_3};

    public static Integer[] ROverlayTwoThumb = {R.drawable.overlay_2_1_thumb, R.drawable.overlay_2_2_thumb, R.drawable.overlay_2_3_thumb};
    public static Integer[] ROverlayTwoOrignal = {R.drawable.overlay_2_1, R.drawable.overlay_2_2, R.drawable.overlay_2_3};

    /** Background categories: 0 a gallery photo, 1 the colour picker, 2 the first set, 3 the second set. */
    public static Integer[] RBackgtoundCatagoryThumb = {R.drawable.background_cat_gallery, R.drawable.background_cat_color,
            R.drawable.background_cat_1, R.drawable.background_cat_2};

    public static Integer[] RBackgtoundOneThumb = {R.drawable.background_1_1_thumb, R.drawable.background_1_2_thumb, R.drawable.background_1_3_thumb};
    public static Integer[] RBackgtoundOneOrignal = {R.drawable.background_1_1, R.drawable.background_1_2, R.drawable.background_1_3};

    public static Integer[] RBackgtoundTwoThumb = {R.drawable.background_2_1_thumb, R.drawable.background_2_2_thumb, R.drawable.background_2_3_thumb};
    public static Integer[] RBackgtoundTwoOrignal = {R.drawable.background_2_1, R.drawable.background_2_2, R.drawable.background_2_3};
}
