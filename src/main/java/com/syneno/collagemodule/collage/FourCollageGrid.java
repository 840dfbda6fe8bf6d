package com.syneno.collagemodule.collage;

import com.syneno.collagemodule.R;

/**
 * The layouts of the four-photo collage, in the order of FourCollageFrame's mLayoutFrame.
 */
public class FourCollageGrid extends CollageGrid {

    public FourCollageGrid() {
        super(4, FourCollageFrame.class,
                R.drawable.thumb_collage_4_1, R.drawable.thumb_collage_4_2, R.drawable.thumb_collage_4_3, R.drawable.thumb_collage_4_4,
                R.drawable.thumb_collage_4_5, R.drawable.thumb_collage_4_6, R.drawable.thumb_collage_4_7, R.drawable.thumb_collage_4_8);
    }
}
