/*
 * Shows six photos in one of eight collage layouts, lets the user replace, rotate, hide or reuse
 * each photo, pick a background and an overlay, and then saves the whole frame as one JPEG. Each
 * slot view reads its picture from a fixed temp file in StoredPath. The startup copy task, the
 * gallery callback and onActivityResult each write that file first and then point the slot at it.
 * A long-press on a slot opens a four-option menu through that slot's own GestureDetector. The
 * bottom cards switch between the background and overlay pickers, which share the two grids and
 * the back button. The download button and the back dialog both end in saveimage, which sets save
 * and finishes the activity when it succeeds.
 */
package com.syneno.collagemodule.collage;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.toolsfinal.io.FileUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.globalmodule.Ads.Constant;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import com.syneno.collagemodule.R;
import com.syneno.collagemodule.bost.AllStaticData;
import com.syneno.collagemodule.bost.ArrayListForCheckBOSTCatagory;
import com.syneno.collagemodule.bost.ArrayListForCheckBOSTItem;
import com.syneno.collagemodule.bost.ImageAdepterForBOSTCatagory;
import com.syneno.collagemodule.bost.ImageAdepterForBOSTItem;
import com.syneno.collagemodule.gellery_action.GlideImageLoader;
import com.syneno.collagemodule.gellery_action.GlidePauseOnScrollListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One activity instance owns all the state below. View fields are null until initilizeVariables
 * runs, and the list fields are emptied on every pause and resume.
 */
public class SixCollageFrame extends AppCompatActivity {
    private static final int DIALOG_ID = 0;
    Cursor cursor;
    /**
     * Photo paths from the "Path" extra. The copy task pairs Path[i] with StoredPath[i], so the
     * array is expected to hold at most six entries, one for each slot in order.
     */
    String[] Path;
    /**
     * Background view behind the slots. It holds a gallery image, a static resource, a slot photo,
     * an image returned under request code 10, or nothing with a plain colour set as its view
     * background.
     */
    private ImageView img_blur;
    /**
     * Placeholder buttons, one for each slot. For any slot, either its placeholder or its img_main
     * view is visible, never both after a load or a delete.
     */
    private ImageView img_select1, img_select2, img_select3, img_select4, img_select5, img_select6;
    SubsamplingScaleImageView img_main1, img_main2, img_main3, img_main4, img_main5, img_main6;
    private ImageView Overlay, back;
    /**
     * Two toggle pairs for the bottom bar. Select1/UnSelect1 drive the background picker and
     * Select2/UnSelect2 drive the overlay picker, and the click handlers keep at most one Select
     * card visible.
     */
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForUnSelect1, cardViewForUnSelect2;
    private TwoWayGridView gridviewForBOSTCatagory;
    private TwoWayGridView gridviewForBOSTItem;
    TextView textViewID;
    /**
     * Full-screen progress layer with the two spinning gears. It is shown during the startup copy
     * and load, and again when the download button is tapped.
     */
    RelativeLayout processLout;
    ImageView bigGear, smallGear;
    LinearLayout bannerAd;
    /**
     * Container that viewToBitmap draws into the saved JPEG, so only what it renders ends up in
     * the file.
     */
    RelativeLayout rlout_full_img;

    /**
     * Set to true by changeBackgroundColor and back to false when a gallery image is chosen as
     * background. Static background items and "Set as background" leave it unchanged.
     */
    Boolean ColorSelected = false;

    ImageView ic_cancel, ic_download;
    /**
     * Indexed by the "Position" extra, which defaults to 0. Values 0 to 7 pick a layout, and any
     * other value makes the array access in onCreate throw before any view exists.
     */
    public Integer[] mLayoutFrame = {
            R.layout.six_collage_frame1,
            R.layout.six_collage_frame2,
            R.layout.six_collage_frame3,
            R.layout.six_collage_frame4,
            R.layout.six_collage_frame5,
            R.layout.six_collage_frame6,
            R.layout.six_collage_frame7,
            R.layout.six_collage_frame8
    };
    /**
     * Last colour chosen in the picker. It is also applied as img_blur's view background, where it
     * stays until another colour replaces it.
     */
    int backgroundColor = 0;
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;

    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;

