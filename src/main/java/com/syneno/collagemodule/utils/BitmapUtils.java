/*
 * Wraps BitmapFactory to decode an image file path into a Bitmap.
 */
package com.syneno.collagemodule.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

        public static Bitmap loadBitmapFromFile(String filePath) {
            // BitmapFactory returns null if the file cannot be decoded.
            return BitmapFactory.decodeFile(filePath);
        }
    }
