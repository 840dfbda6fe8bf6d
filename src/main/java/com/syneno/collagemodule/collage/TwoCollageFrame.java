/*
 * Builds a two-photo collage screen. The "Position" extra picks one of eight layouts and whether a
 * background panel shows, and the "Path" extra names the photos to copy into two fixed temp files,
 * which are then shown in zoomable views. Picks, edits, deletes and rotations of a slot go through
 * its temp file and its view. Two toggle cards open either the background grid or the overlay
 * grid, and both use the same pair of grids. Saving draws rlout_full_img into a JPEG under
 * Constant.COLLAGE_PATH, and the save flag decides whether back shows a confirm dialog.
 */
package com.syneno.collagemodule.collage;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.util.Log;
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
 * Keeps all of its state in instance fields that the click listeners, gallery callbacks and the
 * loader task read and write directly. onCreate has to look up the views before any of that code
 * runs.
 */
public class TwoCollageFrame extends AppCompatActivity {

    /**
     * Source paths from the "Path" extra. Entry i is copied into StoredPath[i] by
     * setImageOnImageView, and the array's length decides how many slots start filled rather than
     * showing their placeholder.
     */
    String[] Path;
    /**
     * Request code for the background pick. mOnHanlderResultCallbackForBG acts only when this
     * value comes back to it.
     */
    private static int REQUESTCODEFORBACKGROUND=150;
    private static final int DIALOG_ID = 0;
    private ImageView img_select1, img_select2, back, img_blur, Overlay;
    ImageView ic_cancel, ic_download;
    /**
     * Zoomable views for slot 0 and slot 1. Each loads its StoredPath file by URI, so after that
     * file is rewritten the view needs a new setImage call to show it.
     */
    SubsamplingScaleImageView img_main1, img_main2;
    ThemeConfig theme;

    TextView textViewID;

    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    ImageLoader imageloader;
    GlidePauseOnScrollListener pauseOnScrollListener;


    /**
     * Four separately loaded instances of the same jump animation. The card and icon handlers
     * start them on different views.
     */
    Animation JumpForBackground, JumpForOverlay, JumpForView, JumpforCatagory;

    /**
     * Loop scratch objects. Each is reassigned to a fresh instance for every row before being
     * added to the matching list declared below.
     */
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;

    private  TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;
    Toolbar toolbar;
    LinearLayout bannerAd;

    RelativeLayout rlout_full_img;
    LinearLayout cardViewForSelect1, cardViewForSelect2,
            cardViewForSelect3, cardViewForSelect4;
    LinearLayout cardViewForUnSelect1, cardViewForUnSelect2,
            cardViewForUnSelect3, cardViewForUnSelect4;
    RelativeLayout rlout_background;
    ImageView BackgroundBlurLayer;


    FrameLayout TextLayout, StickerLayout;
    RelativeLayout processLout;
    ImageView bigGear, smallGear;
    private List<PhotoInfo> mPhotoList;

    /**
     * Layout per "Position" extra, indexes 0 to 7. WantBackground is indexed by the same value, so
     * both arrays must keep the same length and order. A Position outside the range throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    public Integer[] mLayoutFrame = {

            R.layout.two_collage_frame1, R.layout.two_collage_frame2,
            R.layout.two_collage_frame3, R.layout.two_collage_frame4,
            R.layout.two_collage_frame5, R.layout.two_collage_frame6,
            R.layout.two_collage_frame7, R.layout.two_collage_frame8,


    };

    int backgroundColor = 0;

    /**
     * ColorSelected becomes true when the color picker sets the background and false when a
     * gallery photo does. save becomes true only after saveimage writes the file, and
     * onBackPressed reads it.
     */
    Boolean ColorSelected = false, save = false;

    String TextValue = null, TextFontValue = null;
    int TextColorValue = 0;

    ImageView ImageWithTextOverlay, ImageWithoutTextOverlay;
    ImageView ImageWithTextSticker, ImageWithoutTextSticker;
    ImageView ImageWithTextBackground, ImageWithoutTextBackground;


    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<ArrayListForCheckBOSTItem>();


    int StickerCounter = 0;
    int TextCounter = 0;

    /**
     * Copied from WantBackground for this layout. The long-press handlers use it to choose between
     * the four-item menu and the three-item menu.
     */
    Boolean BackgroundNeeded;

