package com.syneno.collagemodule.collage;

import com.syneno.collagemodule.R;

/**
 * The layouts of the three-photo collage, in the order of ThreeCollageFrame's mLayoutFrame.
 */
public class ThreeCollageGrid extends CollageGrid {

    public ThreeCollageGrid() {
        super(3, ThreeCollageFrame.class,
                R.drawable.thumb_collage_3_1, R.drawable.thumb_collage_3_2, R.drawable.thumb_collage_3_3, R.drawable.thumb_collage_3_4,
                R.drawable.thumb_collage_3_5, R.drawable.thumb_collage_3_6, R.drawable.thumb_collage_3_7, R.drawable.thumb_collage_3_8);
    }
}
