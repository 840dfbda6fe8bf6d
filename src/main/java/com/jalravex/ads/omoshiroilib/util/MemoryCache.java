/*
 * Holds one Bitmap for the whole process behind a lazily created singleton. Callers get the
 * instance through get(), then store or read the bitmap; both accesses lock on the same static
 * object.
 */
package com.jalravex.ads.omoshiroilib.util;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

public class MemoryCache {
    private static MemoryCache sMemoryCache;
    private static final Object imageLock = new Object();
    
    /**
     * Static, so the stored bitmap is the same whichever reference to the class reads it.
     */
    private static Bitmap bitmap;

    private MemoryCache() {
    }

    public static MemoryCache get() {
        if (sMemoryCache == null) {
            sMemoryCache = new MemoryCache();
        }
        return sMemoryCache;
    }

    @SuppressWarnings("SynchronizationOnLocalVariableOrMethodParameter")
    public void setBitmap(Bitmap bitmap) {
        synchronized (imageLock) {
            MemoryCache.bitmap = bitmap;
        }
    }

    @SuppressWarnings("SynchronizationOnLocalVariableOrMethodParameter")
    @Nullable
    public Bitmap getBitmap() {
        synchronized (imageLock) {
            // Returns null until setBitmap has stored a non-null bitmap.
            return bitmap;
        }
    }
}
