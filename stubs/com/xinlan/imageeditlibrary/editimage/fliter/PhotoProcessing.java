/*
 * Stand-in for the image-edit library's native photo filters (not served here): the same twelve
 * looks as plain Java colour work on the pixels, each written into a new bitmap.
 */
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public class PhotoProcessing {

    /**
     * type is the position in the editor's effects list, where position 0 is the untouched image,
     * so type N selects the filter at N - 1 in this order: none, instafix, ansel, testino, xpro,
     * retro, black and white, sepia, cyano, georgia, sahara, hdr. Any other type gives a copy.
     */
    public static Bitmap filterPhoto(Bitmap bitmap, int type) {
        float[] m;
        float gamma = 1f, vignette = 0f;
        switch (type - 1) {
            case 1: // instafix: a little brighter, livelier and crisper
                m = concat(contrast(1.15f), concat(saturation(1.2f), offset(12, 12, 12)));
                break;
            case 2: // ansel: hard black and white
                m = concat(contrast(1.6f), saturation(0f));
                break;
            case 3: // testino: warm, saturated and contrasty
                m = concat(contrast(1.3f), concat(saturation(1.5f), scale(1.1f, 1f, 0.85f)));
                break;
            case 4: // xpro: cross processing, yellow-green shadows and dark corners
                m = concat(contrast(1.35f), concat(scale(1.1f, 1.05f, 0.7f), offset(0, 8, 40)));
                vignette = 0.6f;
                break;
            case 5: // retro: faded, washed out and yellowed
                m = concat(offset(40, 35, 10), concat(contrast(0.7f), saturation(0.5f)));
                break;
            case 6: // black and white
                m = saturation(0f);
                break;
            case 7: // sepia
                m = concat(scale(1.07f, 0.74f, 0.43f), saturation(0f));
                break;
            case 8: // cyano: a blue print
                m = concat(offset(0, 20, 60), concat(scale(0.4f, 0.8f, 1f), saturation(0f)));
                break;
            case 9: // georgia: soft rosy light
                m = concat(offset(25, 10, 5), scale(1.1f, 0.98f, 0.9f));
                gamma = 0.85f;
                break;
            case 10: // sahara: sandy and muted
                m = concat(offset(30, 15, -10), concat(contrast(0.85f), saturation(0.45f)));
                break;
            case 11: // hdr: lifted shadows, strong colour, dark edges
                m = concat(contrast(1.2f), saturation(1.6f));
                gamma = 0.7f;
                vignette = 0.3f;
                break;
            default: // none
                return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return apply(bitmap, m, gamma, vignette);
    }

    private static Bitmap apply(Bitmap src, float[] m, float gamma, float vignette) {
        int w = src.getWidth(), h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] curve = new int[256];
        for (int i = 0; i < 256; i++) curve[i] = (int) (255 * Math.pow(i / 255f, gamma) + 0.5f);
        int[] row = new int[w];
        float cx = w / 2f, cy = h / 2f, maxD = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            src.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int c = row[x];
                int r = curve[(c >> 16) & 0xff], g = curve[(c >> 8) & 0xff], b = curve[c & 0xff];
                float k = 1f;
                if (vignette > 0) {
                    float dx = x - cx, dy = y - cy;
                    k = 1f - vignette * (dx * dx + dy * dy) / maxD;
                }
                row[x] = (c & 0xff000000)
                        | clamp(k * (m[0] * r + m[1] * g + m[2] * b + m[3])) << 16
                        | clamp(k * (m[4] * r + m[5] * g + m[6] * b + m[7])) << 8
                        | clamp(k * (m[8] * r + m[9] * g + m[10] * b + m[11]));
            }
            out.setPixels(row, 0, w, 0, y, w, 1);
        }
        return out;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    // Colour matrices are 3 rows of (r, g, b, offset).

    private static float[] scale(float r, float g, float b) {
        return new float[]{r, 0, 0, 0, 0, g, 0, 0, 0, 0, b, 0};
    }

    private static float[] offset(float r, float g, float b) {
        return new float[]{1, 0, 0, r, 0, 1, 0, g, 0, 0, 1, b};
    }

    private static float[] contrast(float c) {
        float t = 128 * (1 - c);
        return new float[]{c, 0, 0, t, 0, c, 0, t, 0, 0, c, t};
    }

    private static float[] saturation(float s) {
        float lr = 0.299f * (1 - s), lg = 0.587f * (1 - s), lb = 0.114f * (1 - s);
        return new float[]{lr + s, lg, lb, 0, lr, lg + s, lb, 0, lr, lg, lb + s, 0};
    }

    /** The matrix that applies b first, then a. */
    private static float[] concat(float[] a, float[] b) {
        float[] o = new float[12];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                float v = j == 3 ? a[i * 4 + 3] : 0;
                for (int k = 0; k < 3; k++) v += a[i * 4 + k] * b[k * 4 + j];
                o[i * 4 + j] = v;
            }
        }
        return o;
    }
}
