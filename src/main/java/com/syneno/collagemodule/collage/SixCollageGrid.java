package com.syneno.collagemodule.collage;

import com.syneno.collagemodule.R;

/**
 * The layouts of the six-photo collage, in the order of SixCollageFrame's mLayoutFrame.
 */
public class SixCollageGrid extends CollageGrid {

    public SixCollageGrid() {
        super(6, SixCollageFrame.class,
                R.drawable.thumb_collage_6_1, R.drawable.thumb_collage_6_2, R.drawable.thumb_collage_6_3, R.drawable.thumb_collage_6_4,
                R.drawable.thumb_collage_6_5, R.drawable.thumb_collage_6_6, R.drawable.thumb_collage_6_7, R.drawable.thumb_collage_6_8);
    }
}
