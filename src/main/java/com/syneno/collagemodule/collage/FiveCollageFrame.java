/*
 * Runs a collage screen that puts up to five photos into one of eight frame layouts. Users can
 * replace, rotate, remove or promote any photo to the background, pick a background image or color
 * and an overlay, then render the whole container to a JPEG. The intent extras "Position" and
 * "Path" choose the layout and the starting photos. The photos are copied in the background to the
 * temp files in StoredPath, and each slot loads its picture from those files. Slot index i,
 * StoredPath[i] and img_main(i+1) always go together. Views must be looked up before any listener
 * or task touches them.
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

public class FiveCollageFrame extends AppCompatActivity {
    /**
     * Request code for picking a background photo from the gallery. Only
     * mOnHanlderResultCallbackForBG checks it, and it is passed only with that callback, so that
     * callback ignores results that carry any other code.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    private ImageView Overlay, img_blur, back;
    private ImageView img_select1, img_select2, img_select3, img_select4, img_select5;
    private static final int DIALOG_ID = 0;
    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;
    TextView textViewID;
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForUnSelect1, cardViewForUnSelect2;
    Cursor cursor;
    RelativeLayout rlout_full_img;
    ImageView ImageWithoutTextBackground, ImageWithTextBackground, ImageWithoutTextOverlay, ImageWithTextOverlay, ImageWithoutTextSticker, ImageWithTextSticker;
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory, arrayListForCheckOCatagory, arrayListForCheckSCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckBItems, arrayListForCheckOItems, arrayListForCheckSItems;
    Animation JumpForBackground, JumpForOverlay, JumpForText, JumpForSticker;
    FrameLayout TextLayout, StickerLayout;
    RelativeLayout processLout;
    ImageView bigGear, smallGear, ic_cancel, ic_download, BackgroundBlurLayer;
    SubsamplingScaleImageView img_main1, img_main2, img_main3, img_main4, img_main5;
    /**
     * Eight frame layouts, chosen by the "Position" extra from 0 to 7. Every layout must contain
     * each id looked up in initilizeVariables, because a missing id leaves that field null and its
     * first use throws NullPointerException.
     */
    public Integer[] mLayoutFrame = {
            R.layout.five_collage_frame1, R.layout.five_collage_frame2, R.layout.five_collage_frame3, R.layout.five_collage_frame4,
            R.layout.five_collage_frame5, R.layout.five_collage_frame6, R.layout.five_collage_frame7, R.layout.five_collage_frame8};
    /**
     * Source files from the "Path" extra. Entry i is copied into StoredPath[i] and shown in slot
     * i, so its length is the number of slots filled at start.
     */
    String[] Path;
    /**
     * Per-slot gallery request codes, set in onCreate to 1000 through 5000. The slot callback
     * compares its int parameter with these, so each comparison unboxes and compares values rather
     * than references.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo, RequestCodeForImageThree, RequestCodeForImageFour, RequestCodeForImageFive;
    /**
     * Last color chosen in the background color picker. It stays 0 until a color is picked.
     */
    int backgroundColor = 0;

    /**
     * ColorSelected is true after a color pick and false after a gallery background is loaded.
     * save becomes true only when saveimage succeeds, and onBackPressed reads it to decide whether
     * to show the confirm dialog.
     */
    Boolean ColorSelected = false, save = false;
    String TextValue = null, TextFontValue = null;
    int TextColorValue = 0;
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
     * Fixed temp file per slot. Every load of slot i reads StoredPath[i], and each re-pick, edit
     * or first copy writes back to the same file, overwriting what the slot showed before.
     */
    String[] StoredPath = {
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG3.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG4.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG5.jpeg"
    };
    int StickerCounter = 0, TextCounter = 0;

    /**
     * Refilled by each gallery callback. Only its first entry is read, because the picker is
     * opened in single-select mode.
     */
    private List<PhotoInfo> mPhotoList;

    ImageLoader imageloader;
    FunctionConfig functionConfig;
    CoreConfig coreConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    ThemeConfig theme;
    Toolbar toolbar;
    LinearLayout bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, and both window calls run before
        // super.onCreate, so the screen starts full screen with no title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Defaults to index 0, the first frame layout, when "Position" is absent. A value outside
        // 0 to 7 throws ArrayIndexOutOfBoundsException.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
        // The view lookups must come before ClickBost and every listener below, since those calls
        // dereference the view fields at once.
        initilizeVariables();
        ClickBost();
        // Must be set before the copy task starts, because doInBackground and onPostExecute both
        // read Path.length. The "Path" extra therefore has to be present.
        Path = getIntent().getStringArrayExtra("Path");
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        // Starts copying the passed images. The gear overlay stays up until the last filled slot
        // finishes loading or fails to load.
        new setImageOnImageView().execute();
        // Each code picks one slot in mOnHanlderResultCallback. For example, a result with code
        // 3000 writes IMG3.jpeg and reloads img_main3.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;
        RequestCodeForImageFour = 4000;
        RequestCodeForImageFive = 5000;

        mPhotoList = new ArrayList<PhotoInfo>();
        mPhotoList.clear();

        // Both opened tab cards start hidden, so neither the background grid nor the overlay grid
        // shows until the user opens a tab. onResume applies the same reset.
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);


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

        // Four separate Animation instances are loaded from the same resource, so each button
        // family can run its own jump without sharing one animation's state.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        // Shared picker options. Edit, crop, rotate and preview are enabled, cropping is optional,
        // and crop and rotate do not replace the picked source file.
        functionConfig = new FunctionConfig.Builder()
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();

        // Each placeholder rebuilds CoreConfig and re-initialises GalleryFinal before opening the
        // single picker. The request code then routes the result to the matching slot in
        // mOnHanlderResultCallback, and the other four placeholders repeat this with their own
        // codes.
        img_select1.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                                       .setFunctionConfig(functionConfig)
                                                       .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                                       .build();
                                               GalleryFinal.init(coreConfig);
                                               GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                                           }
                                       }
        );
        img_select2.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                                       .setFunctionConfig(functionConfig)
                                                       .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                                       .build();
                                               GalleryFinal.init(coreConfig);
                                               GalleryFinal.openGallerySingle(RequestCodeForImageTwo, functionConfig, mOnHanlderResultCallback);
                                           }
                                       }
        );
        img_select3.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                                       .setFunctionConfig(functionConfig)
                                                       .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                                       .build();
                                               GalleryFinal.init(coreConfig);
                                               GalleryFinal.openGallerySingle(RequestCodeForImageThree, functionConfig, mOnHanlderResultCallback);
                                           }
                                       }
        );
        img_select4.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                                       .setFunctionConfig(functionConfig)
                                                       .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                                       .build();
                                               GalleryFinal.init(coreConfig);
                                               GalleryFinal.openGallerySingle(RequestCodeForImageFour, functionConfig, mOnHanlderResultCallback);
                                           }
                                       }
        );
        img_select5.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                                       .setFunctionConfig(functionConfig)
                                                       .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                                       .build();
                                               GalleryFinal.init(coreConfig);
                                               GalleryFinal.openGallerySingle(RequestCodeForImageFive, functionConfig, mOnHanlderResultCallback);
                                           }
                                       }
        );


        // One detector per slot, each bound to a fixed index from 0 to 4, so a long press on a
        // slot opens the option dialog for that slot only.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(0);
            }
        });
        final GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(1);
            }
        });
        final GestureDetector gestureDetector3 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(2);
            }
        });
        final GestureDetector gestureDetector4 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(3);
            }
        });
        final GestureDetector gestureDetector5 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                ShowAlertDialogWithListview(4);
            }
        });

        // The listener returns the detector's result. Whenever it returns false, Android also
        // passes the event to the view's own touch handling, which keeps pan and zoom working on
        // the slot.
        img_main1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector1.onTouchEvent(event);
            }
        });

        img_main2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector2.onTouchEvent(event);
            }
        });

        img_main3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector3.onTouchEvent(event);
            }
        });

        img_main4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector4.onTouchEvent(event);
            }
        });

        img_main5.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector5.onTouchEvent(event);
            }
        });
    }

    /**
     * Wires the save and cancel buttons and the two tab cards. An opened background tab shows
     * cardViewForSelect1 and an opened overlay tab shows cardViewForSelect2, while the UnSelect
     * cards are the closed forms. The shared grids show either categories or items, and back is
     * visible only while items are shown.
     */
    private void ClickBost() {
        ic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so cancelling asks the same save-or-exit question as
                // the system back key.
                ic_cancel.startAnimation(JumpForOverlay);
                onBackPressed();
            }
        });

        ic_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic_download.startAnimation(JumpForOverlay);
                // The progress overlay is shown before saveimage. On success the activity
                // finishes, and on failure saveimage hides the overlay again.
                processLout.setVisibility(View.VISIBLE);
                saveimage();
            }
        });

        // Returns from the item grid to the category grid of whichever tab is open, rebuilding
        // that tab's categories and grid listeners. When neither tab is open, the tap does
        // nothing.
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


        // Tapping the opened background card closes it, hides both grids and back, and shows both
        // closed cards.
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
        // Closes the opened overlay card and hides both grids and back.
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

        // Opens the background tab and closes the overlay tab. LoadCatagoryAndItemBackground
        // replaces the adapter and both click listeners on the shared grids, so overlay handlers
        // no longer respond.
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
        // Mirror of the background case: opens the overlay tab, closes the background tab and
        // installs the overlay adapter and click listeners on the shared grids.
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
     * Looks up every view this screen uses from the layout set in onCreate. It must run after
     * setContentView and before any code that touches these fields.
     */
    private void initilizeVariables() {
        ic_cancel = (ImageView) findViewById(R.id.ic_cancel);
        ic_download = (ImageView) findViewById(R.id.ic_download);
        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);
        img_main4 = (SubsamplingScaleImageView) findViewById(R.id.img_main4);
        img_main5 = (SubsamplingScaleImageView) findViewById(R.id.img_main5);

        img_blur = (ImageView) findViewById(R.id.img_blur);

        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        img_select3 = (ImageView) findViewById(R.id.img_main_select3);
        img_select4 = (ImageView) findViewById(R.id.img_main_select4);
        img_select5 = (ImageView) findViewById(R.id.img_main_select5);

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

    /**
     * Handles results only when resultCode is RESULT_OK. Code 10 sets the background from an
     * "ImageUri" extra. Codes 11 to 15 copy an edited photo into StoredPath[code - 11] and reload
     * that slot, so for example code 13 goes to StoredPath[2] and img_main3. Any other code is
     * ignored. The result intent must carry "ImageUri" as a string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                if (resultCode == RESULT_OK) {
                    // Clearing the drawable first also clears the view's stored URI, so
                    // setImageURI decodes the new image even if the URI equals the previous one.
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    img_blur.setImageDrawable(null);
                    img_blur.setImageURI(ImageUri);

                }
            } else if (requestCode == 11) {
                if (resultCode == RESULT_OK) {

                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    // Only the path part of the returned URI is used, so the URI must point to a
                    // local file.
                    String EditedFile = ImageUri.getPath();

                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);
                    String destinationPath = StoredPath[0];
                    File destination = new File(destinationPath);
                    try {
                        cn.finalteam.toolsfinal.io.FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    // The slot reloads from its temp file whether or not the copy succeeded. After
                    // a failure it shows whatever that file already held.
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            } else if (requestCode == 12) {
                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    String EditedFile = ImageUri.getPath();

                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);
                    String destinationPath = StoredPath[1];
                    File destination = new File(destinationPath);
                    try {
                        cn.finalteam.toolsfinal.io.FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    img_main2.setImage(ImageSource.uri(StoredPath[1]));

                }
            } else if (requestCode == 13) {
                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    String EditedFile = ImageUri.getPath();

                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);
                    String destinationPath = StoredPath[2];
                    File destination = new File(destinationPath);
                    try {
                        cn.finalteam.toolsfinal.io.FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    img_main3.setImage(ImageSource.uri(StoredPath[2]));

                }
            } else if (requestCode == 14) {
                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    String EditedFile = ImageUri.getPath();

                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);
                    String destinationPath = StoredPath[3];
                    File destination = new File(destinationPath);
                    try {
                        cn.finalteam.toolsfinal.io.FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    img_main4.setImage(ImageSource.uri(StoredPath[3]));

                }
            } else if (requestCode == 15) {
                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    String EditedFile = ImageUri.getPath();

                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);
                    String destinationPath = StoredPath[4];
                    File destination = new File(destinationPath);
                    try {
                        cn.finalteam.toolsfinal.io.FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }
                    img_main5.setImage(ImageSource.uri(StoredPath[4]));

                }
            }
        }
    }

    /**
     * Renders the whole collage container to a bitmap and writes it as a JPEG at quality 100. On
     * success it marks the work saved and finishes the activity. On failure it hides the overlay,
     * says so in a toast and the activity stays open.
     */
    private void saveimage() {
        try {
            // The container must already be laid out. Bitmap.createBitmap rejects a zero width or
            // height with IllegalArgumentException, and that exception is not one of the two
            // caught below.
            Bitmap bitmap = viewToBitmap(rlout_full_img);
            Date date = new Date();
            // Names the file by time to the second, so two saves within the same second get the
            // same name and the second overwrites the first.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String path = Constant.COLLAGE_PATH;
            File dir = new File(path);
            // mkdirs creates any missing parent folders. Its result is not checked, and if the
            // folder still cannot be created, the FileOutputStream below throws
            // FileNotFoundException into the first catch.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file_tobe_save = new File(path, dateFormat.format(date) + ".jpeg");
            FileOutputStream output = new FileOutputStream(file_tobe_save);
            // Writes the full rendered bitmap at maximum JPEG quality. Flush and close follow only
            // when compress returns without throwing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
            File file = new File(path);
            // Asks the media scanner to index the new file so gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file_tobe_save));
            sendBroadcast(intent);
            // The toast shows the folder path, because file here is the directory and not the
            // saved image.
            Toast.makeText(this.getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

            // save is set before finish, so a later back press does not show the confirm dialog
            // again.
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
        if (!save) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            saveimage();
                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        public void onClick(SweetAlertDialog sDialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap the size of the view, at four bytes per pixel, so a 1080 by
     * 1080 container takes 4,665,600 bytes. It draws the view and its children into that bitmap.
     * The BitmapDrawable wraps b, and getBitmap returns that same bitmap.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        BitmapDrawable d = new BitmapDrawable(getResources(), b);
        return d.getBitmap();
    }

    /**
     * Index is the slot from 0 to 4 given by the long-press detector. The four options are listed
     * in the order the switch cases expect, so reordering the list changes which action each row
     * runs.
     */
    public void ShowAlertDialogWithListview(final int Index) {
        List<String> options = new ArrayList<String>();
        options.add("Change");
        options.add("Set as  background");
        options.add("Delete");
        options.add("Rotate");

        CharSequence[] items = options.toArray(new String[options.size()]);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Choose Option");
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        if (Index == 0) {
                            // Reopens the single picker for the slot's own request code, so the
                            // result overwrites that slot's temp file and reloads it. Indexes 1 to
                            // 4 repeat this with their own codes.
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
                        }
                        break;
                    case 1:
                        // Uses the slot's temp file as the background. NO_CACHE makes Picasso skip
                        // its memory cache, so a photo re-picked into the same path is not shown
                        // from an older cached copy.
                        img_blur.setImageDrawable(null);
                        Picasso.with(getApplicationContext()).load(new File(StoredPath[Index])).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        break;
                    case 2:
                        // Hides the slot and shows its placeholder again. The temp file stays on
                        // disk, and a later pick overwrites it.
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
     * Rebuilds the background category grid from AllStaticData.RBackgtoundCatagoryThumb, with ids
     * "0", "1" and so on. Both lists are cleared first, so repeated calls do not stack duplicate
     * entries. Category positions are fixed: 0 opens the gallery, 1 opens a color picker, and 2
     * and 3 open item sets. Any higher position only clears the items. It also installs the
     * background item listener on the shared item grid.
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
                // Clearing before each category choice leaves the item grid holding only the
                // entries of the category just tapped.
                ArrayListForCheckBItems.clear();
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    // Sends the result to mOnHanlderResultCallbackForBG rather than the slot
                    // callback, under REQUESTCODEFORBACKGROUND.
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (position == 1) {
                    ColorPickerDialogBuilder
                            .with(FiveCollageFrame.this)
                            .setTitle("Choose color")
                            .initialColor(0xffff0000)
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .setPositiveButton("select", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    // A picked color replaces the background image. Cancel does
                                    // nothing and leaves the current background.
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
                    // Pairs thumbnail j with original j, so RBackgtoundOneOrignal must be at least
                    // as long as RBackgtoundOneThumb. Every item gets id "0" and type true.
                    for (int j = 0; j < AllStaticData.RBackgtoundOneThumb.length; j++) {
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
                    // Same pairing with the second set and id "1". Here the adapter and visibility
                    // are set inside the loop, so after the last entry the grid holds the whole
                    // list. If the set is empty, the category grid stays visible and no item grid
                    // appears.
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
        // Every item built above has type true, so a tap always clears img_blur and shows the
        // full-size resource of that item. position indexes ArrayListForCheckBItems as it was
        // filled for the last tapped category.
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
     * Clearing the image lets the view's background color show through. backgroundColor keeps the last
     * picked color.
     */
    private void changeBackgroundColor(int selectedColor) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(selectedColor);
        backgroundColor = selectedColor;
        ColorSelected = true;
    }


    /**
     * Rebuilds the overlay category grid from AllStaticData.ROverlayCatagoryThumb, after clearing
     * both overlay lists. Position 0 resets the overlay to R.drawable.none, positions 1 and 2 open
     * item sets, and any other position only clears the items. It also installs the overlay item
     * listener on the shared item grid.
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
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
                    // Thumbnail j pairs with original j, so ROverlayOneOrignal must be at least as
                    // long as ROverlayOneThumb. The grid switch happens inside the loop, so an
                    // empty set leaves the category grid in view.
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
                    // Second overlay set, built the same way with id "1", and its original array
                    // must be at least as long as its thumbnail array.
                    for (int j = 0; j < AllStaticData.ROverlayTwoThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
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
        // Applies the full-size overlay resource of the tapped item to the Overlay view above the
        // photos.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Every return to the screen, including after the gallery picker or color dialog closes, shows
     * both closed tab cards, empties all six picker lists and hides both grids and back. The user
     * must reopen a tab to see its grid again.
     */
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

    /**
     * Applies the same reset as onResume when the screen is left, so it is already closed when the
     * user comes back.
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
     * Turns only the slot's view by a quarter turn: 0 becomes 90, 90 becomes 180, 180 becomes 270
     * and 270 wraps to 0. The temp file is not changed, so the saved collage shows the rotation
     * only because it renders the views.
     */
    private void rotatePhoto(int Index) {
        SubsamplingScaleImageView[] ArrayImagesMain = new SubsamplingScaleImageView[]{img_main1, img_main2, img_main3, img_main4, img_main5};
        ArrayImagesMain[Index].setOrientation((ArrayImagesMain[Index].getOrientation() + 90) % 360);
    }

    // Copies the passed images into the temp folder, then shows them in the frame slots.
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        /**
         * These arrays are filled when the task object is created, which happens after
         * initilizeVariables, so they hold the looked-up views. Position i pairs a slot view with
         * its placeholder.
         */
        SubsamplingScaleImageView[] ArrayImagesMain = new SubsamplingScaleImageView[]{img_main1, img_main2, img_main3, img_main4, img_main5};
        ImageView[] ArrayImageSelect = new ImageView[]{img_select1, img_select2, img_select3, img_select4, img_select5};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress overlay with two gears turning in opposite directions until the
            // last filled slot reports a load or a load error.
            processLout.setVisibility(View.VISIBLE);
            Animation ClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation AntiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(ClockWise);
            smallGear.startAnimation(AntiClockWise);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Copies source i to temp file i off the UI thread. Path must hold at most five
            // entries, one per slot. A failed copy deletes temp file i, so no stale image shows.
            for (int i = 0; i < Path.length; i++) {
                String sourcePath = Path[i];
                File source = new File(sourcePath);
                // Temp file i matches slot i, and writing to it overwrites any image left from an
                // earlier run.
                String destinationPath = StoredPath[i];
                File destination = new File(destinationPath);
                try {
                    cn.finalteam.toolsfinal.io.FileUtils.copyFile(source, destination);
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
            // Walks all five slots but fills only those with a source path. For example, with
            // three paths, slots 0 to 2 show images, and the placeholders of slots 3 and 4 keep
            // the visibility their layout gives them.
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    // If this slot's copy failed, its temp file was deleted in doInBackground, and
                    // the view reports a load error instead of showing an image.
                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);
                    // Only the last filled slot gets the listener. The gear overlay is hidden when
                    // that image finishes or fails loading, and earlier slots are not waited on.
                    // Path needs at least one entry for the overlay to be hidden here.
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

                            // Preview and tile errors leave the overlay up. Only onImageLoaded and
                            // onImageLoadError hide it.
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
     * Handles single-photo picks for the five slots. It decodes the picked file, re-encodes it as
     * a quality-100 JPEG into that slot's temp file, then shows and reloads the slot. The file
     * names built here, IMG1.jpeg to IMG5.jpeg under .pipcollagetemp, must stay the same as
     * StoredPath, which the reload reads.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Only the first photo is used, because the picker is opened in single mode.
            String PathForImage = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == RequestCodeForImageOne) {
                if (resultList != null) {

                    // The whole photo is decoded into memory at full resolution. When the file
                    // cannot be decoded, decodeFile returns null, and the slot keeps its current
                    // image after the toast.
                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        // mkdir creates only the last folder, which sits directly under the
                        // external storage root.
                        outDir.mkdir();
                    }
                    File newFile = new File(path + File.separator + "IMG1.jpeg");
                    FileOutputStream output = null;

                    try {
                        output = new FileOutputStream(newFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Writing through a fresh decode replaces the temp file with the new picture.
                    // A failed close is only logged, and the slot reloads anyway.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    // recycle resets the view before setImage, so it reads the rewritten file
                    // rather than keeping the image it had from the same path.
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));

                }
            } else if (reqeustCode == RequestCodeForImageTwo) {
                if (resultList != null) {

                    // Slot two follows the same steps, writing IMG2.jpeg and reloading img_main2
                    // from StoredPath[1].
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
                if (resultList != null) {

                    // Slot three writes IMG3.jpeg and reloads img_main3 from StoredPath[2].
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
                if (resultList != null) {

                    // Slot four writes IMG4.jpeg and reloads img_main4 from StoredPath[3].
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
                if (resultList != null) {

                    // Slot five writes IMG5.jpeg and reloads img_main5 from StoredPath[4].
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
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the error text supplied by the gallery library. The slot stays unchanged.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles background picks. It loads the picked file directly into img_blur through Picasso,
     * without copying it to the temp folder, and clears ColorSelected. A color set earlier with
     * setBackgroundColor stays on the view behind the loaded image.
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
            // Shows the library's error text, and the current background stays.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
