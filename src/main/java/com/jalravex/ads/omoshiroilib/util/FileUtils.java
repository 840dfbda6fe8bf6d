package com.jalravex.ads.omoshiroilib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the editor keeps its files.
 */
public class FileUtils {

    /**
     * The file at the given path under external storage; it may not exist yet.
     */
    public static File getFileOnSDCard(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * A new name for each saved picture, "/IMG_<date and time>.png", to append to a folder path
     * that has no trailing slash.
     */
    public static String getPicNameForImageSave() {
        return "/IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".png";
    }

    /**
     * Empties the app's cache folder.
     */
    public static void deleteCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
