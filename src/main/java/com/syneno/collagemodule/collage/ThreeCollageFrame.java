/*
 * Builds a three-photo collage screen: the "Position" intent extra picks one of eight layouts, and
 * the "Path" extra supplies the starting photos. A background task copies those photos into three
 * fixed temp JPEG files, and each slot shows its file in a zoomable view. Tapping an empty slot,
 * or choosing "Change" from a slot's long-press menu, opens the GalleryFinal single picker; its
 * callback rewrites that slot's temp file and reloads the view. Two bottom cards switch between a
 * background tool and an overlay tool, and both fill the same pair of grids. Download draws the
 * whole collage container into a bitmap, writes a JPEG and finishes the activity.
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

public class ThreeCollageFrame extends AppCompatActivity {


    /**
     * Photo picker theme; built once in onCreate and passed to every CoreConfig built before a
     * gallery opens.
     */
    ThemeConfig theme;
    /**
     * Source photo paths from the "Path" extra. Each index i is also used on StoredPath, so the
     * array is expected to hold at most three entries. Its length decides how many slots are
     * filled at startup.
     */
    String[] Path;
    /**
     * Rebuilt from scratch right before each gallery opens, and then handed to GalleryFinal.init,
     * so the picker always starts with this activity's loader, theme and function settings.
     */
    CoreConfig coreConfig;
    /**
     * Glide-backed loader the picker uses for thumbnails; created once in onCreate and reused by
     * every CoreConfig.
     */
    ImageLoader imageloader;
    /**
     * Picker feature flags shared by every openGallerySingle call in this class, both for slot
     * photos and for the background.
     */
    FunctionConfig functionConfig;
    GlidePauseOnScrollListener pauseOnScrollListener;
    Toolbar toolbar;
    Cursor cursor;


    /*-------------Gallery--------------*/
    private List<PhotoInfo> mPhotoList;

    private static final int DIALOG_ID = 0;
    /**
     * Last color chosen in the color picker; changeBackgroundColor applies it as img_blur's
     * background color.
     */
    int backgroundColor = 0;
    /**
     * True after a color was picked for the background, and reset to false when a gallery photo
     * becomes the background.
     */
    Boolean ColorSelected = false;
    /**
     * Select/unselect card pairs for the two tools: pair 1 drives the background tool and pair 2
     * drives the overlay tool. Whichever select card is visible tells the back button which
     * category grid to reload.
     */
    LinearLayout card_view_select1, card_view_select2, card_view_unselect1, card_view_unselect2;

    /**
     * Request code for a background photo pick. Only mOnHanlderResultCallbackForBG checks it, so a
     * slot photo pick can't be mistaken for a background pick.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    /**
     * Request codes for the three photo slots, set to 1000, 2000 and 3000 in onCreate.
     * mOnHanlderResultCallback compares the returned code with them to choose which temp file and
     * view to update.
     */
    Integer RequestCodeForImageOne, RequestCodeForImageTwo, RequestCodeForImageThree;

    /**
     * Containers for stickers and text; looked up here but not otherwise used in this class.
     */
    FrameLayout StickerLayout, TextLayout;
    /**
     * rlout_full_img is the part of the screen saved as the collage, processLout is the busy
     * overlay with the gears, and rlout_background holds the background tool, which is hidden for
     * layout 0.
     */
    RelativeLayout rlout_background, processLout, rlout_full_img;

    /**
     * Layers and tool icons; the With/Without pairs are the tool card icons that get the jump
     * animation when a card is switched.
     */
    ImageView BackgroundBlurLayer, bigGear, smallGear, ic_cancel, ic_download, ImageWithoutTextSticker, ImageWithTextSticker, ImageWithoutTextBackground, ImageWithTextBackground, ImageWithoutTextOverlay, ImageWithTextOverlay;
    /**
     * One jump animation per tool, loaded in onCreate after ClickBost has already set its
     * listeners. Those listeners read the fields only when clicked, so they pick up the loaded
     * animations.
     */
    Animation JumpForSticker, JumpForText, JumpForBackground, JumpForOverlay;

    /**
     * Shared by both tools: whichever of LoadCatagoryAndItemBackground or
     * LoadCatagoryAndItemOverlay ran last owns the adapters and click listeners of these two
     * grids.
     */
    private TwoWayGridView gridviewForBOSTCatagory, gridviewForBOSTItem;

    /*---------- Arraylist-------*/
    public Integer[] mLayoutFrame = {R.layout.three_collage_frame1, R.layout.three_collage_frame2,
            R.layout.three_collage_frame3,R.layout.three_collage_frame4,
            R.layout.three_collage_frame5,R.layout.three_collage_frame6,
            R.layout.three_collage_frame7,R.layout.three_collage_frame8};
    /**
     * Background tool data: categories built from AllStaticData thumbs, and the items of the
     * category opened last.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();

    /**
     * Overlay tool data, kept and rebuilt the same way as the background lists.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();

    /**
     * Third category/item pair; in this class it is only cleared in onResume and onPause.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();

    /**
     * img_blur is the background layer under the photos, and Overlay is the decoration layer drawn
     * over them. img_select1..3 are the placeholders shown while a slot is empty.
     */
    private ImageView img_blur, img_select1, img_select2, img_select3, Overlay;


    /**
     * Zoomable views for slots 0, 1 and 2. Each reads its photo from the matching StoredPath
     * entry, never from the original gallery path.
     */
    SubsamplingScaleImageView img_main1, img_main2, img_main3;
    /**
     * Scratch holders reused while the category and item lists are filled; each loop step assigns
     * a new object before adding it.
     */
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;

    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;

    ArrayListForCheckBOSTItem arrayListForCheckSItems;
    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;


    private ImageView back;
    /**
     * Set to the tapped category cell's IDText view on every category click.
     */
    TextView textViewID;
    /**
     * Fixed temp files for slots 0 to 2 under a hidden folder in external storage. Every write for
     * a slot (startup copy, gallery pick, edit result) replaces the same file, and "Set as
     * background" reads it back from disk.
     */
    String[] StoredPath = {Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG1.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG2.jpeg",
            Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" + File.separator + "IMG3.jpeg"};
    /**
     * False only for layout 0, which has no background tool; the long-press handlers use it to
     * pick the three-option menu in place of the four-option one.
     */
    Boolean BackgroundNeeded;
    String TextValue = null, TextFontValue = null;
    int StickerCounter = 0, TextCounter = 0, TextColorValue = 0;
    /**
     * Banner container looked up in initilizeVariables; nothing else in this class uses it.
     */
    LinearLayout bannerAd;
    /**
     * Becomes true only after saveimage writes the file; while false, the back button opens the
     * save-or-exit dialog.
     */
    Boolean save = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the fullscreen flags are set before super.onCreate and
        // setContentView, because a window feature must be requested before the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The layout index comes from the "Position" extra, default 0, and must be within 0 to 7
        // or the array lookup fails.
        setContentView(mLayoutFrame[getIntent().getIntExtra("Position", 0)]);
        // Every view field must be resolved before ClickBost and the listeners below can use them,
        // so this call comes first.
        initilizeVariables();
        ClickBost();
        // Path has to be set before the copy task starts, because doInBackground and onPostExecute
        // both read it.
        Path = getIntent().getStringArrayExtra("Path");
        // The same view is also looked up in initilizeVariables; here it gets the shared default
        // background picture from AllStaticData.
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        // Layout 0 has no background tool: its bar is hidden, and BackgroundNeeded is false so
        // long presses open the menu without "Set as background".
        if (getIntent().getIntExtra("Position", 0) == 0) {
            rlout_background.setVisibility(View.GONE);
        }
        if (getIntent().getIntExtra("Position", 0) == 0) {
            BackgroundNeeded = false;
        } else {
            BackgroundNeeded = true;
        }
        // The task's view arrays are captured when it is constructed, which is after
        // initilizeVariables, so they hold the real views.
        new setImageOnImageView().execute();

        // These codes are assigned after the task has started, but they are read only in click
        // handlers and picker callbacks, which run later on the UI thread.
        RequestCodeForImageOne = 1000;
        RequestCodeForImageTwo = 2000;
        RequestCodeForImageThree = 3000;

        mPhotoList = new ArrayList<>();
        mPhotoList.clear();
        // Both tools start unselected; onResume resets the same state again before the screen is
        // shown.
        card_view_select1.setVisibility(View.GONE);
        card_view_select2.setVisibility(View.GONE);

        theme = new cn.finalteam.galleryfinal.ThemeConfig.Builder()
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
        // Edit, crop, rotate and preview are enabled in the picker, and the two ReplaceSource
        // flags are false.
        functionConfig = new cn.finalteam.galleryfinal.FunctionConfig.Builder()
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();

        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // Tapping the empty placeholder of slot 0 sets up GalleryFinal and opens the single picker
        // with slot 0's request code; the chosen photo then arrives in mOnHanlderResultCallback.
        // Slots 1 and 2 below work the same way with their own codes.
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

        // One detector per slot so the long press knows its slot index; 0, 1 and 2 match the
        // StoredPath and img_main order used by the menus.
        final GestureDetector gestureDetector1 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(0);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(0);
                }
            }
        });

        final GestureDetector gestureDetector2 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(1);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(1);
                }
            }
        });

        final GestureDetector gestureDetector3 = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (BackgroundNeeded) {
                    ShowAlertDialogWithListviewWithBackground(2);
                } else {
                    ShowAlertDialogWithListviewWithoutBackground(2);
                }
            }
        });


        // The detector's return value is passed on. When it returns false, the view's own touch
        // handling still runs, so pan and zoom keep working next to the long press.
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

        // This replaces the identical back listener set earlier in ClickBost. From an item grid it
        // returns to the category grid of whichever tool's select card is visible and rebuilds
        // that tool's categories. With neither card visible it does nothing.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card_view_select1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();
                } else if (card_view_select2.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                }
            }
        });

    }

    /**
     * Resolves every view used by the activity from the inflated layout. It must run after
     * setContentView, and each id must exist in all eight frame layouts, or the field stays null
     * and later calls on it fail.
     */
    private void initilizeVariables() {
        ic_cancel = (ImageView) findViewById(R.id.ic_cancel);
        ic_download = (ImageView) findViewById(R.id.ic_download);


        img_main1 = (SubsamplingScaleImageView) findViewById(R.id.img_main1);
        img_main2 = (SubsamplingScaleImageView) findViewById(R.id.img_main2);
        img_main3 = (SubsamplingScaleImageView) findViewById(R.id.img_main3);

        img_blur = (ImageView) findViewById(R.id.img_blur);

        img_select1 = (ImageView) findViewById(R.id.img_main_select1);
        img_select2 = (ImageView) findViewById(R.id.img_main_select2);
        img_select3 = (ImageView) findViewById(R.id.img_main_select3);

        Overlay = (ImageView) findViewById(R.id.Overlay);

        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);

        back = (ImageView) findViewById(R.id.back);
        rlout_full_img = (RelativeLayout) findViewById(R.id.rlout_full_img);
        card_view_select1 = (LinearLayout) findViewById(R.id.card_view_select1);
        card_view_select2 = (LinearLayout) findViewById(R.id.card_view_select2);
        card_view_unselect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        card_view_unselect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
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
     * Wires the toolbar and the tool cards. Selecting one tool always forces the other tool's card
     * back to unselected, so at most one category grid is shown.
     */
    private void ClickBost() {
        // Cancel goes through onBackPressed, so an unsaved collage still shows the save-or-exit
        // dialog first.
        ic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic_cancel.startAnimation(JumpForOverlay);
                onBackPressed();

            }
        });
        // The busy overlay is shown before saveimage runs. saveimage runs synchronously on the UI
        // thread, and on failure it hides the overlay itself.
        ic_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic_download.startAnimation(JumpForOverlay);
                processLout.setVisibility(View.VISIBLE);
                saveimage();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card_view_select1.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemBackground();
                } else if (card_view_select2.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    LoadCatagoryAndItemOverlay();
                }
            }
        });
        // Tapping the selected background card closes the tool: both cards return to unselected
        // and both grids are hidden.
        card_view_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextBackground.startAnimation(JumpForBackground);
                card_view_select1.setVisibility(View.GONE);
                card_view_unselect1.setVisibility(View.VISIBLE);
                card_view_unselect2.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });
        // Tapping the selected overlay card closes the overlay tool and hides both grids.
        card_view_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                card_view_select2.setVisibility(View.GONE);
                card_view_unselect2.setVisibility(View.VISIBLE);
                card_view_unselect2.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.GONE);
            }
        });

        // Opens the background tool. It rebuilds the background categories into the shared grid
        // and turns the overlay card back to unselected, so only one tool is active.
        card_view_unselect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay icon jumps only when the overlay tool was open, which signals that
                // it is being closed.
                if (card_view_select2.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                }
                ImageWithTextBackground.startAnimation(JumpForBackground);
                card_view_unselect1.setVisibility(View.GONE);
                card_view_select1.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemBackground();
                card_view_unselect2.setVisibility(View.VISIBLE);
                card_view_select2.setVisibility(View.GONE);
            }
        });
        // Opens the overlay tool. It loads overlay categories into the shared grid and forces the
        // background card back to unselected; the background icon jumps only if that tool was
        // open.
        card_view_unselect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                if (card_view_select1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                }
                ImageWithTextOverlay.startAnimation(JumpForOverlay);
                card_view_unselect2.setVisibility(View.GONE);
                card_view_select2.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemOverlay();
                card_view_unselect1.setVisibility(View.VISIBLE);
                card_view_select1.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            // Code 10 puts the returned image straight into the background layer. Clearing the
            // drawable first makes setImageURI reload even when the URI equals the current one.
            if (requestCode == 10) {

                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    img_blur.setImageDrawable(null);
                    img_blur.setImageURI(ImageUri);
                }

            } else if (requestCode == 11) {

                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    // The returned URI is treated as a file path and copied over the slot's fixed
                    // temp file, so the view keeps reading from StoredPath. A failed copy is shown
                    // in a toast, and the view then reloads whatever the temp file already held.
                    final String EditedFile = ImageUri.getPath();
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

                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }

            } else if (requestCode == 12) {

                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    final String EditedFile = ImageUri.getPath();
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

                if (resultCode == RESULT_OK) {
                    Uri ImageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    final String EditedFile = ImageUri.getPath();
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

            }

        }
    }

    /*Gallery*/
    private cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // mPhotoList only holds the current result; it is cleared so no entry from an earlier
            // pick is left behind.
            mPhotoList.clear();
            mPhotoList.addAll(resultList);

            // Only the first photo counts, which fits the single-select picker used for every
            // slot.
            String PathForImage = mPhotoList.get(0).getPhotoPath();
            if (reqeustCode == RequestCodeForImageOne) {
                if (resultList != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                    // If the file can't be decoded, the toast is shown and the slot keeps its old
                    // photo and temp file.
                    if (bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                    File outDir = new File(path);
                    // mkdir creates only the last folder; its parent is the external storage root,
                    // which it assumes already exists.
                    if (!outDir.exists()) {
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
                    // Quality 100 is used, so the only loss comes from JPEG encoding itself.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    img_select1.setVisibility(View.GONE);
                    img_main1.setVisibility(View.VISIBLE);
                    // The path is the same as before, so the view is recycled first; this drops
                    // its old bitmaps and tiles so the new file contents are decoded.
                    img_main1.recycle();
                    img_main1.setImage(ImageSource.uri(StoredPath[0]));
                }
            } else if (reqeustCode == RequestCodeForImageTwo) {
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
            }
        }
        @Override  //Failure
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    private cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback() {
        // Handles background photo picks: Picasso loads the picked file into img_blur.
        // ColorSelected is cleared because a photo now replaces any chosen color.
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

        @Override  //Failure
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Copies the starting photos into the temp files off the UI thread and then fills the slots,
     * with the gear animation running meanwhile.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {
        /**
         * These initializers run when the task is constructed, so the arrays capture whatever the
         * view fields hold at that moment.
         */
        SubsamplingScaleImageView ArrayImagesMain[] = {img_main1, img_main2, img_main3};
        ImageView ArrayImageSelect[] = {img_select1, img_select2, img_select3};
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processLout.setVisibility(View.VISIBLE);
            Animation ClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation AntiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(ClockWise);
            smallGear.startAnimation(AntiClockWise);
        }

        @Override
        protected Void doInBackground(Void... params) {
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            for (int i = 0; i < ArrayImageSelect.length; i++) {
                if (i < Path.length) {
                    ArrayImagesMain[i].setImage(ImageSource.uri(StoredPath[i]));
                    ArrayImagesMain[i].setVisibility(View.VISIBLE);
                    ArrayImageSelect[i].setVisibility(View.GONE);
                    // Only the last filled slot gets this listener, so only its onImageLoaded
                    // hides processLout. Loads run asynchronously, so earlier slots may still be
                    // decoding at that moment. A load error hides it too.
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
     * Draws rlout_full_img (photos, background and overlay) into one bitmap and writes it as a
     * JPEG into Constant.COLLAGE_PATH, naming the file after the current time. On success it sets
     * save and finishes; on any file error it hides the busy overlay and stays on the screen.
     */
    private void saveimage() {
        try {
            Bitmap bitmap = viewToBitmap(rlout_full_img);

            Date date = new Date();
            // The name has second precision, so two saves in the same second get the same name,
            // and the second write replaces the first file.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            final String path = Constant.COLLAGE_PATH;
            File dir = new File(path);
            if (!dir.exists()) {
                // mkdirs creates any missing parent folders of the collage folder as well.
                dir.mkdirs();
            }
            File file_tobe_save = new File(path, dateFormat.format(date) + ".jpeg");
            FileOutputStream output = new FileOutputStream(file_tobe_save);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
            // The media-scan broadcast names the written file; the toast names the folder.
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file_tobe_save));
            sendBroadcast(intent);

            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

            // save is set before finish, so an onBackPressed that arrives during teardown does not
            // open the dialog again.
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
            new SweetAlertDialog(ThreeCollageFrame.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // "Save" runs the same save path as the download icon, and it finishes
                            // the activity if the write works.
                            saveimage();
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
     * Renders a view into a new ARGB_8888 bitmap of the view's current size. The view must already
     * be laid out, because a width or height of 0 makes createBitmap throw. Wrapping the bitmap in
     * a BitmapDrawable and reading it back returns the same bitmap b.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        BitmapDrawable d = new BitmapDrawable(getResources(), b);
        return d.getBitmap();
    }

    /**
     * Long-press menu for slot Index (0 to 2) in layouts that have a background tool. The option
     * positions drive the switch: 0 Change, 1 Set as background, 2 Delete, 3 Rotate.
     */
    public void ShowAlertDialogWithListviewWithBackground(final int Index) {
        final List<String> options = new ArrayList<>();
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
                switch (item) {
                    case 0:
                        // "Change" opens the picker with the slot's own request code, so the
                        // result replaces this slot's temp file, just as tapping the placeholder
                        // does.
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
                        }
                        break;
                    case 1:
                        // Uses this slot's temp file as the background. NO_CACHE makes Picasso
                        // read the file again, because the same path may now hold a newer photo
                        // than one it loaded before.
                        img_blur.setImageDrawable(null);
                        Picasso.with(getApplicationContext()).load(new File(StoredPath[Index])).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        break;
                    // "Delete" only swaps the view for its placeholder; the temp file stays, and
                    // the saved collage leaves the slot out because the view is hidden.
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
     * Three-option menu for layout 0. Without "Set as background" the positions shift: 0 Change, 1
     * Delete, 2 Rotate, so these case numbers differ from the four-option menu.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(final int Index) {
        final List<String> options = new ArrayList<>();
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
                        }
                        break;
                    case 1:
                        if (Index == 0) {
                            img_main1.setVisibility(View.GONE);
                            img_select1.setVisibility(View.VISIBLE);
                        } else if (Index == 1) {
                            img_main2.setVisibility(View.GONE);
                            img_select2.setVisibility(View.VISIBLE);
                        } else if (Index == 2) {
                            img_main3.setVisibility(View.GONE);
                            img_select3.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Position 2 is Rotate in this shorter menu.
                    case 2:
                        rotatePhoto(Index);
                        break;
                }
            }
        });
        AlertDialog alertDialogObject = dialogBuilder.create();
        alertDialogObject.show();
    }


    /*For Background*/
    private void LoadCatagoryAndItemBackground() {
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            // The category's ID is its index as a string, e.g. "2" for the first built-in set.
            arrayListForCheckBCatagory.setID(i + "");
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                // Items are cleared on every category tap, so the item grid only ever lists the
                // set opened last.
                ArrayListForCheckBItems.clear();
                if (position == 0) {

                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);

                } else if (position == 1) {
                    // The chosen color goes to changeBackgroundColor; cancel leaves the background
                    // as it was.
                    ColorPickerDialogBuilder
                            .with(ThreeCollageFrame.this)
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
                    // Thumb and original arrays are read with the same index, so
                    // RBackgtoundOneOrignal must be at least as long as RBackgtoundOneThumb.
                    for (int i = 0; i < AllStaticData.RBackgtoundOneThumb.length; i++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[i]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[i]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }

                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    // The second set fills items with ID "1" the same way. Here the adapter and
                    // the visibility are set on every loop step, and the state after the last step
                    // is the same.
                    for (int i = 0; i < AllStaticData.RBackgtoundTwoThumb.length; i++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[i]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[i]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Item clicks look up the item list, which the category listener refills, so position
        // matches the adapter built from that same list.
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

    /*Color*/
    private void changeBackgroundColor(final int selectedColor) {
        img_blur.setImageDrawable(null);
        backgroundColor = selectedColor;
        img_blur.setBackgroundColor(backgroundColor);
        ColorSelected = true;
    }

    /*For Overlay*/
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
                    // Each loop step adds one overlay item and rebinds the item grid; after the
                    // loop the grid shows the whole first set.
                    for (int i = 0; i < AllStaticData.ROverlayOneThumb.length; i++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[i]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[i]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    // Second overlay set, built the same way with ID "1" and the Two arrays.
                    for (int i = 0; i < AllStaticData.ROverlayTwoThumb.length; i++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayTwoThumb[i]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[i]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // An item click replaces the current overlay; with getType false the overlay stays as it
        // was.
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
        card_view_unselect1.setVisibility(View.VISIBLE);
        card_view_unselect2.setVisibility(View.VISIBLE);
        card_view_select1.setVisibility(View.GONE);
        card_view_select2.setVisibility(View.GONE);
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
        card_view_unselect1.setVisibility(View.VISIBLE);
        card_view_unselect2.setVisibility(View.VISIBLE);
        card_view_select1.setVisibility(View.GONE);
        card_view_select2.setVisibility(View.GONE);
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
     * Turns slot i by another 90 degrees, wrapping at 360; for example 270 + 90 = 360, and 360 %
     * 360 gives 0. The array maps indexes 0 to 2 to the three views, as the menus use them.
     */
    private void rotatePhoto(int i) {
        SubsamplingScaleImageView ArrayImagesMain[] = {img_main1, img_main2, img_main3};
        ArrayImagesMain[i].setOrientation((ArrayImagesMain[i].getOrientation() + 90) % 360);
    }

}
