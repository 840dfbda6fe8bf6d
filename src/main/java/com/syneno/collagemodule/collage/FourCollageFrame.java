/*
 * Lets the user build a four-photo collage on one of eight frame layouts and save it as a JPEG.
 * onCreate inflates the layout chosen by the "Position" extra, binds the views, and starts
 * setImageOnImageView, which copies the files named in the "Path" extra into four temp files and
 * shows them in the slots. Every image load into slot i reads StoredPath[i], so gallery picks and
 * edited images change a slot by overwriting that file and reloading it. Two toggle panels share
 * one category grid and one item grid, which set either the background layer img_blur or the
 * Overlay image. saveimage renders rlout_full_img to a bitmap, writes it under
 * Constant.COLLAGE_PATH and closes the screen, while onResume and onPause fold the panels back to
 * their collapsed state.
 */
package com.syneno.collagemodule.collage;

import android.app.Activity;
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
 * Shared state lives in fields that the anonymous listeners read and write. Every view field is
 * null until initilizeVariables runs, so nothing may attach a listener or touch a view before it.
 */
public class FourCollageFrame extends AppCompatActivity {

    /**
     * Indexed by the int extra "Position" in onCreate. Valid values are 0 to 7, and a missing
     * extra falls back to 0. Each of these layouts must contain every view ID that
     * initilizeVariables looks up.
     */
    public Integer[] mLayoutFrame = {
            R.layout.four_collage_frame1,
            R.layout.four_collage_frame2,
            R.layout.four_collage_frame3,
            R.layout.four_collage_frame4,
            R.layout.four_collage_frame5,
            R.layout.four_collage_frame6,
            R.layout.four_collage_frame7,
            R.layout.four_collage_frame8};
    /**
     * Rebuilt and handed to GalleryFinal.init just before every gallery open, so its value only
     * matters for the open in progress.
     */
    CoreConfig coreConfig;
    Cursor cursor;
    /**
     * Slot views for slots 1 to 4. Each is shown from StoredPath[0] to StoredPath[3] in turn, and
     * each trades visibility with its img_selectN button when the slot is filled or deleted.
     */
    SubsamplingScaleImageView img_main1, img_main2, img_main3, img_main4;
    ImageView ic_cancel, ic_download;
    RelativeLayout processLout;
    RelativeLayout rlout_full_img;
    Toolbar toolbar;

    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForUnSelect1, cardViewForUnSelect2;
    FunctionConfig functionConfig;
    ThemeConfig theme;
    ImageLoader imageloader;
    GlidePauseOnScrollListener pauseOnScrollListener;
    FrameLayout TextLayout, StickerLayout;
    Animation JumpForBackground, JumpForOverlay, JumpForSticker, JumpForText;
    /**
     * Set true by changeBackgroundColor, and set back to false only when a gallery photo becomes
     * the background through mOnHanlderResultCallbackForBG.
     */
    Boolean ColorSelected = false;
    ImageView BackgroundBlurLayer;
    ImageView ImageWithTextBackground, ImageWithoutTextBackground, ImageWithoutTextOverlay, ImageWithTextOverlay,
            ImageWithTextSticker, ImageWithoutTextSticker;
    /**
     * Source file paths from the "Path" extra, in slot order. Its length decides how many slots
     * start filled. It must be non-null and hold at most four entries, because each index is also
     * used on StoredPath.
     */
    String[] Path;
    TextView textViewID;
    LinearLayout bannerAd;
    ImageView bigGear,smallGear;

    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems;

    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;

    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckSItems;

    private ImageView Overlay, img_select1, img_select2, img_select3, img_select4, back, img_blur;
    private static final int DIALOG_ID = 0;
    /**
     * Tags a gallery pick meant for the background. It differs from the slot codes 1000 to 4000,
     * and mOnHanlderResultCallbackForBG acts only when the returned code equals it.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;

    private TwoWayGridView gridviewForBOSTCatagory;
    private TwoWayGridView gridviewForBOSTItem;

    /**
     * Set to 1000, 2000, 3000 and 4000 in onCreate. mOnHanlderResultCallback compares the returned
     * code against each to choose the slot and its IMGn.jpeg file, and a code matching none of
     * them changes nothing.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo, RequestCodeForImageThree, RequestCodeForImageFour;
    /**
     * Holds the latest gallery result. Both result callbacks clear and refill it, then read entry
     * 0 as the picked photo.
     */
    private List<PhotoInfo> mPhotoList;

