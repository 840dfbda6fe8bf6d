/*
 * A Glide-backed loader for the GalleryFinal picker: each photo path is loaded from its file into
 * the given view at the requested size.
 */
package com.syneno.collagemodule.gellery_action;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Draws the picker's thumbnails with Glide, showing the given drawable until the photo is in.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The default drawable covers both the wait and a failed load, and with
        // DiskCacheStrategy.NONE nothing is written to disk, so each display reads the file again.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }
}