    /**
     * One temp JPEG per slot in a hidden folder on external storage. Initial loads, gallery picks
     * and edited results all overwrite these files, and the views, "Set as background" and the
     * loader task all read from them.
     */
    String[] StoredPath = {
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg"};


    /**
     * Set in onCreate. The pick callback compares the returned code with these values to decide
     * which slot to update.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo;
    /**
     * Indexed by Position like mLayoutFrame. Layouts 0 to 2 hide rlout_background and get the
     * three-item long-press menu; layouts 3 to 7 get the menu that includes "Set as background".
     */
    Boolean[] WantBackground = {
            false, false, false, true, true, true, true, true
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, so this call and
        // the fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A missing "Position" extra falls back to layout 0.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);


        BackgroundNeeded = WantBackground[getIntent().getIntExtra("Position", 0)];

        // Must run before ClickBost and before any listener below, because each of them
        // dereferences the views this call looks up.
        initilizeVariables();
        ClickBost();
        // Assigned before the task is started below, which reads Path on its worker thread and
        // again in onPostExecute.
        Path = getIntent().getStringArrayExtra("Path");


        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        if (!WantBackground[getIntent().getIntExtra("Position", 0)]) {
            rlout_background.setVisibility(View.GONE);
        }
        // Shared by both gallery callbacks, each of which clears it and refills it with the latest
        // pick.
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();
        // Copies the paths off the main thread and then loads the views. The gear overlay stays
        // visible until the last loaded slot reports that it has loaded or failed.
        new setImageOnImageView().execute();


        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;

        // Starts with both panels closed; onResume applies the same state again.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);


        // Theme for every GalleryFinal screen. It is built once here and passed to each CoreConfig
        // built later.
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

        imageloader = new GlideImageLoader();
        // Shared options for every gallery launch on this screen: edit, crop, rotate and preview
        // are enabled, and cropping is optional.
        functionConfig = new FunctionConfig.Builder()
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();

        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForView = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpforCatagory = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);


        // Tapping a placeholder rebuilds and re-initialises GalleryFinal before each launch, then
        // asks for one photo with slot 0's code. The result comes back through
        // mOnHanlderResultCallback.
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


        // Only the long press is handled. Index 0 tells the menu to act on slot 0, and
        // BackgroundNeeded decides which menu appears.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(0);
                }
                else {
                    ShowAlertDialogWithListviewWithoutBackground(0);
                }
            }
        });

        final GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(1);
                }
                else {
                    ShowAlertDialogWithListviewWithoutBackground(1);
                }

            }
        });

        // The detector's result is returned. When it is false, Android still passes the event on
        // to the view's own onTouchEvent, so panning and zooming keep working while the detector
        // watches for a long press.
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
    }

    /**
     * Wires the cancel and download icons, the back arrow and the four toggle cards. Card 1
     * controls the background panel and card 2 the overlay panel, and the two panels share the
     * same category grid and item grid.
     */
    private void ClickBost() {
        ic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic_cancel.startAnimation(JumpForOverlay);
                onBackPressed();
            }
        });
        ic_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic_download.startAnimation(JumpForOverlay);
                // The overlay is shown before the save. saveimage hides it again only on failure;
                // on success the activity finishes.
                processLout.setVisibility(View.VISIBLE);
                saveimage();
            }
        });

        // Returns from the item grid to the category grid of whichever panel is open. Reloading
        // rebinds the category adapter and both click listeners for that panel. When neither
        // select card is visible, nothing happens.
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


        // Closes the background panel: the card goes back to its unselected state and both grids
        // are hidden.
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


        // Opens the background panel and forces the overlay card closed, so that only one panel at
        // a time owns the shared grids. LoadCatagoryAndItemBackground replaces the adapters and
        // listeners that the overlay panel set.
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
                LoadCatagoryAndItemBackground();

                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);

            }
        });

        // Mirror of the background card: opens the overlay panel, rebinds the shared grids to
        // overlay data, and closes the background card.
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
     * Index is the slot, 0 or 1, that the menu acts on. The slot decides both the request code for
     * Change and which temp file or view the other options use.
     */
    public void ShowAlertDialogWithListviewWithBackground(int Index) {
        List<String> options = new ArrayList<String>();
        options.add("Change");
        options.add("Set as background");
        options.add("Delete");
        options.add("Rotate");
        final CharSequence[] items = options.toArray(new String[options.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Choose Option");
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The case numbers follow the order of the entries in options: 0 Change, 1 Set
                // as background, 2 Delete, 3 Rotate. Reordering the list means renumbering the
                // cases.
                switch (item) {
                    case 0:
                        if (Index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        } else {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 1:
                        // The old drawable is cleared first. NO_CACHE stops Picasso from reusing a
                        // bitmap it cached for this path, which matters because StoredPath files
                        // are rewritten in place under the same name.
                        img_blur.setImageDrawable(null);
                        Picasso.with(getApplicationContext()).load(new File(StoredPath[Index])).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        break;
                    case 2:
                        // Delete only swaps the slot's view for its placeholder. The temp file and
                        // the image loaded in the hidden view remain, and a later pick overwrites
                        // both.
                        if (Index == 0) {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                        } else {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 3:
                        rotatePhoto(Index);
                        break;
                }
            }
        });
        AlertDialog alertDialogObject = dialogBuilder.create();
        alertDialogObject.show();
    }

    /**
     * The version for layouts without a background panel. With "Set as background" left out, the
     * item numbers shift: 0 Change, 1 Delete, 2 Rotate.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(int Index) {
        List<String> options = new ArrayList<String>();
        options.add("Change");
        options.add("Delete");
        options.add("Rotate");
        final CharSequence[] items = options.toArray(new String[options.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Choose Option");
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        if (Index == 0) {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        } else {
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 1:
                        if (Index == 0) {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);

                        } else {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);

                        }
                        break;

                    case 2:
                        rotatePhoto(Index);
                        break;
                }
            }
        });
        AlertDialog alertDialogObject = dialogBuilder.create();
        alertDialogObject.show();
    }

    /**
     * Looks up views in whichever layout onCreate inflated. Every layout in mLayoutFrame must
     * contain these ids, because later code uses the results without null checks.
     */
    private void initilizeVariables() {

        ic_cancel = (ImageView) findViewById(R.id.ic_cancel);
        ic_download = (ImageView) findViewById(R.id.ic_download);

        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_blur = (ImageView) findViewById(R.id.img_blur);

        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);


        Overlay = (ImageView) findViewById(R.id.Overlay);

        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        back = (ImageView) findViewById(R.id.back);

        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);

        cardViewForSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewForSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);

        cardViewForUnSelect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);


        rlout_background = (RelativeLayout) findViewById(R.id.rlout_background);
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

    /**
     * Handles single-photo picks for both slots. It re-encodes the pick into the slot's temp JPEG
     * and then reloads that slot's view from the file.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Only the first entry is used, since each launch asks for one photo.
            String PathForImage = mPhotoList.get(0).getPhotoPath();

            if (reqeustCode == RequestCodeForImageOne) {
                if (resultList != null) {
                    // The whole photo is decoded so it can be re-encoded at quality 100 into
                    // IMG1.jpeg. Whatever format the source had, the slot file is a JPEG. A file
                    // that cannot be decoded stops here with a toast.
                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    // mkdir creates only the last folder, whose parent is the external storage
                    // root.
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }

                    File newFile = new File(path + File.separator + "IMG1" + ".jpeg");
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

                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    // Clearing the view first makes it load the rewritten file, even though the
                    // URI is the same as the one it already showed.
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            } else if (reqeustCode == RequestCodeForImageTwo) {

                // Same steps as slot 0, writing IMG2.jpeg and reloading img_main2.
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

                File newFile = new File(path + File.separator + "IMG2" + ".jpeg");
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

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the picker's own error text. The slot is left unchanged.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){

            if (requestCode == 10) {
                // This test repeats the outer one.
                if (resultCode == RESULT_OK) {
                    Uri ImageUri;
                    // getPath keeps only the path part of the URI, so a file: URI string becomes a
                    // filesystem path that File can open.
                    ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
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
                    // Reloads even when the copy failed, so the view then shows the temp file as
                    // it was before the edit.
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            } else if (requestCode == 11) {
                if (resultCode == RESULT_OK) {
                    Uri ImageUri;
                    ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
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
            }
        }
    }

    /**
     * Captures rlout_full_img exactly as drawn on screen and writes it as a JPEG at quality 100
     * under Constant.COLLAGE_PATH. On success, save is set and the activity finishes. After an IO
     * error, the overlay is hidden and a toast says so, save stays false and the screen stays open.
     */
    private void saveimage() {
        try {
            // rlout_full_img must already be laid out with a nonzero size, because createBitmap
            // rejects zero width or height.
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            Date date = new Date();
            // The file name is the current time to the second in this pattern, so two saves within
            // the same second give the same name, and the second save overwrites the first.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String path = Constant.COLLAGE_PATH;
            File dir = new File(path);

            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders, unlike the single-level mkdir
                // used for the temp folder.
                dir.mkdirs();
            }
            File file_tobe_save = new File(path, dateFormat.format(date) + ".jpeg");
            FileOutputStream output = new FileOutputStream(file_tobe_save);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();

            // Refers to the folder, so the toast shows the folder path rather than the file name.
            File file = new File(path);

            // The media scan is sent for the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file_tobe_save));
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // Set before finish so that the back-dialog handler, which checks save right after
            // calling saveimage, can tell that the save succeeded.
            save=true;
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

        if(!save){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // saveimage finishes the activity itself on success. On failure, save
                            // stays false and the dialog stays open behind the error toast.
                            saveimage();
                            if (!save) return;
                            sDialog.setTitleText("Saved!")
                                    .setContentText("Your image file has been saved!")
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(null)
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            finish();
                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            finish();
                        }
                    })
                    .show();
        }

    }

    /**
     * Copies the paths from the "Path" extra into the temp slots, then loads the views and hides
     * the overlay once the last slot reports back. The view arrays are filled when the task is
     * constructed, which is after initilizeVariables, so they hold the looked-up views.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;
        SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2};
        ImageView[] ArrayImageSelect = {img_select1, img_select2};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Spins the two gears in opposite directions. Only the last slot's onImageLoaded or
            // onImageLoadError clears them and hides the overlay.
            processLout.setVisibility(View.VISIBLE);
            Animation ClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation AntiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(ClockWise);
            smallGear.startAnimation(AntiClockWise);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Path must be non-null and hold at most two entries, one per StoredPath slot. Entry i
            // is copied over StoredPath[i], replacing whatever that slot held before. A failed
            // copy removes the slot's old copy, and the slot is still loaded in onPostExecute.
            for (int i = 0; i < Path.length; i++) {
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Slots at or beyond Path.length keep their placeholder. For example, with one path,
            // slot 0 loads and gets the listener, and slot 1 keeps img_select2 visible.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);
                    // Hide the progress overlay once the last image has loaded
                    if (i == Path.length - 1) {
                        ArrayImagesMain[i].setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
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
     * Draws the view at its current size into an ARGB_8888 bitmap, which uses 4 bytes per pixel; a
     * 1080 by 1920 view takes 8,294,400 bytes. The BitmapDrawable wrapper returns the same bitmap
     * b.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        BitmapDrawable d = new BitmapDrawable(getResources(), b);
        return d.getBitmap();
    }


    /**
     * Rebuilds the background category list, with each ID set to its index as a string, then binds
     * both shared grids. The listeners set here replace any overlay listeners on the same grids.
     */
    private void LoadCatagoryAndItemBackground() {
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID(i + "");
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckBItems.clear();

                // Category 0 opens the gallery for a background photo, 1 opens the color picker,
                // and 2 and 3 fill the item grid from their sets. Any other position only clears
                // the item list.
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (position == 1) {
                    ColorPickerDialogBuilder
                            .with(TwoCollageFrame.this)
                            .setTitle("Choose color")
                            .initialColor(0xffff0000)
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
                            })
                            .build()
                            .show();
                } else if (position == 2) {
                    for (int j = 0; j < AllStaticData.RBackgtoundOneThumb.length; j++) {
                        // Every item gets type true, which the item click below requires before
                        // applying it. The loop runs over the Thumb array and reads the Orignal
                        // array at the same index, so the Orignal array must be at least as long.
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {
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
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // Applies the full-size drawable of the tapped item. A color from the picker stays
                // as img_blur's view background, behind the new image.
                if (ArrayListForCheckBItems.get(position).getType()) {

                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }
            }
        });

    }

    /**
     * Loads the picked photo straight into img_blur, without a temp copy, and clears
     * ColorSelected. Only REQUESTCODEFORBACKGROUND is acted on.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            String PathForImage = mPhotoList.get(0).getPhotoPath();

            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                if (resultList != null) {
                    Picasso.with(getApplicationContext()).load(new File(PathForImage)).into(img_blur);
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
     * The drawable is cleared so that the color set as the view's background becomes visible. The
     * color is also kept in backgroundColor, and ColorSelected is set to true.
     */
    private void changeBackgroundColor(int selectedColor) {
            img_blur.setImageDrawable(null);
            img_blur.setBackgroundColor(selectedColor);
        backgroundColor = selectedColor;
        ColorSelected = true;
    }

    /**
     * Overlay counterpart of the background loader. Category 0 sets the none drawable, and 1 and 2
     * fill the item grid from their sets. Its listeners replace the background listeners on the
     * shared grids.
     */
    private void LoadCatagoryAndItemOverlay() {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();
        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID(i + "");
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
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
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // Applies the full-size overlay drawable of the tapped item to the Overlay view.
                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });

    }


    @Override
    protected void onResume() {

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
        Log.i("ON_PAUSE", "CALLED-------------------------");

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

    /**
     * Turns only the view's display by a quarter turn, wrapping at 360; for example, 270 + 90 =
     * 360 and 360 % 360 = 0. The temp file is not changed, but the saved collage shows the
     * rotation because saveimage captures the screen.
     */
    private void rotatePhoto(int Index) {
        SubsamplingScaleImageView ArrayImagesMain[] = {img_main1, img_main2};
        ArrayImagesMain[Index].setOrientation((ArrayImagesMain[Index].getOrientation() + 90) % 360);

    }
}