    // Temporary variable for Bost Data
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();

    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();

    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();

    private ArrayList<String> BackgroundCatagoryID = new ArrayList<>();
    private ArrayList<String> BackgroundName = new ArrayList<>();
    private ArrayList<String> BackgroundCatagoryThumb = new ArrayList<>();

    private ArrayList<String> OverlayCatagoryID = new ArrayList<>();
    private ArrayList<String> OverlayName = new ArrayList<>();
    private ArrayList<String> OverlayCatagoryThumb = new ArrayList<>();

    private ArrayList<String> StickerCatagoryID = new ArrayList<>();
    private ArrayList<String> StickerName = new ArrayList<>();
    private ArrayList<String> StickerCatagoryThumb = new ArrayList<>();

    private ArrayList<String> BackgroundThumb = new ArrayList<>();
    private ArrayList<String> BackgroundOrignal = new ArrayList<>();
    private ArrayList<String> mBackgroundCatagoryID = new ArrayList<>();
    private ArrayList<String> BackgroundID = new ArrayList<>();

    private ArrayList<String> OverlayThumb = new ArrayList<>();
    private ArrayList<String> mOverlayCatagoryID = new ArrayList<>();
    private ArrayList<String> OverlayOrignal = new ArrayList<>();
    private ArrayList<String> OverlayID = new ArrayList<>();

    private ArrayList<String> StickerThumb = new ArrayList<>();
    private ArrayList<String> StickerOrignal = new ArrayList<>();
    private ArrayList<String> mStickerCatagoryID = new ArrayList<>();
    private ArrayList<String> StickerID = new ArrayList<>();

    /**
     * Temp copies for slots 1 to 4, named IMG1 to IMG4 in a hidden .pipcollagetemp folder on
     * external storage. A slot changes its picture only when one of these files is overwritten and
     * the slot reloads it.
     */
    String[] StoredPath =
            {
                    Environment.getExternalStorageDirectory() + java.io.File.separator + ".pipcollagetemp" + java.io.File.separator + "IMG1.jpeg",
                    Environment.getExternalStorageDirectory() + java.io.File.separator + ".pipcollagetemp" + java.io.File.separator + "IMG2.jpeg",
                    Environment.getExternalStorageDirectory() + java.io.File.separator + ".pipcollagetemp" + java.io.File.separator + "IMG3.jpeg",
                    Environment.getExternalStorageDirectory() + java.io.File.separator + ".pipcollagetemp" + java.io.File.separator + "IMG4.jpeg"
            };

    int StickerCounter = 0;
    int TextCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which would otherwise
        // throw, so the window setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Picks the frame from the extra. For example, Position 3 inflates four_collage_frame4,
        // and a value outside 0 to 7 throws ArrayIndexOutOfBoundsException.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);

        // View lookup must come before ClickBost and every listener below, all of which
        // dereference these fields.
        initilizeVariables();
        ClickBost();
        // Path has to be set before the task starts two lines down, because doInBackground and
        // onPostExecute both read it.
        Path = getIntent().getStringArrayExtra("Path");

        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        // The task's two arrays capture img_main1 to img_main4 and img_select1 to img_select4 when
        // it is constructed here, so it must be created after initilizeVariables.
        new setImageOnImageView().execute();

        // ini RequestCodeForImageOne
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        RequestCodeForImageFour = 4000;

        // Allocated before any gallery can open, because both result callbacks write into it.
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();

        // Both selected panels start hidden. onResume then shows the two unselected cards, so the
        // panel area opens collapsed.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);

        // Theme for every CoreConfig built in this class, covering the gallery, preview and edit
        // screens.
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

        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        // Shared by every gallery open. Edit, crop, rotate and preview are on and the two
        // ReplaceSource flags are off; either way the picked file is copied into a temp file
        // before it is shown.
        functionConfig = new FunctionConfig.Builder()
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();

