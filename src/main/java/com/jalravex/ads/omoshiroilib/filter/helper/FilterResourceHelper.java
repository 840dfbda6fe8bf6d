package com.jalravex.ads.omoshiroilib.filter.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalravex.ads.omoshiroilib.util.MemoryCache;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

/**
 * Thumbnails and labels for the filter list.
 */
public class FilterResourceHelper {

    private static final int THUMB_SIZE = 96;

    /**
     * The filter applied to a small copy of the image being edited (the one in MemoryCache), so
     * each tile previews its own filter. Null when no image is open.
     */
    public static Bitmap getFilterimageFromFile(Context context, FilterNames filterType) {
        Bitmap image = MemoryCache.get().getBitmap();
        if (image == null || image.isRecycled()) {
            return null;
        }
        float scale = (float) THUMB_SIZE / Math.max(image.getWidth(), image.getHeight());
        Bitmap sample = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
        // filterPhoto takes the position in the editor's list, which is the filter's ordinal
        // plus one (see MainEditImageActivity.selectedEffectsTool).
        return PhotoProcessing.filterPhoto(sample, filterType.ordinal() + 1);
    }

    /**
     * The label under a filter's tile: "Original" for NONE, otherwise its name with spaces.
     */
    public static String getSimpleNameforLib(FilterNames filterType) {
        if (filterType == FilterNames.NONE) {
            return "Original";
        }
        return filterType.name().replace('_', ' ');
    }
}