    Toolbar toolbar;

    /**
     * Assigned 1000 to 6000 in onCreate. mOnHanlderResultCallback compares the returned request
     * code against these fields to decide which slot and which temp file a picked photo goes to.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo, RequestCodeForImageThree, RequestCodeForImageFour, RequestCodeForImageFive, RequestCodeForImageSix;
    /**
     * onCreate loads four of these from the same anim_jump resource. JumpForOverlay is also
     * started on the cancel and download icons.
     */
    Animation JumpForOverlay, JumpForBackground, JumpForSticker, JumpForText, JumpForView, JumpforCatagory;
    /**
     * Shared by both gallery callbacks. It is cleared and refilled on every result, and only its
     * first entry is read, because openGallerySingle returns one photo.
     */
    private List<PhotoInfo> mPhotoList;

    ThemeConfig theme;
    CoreConfig coreConfig;
    ImageLoader imageloader;
    GlidePauseOnScrollListener pauseOnScrollListener;
    FunctionConfig functionConfig;
    /**
     * Becomes true only after saveimage has written the file. While it is false, back opens the
     * save-or-exit dialog.
     */
    Boolean save = false;

    ImageView ImageWithoutTextSticker, ImageWithTextSticker, ImageWithoutTextBackground, ImageWithTextBackground, ImageWithoutTextOverlay, ImageWithTextOverlay;
    String TextValue = null, TextFontValue = null;
    int TextColorValue = 0;
    ImageView BackgroundBlurLayer;
    FrameLayout TextLayout, StickerLayout;

