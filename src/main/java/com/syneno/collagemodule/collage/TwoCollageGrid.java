package com.syneno.collagemodule.collage;

import com.syneno.collagemodule.R;

/**
 * The layouts of the two-photo collage, in the order of TwoCollageFrame's mLayoutFrame.
 */
public class TwoCollageGrid extends CollageGrid {

    public TwoCollageGrid() {
        super(2, TwoCollageFrame.class,
                R.drawable.thumb_collage_2_1, R.drawable.thumb_collage_2_2, R.drawable.thumb_collage_2_3, R.drawable.thumb_collage_2_4,
                R.drawable.thumb_collage_2_5, R.drawable.thumb_collage_2_6, R.drawable.thumb_collage_2_7, R.drawable.thumb_collage_2_8);
    }
}