        // Four separate instances of one jump animation. JumpForOverlay is also reused on the
        // cancel and download icons and on both overlay card images.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // Gallery intents and selection
        img_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an empty slot rebuilds the gallery config, installs it with
                // GalleryFinal.init and opens a single-photo pick. The slot's request code comes
                // back to mOnHanlderResultCallback, which uses it to pick the target slot.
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
                // Same as slot 1, but tagged RequestCodeForImageTwo, so the result lands in
                // IMG2.jpeg and slot 2.
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
            }
        });

        img_select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tagged RequestCodeForImageThree, so the result goes to IMG3.jpeg and slot 3.
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
            }
        });

        img_select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tagged RequestCodeForImageFour, so the result goes to IMG4.jpeg and slot 4.
                coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
                GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);
            }
        });

        // One long-press detector per slot. Each passes a zero-based slot index to
        // ShowAlertDialogWithListview, so detector 1 maps to Index 0 and detector 4 to Index 3.
        GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }
        });

        GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(1);
            }
        });

        GestureDetector gestureDetector3 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(2);
            }
        });

        GestureDetector gestureDetector4 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(3);
            }
        });


        // The listener returns the detector's result, so the view's own pan and zoom still get
        // every event the detector does not consume. Returning true here would block them.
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


        // This runs after ClickBost, so it replaces the back listener ClickBost set, and both
        // behave the same. The open panel decides what back returns to: the background category
        // list when panel 1 is open, the overlay list when panel 2 is.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewForSelect1.getVisibility() == cardViewForSelect1.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();

                } else if (cardViewForSelect2.getVisibility() == cardViewForSelect2.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                }
            }
        });

    }//OnCreate End

    /**
     * Handles a single-photo pick for one of the four slots. The chosen file is decoded,
     * re-encoded as a JPEG into that slot's IMGn.jpeg, and the slot is switched from its select
     * button to its image view and reloaded from StoredPath. A request code matching none of the
     * slot codes only refills mPhotoList.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            // Cleared first so entry 0 below is always from this result.
            mPhotoList.clear();
            mPhotoList.addAll(resultList);

            // Every open uses openGallerySingle, so the first entry is the one picked photo.
            String PathForImage = mPhotoList.get(0).getPhotoPath();

            if (reqeustCode == RequestCodeForImageOne) {

                if (resultList != null) {

                    // The copy is made by decoding the whole file into memory and encoding it
                    // again. A null bitmap means the file could not be decoded, and the slot stays
                    // as it was.
                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Save the Bitmap to the file
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    // mkdir creates only the last folder, and here that is the only one missing,
                    // since the parent is the external storage root.
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }
                    // This is the same path as StoredPath[0], which is what ties slot 1 to
                    // IMG1.jpeg.
                    java.io.File newFile = new java.io.File(path + File.separator + "IMG1" + ".jpeg");
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(newFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Quality 100 is the highest JPEG setting, so re-encoding loses as little
                    // detail as JPEG allows.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The select button gives way to the image view.
                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    // recycle releases whatever the view already holds before setImage starts
                    // loading the rewritten IMG1.jpeg.
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            } else if (reqeustCode == RequestCodeForImageTwo) {

                if (resultList != null) {
                    // Same steps as slot 1, writing IMG2.jpeg and reloading slot 2 from
                    // StoredPath[1].
                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Save the Bitmap to the file
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }
                    // Matches StoredPath[1].
                    java.io.File newFile = new java.io.File(path + File.separator + "IMG2" + ".jpeg");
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
                    // Releases the old image before slot 2 reloads its rewritten file.
                    img_main2.recycle();
                    img_main2.setImage(ImageSource.uri(StoredPath[1]));
                }
            } else if (reqeustCode == RequestCodeForImageThree) {
                if (resultList != null) {
                    // Same steps as slot 1, writing IMG3.jpeg and reloading slot 3 from
                    // StoredPath[2].
                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Save the Bitmap to the file
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }
                    // Matches StoredPath[2].
                    java.io.File newFile = new java.io.File(path + File.separator + "IMG3" + ".jpeg");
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
                if (resultList != null) {
                    // Same steps as slot 1, writing IMG4.jpeg and reloading slot 4 from
                    // StoredPath[3].
                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Save the Bitmap to the file
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }
                    // Matches StoredPath[3].
                    java.io.File newFile = new java.io.File(path + File.separator + "IMG4" + ".jpeg");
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
            }
        }

        // A failed pick only shows the message the gallery passed back, and every slot keeps its
        // current image.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles a gallery photo chosen as the background from category position 0 in
     * LoadCatagoryAndItemBackground. Unlike the slot handler, it loads the original file straight
     * into img_blur, with no temp copy.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            mPhotoList.clear();
            mPhotoList.addAll(resultList);

            String PathForImage = mPhotoList.get(0).getPhotoPath();

            // Only the background request code acts here, so a slot pick routed to this callback
            // would change nothing.
            if (reqeustCode == REQUESTCODEFORBACKGROUND) {
                if (resultList != null) {
                    // Picasso decodes off the main thread and sets img_blur when done. A color set
                    // earlier with setBackgroundColor stays behind any transparent parts of the
                    // photo.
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
     * Attaches the toolbar and panel listeners, and it needs initilizeVariables to have run first.
     * The four card listeners keep at most one panel open, and they reload the shared grids for
     * whichever panel is opened.
     */
    private void ClickBost() {

        ic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed then offers to save or exit, unless the collage was already saved.
                ic_cancel.startAnimation(JumpForOverlay);
                onBackPressed();
            }
        });

        ic_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic_download.startAnimation(JumpForOverlay);
                // The gear overlay shows while saving. saveimage hides it again on failure, while
                // a successful save finishes the activity.
                processLout.setVisibility(View.VISIBLE);
                saveimage();
            }
        });

        // onCreate later replaces this listener with an identical one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewForSelect1.getVisibility() == cardViewForSelect1.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();

                } else if (cardViewForSelect2.getVisibility() == cardViewForSelect2.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                }
            }
        });