    /**
     * Backing lists passed to the grid adapters. The Load methods and the lifecycle callbacks
     * clear and refill these same instances rather than replacing them.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<ArrayListForCheckBOSTItem>();

    private ArrayList<String> BackgroundCatagoryID = new ArrayList<String>();
    private ArrayList<String> BackgroundName = new ArrayList<String>();
    private ArrayList<String> BackgroundCatagoryThumb = new ArrayList<String>();
    private ArrayList<String> OverlayCatagoryID = new ArrayList<String>();
    private ArrayList<String> OverlayName = new ArrayList<String>();
    private ArrayList<String> OverlayCatagoryThumb = new ArrayList<String>();
    private ArrayList<String> StickerCatagoryID = new ArrayList<String>();
    private ArrayList<String> StickerName = new ArrayList<String>();
    private ArrayList<String> StickerCatagoryThumb = new ArrayList<String>();

    private ArrayList<String> BackgroundThumb = new ArrayList<String>();
    private ArrayList<String> BackgroundOrignal = new ArrayList<String>();
    private ArrayList<String> mBackgroundCatagoryID = new ArrayList<String>();
    private ArrayList<String> BackgroundID = new ArrayList<String>();

    private ArrayList<String> OverlayThumb = new ArrayList<String>();
    private ArrayList<String> mOverlayCatagoryID = new ArrayList<String>();
    private ArrayList<String> OverlayOrignal = new ArrayList<String>();
    private ArrayList<String> OverlayID = new ArrayList<String>();

    private ArrayList<String> StickerThumb = new ArrayList<String>();
    private ArrayList<String> StickerOrignal = new ArrayList<String>();
    private ArrayList<String> mStickerCatagoryID = new ArrayList<String>();
    private ArrayList<String> StickerID = new ArrayList<String>();
    /**
     * One fixed file per slot in a hidden folder on external storage. Slot i always displays
     * StoredPath[i], and every new photo for that slot overwrites the file, so a new collage
     * replaces the previous collage's copies.
     */
    String[] StoredPath = {Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG3.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG4.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG5.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG6.jpeg"};
    int StickerCounter = 0, TextCounter = 0;
    /**
     * Request code for the background gallery pick. Its value of 150 keeps it apart from the slot
     * codes 1000 to 6000 and from the 10 to 16 codes handled in onActivityResult.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this and the
        // fullscreen flag come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Picks the layout from the "Position" extra. For example, Position 3 inflates
        // six_collage_frame4.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
        // Must run before ClickBost and before the task is created. Both dereference the view
        // fields, and the task copies the slot views into its arrays when it is constructed.
        initilizeVariables();
        ClickBost();
        // Path has to be set before execute(), because doInBackground and onPostExecute read it.
        Path = getIntent().getStringArrayExtra("Path");
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        // The copy starts on a background thread while onCreate goes on wiring listeners. Its
        // onPostExecute runs on the main thread only after onCreate has returned.
        new setImageOnImageView().execute();
        // These codes are read only in click handlers and gallery callbacks. Those cannot run
        // before onCreate finishes, so assigning them after the task starts is enough.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        RequestCodeForImageFour = 4000;
        RequestCodeForImageFive = 5000;
        RequestCodeForImageSix = 6000;
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();

        // Starts with both pickers collapsed. onResume repeats this every time the activity comes
        // back.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);

        // GalleryFinal theme built once and reused in every CoreConfig that the click handlers and
        // menus create.
        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setPreviewBg(getApplicationContext().getResources().getDrawable(R.drawable.background_image))
                .setTitleBarTextColor(getResources().getColor(R.color.transpent))
                .setCropControlColor(getResources().getColor(R.color.transpent))
                .setTitleBarBgColor(getResources().getColor(R.color.transpent))
                .setTitleBarTextColor(getResources().getColor(R.color.white))
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();
        // Shared loader for every CoreConfig. Each CoreConfig gets a new
        // GlidePauseOnScrollListener rather than this pauseOnScrollListener field.
        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        // Gallery options used for every pick: edit, crop, rotate and preview are on, crop and
        // rotate write new files instead of replacing the source, and cropping is optional.
        functionConfig = new FunctionConfig.Builder()
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();


        // Jump animations for the bar icons. Each load gives its own Animation object, so the
        // icons can bounce at the same time.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);


        // Placeholder tap for slot 1. GalleryFinal is initialised again with the same settings,
        // then opened for a single photo, and code 1000 tells the shared callback to write
        // IMG1.jpeg and fill img_main1.
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
            }
        });

        // Slot 2 placeholder. The steps are the same, but code 2000 sends the result to IMG2.jpeg
        // and img_main2.
        img_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
            }
        });

        // Slot 3 placeholder. Code 3000 sends the result to IMG3.jpeg and img_main3.
        img_select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
            }
        });
        // Slot 4 placeholder. Code 4000 sends the result to IMG4.jpeg and img_main4.
        img_select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);
            }
        });

        // Slot 5 placeholder. Code 5000 sends the result to IMG5.jpeg and img_main5.
        img_select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig, mOnHanlderResultCallback);
            }
        });
        // Slot 6 placeholder. Code 6000 sends the result to IMG6.jpeg and img_main6.
        img_select6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageSix, functionConfig, mOnHanlderResultCallback);
            }
        });

        // One detector per slot, each bound to a fixed zero-based index. A long-press on img_main1
        // opens the menu for index 0, and a long-press on img_main6 opens it for index 5.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }

        });
        final GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(1);
            }

        });
        final GestureDetector gestureDetector3 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(2);
            }

        });
        final GestureDetector gestureDetector4 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(3);
            }

        });
        final GestureDetector gestureDetector5 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(4);
            }

        });
        final GestureDetector gestureDetector6 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(5);
            }

        });


        // Each slot passes its touch events to its own detector and returns the detector's result
        // as the touch listener's result.
        img_main1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector1.onTouchEvent(event);
            }
        });
        img_main2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector2.onTouchEvent(event);
            }
        });
        img_main3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector3.onTouchEvent(event);
            }
        });
        img_main4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector4.onTouchEvent(event);
            }
        });
        img_main5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector5.onTouchEvent(event);
            }
        });
        img_main6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector6.onTouchEvent(event);
            }
        });

    }

    private void ClickBost() {

        // Cancel goes through onBackPressed, so an unsaved collage still gets the save-or-exit
        // dialog.
        ic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic_cancel.startAnimation(JumpForOverlay);
                onBackPressed();
            }
        });


        // saveimage runs synchronously inside this click. Its error branches hide processLout
        // again, and on success the activity finishes, so the overlay does not need hiding.
        ic_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic_download.startAnimation(JumpForOverlay);
                processLout.setVisibility(View.VISIBLE);
                saveimage();
            }
        });


        // Goes from the item grid back to the category grid of whichever picker is open. Reloading
        // the categories also puts that picker's click listeners back on both grids. If neither
        // Select card is visible, nothing changes.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {

                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();

                } else if (cardViewForSelect2.getVisibility() == View.VISIBLE) {

                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                }
            }
        });


        // Tapping the open background card collapses it. Both pickers return to their unselected
        // cards and every grid and the back button are hidden.
        cardViewForSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageWithoutTextBackground.startAnimation(JumpForBackground);

                cardViewForSelect1.setVisibility(View.GONE);
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });


        // Collapses the open overlay picker in the same way as the background card above.
        cardViewForSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);

                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);

            }
        });
        // Opens the background picker. The overlay card is forced back to unselected, and the
        // overlay icon bounces only if the overlay picker was open before.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                }
                ImageWithTextBackground.startAnimation(JumpForBackground);
                cardViewForUnSelect1.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                // Rebuilds the category grid and installs background listeners on both grids,
                // replacing any overlay listeners left from an earlier overlay picker.
                LoadCatagoryAndItemBackground();

                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
            }
        });
        // Opens the overlay picker as the mirror of the handler above: the background card is
        // forced back to unselected and the overlay categories and listeners are loaded.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                }
                ImageWithTextOverlay.startAnimation(JumpForOverlay);
                cardViewForUnSelect2.setVisibility(View.GONE);
                cardViewForSelect2.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemOverlay();

                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForSelect1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles every slot pick. It decodes the chosen photo, writes it again as a quality-100 JPEG
     * into that slot's temp file, then shows the slot view on that file. A failed decode or open
     * shows a toast and leaves the slot as it was.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first returned photo is used, because every caller opens the gallery in
            // single-select mode.
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String PathForImage = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == RequestCodeForImageOne) {

                if (resultList != null) {

                    // decodeFile returns null for a file it cannot decode. That branch returns
                    // before anything is written, so the old temp file and view stay.
                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // mkdir creates only the last folder level, so this relies on the external
                    // storage root already existing.
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }
                    // This name matches StoredPath[0], so the setImage call below reads exactly
                    // the file written here.
                    File newFile = new File(path + File.separator + "IMG1.jpeg");
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(newFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Swaps the placeholder for the image view, which also brings a slot back
                    // after Delete in the long-press menu has hidden it.
                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    // recycle releases the previous image's bitmaps and tiles before the same path
                    // is loaded again with new content.
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }

            } else if (reqeustCode == RequestCodeForImageTwo) {

                // Slot 2 with the same steps as slot 1, written to IMG2.jpeg, which is
                // StoredPath[1].
                if (resultList != null) {

                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }
                    File newFile = new File(path + File.separator + "IMG2.jpeg");
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(newFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select2.setVisibility(View.GONE);
                    img_main2.setVisibility(View.VISIBLE);
                    img_main2.recycle();
                    img_main2.setImage(ImageSource.uri(StoredPath[1]));
                }

            } else if (reqeustCode == RequestCodeForImageThree) {

                // Slot 3, written to IMG3.jpeg, which is StoredPath[2].
                if (resultList != null) {

                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }
                    File newFile = new File(path + File.separator + "IMG3.jpeg");
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(newFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select3.setVisibility(View.GONE);
                    img_main3.setVisibility(View.VISIBLE);
                    img_main3.recycle();
                    img_main3.setImage(ImageSource.uri(StoredPath[2]));
                }

            } else if (reqeustCode == RequestCodeForImageFour) {

                // Slot 4, written to IMG4.jpeg, which is StoredPath[3].
                if (resultList != null) {

                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }
                    File newFile = new File(path + File.separator + "IMG4.jpeg");
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(newFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select4.setVisibility(View.GONE);
                    img_main4.setVisibility(View.VISIBLE);
                    img_main4.recycle();
                    img_main4.setImage(ImageSource.uri(StoredPath[3]));
                }

            } else if (reqeustCode == RequestCodeForImageFive) {

                // Slot 5, written to IMG5.jpeg, which is StoredPath[4].
                if (resultList != null) {

                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }
                    File newFile = new File(path + File.separator + "IMG5.jpeg");
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(newFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select5.setVisibility(View.GONE);
                    img_main5.setVisibility(View.VISIBLE);
                    img_main5.recycle();
                    img_main5.setImage(ImageSource.uri(StoredPath[4]));
                }

            } else if (reqeustCode == RequestCodeForImageSix) {

                // Slot 6, written to IMG6.jpeg, which is StoredPath[5].
                if (resultList != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }
                    File newFile = new File(path + File.separator + "IMG6.jpeg");
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(newFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select6.setVisibility(View.GONE);
                    img_main6.setVisibility(View.VISIBLE);
                    img_main6.recycle();
                    img_main6.setImage(ImageSource.uri(StoredPath[5]));
                }

            }
        }

        // Shows the gallery's own error text. No slot or temp file changes.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Background pick from the gallery under code 150. The chosen file is loaded from its own
     * path, not copied to a temp file.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String PathForImage = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {

                if (resultList != null) {

                    // Picasso sets the image drawable. A colour set earlier by
                    // changeBackgroundColor stays as the view background and shows only where the
                    // image does not cover it.
                    Picasso.with(getApplicationContext())
                            .load(new File(PathForImage))
                            .into(img_blur);
                    ColorSelected = false;
                }

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Every lookup runs against the layout chosen in onCreate, so each of the eight layouts must
     * define all of these IDs. A missing ID leaves its field null, and the first listener or call
     * on it throws.
     */
    private void initilizeVariables() {
        ic_cancel = (ImageView) findViewById(R.id.ic_cancel);
        ic_download = (ImageView) findViewById(R.id.ic_download);
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);
        img_main4 = (SubsamplingScaleImageView) findViewById(R.id.img_main4);
        img_main5 = (SubsamplingScaleImageView) findViewById(R.id.img_main5);
        img_main6 = (SubsamplingScaleImageView) findViewById(R.id.img_main6);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        img_select3 = (ImageView) findViewById(R.id.img_main_select3);
        img_select4 = (ImageView) findViewById(R.id.img_main_select4);
        img_select5 = (ImageView) findViewById(R.id.img_main_select5);
        img_select6 = (ImageView) findViewById(R.id.img_main_select6);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        back = (ImageView) findViewById(R.id.back);
        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);
        cardViewForSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewForSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);
        cardViewForUnSelect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        TextLayout = (FrameLayout) findViewById(R.id.TextLayout);
        StickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);
        processLout = (RelativeLayout) findViewById(R.id.processLout);
        bigGear = (ImageView) findViewById(R.id.bigGear);
        smallGear = (ImageView) findViewById(R.id.smallGear);
        bannerAd = (LinearLayout) findViewById(R.id.BannerAd);


        ImageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = (ImageView) findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground = (ImageView) findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay = (ImageView) findViewById(R.id.ImageWithTextOverlay);
    }

    // Copies the passed photos into the temp folder, then shows them in the frame slots
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        /**
         * Built when the task object is created, after initilizeVariables, so index i refers to
         * the same slot views that StoredPath[i] feeds.
         */
        SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2, img_main3, img_main4, img_main5, img_main6};
        ImageView[] ArrayImageSelect = {img_select1, img_select2, img_select3, img_select4, img_select5, img_select6};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress overlay stays up until the last filled slot reports its image loaded or
            // failed.
            processLout.setVisibility(View.VISIBLE);
            // Two opposite rotations on the gears for as long as processLout is visible. They are
            // cleared only by the last slot's load listener.
            Animation ClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation AntiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(ClockWise);
            smallGear.startAnimation(AntiClockWise);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Copies each incoming photo to its slot's fixed temp file. The slot views then always
            // read from StoredPath, never from the caller's file. A failed copy deletes the temp
            // file, so onPostExecute shows no stale image from an earlier collage in that slot.
            for (int i = 0; i < Path.length; i++) {
                // Slot i takes Path[i] in order. For example, with three paths only IMG1 to IMG3
                // are rewritten, and IMG4 to IMG6 keep whatever they held before.
                String sourcePath = Path[i];
                File source = new File(sourcePath);
                String destinationPath = StoredPath[i];
                File destination = new File(destinationPath);
                try {
                    FileUtils.copyFile(source, destination);
                } catch (IOException e) {
                    e.printStackTrace();
                    destination.delete();
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Slots at or past Path.length keep their placeholder. For example, with four paths,
            // slots 0 to 3 load, slots 4 and 5 stay as select buttons, and the listener goes on
            // slot 3.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    // If the copy for this slot failed, its file was deleted and the view reports
                    // a load error, which on the last slot still clears the overlay.
                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);
                    // The load listener goes only on the last filled slot, so the progress overlay
                    // is hidden once that image reports it has loaded or failed. If Path is empty,
                    // no listener is attached and nothing here hides the overlay.
                    if (i == (Path.length) - 1) {
                        ArrayImagesMain[i].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {

                            // onReady, the preview error and the tile error do nothing. Only a
                            // full load or a load error ends the wait.
                            @Override
                            public void onReady() {

                            }

                            @Override
                            public void onImageLoaded() {
                                bigGear.clearAnimation();
                                smallGear.clearAnimation();
                                processLout.setVisibility(View.GONE);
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

        }
    }

    /**
     * Results from other screens that return an "ImageUri" string extra. Code 10 replaces the
     * background, and codes 11 to 16 replace slots 1 to 6, where the StoredPath index is the code
     * minus 11. For example, code 13 writes StoredPath[2] and reloads img_main3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                if (resultCode == RESULT_OK) {
                    // Clearing the drawable first resets the ImageView's remembered URI. Without
                    // it, setImageURI with the same URI as before would skip reloading.
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    img_blur.setImageDrawable(null);
                    img_blur.setImageURI(ImageUri);
                }
            } else if (requestCode == 11) {
                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    // The URI's path part is used as a plain file path, so the returning screen is
                    // expected to send a file URI.
                    String EditedFile = ImageUri.getPath();
                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);
                    String destinationPath = StoredPath[0];
                    File destination = new File(destinationPath);
                    try {
                        FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    // Runs even when the copy failed, in which case the slot reloads the temp file
                    // it already had.
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }

            } else if (requestCode == 12) {
                // Code 12 goes to slot 2: the copy lands in StoredPath[1] and img_main2 reloads.
                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    String EditedFile = ImageUri.getPath();
                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);
                    String destinationPath = StoredPath[1];
                    File destination = new File(destinationPath);
                    try {
                        FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    img_main2.setImage(ImageSource.uri(StoredPath[1]));
                }

            } else if (requestCode == 13) {
                // Code 13 goes to slot 3: StoredPath[2] and img_main3.
                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    String EditedFile = ImageUri.getPath();
                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);
                    String destinationPath = StoredPath[2];
                    File destination = new File(destinationPath);
                    try {
                        FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    img_main3.setImage(ImageSource.uri(StoredPath[2]));
                }

            } else if (requestCode == 14) {
                // Code 14 goes to slot 4: StoredPath[3] and img_main4.
                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    String EditedFile = ImageUri.getPath();
                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);
                    String destinationPath = StoredPath[3];
                    File destination = new File(destinationPath);
                    try {
                        FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    img_main4.setImage(ImageSource.uri(StoredPath[3]));
                }

            } else if (requestCode == 15) {
                // Code 15 goes to slot 5: StoredPath[4] and img_main5.
                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    String EditedFile = ImageUri.getPath();
                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);
                    String destinationPath = StoredPath[4];
                    File destination = new File(destinationPath);
                    try {
                        FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    img_main5.setImage(ImageSource.uri(StoredPath[4]));
                }

            } else if (requestCode == 16) {
                // Code 16 goes to slot 6: StoredPath[5] and img_main6.
                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    String EditedFile = ImageUri.getPath();
                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);
                    String destinationPath = StoredPath[5];
                    File destination = new File(destinationPath);
                    try {
                        FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    img_main6.setImage(ImageSource.uri(StoredPath[5]));
                }

            }
        }
    }

    /**
     * This renders the whole collage container into a bitmap and writes it as a JPEG into
     * Constant.COLLAGE_PATH. The file name follows the pattern yyyy-MM-dd_HH-mm-ss, so two saves
     * within the same second go to the same file. On success the activity finishes. On an I/O
     * error the overlay is hidden and a toast says so; the activity stays open, and save stays
     * false.
     */
    private void saveimage() {
        try {
            // Captures the container at its current on-screen size, including any rotation, hidden
            // slots and overlay as they are drawn now.
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            Date date = new Date();
            // HH is the 24-hour field, so morning and evening saves at the same clock reading get
            // different names.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

            String path = Constant.COLLAGE_PATH;
            File dir = new File(path);
            // mkdirs creates every missing parent of COLLAGE_PATH, unlike the single-level mkdir
            // used for the temp folder.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file_tobe_save = new File(path, dateFormat.format(date) + ".jpeg");
            FileOutputStream output = new FileOutputStream(file_tobe_save);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

            // The stream is flushed and closed before the scan broadcast, so the scanner reads a
            // complete file.
            output.flush();
            output.close();

            // This File is the folder, not the saved image, so the toast shows the directory path
            // without the file name.
            File file = new File(path);
            // Asks the media scanner to index the new file so gallery apps list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file_tobe_save));
            sendBroadcast(intent);

            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // save is set before finish, so onBackPressed will not show the dialog again while the
            // activity closes.
            save = true;
            finish();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            processLout.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Could not save the collage", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            processLout.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Could not save the collage", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. The activity closes only through finish() in this
        // dialog or after a save, and once save is true a back press does nothing.
        if (!save) {
            final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Save here calls saveimage directly without showing processLout
                            // first.
                            saveimage();
                        }
                    }).setCancelText("Exit").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Exit closes without writing a collage, and the temp files in StoredPath stay
                    // on disk.
                    finish();
                }
            }).show();
        }
    }

    /**
     * The view must already be laid out, because a zero width or height makes createBitmap throw.
     * The result is ARGB_8888 at the view's pixel size.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        // The BitmapDrawable wraps b, so getBitmap hands back the same bitmap that was just drawn.
        BitmapDrawable d = new BitmapDrawable(getResources(), b);
        return d.getBitmap();
    }

    /**
     * Index is the zero-based slot from the gesture detectors. The option list order matches the
     * switch cases 0 to 3. For example, long-pressing the third slot (Index 2) and choosing
     * "Delete" (item 2) hides img_main3 and shows img_select3.
     */
    public void ShowAlertDialogWithListview(final int Index) {
        final List<String> options = new ArrayList<String>();
        options.add("Change");
        options.add("Set as background");
        options.add("Delete");
        options.add("Rotate");
        final CharSequence[] items = options.toArray(new String[options.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Choose Option");
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        // Change reopens the gallery with this slot's request code, so the result
                        // follows the same path as tapping the slot's placeholder.
                        if (Index == 0) {

                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 1) {

                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 2) {

                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 3) {

                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 4) {

                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig, mOnHanlderResultCallback);
                        } else if (Index == 5) {

                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageSix, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 1:
                        // Set as background loads the slot's temp file with NO_CACHE, so an
                        // overwritten IMG file is not served from Picasso's memory cache under the
                        // same path. ColorSelected is not touched.
                        img_blur.setImageDrawable(null);
                        Picasso.with(getApplicationContext())
                                .load(new File(StoredPath[Index]))
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(img_blur);
                        break;
                    case 2:
                        // Delete only swaps visibility. The temp file and the view's image stay,
                        // so Set as background or a later reload can still use them.
                        if (Index == 0) {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                        } else if (Index == 1) {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        } else if (Index == 2) {
                            img_main3.setVisibility(View.GONE);
                            img_select3.setVisibility(View.VISIBLE);
                        } else if (Index == 3) {
                            img_main4.setVisibility(View.GONE);
                            img_select4.setVisibility(View.VISIBLE);
                        } else if (Index == 4) {
                            img_main5.setVisibility(View.GONE);
                            img_select5.setVisibility(View.VISIBLE);
                        } else if (Index == 5) {
                            img_main6.setVisibility(View.GONE);
                            img_select6.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        // Rotate turns only the displayed view, and the temp file stays as it was.
                        rotatePhoto(Index);
                        break;
                }
            }
        });
        AlertDialog alertDialogObject = dialogBuilder.create();
        alertDialogObject.show();
    }

    /**
     * Rebuilds the category list from the static thumbnails with each ID equal to its index as a
     * string, then replaces both grids' adapters and click listeners. Whichever picker loaded last
     * owns the grid listeners.
     */
    private void LoadCatagoryAndItemBackground() {

        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();

        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID("" + i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                // The item list is emptied on every category tap, even for positions 0 and 1,
                // which do not show the item grid.
                ArrayListForCheckBItems.clear();
                // Category positions: 0 picks from the gallery, 1 opens the colour picker, 2 and 3
                // show the two static background sets. Any higher position only clears the item
                // list.
                if (position == 0) {

                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    // The result arrives in mOnHanlderResultCallbackForBG because code 150 is
                    // passed here.
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);

                } else if (position == 1) {
                    // The colour wheel starts on red. Only "select" changes anything, by calling
                    // changeBackgroundColor, and "cancel" leaves the background as it is.
                    ColorPickerDialogBuilder
                            .with(SixCollageFrame.this)
                            .setTitle("Choose color")
                            .initialColor(Color.RED)
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .setPositiveButton("select", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    changeBackgroundColor(selectedColor);
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).build().show();
                } else if (position == 2) {
                    // Thumb and original arrays are read with the same j, so RBackgtoundOneOrignal
                    // must hold at least as many entries as RBackgtoundOneThumb.
                    for (int j = 0; j < AllStaticData.RBackgtoundOneThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    // Swaps the category grid for the item grid and shows back, which the back
                    // handler undoes.
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    // Second static set, tagged with ID "1" and read from the Two arrays in the
                    // same paired way as the first set.
                    for (int j = 0; j < AllStaticData.RBackgtoundTwoThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        // Item taps read from the list that is filled for the chosen category. getType is set to
        // true for every item built here, so each tap sets img_blur to the item's original
        // drawable.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckBItems.get(position).getType()) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * The drawable is cleared so the chosen colour, set as the view's background, is what shows.
     * The colour is also kept in backgroundColor, and ColorSelected marks that a colour rather than an
     * image is active.
     */
    private void changeBackgroundColor(int selectedColor) {

        // Clearing the drawable first prevents an earlier image from covering the colour.
        img_blur.setImageDrawable(null);
        backgroundColor = selectedColor;
        img_blur.setBackgroundColor(backgroundColor);
        ColorSelected = true;

    }

    /**
     * Overlay version of the background loader. It rebuilds the categories, sets both grids'
     * adapters and listeners, and leaves the background picker's listeners replaced.
     */
    private void LoadCatagoryAndItemOverlay() {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();
        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID("" + i);
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                // Position 0 removes the overlay by setting the "none" drawable without opening an
                // item grid. Positions 1 and 2 list the two static overlay sets.
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
                    for (int j = 0; j < AllStaticData.ROverlayOneThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    // ID "1" marks items from the second overlay set, and each thumb is paired
                    // with the original at the same index.
                    for (int j = 0; j < AllStaticData.ROverlayTwoThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayTwoThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Tapping an item puts that item's full-size drawable on the Overlay view above the slots.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every return to the activity, including the return from GalleryFinal or from an
        // editor screen. An open picker comes back collapsed with empty lists and hidden grids.
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Empties every backing list and hides the grids when the activity leaves the foreground.
        // onResume then also hides the Select cards.
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);

        super.onPause();
    }

    private void rotatePhoto(int Index) {
        // Index maps to the slot in the same order as the gesture detectors, 0 for img_main1
        // through 5 for img_main6.
        SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2, img_main3, img_main4, img_main5, img_main6};
        // Each call adds 90 degrees and wraps at 360. For example, 0 becomes 90, then 180, then
        // 270, and 270 + 90 gives 0.
        ArrayImagesMain[Index].setOrientation((ArrayImagesMain[Index].getOrientation() + 90) % 360);
    }


}
