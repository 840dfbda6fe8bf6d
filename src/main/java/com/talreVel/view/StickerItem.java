package com.talreVel.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One sticker on a StickerView: its picture and where it is drawn.
 */
public class StickerItem {

    /**
     * The whole transform from the bitmap's pixels to the view: position, scale and rotation.
     */
    public Matrix matrix = new Matrix();
    public Bitmap bitmap;

    public StickerItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
