/*
 * Shows one photo of a collage frame in a zoomable view and fills a second image view with a
 * blurred copy of it. onCreateView inflates the layout, and InitializeVariables binds its views
 * and routes touches on the main image through a long-press detector. A setImageOnImageView task
 * then copies the photo at StoreTemp.photoPath to StoredPath off the main thread and loads that
 * file into img_main. When the view reports the image loaded, the listener builds the blur, hides
 * the spinning-gear overlay and hands this fragment's full-image container to the OneCollageFrame
 * activity.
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

public class F6 extends Fragment {

    int color=0;

    public String Path;

    SubsamplingScaleImageView img_main;
    /**
     * Each InitializeVariables call replaces these with the views of this instance's layout
     * inflated most recently.
     */
    private ImageView img_select;
    private ImageView img_blur;
    ImageView bigGear, smallGear;
    RelativeLayout processLout,rlout_full_img;
    LinearLayout bannerAd;
    Toolbar toolbar;
    public FrameLayout StickerLayout, TextLayout;
    ThemeConfig theme;
    GestureDetector gestureDetector;
    ImageView BackgroundBlurLayer;

    /**
     * Fixed copy target in a hidden folder on external storage. F4, F5 and F6 all build this same
     * path, so every instance of these fragments writes and reads one shared file.
     */
    String StoredPath = Environment.getExternalStorageDirectory() +  File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg";

    /**
     * Read only in onImageLoaded; while true, a blurred copy of the loaded file is drawn into
     * img_blur.
     */
    Boolean BackgroundNeeded=true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.one_collage_frame6, container, false);
        // Binding has to come before execute(), because execute() runs onPreExecute at once on
        // this thread, and that method uses processLout and both gears.
        InitializeVariables(view);

        toolbar = view.findViewById(R.id.tool_bar);

        new setImageOnImageView().execute();

        return view;
    }

    private void InitializeVariables(View view)
    {
        processLout = view.findViewById(R.id.processLout);
        rlout_full_img= view.findViewById(R.id.rlout_full_img);
        bigGear = view.findViewById(R.id.bigGear);
        smallGear = view.findViewById(R.id.smallGear);
        img_main = view.findViewById(R.id.img_main);
        img_select = view.findViewById(R.id.img_main_select);
        img_blur = view.findViewById(R.id.img_blur);

        StickerLayout = view.findViewById(R.id.StickerLayout);
        TextLayout = view.findViewById(R.id.TextLayout);

        // The long press casts the host to OneCollageFrame, so this fragment must sit in that
        // activity or the cast throws ClassCastException.
        gestureDetector = new GestureDetector
                (getActivity(),new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                       OneCollageFrame oneCollageFrame = (OneCollageFrame) getActivity();
                        oneCollageFrame.ShowAlertDialogWithListviewWithoutBackground(0, img_main, img_select);
                    }
                });

        // Returning the detector's result lets any event it does not consume return false here, so
        // Android passes it on to the view's own onTouchEvent and pan and zoom keep working.
        img_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }

        });
    }

    /**
     * Copies the temp image off the main thread and then shows it. The progress overlay raised in
     * onPreExecute is lowered in onImageLoaded or onImageLoadError.
     */
    private class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            processLout.setVisibility(View.VISIBLE);
            Animation ClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
            Animation AntiClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);

            bigGear.startAnimation(ClockWise);
            smallGear.startAnimation(AntiClockWise);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // StoreTemp.photoPath must be set by the time the task runs. new File(null) throws
            // NullPointerException, which is not an IOException, so the catch below would not
            // handle it.
            File sourceFile = new File(StoreTemp.photoPath);
            File destFile = new File(StoredPath);
            try {
                // A failed copy deletes whatever StoredPath held, so the view's load fails instead
                // of showing it.
                FileUtils.copyFile(sourceFile, destFile);
            }
            catch (IOException e) {
                e.printStackTrace();
                destFile.delete();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            img_main.setImage(ImageSource.uri(StoredPath));
            img_main.setVisibility(View.VISIBLE);
            img_select.setVisibility(View.GONE);

            img_main.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {
                }

                @Override
                public void onImageLoaded() {

                    // A detached fragment has no activity, so the callback stops before the blur
                    // and the cast, which both need one.
                    if (getActivity() == null) return;
                    if (BackgroundNeeded)
                    {
                        // FIT_XY stretches the blur to the view's width and height without keeping
                        // its aspect ratio.
                        img_blur.setScaleType(ImageView.ScaleType.FIT_XY);

                        Bitmap blurred = BlurBuilder.blur(getActivity(), BitmapUtils.loadBitmapFromFile(StoredPath));

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // The blurred bitmap is encoded as JPEG at quality 100 into memory, and
                        // Glide decodes those bytes into img_blur. If that fails, the platform's
                        // error icon is shown instead.
                        blurred.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        Glide.with(getContext())
                                .load(byteArrayOutputStream.toByteArray())
                                .asBitmap()
                                .error(android.R.drawable.stat_notify_error)
                                .into(img_blur);
                    }

                    // The gears stop and the overlay hides on a successful load; onImageLoadError
                    // below does the same on a failed one.
                    bigGear.clearAnimation();
                    smallGear.clearAnimation();

                    processLout.setVisibility(View.GONE);

                    OneCollageFrame oneCollageFrame = (OneCollageFrame) getActivity();
                    // Overwrites the activity's field, so when several fragments load, the
                    // activity holds the container of the one that finished last.
                    oneCollageFrame.rlout_full_img = rlout_full_img;

                }

                @Override
                public void onPreviewLoadError(Exception e) {
                }

                @Override
                public void onImageLoadError(Exception e) {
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
