package com.example.globalmodule.Ads;

import android.os.Environment;

import java.util.ArrayList;

/**
 * Values shared by every part of the app.
 */
public class Constant {

    /**
     * Paths of the saved photos and collages that the album shows; AlbumActivity refills it.
     */
    public static ArrayList<String> album_path_list = new ArrayList<>();

    /**
     * The folder that collages are saved into, and that the album scans for them.
     */
    public static final String COLLAGE_PATH = Environment.getExternalStorageDirectory() + "/RC_PhotoEditor/Collages";
}
