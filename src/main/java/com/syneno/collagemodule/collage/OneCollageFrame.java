/*
 * Hosts a single-photo collage editor: one of eight layout fragments is placed into
 * R.id.layoutPlace, a horizontal strip of frame thumbnails lets the user switch layouts, and an
 * overlay panel picks a decorative image. A photo picked through GalleryFinal is re-encoded to a
 * fixed JPEG at StoredPath and shown from there in a SubsamplingScaleImageView. Results from
 * request codes 10 and 11 change the blurred background or replace that JPEG with an edited copy.
 * Saving renders rlout_full_img to a timestamped JPEG, and the save flag decides whether pressing
 * back asks before leaving. onCreate must find the views before listeners are attached, and
 * ShowAlertDialogWithListviewWithoutBackground must be called before any gallery result arrives,
 * because the callback writes into the views it stores.
 */
package com.syneno.collagemodule.collage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import com.syneno.collagemodule.ImageAdapterRecyclerView;
import com.syneno.collagemodule.R;
import com.syneno.collagemodule.StoreTemp;
import com.syneno.collagemodule.bost.AllStaticData;
import com.syneno.collagemodule.bost.ArrayListForCheckBOSTCatagory;
import com.syneno.collagemodule.bost.ArrayListForCheckBOSTItem;
import com.syneno.collagemodule.bost.ImageAdepterForBOSTCatagory;
import com.syneno.collagemodule.bost.ImageAdepterForBOSTItem;
import com.syneno.collagemodule.fragments.F1;
import com.syneno.collagemodule.fragments.F2;
import com.syneno.collagemodule.fragments.F3;
import com.syneno.collagemodule.fragments.F4;
import com.syneno.collagemodule.fragments.F5;
import com.syneno.collagemodule.fragments.F6;
import com.syneno.collagemodule.fragments.F7;
import com.syneno.collagemodule.fragments.F8;
import com.syneno.collagemodule.gellery_action.GlideImageLoader;
import com.syneno.collagemodule.gellery_action.GlidePauseOnScrollListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OneCollageFrame extends AppCompatActivity  {


    Toolbar toolbar;

    /**
     * Set to true only after saveimage has written the file; onBackPressed shows the exit dialog
     * only while this is false.
     */
    Boolean save=false;

    int backgroundColor = 0;

    /**
     * The view that saveimage renders into the saved JPEG, so everything drawn inside it ends up
     * in the output.
     */
    public RelativeLayout rlout_full_img;
    RelativeLayout rlout_background;

    LinearLayout bannerAd;


    public FrameLayout StickerLayout ;
    public FrameLayout TextLayout ;


    LinearLayout  cardViewForSelect1;
    LinearLayout  cardViewForSelect2;
    LinearLayout  cardViewForUnSelect1;
    LinearLayout  cardViewForUnSelect2;

    /**
     * Loaded in initilizeVariables and started on every toolbar and overlay-card tap, so it must
     * be loaded before ClickBost attaches those listeners.
     */
    Animation JumpForOverlay;


    ImageView ImageWithoutTextSticker;
    ImageView ImageWithTextSticker;
    ImageView ImageWithoutTextBackground;
    ImageView ImageWithTextBackground;
    ImageView ImageWithoutTextOverlay;
    ImageView ImageWithTextOverlay;
    ImageView BackgroundBlurLayer;


    /**
     * The category grid and the item grid take turns on screen: a category tap hides the first and
     * shows the second, and back reverses it.
     */
    private TwoWayGridView  gridviewForBOSTCatagory,gridviewForBOSTItem;

    TextView textViewID;

    ImageView ic_cancel,ic_download;
    private ImageView back,Overlay,img_select;


    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    /**
     * The B and S lists are only cleared in onResume and onPause; the O lists are filled by
     * LoadCatagoryAndItemOverlay and back the two overlay grids.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<ArrayListForCheckBOSTItem>();
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<ArrayListForCheckBOSTItem>();


    private ImageView img_blur ;

    // for opening the gallery
    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    private List<PhotoInfo> mPhotoList;
    ThemeConfig theme;
    ImageLoader imageloader;
    GlidePauseOnScrollListener pauseOnScrollListener;



    //for setting back up image

    Integer RequestCodeForImageOne = 1000;
    /**
     * Fixed path of the working copy of the photo: the gallery callback and request code 11 both
     * overwrite it, and img_main is always reloaded from it, so only one picked photo exists at a
     * time.
     */
    String StoredPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp" +  File.separator + "IMG1.jpeg";

    /**
     * Null until ShowAlertDialogWithListviewWithoutBackground stores the view passed in; the
     * gallery callback, rotatePhoto and onActivityResult all use it without a null check.
     */
    SubsamplingScaleImageView img_main;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this and
        // the fullscreen flags come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_collage_frame);
        // The Position extra picks the starting layout and defaults to 0; it must be in 0..7
        // because loadFragment indexes WantBackground with it.
        fragPos = getIntent().getIntExtra("Position", 0);
        // The views are looked up here, before ClickBost and the BackgroundBlurLayer call below
        // use them.
        initilizeVariables();


        // Kept in a field because loadFrames hands the same manager to the thumbnail adapter for
        // later layout changes.
        manager=getSupportFragmentManager();
        loadFragment(fragPos,manager);

        recyclerViewFrames = (RecyclerView)findViewById( R.id.recyclerFrame );
        loadFrames();

        ClickBost();

        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);


        // Starts with the overlay panel closed, the same state that onResume restores.
        cardViewForSelect2.setVisibility( View.GONE );




        mPhotoList = new ArrayList<>();
        mPhotoList.clear();

        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture( getApplicationContext().getResources().getDrawable( R.drawable.background_image ) )
                .setPreviewBg(getApplicationContext().getResources().getDrawable( R.drawable.background_image ) )
                .setTitleBarTextColor( getResources().getColor( R.color.transpent ) )
                .setCropControlColor( getResources().getColor( R.color.transpent ) )
                .setTitleBarBgColor( getResources().getColor( R.color.transpent ) )
                .setTitleBarTextColor( getResources().getColor( R.color.white ) )
                .setIconFolderArrow( R.color.transpent )
                .setCheckSelectedColor( Color.BLACK )
                .build();

        imageloader = new GlideImageLoader();

        // Edit, crop, rotate and preview are switched on; this one config is passed to both
        // CoreConfig and every openGallerySingle call.
        functionConfig = new FunctionConfig.Builder()
                .setEnableEdit( true )
                .setEnableCrop( true )
                .setEnableRotate( true )
                .setEnablePreview( true )
                .setCropReplaceSource( false )
                .setRotateReplaceSource( false )
                .setForceCrop( false )
                .build();

    }




    /**
     * Stores the slot's image view and its placeholder in img_main and img_select, which the
     * gallery callback later writes into. It then makes the placeholder open the gallery and shows
     * a three-option dialog. Change and Delete only act when Index is 0, while Rotate runs for any
     * index on whichever view is currently in img_main.
     */
    public void ShowAlertDialogWithListviewWithoutBackground(final int Index , SubsamplingScaleImageView image, ImageView imgselect) {


        img_main = image;
        img_select = imgselect;


        // Each call replaces the placeholder's listener, so the most recent call decides which
        // views the next pick fills.
        img_select.setOnClickListener (new View.OnClickListener() {
            public void onClick(View view) {

                // GalleryFinal is initialised again right before each open, so the picker always
                // runs with this activity's imageloader, theme and functionConfig.
                coreConfig = new CoreConfig.Builder( getApplicationContext(), imageloader, theme )
                        .setFunctionConfig( functionConfig )
                        .setPauseOnScrollListener( new GlidePauseOnScrollListener( false, true ) )
                        .build();
                GalleryFinal.init( coreConfig );
                GalleryFinal.openGallerySingle( RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback );
            }
        });



        List<String> options = new ArrayList<String>();
        options.add("Change");
        options.add("Delete");
        options.add("Rotate");

        // The order of the list fixes the switch cases below: 0 is Change, 1 is Delete and 2 is
        // Rotate.
        final CharSequence[] items = options.toArray(new String[options.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( this );
        dialogBuilder.setTitle("Choose Option");
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            // dialog is the object
            // which is showing
            // item is the index value of item clicked
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                switch (item)
                {

                    case 0:

                        if (Index == 0) {
                            coreConfig = new CoreConfig.Builder( getApplicationContext(), imageloader, theme )
                                    .setFunctionConfig( functionConfig )
                                    .setPauseOnScrollListener( new GlidePauseOnScrollListener( false, true ) )
                                    .build();
                            GalleryFinal.init( coreConfig );
                            GalleryFinal.openGallerySingle( RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback );
                        }
                        break;
                    case 1:

                        if (Index == 0) {
                            // Delete only swaps visibility back to the placeholder; the JPEG at
                            // StoredPath stays on disk and is overwritten by the next pick.
                            img_main.setVisibility(View.GONE);
                            img_select.setVisibility(View.VISIBLE);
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
     * Adds a quarter turn and wraps at 360, so repeated taps cycle 0, 90, 180, 270 and back to 0
     * (270 + 90 = 360, 360 % 360 = 0). Index is not read.
     */
    private void rotatePhoto(int Index) {


        img_main.setOrientation((img_main.getOrientation() + 90) % 360);



    }

    /**
     * Shared by both ways of opening the gallery; it is only called back with
     * RequestCodeForImageOne, which the branch below checks.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

                                                                                @Override
                                                                                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                                                                    // Replaces rather than appends, so mPhotoList holds
                                                                                    // just the latest pick.
                                                                                    mPhotoList.clear();
                                                                                    mPhotoList.addAll(resultList);
                                                                                    // Single-pick mode, so only the first result is
                                                                                    // used. Its path is also kept in StoreTemp.photoPath
                                                                                    // for other screens.
                                                                                    String PathForImage = mPhotoList.get(0).getPhotoPath();
                                                                                    StoreTemp.photoPath = PathForImage;

                                                                                    // Only request code 1000 is handled; the path is
                                                                                    // still stored in StoreTemp.photoPath above for any
                                                                                    // other code.
                                                                                    if (reqeustCode == RequestCodeForImageOne) {
                                                                                        if (resultList != null) {
                                                                                            // Decodes the whole file into memory; a null bitmap
                                                                                            // means the file could not be decoded, and the
                                                                                            // method then stops with a toast so img_main keeps
                                                                                            // its old image.
                                                                                            Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                                                                                            if (bitmap == null) {
                                                                                                Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                                                                                                return;
                                                                                            }
                                                                                            String path = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
                                                                                           //Create a new file, specifying the path, and the filename  which we want to save the file as.
                                                                                            File  outDir = new File(path);

                                                                                            // mkdir creates only the last directory level; its
                                                                                            // parent is the external storage root.
                                                                                            if (!outDir.exists())
                                                                                                outDir.mkdir();


                                                                                            // This is the same file StoredPath names, so each
                                                                                            // pick overwrites the previous working copy.
                                                                                            File newFile = new File(path + File.separator + "IMG1.jpeg");
                                                                                            FileOutputStream output = null;
                                                                                            try {
                                                                                                output = new FileOutputStream(newFile);
                                                                                            } catch (FileNotFoundException e) {
                                                                                                e.printStackTrace();
                                                                                                Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
                                                                                                return;
                                                                                            }

                                                                                            // Re-encodes the picked photo as JPEG at quality
                                                                                            // 100, so the working copy is always JPEG whatever
                                                                                            // the source format was.
                                                                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,output);
                                                                                            try {
                                                                                                output.close();
                                                                                            } catch (IOException e) {
                                                                                                e.printStackTrace();
                                                                                            }



                                                                                            img_select.setVisibility(View.GONE);
                                                                                            img_main.setVisibility(View.VISIBLE);
                                                                                            // Drops the image already loaded so the view
                                                                                            // reloads, even though the URI below is the same
                                                                                            // StoredPath as before.
                                                                                            img_main.recycle();

                                                                                            // Loads the re-encoded copy at StoredPath rather
                                                                                            // than the original picked path, so later edits
                                                                                            // (request code 11) and rotation act on that copy.
                                                                                            img_main.setImage ( ImageSource.uri ( StoredPath  ) );
                                                                                        }
                                                                                    }

                                                                                }

                                                                                @Override
                                                                                public void onHanlderFailure(int requestCode, String errorMsg) {

                                                                                    // Shows the picker's own error text unchanged.
                                                                                    Toast.makeText( getApplicationContext(), errorMsg, Toast.LENGTH_SHORT ).show();
                                                                                }
                                                                            };


    public RecyclerView recyclerViewFrames;
    FragmentManager manager;
    public int fragPos;

    Boolean BackgroundNeeded;
    /**
     * One entry per layout, in the same order as the switch in loadFragment; for example
     * loadFragment(2, ...) sets BackgroundNeeded to false and loadFragment(4, ...) sets it to
     * true.
     */
    Boolean[] WantBackground = {true,true,false,false,true,false,false,true};

    /**
     * Each layout fragment is created once per activity and reused by every replace in
     * loadFragment.
     */
    public F1 fragment1 = new F1();
    public F2 fragment2 = new F2();
    public F3 fragment3 = new F3();
    public F4 fragment4 = new F4();
    public F5 fragment5 = new F5();
    public F6 fragment6 = new F6();
    public F7 fragment7 = new F7();
    public F8 fragment8 = new F8();

    /**
     * Fills the horizontal strip with the thumbnails in OneCollageGrid.mThumbIds; the adapter
     * receives the fragment manager and rlout_background along with them.
     */
    private void loadFrames() {
        OneCollageGrid grid = new OneCollageGrid();

        ImageAdapterRecyclerView imgAdapter = new ImageAdapterRecyclerView( getApplication(), grid.mThumbIds, manager, rlout_background );
        LinearLayoutManager layoutManager = new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL, false );
        recyclerViewFrames.setLayoutManager( layoutManager );
        recyclerViewFrames.setAdapter( imgAdapter );

    }

    /**
     * Valid for i from 0 to 7: any other value throws ArrayIndexOutOfBoundsException at
     * WantBackground[i] before a transaction is started. fragPos and BackgroundNeeded are updated
     * first, then the matching fragment replaces whatever is in R.id.layoutPlace. commit only
     * schedules the change, so the new fragment's views are not there yet when this returns.
     */
    public void loadFragment(int i,FragmentManager manager) {
        fragPos = i;

        BackgroundNeeded = WantBackground[i];
        FragmentTransaction ft = manager.beginTransaction();
        switch (i){
            case 0:ft.replace(R.id.layoutPlace,fragment1).commit();
                break;
            case 1:ft.replace(R.id.layoutPlace,fragment2).commit();
                break;
            case 2:ft.replace(R.id.layoutPlace,fragment3).commit();
                break;
            case 3:ft.replace(R.id.layoutPlace,fragment4).commit();
                break;
            case 4:ft.replace(R.id.layoutPlace,fragment5).commit();
                break;
            case 5:ft.replace(R.id.layoutPlace,fragment6).commit();
                break;
            case 6:ft.replace(R.id.layoutPlace,fragment7).commit();
                break;
            case 7:ft.replace(R.id.layoutPlace,fragment8).commit();
                break;
        }
    }




    /**
     * Wires the two toolbar buttons, the back arrow of the overlay grids and the two overlay cards
     * that open and close the overlay panel.
     */
    private void ClickBost() {

        ic_cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ic_cancel.startAnimation( JumpForOverlay );
                // Goes through onBackPressed so an unsaved collage gets the same save-or-exit
                // dialog as the hardware back key.
                onBackPressed();
            }
        } );
        ic_download.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ic_download.startAnimation( JumpForOverlay );
                saveimage();
            }
        } );

        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the overlay panel is open (cardViewForSelect2 visible), taking
                // the user from the item grid back to the category grid.
                if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    gridviewForBOSTItem.setVisibility( View.GONE );
                    back.setVisibility( View.GONE );
                    gridviewForBOSTCatagory.setVisibility( View.VISIBLE );
                }

            }
        } );


        // Closing the panel: the selected card hides, the unselected card shows and both grids and
        // the back arrow are hidden.
        cardViewForSelect2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageWithoutTextOverlay.startAnimation( JumpForOverlay );
                cardViewForSelect2.setVisibility( View.GONE );
                cardViewForUnSelect2.setVisibility( View.VISIBLE );
                cardViewForUnSelect2.setVisibility( View.VISIBLE );
                gridviewForBOSTItem.setVisibility( View.GONE );
                back.setVisibility( View.GONE );
                gridviewForBOSTCatagory.setVisibility( View.GONE );

            }
        } );
        // Opening the panel: the category grid shows and LoadCatagoryAndItemOverlay rebuilds both
        // lists and listeners on every open.
        cardViewForUnSelect2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageWithoutTextOverlay.startAnimation( JumpForOverlay );
                cardViewForUnSelect2.setVisibility( View.GONE );
                cardViewForSelect2.setVisibility( View.VISIBLE );
                gridviewForBOSTItem.setVisibility( View.GONE );
                back.setVisibility( View.GONE );
                gridviewForBOSTCatagory.setVisibility( View.VISIBLE );
                LoadCatagoryAndItemOverlay();
            }
        } );



    }


    /**
     * Must run after setContentView, since every id here comes from R.layout.one_collage_frame; a
     * missing id would leave its field null and fail later in ClickBost or onResume.
     */
    private void initilizeVariables() {

        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        ic_cancel = (ImageView)findViewById(R.id.ic_cancel);
        ic_download = (ImageView)findViewById(R.id.ic_download);

        Overlay = (ImageView)findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView)findViewById(R.id.gridviewForBOSTCatagory);

        gridviewForBOSTItem = (TwoWayGridView)findViewById(R.id.gridviewForBOSTItem);
        rlout_full_img = (RelativeLayout)findViewById(R.id.rlout_full_img);
        back = (ImageView)findViewById(R.id.back);


        cardViewForSelect1 = (LinearLayout)findViewById(R.id.card_view_select1);
        cardViewForSelect2= (LinearLayout)findViewById(R.id.card_view_select2);
        cardViewForUnSelect1 = (LinearLayout)findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout)findViewById(R.id.card_view_unselect2);


        BackgroundBlurLayer = (ImageView)findViewById(R.id.BackgroundBlurLayer);

        ImageWithoutTextSticker = (ImageView)findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = (ImageView)findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground = (ImageView)findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground = (ImageView)findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay = (ImageView)findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay = (ImageView)findViewById(R.id.ImageWithTextOverlay);



    }



    /**
     * Only RESULT_OK results are handled. Request code 10 sets a new image on img_blur, and
     * request code 11 copies an edited file over StoredPath and reloads img_main. The intent is
     * read without a null check on both paths.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {


        if(resultCode!=RESULT_OK){
            //just return because no image was selected

        }else{

            if (requestCode == 10) {

                if (resultCode == RESULT_OK) {
                    String ImageUri = null;
                    ImageUri = intent.getStringExtra( "ImageUri" );

                    // The background view of the layout fragment now shown.
                    img_blur = (ImageView) findViewById( R.id.img_blur );
                    img_blur.setImageDrawable( null );
                    img_blur.setImageURI( Uri.parse( ImageUri  ));
                }
            }

            else if(requestCode== 11){

                if (resultCode == RESULT_OK) {
                    String ImageUri = null ,EditedFile = null;
                    ImageUri = intent.getStringExtra( "ImageUri"  );
                    Uri Edited = Uri.parse( ImageUri);
                    EditedFile = Edited.getPath();

                    String sourcePath = EditedFile;
                    File source = new File(sourcePath);

                    String destinationPath = StoredPath;
                    File destination = new File(destinationPath);
                    try {
                        // Overwrites the working copy, which is how the edited version replaces
                        // the picked photo for later rotates and saves.
                        FileUtils.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not load the edited photo", Toast.LENGTH_SHORT).show();
                    }

                    // Runs even when the copy failed, in which case the view reloads whatever was
                    // already at StoredPath.
                    img_main.setImage ( ImageSource.uri ( StoredPath  ) );
                }

            }
        }




    }



    /**
     * Renders rlout_full_img into a bitmap, writes it as a JPEG at quality 100 into
     * Constant.COLLAGE_PATH, asks the media scanner to index it, sets save and closes the
     * activity. The file name follows yyyy-MM-dd_HH-mm-ss, so two saves within the same second
     * write to the same file. A null bitmap does nothing, and an I/O error shows a toast and
     * leaves the activity open.
     */
    private void saveimage() {

        try {


            Bitmap bitmap = viewToBitmap(rlout_full_img );
            if (bitmap != null ) {

                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                String path = Constant.COLLAGE_PATH;

                File dir = new File(path);
                if (!dir.exists())
                {
                    // mkdirs also creates any missing parent directories of the collage folder.
                    dir.mkdirs(); /**create folder**/
                }

                File file_tobe_save = new File(path, dateFormat.format( date )+".jpeg");
                FileOutputStream output = new FileOutputStream(file_tobe_save);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.close();

                // The scan broadcast makes the new file show up in gallery apps without waiting
                // for a full media rescan.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file_tobe_save);
                intent.setData(uri);
                sendBroadcast(intent);

                Toast.makeText( getApplicationContext(), "Image Saved in "+file_tobe_save.getAbsolutePath(), Toast.LENGTH_LONG ).show();
                save=true;

                // The activity closes right after a successful save, which is the only path that
                // sets save to true.
                finish();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could not save the collage", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could not save the collage", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * super.onBackPressed is never called, so back alone never closes the screen. While save is
     * false a dialog offers Save, which runs saveimage and finishes on success, or Exit, which
     * finishes without saving.
     */
    @Override
    public void onBackPressed() {

        if (!save) {
            new SweetAlertDialog( this, SweetAlertDialog.WARNING_TYPE )
                    .setTitleText( "Are you sure?" )
                    .setContentText( "Won't be able to recover this file!" )
                    .setConfirmText( "Save" )

                    .setConfirmClickListener( new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            saveimage();
                        }
                    } )
                    .setCancelText( "Exit" )

                    .setCancelClickListener( new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            finish();
                        }
                    } )
                    .show();
        }

    }





    /**
     * Creates an ARGB_8888 bitmap the size of the view and draws the view into it, so the view
     * must already be laid out: createBitmap throws IllegalArgumentException for a width or height
     * of 0. The method returns null only when rlout_full_img is null, and getBitmap on the
     * wrapping BitmapDrawable returns that same drawn bitmap.
     */
    public Bitmap viewToBitmap(View viewBackground )
    {
        Bitmap bitmap=null;

        if(rlout_full_img !=null)
        {

            final Bitmap b;
            b = Bitmap.createBitmap( viewBackground.getWidth(), viewBackground.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas c = new Canvas(b);
            viewBackground.draw(c);

            final BitmapDrawable d = new BitmapDrawable( this.getResources(), b );

            bitmap = d.getBitmap();

        }
        return bitmap;
    }


    /**
     * Rebuilds the category list from AllStaticData.ROverlayCatagoryThumb, giving each entry its
     * index as a string ID, then sets up the listeners for both grids. Category 0 clears the
     * overlay, while categories 1 and 2 fill the item list from their own thumbnail and full-size
     * arrays. An item tap puts that item's full-size drawable on the Overlay view.
     */
    private void LoadCatagoryAndItemOverlay() {


        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();

        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {

            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType( true);
            arrayListForCheckOCatagory.setID( i+"" );


            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);


        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));

        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener()
        {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id)
            {

                textViewID = (TextView) v.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();

                // Position 0 sets R.drawable.none on the overlay and leaves the category grid
                // open; positions above 2 only clear the item list.
                if (position == 0)
                {

                    Overlay = (ImageView)findViewById(R.id.Overlay);
                    Overlay.setImageResource(R.drawable.none);



                }
                else if (position == 1)    {



                    // Thumb and full-size arrays are paired by index, so ROverlayOneOrignal must
                    // be at least as long as ROverlayOneThumb, or this loop throws.
                    for (int j = 0; j < AllStaticData.ROverlayOneThumb.length; j++)
                    {

                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID( "0" );
                        arrayListForCheckOItems.setType( true );
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);

                    }



                }

                else if (position == 2)    {



                    // Same pairing rule as above, for ROverlayTwoThumb and ROverlayTwoOrignal.
                    for (int j = 0; j < AllStaticData.ROverlayTwoThumb.length; j++)
                    {

                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID( "1" );
                        arrayListForCheckOItems.setType( true );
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

        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener()
        {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id)
            {

                // Every item built in this method has type true, so any tap on an item sets its
                // full-size drawable on the overlay.
                boolean Type = ArrayListForCheckOItems.get(position).getType();



                if (Type)
                {

                    Overlay = (ImageView)findViewById(R.id.Overlay);
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());

                }

            }
        });
    }



    /**
     * Restores the closed overlay panel and empties all six lists each time the activity comes to
     * the foreground, so a new LoadCatagoryAndItemOverlay call is needed before the grids show
     * entries again.
     */
    @Override
    protected void onResume() {

        cardViewForUnSelect2.setVisibility( View.VISIBLE);
        cardViewForSelect2.setVisibility( View.GONE);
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
     * Does the same reset as onResume before pausing, so the panel is closed even while the
     * activity is not visible.
     */
    @Override
    protected void onPause() {
        cardViewForUnSelect2.setVisibility( View.VISIBLE);
        cardViewForSelect2.setVisibility( View.GONE);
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
}