//----------------------------------------------------------------------------------------------
        cardViewForSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the open background panel collapses it: both unselected cards come back,
                // and both grids and back are hidden.
                ImageWithoutTextBackground.startAnimation(JumpForBackground);
                cardViewForSelect1.setVisibility(View.GONE);
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });
//----------------------------------------------------------------------------------------------

        cardViewForSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the open overlay panel, hiding both grids and back.
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });

//----------------------------------------------------------------------------------------------

        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the background panel. The overlay jump plays only when the overlay panel
                // was open, since that panel is about to close.
                if (cardViewForSelect2.getVisibility() == cardViewForSelect2.VISIBLE) {
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                }
                ImageWithTextBackground.startAnimation(JumpForBackground);

                cardViewForUnSelect1.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                // The category grid shows first, and the item grid appears only after a category
                // with items is tapped.
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);

                // Refills the shared category grid with background categories and points both
                // grids' click listeners at background actions, replacing any overlay listeners.
                LoadCatagoryAndItemBackground();

                // Opening the background panel forces the overlay panel back to its unselected
                // card, so only one panel is open at a time.
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
            }
        });

//----------------------------------------------------------------------------------------------

        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the overlay panel, mirroring the background case. The background jump
                // plays only when panel 1 was open.
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                if (cardViewForSelect1.getVisibility() == cardViewForSelect1.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                }
                ImageWithTextOverlay.startAnimation(JumpForOverlay);

                cardViewForUnSelect2.setVisibility(View.GONE);
                cardViewForSelect2.setVisibility(View.VISIBLE);

                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);

                // Refills the shared grids with overlay categories and overlay click handling.
                LoadCatagoryAndItemOverlay();

                // Closes panel 1 so that only the overlay panel stays open.
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForSelect1.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Binds every view field from the inflated frame layout. findViewById returns null for any ID
     * the chosen layout lacks, and that surfaces later as a NullPointerException where the field
     * is used.
     */
    private void initilizeVariables() {
        //ini activity
        ic_cancel = (ImageView) findViewById(R.id.ic_cancel);
        ic_download = (ImageView) findViewById(R.id.ic_download);
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);
        img_main4 = (SubsamplingScaleImageView) findViewById(R.id.img_main4);
        img_blur = (ImageView) findViewById(R.id.img_blur);

        // ini Select_Image button
        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        img_select3 = (ImageView) findViewById(R.id.img_main_select3);
        img_select4 = (ImageView) findViewById(R.id.img_main_select4);
        Overlay = (ImageView) findViewById(R.id.Overlay);

        //ini BOST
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

        //sticker overlay background
        ImageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = (ImageView) findViewById(R.id.ImageWithTextSticker);

        ImageWithoutTextBackground = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground = (ImageView) findViewById(R.id.ImageWithTextBackground);

        ImageWithoutTextOverlay = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay = (ImageView) findViewById(R.id.ImageWithTextOverlay);
    }

    /**
     * Handles screens that return an "ImageUri" string extra. Code 10 sets that image as the
     * background, and codes 11 to 14 copy the returned file over StoredPath[0] to StoredPath[3]
     * and reload slots 1 to 4.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancel, changes nothing.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 10) {
                if (resultCode == Activity.RESULT_OK) {
                    // Clearing the drawable first also clears the URI that ImageView remembers, so
                    // setImageURI reloads even when the URI matches the last one.
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    img_blur.setImageDrawable(null);
                    img_blur.setImageURI(ImageUri);
                }
            } else if (requestCode == 11) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));

                    String EditedFile = ImageUri.getPath();

                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);

                    // Slot 1's temp file is overwritten with the edited image.
                    String destinationPath = StoredPath[0];
                    File destination = new File(destinationPath);
                    try {
                        // If the copy fails, the toast shows but the reload below still runs, so
                        // slot 1 keeps showing the previous temp file.
                        FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    // Reloads slot 1 from its temp file, which now holds the edited image.
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            } else if (requestCode == 12) {
                if (resultCode == Activity.RESULT_OK) {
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
                    // Reloads slot 2 after the copy over StoredPath[1].
                    img_main2.setImage(ImageSource.uri(StoredPath[1]));
                }
            } else if (requestCode == 13) {
                if (resultCode == Activity.RESULT_OK) {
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
                    // Reloads slot 3 after the copy over StoredPath[2].
                    img_main3.setImage(ImageSource.uri(StoredPath[2]));
                }
            } else if (requestCode == 14) {
                if (resultCode == Activity.RESULT_OK) {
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
                    // Reloads slot 4 after the copy over StoredPath[3].
                    img_main4.setImage(ImageSource.uri(StoredPath[3]));
                }
            }
        }
    }

    /**
     * Set only after a successful save, just before finish. While it is true, onBackPressed does
     * nothing.
     */
    Boolean save = false;

    /**
     * Captures whatever rlout_full_img currently draws, with the slots at their present pan, zoom
     * and rotation, and writes it on the main thread. On success it tells the media scanner about
     * the file, shows the folder, marks the collage saved and finishes. On an I/O failure it hides
     * the progress overlay and keeps the screen open.
     */
    private void saveimage() {
        try {
            // The bitmap is as large as the view, and viewToBitmap throws if the view has no size
            // yet.
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            Date date = new Date();

            // Names files by the second from the current time. Two saves within the same second
            // would produce the same name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

            String path = Constant.COLLAGE_PATH;

            File dir = new File(path);
            // mkdirs creates any missing parent folders too.
            if (!dir.exists())
                dir.mkdirs();

            File file_tobe_save = new File(path, dateFormat.format(date) + ".jpeg");
            FileOutputStream output = new FileOutputStream(file_tobe_save);
            // Quality 100 keeps the saved collage at the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();

            File file = new File(path);
            // ACTION_MEDIA_SCANNER_SCAN_FILE with the new file's URI asks the media scanner to
            // index it, so gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file_tobe_save);
            intent.setData(uri);
            sendBroadcast(intent);

            // file is the folder, not the image, so the toast shows the directory the collage went
            // into.
            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

            // Marking the collage saved before finish keeps a late back press from showing the
            // dialog again.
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

    /**
     * Back never calls super, so the screen closes only through finish, either from this dialog or
     * from saveimage. Once save is true, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!save) {
            new SweetAlertDialog(FourCollageFrame.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // If this save fails, the activity stays open with an error toast, and
                            // a later back shows the dialog again.
                            saveimage();
                        }
                    })
                    .setCancelText("Exit").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    // Exit leaves without writing anything. The temp files stay in
                    // .pipcollagetemp.
                    finish();
                }
            }).show();
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap the size of its current layout. For example, a
     * 1080 by 1080 view gives a 1080 by 1080 bitmap at 4 bytes per pixel, about 4.7 MB.
     */
    public Bitmap viewToBitmap(View view) {
        // A zero width or height, as in a view not yet laid out, makes createBitmap throw
        // IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        view.draw(c);
        // Wrapping b in a drawable and reading it back returns the same bitmap.
        BitmapDrawable d = new BitmapDrawable(getResources(), b);
        return d.getBitmap();
    }

    /**
     * Index is the slot, 0..3, whose image was long-pressed. The switch cases below follow the
     * order of the entries added to options, so reordering the list means reordering the cases.
     */
    public void ShowAlertDialogWithListview(int Index) {

        List<String> options = new ArrayList<>();
        options.add("Change");
        options.add("Set as background");
        options.add("Delete");
        options.add("Rotate");

        CharSequence[] items = options.toArray(new String[options.size()]);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle("Choose Option");

        // item is the tapped row: 0 is Change, 1 Set as background, 2 Delete and 3 Rotate.
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        // Change reopens the gallery with the slot's own request code, so the
                        // result goes through mOnHanlderResultCallback and overwrites that slot's
                        // IMGn.jpeg.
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
                        }
                        break;

                    case 1:
                        img_blur.setImageDrawable(null);
                        // This loads the slot's temp file, not its view, so a Rotate on the slot
                        // is not carried into the background. NO_CACHE makes Picasso skip its
                        // memory cache, since the same temp path holds a new image after each
                        // Change or edit.
                        Picasso.with(getApplicationContext()).load(new File(StoredPath[Index])).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        break;

                    // Delete only swaps the image view back to the select button. The temp file
                    // stays on disk, so Set as background on that slot still loads its last image.
                    case 2:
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
                        }
                        break;
                    case 3:
                        // Turns the view by 90 degrees without touching the temp file.
                        rotatePhoto(Index);
                        break;
                }
            }
        });
        AlertDialog alertDialogObject = dialogBuilder.create();
        alertDialogObject.show();
    }

    /**
     * Fills the shared category grid with background categories and wires both grids for
     * background use. Category positions are fixed: 0 picks a gallery photo, 1 opens a color
     * picker, and 2 and 3 list the first and second item sets; any other position only clears the
     * item list. A later call to LoadCatagoryAndItemOverlay replaces these adapters and listeners.
     */
    private void LoadCatagoryAndItemBackground() {

        // Both lists are rebuilt from scratch on each call, so repeated opens never stack
        // duplicate entries.
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();

        // Category IDs are the index as a string; for example, the third thumb gets "2". Thumbs
        // come from AllStaticData in display order.
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID("" + i);
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));

        // Start SetOnItemClickListener
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            // position is what selects the action here; the textViewID lookup does not affect the
            // branch.
            public void onItemClick(TwoWayAdapterView<?> parent, View view, final int position, long id) { // set Listener on CatagoryGrid
                textViewID = (TextView) view.findViewById(R.id.IDText);
                // Cleared on every category tap, so items from the previous set never mix with the
                // next one.
                ArrayListForCheckBItems.clear();

                // Opens a single-photo pick tagged REQUESTCODEFORBACKGROUND, so the result goes to
                // mOnHanlderResultCallbackForBG and into img_blur.
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);

                } else if (position == 1) {
                    // The chosen color goes to changeBackgroundColor, and cancel leaves the
                    // background as it was.
                    ColorPickerDialogBuilder
                            .with(FourCollageFrame.this)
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
                            })
                            .build()
                            .show();
                } else if (position == 2) {
                    // Thumb and original arrays are read at the same index j, so
                    // RBackgtoundOneOrignal needs at least as many entries as RBackgtoundOneThumb.
                    for (int j = 0; j < AllStaticData.RBackgtoundOneThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        // The item ID records the set: "0" for set one, "1" for set two.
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
                    // Here the grid switch happens inside the loop, so an empty
                    // RBackgtoundTwoThumb leaves the category grid showing. Otherwise the final
                    // state matches set one's.
                    for (int j = 0; j < AllStaticData.RBackgtoundTwoThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();

                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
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
        // End SetOnItemClickListener

        //Start SetOnItemClickListener
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            // position indexes ArrayListForCheckBItems directly, so that list must still match
            // what the adapter shows.
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // Every item is built with type true, so a tap always puts that item's full-size
                // drawable into img_blur, after clearing the old one.
                if (ArrayListForCheckBItems.get(position).getType()) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }
            }
        });

    }

    /**
     * The last color from the picker. It starts at 0, which as an ARGB int is fully transparent.
     */
    int backgroundColor = 0;

    /**
     * Removes the image so the color shows in img_blur. Nothing else in this class resets the
     * background color, so it stays behind later images.
     */
    private void changeBackgroundColor(int selectedColor) {
        img_blur.setImageDrawable(null);
        this.backgroundColor = selectedColor;
        img_blur.setBackgroundColor(this.backgroundColor);
        ColorSelected = true;
    }


    /**
     * Overlay counterpart of the background loader. Position 0 sets Overlay to R.drawable.none,
     * positions 1 and 2 list the two overlay item sets, and an item tap sets the Overlay view's
     * image. It replaces whatever adapters and listeners the background loader left on the shared
     * grids.
     */
    private void LoadCatagoryAndItemOverlay() {

        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();

        // IDs are the index as a string, built the same way as the background categories.
        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID("" + i);
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }

        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));

        // Set OnClick Listener on BOSTOverlay Catagory
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View view, final int position, long id) { // set Listener on CatagoryGrid
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                // Position 0 swaps in the none drawable instead of listing items.
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
                    // As with background set two, the grid switch sits inside the loop, so an
                    // empty ROverlayOneThumb leaves the category grid showing. Thumb and original
                    // arrays are read at the same index.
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
                    // Set two uses ID "1" and reads ROverlayTwoThumb and ROverlayTwoOrignal at the
                    // same index j.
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
        // end SetOnItemClickListener


        //Start SetOnItemClickListrener Overlay Item
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            // position indexes ArrayListForCheckOItems directly, and every item has type true, so
            // each tap replaces the Overlay image.
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });
    }


    /**
     * Folds the panels back before super, so returning from the gallery or another screen always
     * shows both unselected cards and no grids. The lists are cleared here too, and the next panel
     * open rebuilds them.
     */
    @Override
    protected void onResume() {
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);

        // The S lists are only cleared in this class, never filled.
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

    /**
     * The same reset as onResume, applied on the way out, so the screen is collapsed however it is
     * re-entered.
     */
    @Override
    protected void onPause() {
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

        super.onPause();
    }

    /**
     * Copies each incoming image into its slot's temp file off the main thread, then shows the
     * copies. Slots past Path.length keep their select button. A failed copy deletes that slot's
     * temp file, so no stale image shows, and the loop goes on with the next file.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {

        /**
         * Built when the task is constructed in onCreate. Index i pairs the slot view, its select
         * button and StoredPath[i].
         */
        SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2, img_main3, img_main4};
        ImageView[] ArrayImageSelect = {img_select1, img_select2, img_select3, img_select4};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The gear overlay stays up until the last filled slot reports its image loaded or
            // failed.
            processLout.setVisibility(View.VISIBLE);
            Animation ClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation AntiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(ClockWise);
            smallGear.startAnimation(AntiClockWise);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Copies Path[i] over StoredPath[i] in slot order. More than four paths would run past
            // StoredPath and throw ArrayIndexOutOfBoundsException in the background.
            for (int i = 0; i < Path.length; i++) {
                String sourcePath2 = Path[i];
                File source = new File(sourcePath2);

                String destinationPath2 = StoredPath[i];
                File destination = new File(destinationPath2);
                try {
                    // This overwrites any temp file left from an earlier collage, so old images
                    // never show in these slots.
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
            // Runs on the main thread after every copy has finished. Slots at or past Path.length
            // keep their select buttons visible; with two paths, for example, slots 3 and 4 stay
            // empty.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    // A slot whose copy failed still loads its path, and that load then fails
                    // because the file was deleted.
                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);
                    // Only the last filled slot gets the listener, so the loading overlay is
                    // hidden when that one image reports loaded or failed, whatever the state of
                    // the others.
                    // With an empty Path no listener is attached and the overlay stays visible.
                    if (i == Path.length - 1)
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

    /**
     * Index must be 0 to 3. Only the view's display rotation changes; the temp file keeps its
     * orientation, although saveimage captures the rotated view.
     */
    private void rotatePhoto(int Index) {
        SubsamplingScaleImageView[] ArrayImagesMain = {img_main1, img_main2, img_main3, img_main4};
        // Steps through 0, 90, 180, 270 and back. For example, 270 + 90 = 360, and 360 % 360 gives
        // 0.
        ArrayImagesMain[Index].setOrientation((ArrayImagesMain[Index].getOrientation() + 90) % 360);
    }
}
