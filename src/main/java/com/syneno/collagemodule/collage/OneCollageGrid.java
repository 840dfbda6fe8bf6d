package com.syneno.collagemodule.collage;

import android.content.Intent;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.syneno.collagemodule.R;
import com.syneno.collagemodule.StoreTemp;

import java.util.List;

/**
 * The layouts of the single-photo collage, in the order of OneCollageFrame's fragments. The photo
 * reaches the frame through StoreTemp.photoPath, where its fragments read it.
 */
public class OneCollageGrid extends CollageGrid {

    public OneCollageGrid() {
        super(1, OneCollageFrame.class,
                R.drawable.one_collage_thumb1, R.drawable.one_collage_thumb2, R.drawable.one_collage_thumb3,
                R.drawable.one_collage_thumb4, R.drawable.one_collage_thumb5, R.drawable.one_collage_thumb6,
                R.drawable.one_collage_thumb7, R.drawable.one_collage_thumb8);
    }

    @Override
    void openPicker(GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openGallerySingle(1000, new FunctionConfig.Builder().build(), callback);
    }

    @Override
    Intent frameIntent(List<PhotoInfo> photos) {
        StoreTemp.photoPath = photos.get(0).getPhotoPath();
        return new Intent(this, frame);
    }
}
