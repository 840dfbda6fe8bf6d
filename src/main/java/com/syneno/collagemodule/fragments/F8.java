/*
 * Loads a working copy of the image at StoreTemp.photoPath into the zoomable view of
 * one_collage_frame8 and puts a blurred copy behind it, following the same sequence as F7.
 * onCreateView binds the views and then runs an AsyncTask in three steps. Its pre step starts a
 * gear spinner, its background step copies the file to StoredPath, and its post step loads that
 * copy and waits for load callbacks. On success the blur fills img_blur and rlout_full_img goes to
 * the host OneCollageFrame; on failure only the spinner stops. F7 writes the same StoredPath, so
 * both fragments read whichever copy was written last.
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
import android.widget.RelativeLayout;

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
 * Same flow as F7 but inflates one_collage_frame8. It shows the image at StoreTemp.photoPath over
 * a blurred copy, and a long press opens the host's dialog.
 */
public class F8 extends Fragment {

    /**
     * Public, so code outside this class can reach the containers that belong to the current
     * layout.
     */
    public FrameLayout StickerLayout;

    public FrameLayout TextLayout;

    RelativeLayout rlout_full_img, processLout;
    /**
     * Each onCreateView points these fields at this instance's newest layout.
     */
    private ImageView img_select, img_blur;
    SubsamplingScaleImageView img_main;
    Toolbar toolbar;
    ImageView bigGear, smallGear;

    /**
     * Both display and blur read this file, not StoreTemp.photoPath, so a copy has to exist here
     * before the image can appear.
     */
    String StoredPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg";
    /**
     * When false, onImageLoaded skips building and loading the blurred background.
     */
    Boolean BackgroundNeeded = true;

    public String Path;
    GestureDetector gestureDetector;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here, because the fragment manager adds the returned view to
        // the container.
        View view = inflater.inflate(R.layout.one_collage_frame8, container, false);
        // Binding has to come first, since execute() runs onPreExecute immediately and that step
        // uses the overlay and gear views.
        InitializeVariables(view);
        toolbar = (Toolbar)view.findViewById(R.id.tool_bar);

        // A new task starts on every view creation, so recreating the view repeats the copy and
        // the load.
        new setImageOnImageView().execute();

        return view;
    }

    private void InitializeVariables(View view) {

        processLout = (RelativeLayout) view.findViewById(R.id.processLout);
        rlout_full_img = (RelativeLayout)view.findViewById(R.id.rlout_full_img);
        bigGear = (ImageView) view.findViewById(R.id.bigGear);
        smallGear = (ImageView) view.findViewById(R.id.smallGear);
        img_main = (SubsamplingScaleImageView)view.findViewById(R.id.img_main);
        img_select = (ImageView)view.findViewById(R.id.img_main_select);
        img_blur = (ImageView)view.findViewById(R.id.img_blur);
        StickerLayout = (FrameLayout)view.findViewById(R.id.StickerLayout);
        TextLayout = (FrameLayout)view.findViewById(R.id.TextLayout);

        // The long-press callback passes 0 and both image views to the host's dialog; the cast
        // fails for any other host activity.
        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                OneCollageFrame oneCollageFrame = (OneCollageFrame) getActivity();
                oneCollageFrame.ShowAlertDialogWithListviewWithoutBackground(0,img_main,img_select);
            }
        });

        img_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false for events the detector ignores lets the view's own pan and zoom
                // handling run.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

   /**
    * Copies the source image off the UI thread, then loads it. The spinner remains until the image
    * reports loaded or failed.
    */
   private class setImageOnImageView extends AsyncTask<Void,Void,Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the copy starts, so the spinner covers the whole copy
            // and load.
            processLout.setVisibility(View.VISIBLE);
            Animation ClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
            Animation AntiClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(ClockWise);
            smallGear.startAnimation(AntiClockWise);
            }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread and touches no views. A null photoPath makes new File throw
            // NullPointerException.
            File sourceFile = new File(StoreTemp.photoPath);
            File destFile = new File(StoredPath);
            // An IOException deletes whatever file sat at StoredPath, so the post step's load
            // fails instead of showing it.
            try {
                FileUtils.copyFile(sourceFile, destFile);
            } catch (IOException e) {
                e.printStackTrace();
                destFile.delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The post step runs even after a failed copy. The load is asynchronous, and its
            // result arrives through the listener attached below.
            img_main.setImage(ImageSource.uri(StoredPath));
            img_main.setVisibility(View.VISIBLE);
            // The plain image view is hidden once the zoomable view has a source.
            img_select.setVisibility(View.GONE);
            img_main.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {
                    // The callback can fire after the fragment is detached. In that case
                    // getActivity() is null and the method returns before the blur and host steps.
                    if (getActivity() == null) return;
                    if (BackgroundNeeded) {
                        img_blur.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Decodes the file again as a full Bitmap for blurring, separately from
                        // the zoomable view's tiles.
                        Bitmap blur = BlurBuilder.blur(getActivity(), BitmapUtils.loadBitmapFromFile(StoredPath));
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        // Encodes the blurred bitmap losslessly enough for Glide to decode; a
                        // decode error puts the system error icon in img_blur.
                        blur.compress(Bitmap.CompressFormat.JPEG, 100, bs);

                        Glide.with(getContext())
                                .load(bs.toByteArray())
                                .asBitmap()
                                .error(android.R.drawable.stat_notify_error)
                                .into(img_blur);
                    }
                    // The spinner is cleared here, or in onImageLoadError below.
                    bigGear.clearAnimation();
                    smallGear.clearAnimation();
                    processLout.setVisibility(View.GONE);
                    // Every successful load replaces the host's reference with this layout's
                    // container.
                    OneCollageFrame instance = ((OneCollageFrame)getActivity());
                    instance.rlout_full_img= rlout_full_img;
                }

                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception e) {
                    // On failure the host hand-off is skipped, so the host keeps whatever
                    // container it held before.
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
