package com.jalravex.ads.omoshiroilib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loading, merging and saving the editor's bitmaps.
 */
public class BitmapUtils {

    /**
     * Decodes an image from the assets folder, for example "filter/Stickers/0.png". Returns null
     * when the asset is missing or cannot be decoded.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns a new bitmap: base with overlay drawn on top. The overlay is a picture of a view
     * over which base is shown centred at its minimum scale (fitted when larger than the view, at
     * its own size when smaller, as the zoom view shows it), so it is mapped back to image pixels.
     */
    public static Bitmap combineBitmap(Bitmap base, Bitmap overlay) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        float scale = Math.min(1f, Math.min((float) overlay.getWidth() / base.getWidth(), (float) overlay.getHeight() / base.getHeight()));
        Matrix m = new Matrix();
        m.setTranslate(-(overlay.getWidth() - base.getWidth() * scale) / 2, -(overlay.getHeight() - base.getHeight() * scale) / 2);
        m.postScale(1 / scale, 1 / scale);
        new Canvas(result).drawBitmap(overlay, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Writes the bitmap as a PNG, creating the file's folder when needed. A failed write throws,
     * so the caller's error path runs.
     */
    public static void savePNGBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException("Could not save " + path, e);
        }
    }

    /**
     * Draws the view as it is shown: each child keeps its translation, scale and rotation.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
