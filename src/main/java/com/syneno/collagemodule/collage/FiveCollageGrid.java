package com.syneno.collagemodule.collage;

import com.syneno.collagemodule.R;

/**
 * The layouts of the five-photo collage, in the order of FiveCollageFrame's mLayoutFrame.
 */
public class FiveCollageGrid extends CollageGrid {

    public FiveCollageGrid() {
        super(5, FiveCollageFrame.class,
                R.drawable.thumb_collage_5_1, R.drawable.thumb_collage_5_2, R.drawable.thumb_collage_5_3, R.drawable.thumb_collage_5_4,
                R.drawable.thumb_collage_5_5, R.drawable.thumb_collage_5_6, R.drawable.thumb_collage_5_7, R.drawable.thumb_collage_5_8);
    }
}
