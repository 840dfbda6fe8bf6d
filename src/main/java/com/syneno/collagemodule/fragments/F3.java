/*
 * Shows the photo at StoreTemp.photoPath in one_collage_frame3: the file is copied to StoredPath
 * off the main thread, loaded into the zoomable img_main, and blurred into img_blur as a stretched
 * backdrop. Control passes from onCreateView to InitializeVariables, which binds the views and
 * wires long-press handling. It then passes to setImageOnImageView, whose pre, background and post
 * steps show the gear overlay, copy the file and start the load. The load listener ends the
 * overlay and, on success, gives rlout_full_img to the OneCollageFrame host. The copy target is
 * the same IMG1.jpeg that F1 and F2 use, so the file any of them loads is the one most recently
 * copied.
 */
package com.syneno.collagemodule.fragments;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.toolsfinal.io.FileUtils;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.syneno.collagemodule.BlurBuilder;
import com.syneno.collagemodule.R;
import com.syneno.collagemodule.StoreTemp;
import com.syneno.collagemodule.collage.OneCollageFrame;
import com.syneno.collagemodule.utils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Same as F1 but inflates one_collage_frame3. It copies StoreTemp.photoPath into IMG1.jpeg, loads
 * it and blurs the backdrop.
 */
public class F3 extends Fragment {
    public String Path;
    ThemeConfig theme;
    Toolbar toolbar;
    LinearLayout bannerAd;
    int color = 0;
    /**
     * Resolves once per instance, for example to /storage/emulated/0/.pipcollagetemp/IMG1.jpeg
     * when external storage sits at /storage/emulated/0.
     */
    String StoredPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg";
    RelativeLayout processLout, rlout_full_img;
    ImageView bigGear, smallGear;
    SubsamplingScaleImageView img_main;
    ImageView BackgroundBlurLayer;
    public FrameLayout StickerLayout, TextLayout;
    /**
     * True from the start, which makes onImageLoaded blur the backdrop unless some other code sets
     * it false.
     */
    Boolean BackgroundNeeded = true;
    /**
     * These refer to the views of this fragment's latest view when the listeners fire.
     */
    private ImageView img_blur;
    private ImageView img_select;
    GestureDetector gestureDetector;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // container.
        View view = inflater.inflate(R.layout.one_collage_frame3, container, false);
        InitializeVariables(view);
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar);

        // Each onCreateView starts its own task, so the copy and load repeat whenever the view is
        // recreated.
        new setImageOnImageView().execute();

        return view;
    }

    private void InitializeVariables(View view) {
        processLout = (RelativeLayout) view.findViewById(R.id.processLout);
        rlout_full_img = (RelativeLayout) view.findViewById(R.id.rlout_full_img);
        bigGear = (ImageView) view.findViewById(R.id.bigGear);
        smallGear = (ImageView) view.findViewById(R.id.smallGear);
        img_main = (SubsamplingScaleImageView) view.findViewById(R.id.img_main);
        img_select = (ImageView) view.findViewById(R.id.img_main_select);
        img_blur = (ImageView) view.findViewById(R.id.img_blur);
        StickerLayout = (FrameLayout) view.findViewById(R.id.StickerLayout);
        TextLayout = (FrameLayout) view.findViewById(R.id.TextLayout);
        // Only the long-press callback is overridden, so every other gesture the detector
        // recognises does nothing.
        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // Throws ClassCastException unless the host activity is a OneCollageFrame; the
                // arguments match those used in F1 and F2.
                OneCollageFrame oneCollageFrame = (OneCollageFrame) getActivity();
                oneCollageFrame.ShowAlertDialogWithListviewWithoutBackground(0, img_main, img_select);
            }
        });
        img_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A true result stops Android from passing the event to img_main's onTouchEvent,
                // so its own zoom and pan handling never sees it.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only onImageLoaded or onImageLoadError hides this.
            processLout.setVisibility(View.VISIBLE);
            Animation ClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
            Animation AntiClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(ClockWise);
            smallGear.startAnimation(AntiClockWise);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The host has to store StoreTemp.photoPath before this runs; if it is null, new File
            // throws NullPointerException, which the catch for IOException does not cover.
            File temp = new File(StoreTemp.photoPath);
            File store = new File(StoredPath);
            try {
                // A failed copy deletes the old file at StoredPath, so its load fails instead of
                // showing a stale image.
                FileUtils.copyFile(temp, store);
            } catch (IOException e) {
                e.printStackTrace();
                store.delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the copy, successful or not; the listener registered
            // below receives the outcome.
            img_main.setImage(ImageSource.uri(StoredPath));
            img_main.setVisibility(View.VISIBLE);
            img_select.setVisibility(View.GONE);
            img_main.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {
                    // If the fragment was detached while decoding, nothing else runs, so the
                    // overlay is not hidden and the host is not touched.
                    if (getActivity() == null) return;
                    if (BackgroundNeeded) {

                        img_blur.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Decodes the whole file again, separately from img_main, and blurs the
                        // bitmap inside this main-thread callback.
                        Bitmap blurred = BlurBuilder.blur(getActivity(), BitmapUtils.loadBitmapFromFile(StoredPath));
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        blurred.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        // The quality-100 JPEG bytes are decoded by Glide into img_blur, which
                        // shows the system error icon on failure; FIT_XY stretches the result to
                        // fill the view.
                        Glide.with(getContext()).load(byteArrayOutputStream.toByteArray()).asBitmap().error(android.R.drawable.stat_notify_error).into(img_blur);

                    }
                    bigGear.clearAnimation();
                    smallGear.clearAnimation();
                    processLout.setVisibility(View.GONE);
                    OneCollageFrame oneCollageFrame = (OneCollageFrame) getActivity();
                    // Overwrites the host's rlout_full_img, so among several loaded fragments the
                    // last to finish is the one the host holds.
                    oneCollageFrame.rlout_full_img = rlout_full_img;
                }

                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception e) {
                    // Ends the overlay without the blur or the handoff to the host, so
                    // rlout_full_img stays whatever an earlier load set.
                    bigGear.clearAnimation();
                    smallGear.clearAnimation();
                    processLout.setVisibility(View.GONE);
                }

                @Override
                public void onTileLoadError(Exception e) {

                }
            });
        }
    }
}
