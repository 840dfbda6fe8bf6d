/*
 * Runs a full-screen photo editor that decodes the image file named by the launching intent into
 * the static mainBitmap, shows it in imagePreview, and lets the user add image stickers, text
 * stickers and filters, take back a crop result and write the result as a PNG. Each tool opens a
 * bottom panel and sets the static mode. Done merges that tool's output into mainBitmap through
 * changeMainBitmap or saveFilterImage, while cancel drops it. Each merge recycles the previous
 * mainBitmap and points MemoryCache and the preview at the new one. Filters run in an AsyncTask on
 * a copy and stay in fliterBit until committed. Download and back play a fade animation and then
 * give an interstitial ad the chance to show before saving on an io thread or finishing.
 */
package com.jalravex.ads.omoshiroilib.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.globalmodule.Ads.AdsUtils;
import com.talreVel.tasks.StickerTask;
import com.talreVel.utils.DialogUtils;
import com.talreVel.view.StickerItem;
import com.talreVel.view.StickerView;
import com.talreVel.view.TextStickerView;
import com.talreVel.view.imagezoom.ImageViewTouch;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.jalravex.ads.omoshiroilib.R;
import com.jalravex.ads.omoshiroilib.debug.removeit.GlobalConfig;
import com.jalravex.ads.omoshiroilib.filter.helper.FilterNames;
import com.jalravex.ads.omoshiroilib.ui.Adapters.FilterAdapterForLib;
import com.jalravex.ads.omoshiroilib.ui.Adapters.MainEditingToolsAdapter;
import com.jalravex.ads.omoshiroilib.ui.Adapters.StickerAdapter;
import com.jalravex.ads.omoshiroilib.util.BitmapUtils;
import com.jalravex.ads.omoshiroilib.util.FileUtils;
import com.jalravex.ads.omoshiroilib.util.MemoryCache;
import com.jalravex.ads.omoshiroilib.util.ViewUtils;
import com.sdsmdg.tastytoast.TastyToast;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The activity is its own click listener for the toolbar buttons and its own TextWatcher for
 * text_input. Several members are static, so they belong to the class rather than to one screen.
 */
public class MainEditImageActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    /**
     * This is the committed image: download saves it, filters copy it, and stickers and text are
     * drawn onto it. After onCreate it is replaced through changeMainBitmap or saveFilterImage,
     * which recycle the previous bitmap first.
     */
    public static Bitmap mainBitmap;
    /**
     * It is static because the static changeMainBitmap updates it. It is assigned in initViews, so
     * changeMainBitmap needs an activity to have been created first.
     */
    public static ImageViewTouch imagePreview;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManagerTools;
    RecyclerView recyclerView_filters, recyclerView_tools;
    ImageButton btn_cancel, btn_done, btn_download, btn_back;
    TextView txt_label_effect;
    RelativeLayout bottom_view2;
    File mediaFile;
    StickerView stickerView;
    /**
     * Holds the filter preview that has not been committed yet, produced by ProcessingImage.
     * saveFilterImage makes it the new mainBitmap and sets this field back to null.
     */
    public Bitmap fliterBit;
    /**
     * Holds the last sticker compositing task, which saveStickers cancels before it starts a new
     * one.
     */
    private SaveStickersTask mSaveTask;
    FrameLayout layout_for_save;
    /**
     * filePath is the source file taken from the intent. desFolder is the absolute path of the
     * output folder, and saveFinalEditedImage appends a generated file name to it.
     */
    private String filePath,desFolder;
    KProgressHUD dialog;
    /**
     * Holds the text for the next text sticker, refreshed by afterTextChanged. It stays "test"
     * until the user types.
     */
    String text = "test";
    public static final int MODE_NONE = 0;
    public static final int MODE_STICKERS = 1;
    public static final int MODE_EFFECTS = 2;
    public static final int MODE_TEXT = 3;
    /**
     * Static, so the value is shared by every instance of this activity. Cancel and done branch on
     * it, and it returns to MODE_NONE when the editor opens, after cancel and after done.
     */
    public static int mode = MODE_NONE;
    AdsUtils adsUtils;
    AdView adView;
    Animation fadeIn;
    ImageView btn_text_color, btn_add_txt_sticker, btn_update_txt_sticker;
    EditText text_input, txt_update;
    LinearLayout text_bar;
    String updatedText;
    TextStickerView textStickerView;
    com.xiaopo.flying.sticker.StickerView textStickerView1;
    String TAG = "text_sticker";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen flags are set before setContentView, because window features
        // must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_edit_image);
        GlobalConfig.context = this;
        mode = MODE_NONE;
        // initViews has to run before loadEditingTools, which uses the layout manager it creates.
        // It must also run before any use of imagePreview.
        initViews();
        // When both extras are present, the "saved_media_file" extra wins over "pathFromGallary".
        if (getIntent().getStringExtra("saved_media_file") != null) {
            filePath = getIntent().getStringExtra("saved_media_file");
            mediaFile = new File(filePath);
        } else if (getIntent().getStringExtra("pathFromGallary") != null) {
            filePath = getIntent().getStringExtra("pathFromGallary");
            mediaFile = new File(filePath);
        }
        desFolder = FileUtils.getFileOnSDCard("/RC_PhotoEditor/Photos/").getAbsolutePath();

        // Default options decode the file at full size, with no sampling.
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        mainBitmap = BitmapFactory.decodeFile(filePath, bmOptions);
        // MemoryCache is handed the committed bitmap here and again on every later commit.
        MemoryCache.get().setBitmap(mainBitmap);
        imagePreview.setImageBitmap(mainBitmap);
        loadEditingTools();
        // Banner and interstitial loading start at once, so an interstitial may be ready by the
        // time download or back is pressed.
        adsUtils = new AdsUtils(this);
        adsUtils.loadBanner(adView);
        adsUtils.initAdmobInterstitial();
        adsUtils.loadInterstitial();
    }

    private void loadEditingTools() {

        MainEditingToolsAdapter mainEditingToolsAdapter = new MainEditingToolsAdapter(this);
        recyclerView_tools.setLayoutManager(linearLayoutManagerTools);
        recyclerView_tools.setAdapter(mainEditingToolsAdapter);
    }

    /**
     * Binds the views and listeners and builds two horizontal layout managers. linearLayoutManager
     * is shared by the sticker and filter lists, which take turns in recyclerView_filters.
     */
    private void initViews() {
        adView = findViewById(R.id.adView);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
        recyclerView_filters = findViewById(R.id.recyclerview_effects);
        recyclerView_tools = findViewById(R.id.recyclerView_tools);
        imagePreview = findViewById(R.id.img_preview);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_done = findViewById(R.id.btn_done);
        btn_back = findViewById(R.id.btn_back);
        btn_download = findViewById(R.id.btn_download);
        bottom_view2 = findViewById(R.id.bottom_view_2);
        stickerView = findViewById(R.id.sticker_panel);
        textStickerView = findViewById(R.id.text_sticker_panel);
        textStickerView1 = findViewById(R.id.text_sticker_panel1);
        txt_label_effect = findViewById(R.id.txt_effects);
        layout_for_save = findViewById(R.id.layout_for_save);
        text_bar = findViewById(R.id.text_bar);
        text_input = findViewById(R.id.text_input);
        btn_text_color = findViewById(R.id.text_color);
        btn_add_txt_sticker = findViewById(R.id.btn_add_text);

        btn_cancel.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_download.setOnClickListener(this);
        text_input.addTextChangedListener(this);
        btn_text_color.setOnClickListener(this);
        btn_add_txt_sticker.setOnClickListener(this);

        textStickerView1.setOnStickerOperationListener(new TextStickerListner());

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        linearLayoutManagerTools = new LinearLayoutManager(this);
        linearLayoutManagerTools.setOrientation(LinearLayoutManager.HORIZONTAL);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // Cancel throws away only what the current mode has not committed. mainBitmap is
            // untouched, so edits committed earlier stay.
            switch (mode) {
                case MODE_STICKERS:
                    // Clearing the bank removes every pending image sticker, and invalidate
                    // redraws the empty panel.
                    if (stickerView.getBank().size() > 0) {
                        stickerView.getBank().clear();
                        stickerView.invalidate();
                    }
                    break;
                case MODE_EFFECTS:
                    // Puts the committed image back on screen. fliterBit is left as it is, and the
                    // next filter result recycles it.
                    imagePreview.setImageBitmap(mainBitmap);
                    break;
                case MODE_TEXT:
                    // Undoes the zoom lock set by selectedTextTool and drops the text stickers
                    // that were not committed.
                    imagePreview.setScaleEnabled(true);
                    textStickerView1.removeAllStickers();
                    break;
            }
            mode = MODE_NONE;
            // text_bar is hidden here as well, since the text tool shows it.
            ViewUtils.setVisibility(View.GONE, bottom_view2, recyclerView_filters, btn_cancel, txt_label_effect, btn_done, text_bar);
            ViewUtils.setVisibility(View.VISIBLE, recyclerView_tools);
        } else if (id == R.id.btn_done) {
            // Each case writes the tool's output into mainBitmap. For stickers, the new bitmap is
            // applied in SaveStickersTask.onPostResult, while mode is already reset just below.
            switch (mode) {
                case MODE_STICKERS:
                    saveStickers();
                    break;
                case MODE_EFFECTS:
                    saveFilterImage();
                    break;
                case MODE_TEXT:
                    saveTextImage();
                    break;
            }
            mode = MODE_NONE;
            com.jalravex.ads.omoshiroilib.util.AnimationUtils.displayAnim(recyclerView_filters, this, R.anim.anim_gallery_hide, View.VISIBLE);
            // text_bar is not in this list because saveTextImage hides it itself.
            ViewUtils.setVisibility(View.GONE, bottom_view2, recyclerView_filters, btn_cancel, txt_label_effect, btn_done);
            ViewUtils.setVisibility(View.VISIBLE, recyclerView_tools);
        } else if (id == R.id.btn_download) {
            // fadeIn is shared by download, back and add-text. Each click replaces the listener,
            // so whichever button started the animation last decides what onAnimationEnd does.
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The dialog field is dismissed later in showToast once saving succeeds, or in
                    // showSaveError when it fails.
                    dialog = DialogUtils.getAnimatedLoadingDialog(MainEditImageActivity.this, "", false);
                    dialog.show();
                    // displayInterstitialAd reports whether an ad was shown. When it returns false
                    // the image is saved at once. Otherwise saving waits for onAdClosed, and the
                    // next interstitial is requested after that.
                    if (!adsUtils.displayInterstitialAd(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            saveImageTask();
                            adsUtils.loadInterstitial();
                        }
                    }))
                        saveImageTask();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            btn_download.startAnimation(fadeIn);
        } else if (id == R.id.btn_back) {
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Follows the same pattern as download: the activity finishes at once when no
                    // ad shows, or after the ad is closed.
                    if (!adsUtils.displayInterstitialAd(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            finish();
                            adsUtils.loadInterstitial();
                        }
                    }))
                        finish(); //if AD is not loaded so finish activity
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            btn_back.startAnimation(fadeIn);
        } else if (id == R.id.btn_add_text) {
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    textStickerView1.setVisibility(View.VISIBLE);
                    // Uses the latest text typed into text_input with a line break appended.
                    // resizeText fits the sticker to that text before it is added.
                    textStickerView1.addSticker(new TextSticker(getApplicationContext()).setText(text + "\n").resizeText(), 2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            btn_add_txt_sticker.startAnimation(fadeIn);
        } else if (id == R.id.text_color) {
            // The picked color applies only when ok is pressed. The selection listener does
            // nothing, so moving over the wheel changes nothing.
            ColorPickerDialogBuilder.with(this)
                    .setTitle("Choose color")
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {
                        }
                    })
                    .setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int pickedcolor, Integer[] allColors) {
                            // Only the sticker currently selected in textStickerView1 is
                            // recolored. With none selected, only the color button changes.
                            TextSticker textsticker = (TextSticker) textStickerView1.getCurrentSticker();
                            if (textsticker != null) {
                                textsticker.setTextColor(pickedcolor);
                                textStickerView1.invalidate();
                            }
                            // The button background shows the last picked color, whether or not a
                            // sticker took it.
                            btn_text_color.setBackgroundColor(pickedcolor);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the text for the next added sticker changes; stickers already placed keep their
        // text.
        text = s.toString();
    }

    private void saveImageTask() {
        // fromCallable runs saveFinalEditedImage on an io thread. The result, or any exception it
        // throws, comes back on the main thread, where the dialog and toasts may be touched.
        Single.fromCallable(this::saveFinalEditedImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showToast, this::showSaveError);
    }

    /**
     * Reached when writing the file throws. dialog is the loading dialog created when the download
     * animation ends.
     */
    private void showSaveError(Throwable throwable) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(MainEditImageActivity.this, "Could not save the photo", Toast.LENGTH_SHORT).show();
    }

    /**
     * The result string is ignored, and the toast names the fixed folder. On success the app cache
     * is cleared through FileUtils before the dialog closes.
     */
    void showToast(String result) {

        FileUtils.deleteCache(MainEditImageActivity.this);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        TastyToast.makeText(MainEditImageActivity.this, "Saved to " + "/RC_PhotoEditor/Photos/", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
    }

    /**
     * Writes the committed mainBitmap, so filter previews, stickers or text that done has not
     * merged are left out of the file. The empty string is only the success value handed to the
     * Single.
     */
    String saveFinalEditedImage() {

        String fileName = FileUtils.getPicNameForImageSave();
        BitmapUtils.savePNGBitmap(mainBitmap, desFolder + fileName);
        return "";
    }

    /**
     * Loads the asset at path and adds it as a new movable sticker. It stays an overlay until done
     * draws it into mainBitmap.
     */
    public void selectedStickerItem(String path) {
        stickerView.setVisibility(View.VISIBLE);
        stickerView.addBitImage(BitmapUtils.loadBitmapFromAssets(this, path));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cropped image replaces mainBitmap, so it is kept on save and by the next edit.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // getOutput gives the Uri of the cropped file, and its path is decoded into a new
            // bitmap.
            Uri resultUri = UCrop.getOutput(data);

            imagePreview.invalidate();
            changeMainBitmap(BitmapFactory.decodeFile(resultUri.getPath()));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            Toast.makeText(this, "Could not crop the photo", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Commits the filter preview. When called from done, mode is MODE_EFFECTS only after
     * onPostExecute has stored a non-null fliterBit.
     */
    public void saveFilterImage() {
        // Frees the old committed image before the filtered one takes its place. fliterBit is
        // then cleared, so the next preview does not free the committed image.
        if (mainBitmap != null && !mainBitmap.isRecycled()) mainBitmap.recycle();
        mainBitmap = fliterBit;
        fliterBit = null;
        // The preview and MemoryCache now show the committed filtered image.
        imagePreview.setImageBitmap(mainBitmap);
        MemoryCache.get().setBitmap(mainBitmap);
    }

    /**
     * Starts compositing the panel's stickers onto mainBitmap. A task left from an earlier done is
     * cancelled first.
     */
    public void saveStickers() {
        //check for stickers and call saveimage-task
        if (mSaveTask != null) {
            mSaveTask.cancel(true);
        }
        mSaveTask = new SaveStickersTask(this);
        mSaveTask.execute(mainBitmap); //mainBitmap which is source image of editable image
    }

    /**
     * Draws each sticker in stickerView's bank onto the canvas given by StickerTask, then hands
     * the composite back through onPostResult.
     */
    private final class SaveStickersTask extends StickerTask {

        public SaveStickersTask(MainEditImageActivity activity) {
            super(activity);
        }

        @Override
        public void handleImage(Canvas canvas, Matrix m) {

            // A LinkedHashMap iterates in insertion order, so stickers added later are drawn over
            // earlier ones.
            LinkedHashMap<Integer, StickerItem> addItems = stickerView.getBank();
            for (Integer id : addItems.keySet()) {
                StickerItem item = addItems.get(id);
                // postConcat changes the item's own matrix in place, applying m after the
                // sticker's on-screen transform. m comes from StickerTask.
                item.matrix.postConcat(m);
                canvas.drawBitmap(item.bitmap, item.matrix, null);
            }
        }

        @Override //assigning sticked bitmap to mainBitmap
        public void onPostResult(Bitmap result) {
            stickerView.clear(); //clearing bitmaps from the lined hashmap and calling  invalidate on sticker view
            changeMainBitmap(result);
        }
    }

    /**
     * Java evaluates the argument first, so combineBitmap reads mainBitmap and returns before
     * changeMainBitmap recycles it. Doing these steps the other way round would combine a recycled
     * bitmap.
     */
    public void saveTextImage() {

        //combine the bitmap of the sticker view with the main bitmap
        changeMainBitmap(BitmapUtils.combineBitmap(mainBitmap, textStickerView1.createBitmap()));
        //set empty sticker view i.e. remove stickers
        textStickerView1.removeAllStickers();
        //set visibility of text bar to gone
        ViewUtils.setVisibility(View.GONE, text_bar);
        // Turns back on the zooming that selectedTextTool turned off.
        imagePreview.setScaleEnabled(true);
    }

    /**
     * Being static, it gives the crop result, the sticker task and the text tool one place to
     * replace the image. It recycles the previous bitmap unless it is already recycled, then
     * points mainBitmap, MemoryCache and imagePreview at newBit. The null check only guards the
     * recycle, so a null newBit is stored as it is. It uses the static imagePreview, so initViews
     * must have run.
     */
    public static void changeMainBitmap(Bitmap newBit) {

        if (mainBitmap != null) {
            if (!mainBitmap.isRecycled()) mainBitmap.recycle();
            mainBitmap = newBit;
            MemoryCache.get().setBitmap(mainBitmap);
        } else {
            mainBitmap = newBit;
            MemoryCache.get().setBitmap(mainBitmap);
        }
        imagePreview.setImageBitmap(mainBitmap);

    }


    /**
     * Logs sticker events. Only a double tap acts: it opens the edit dialog for that sticker.
     */
    private final class TextStickerListner implements com.xiaopo.flying.sticker.StickerView.OnStickerOperationListener {
        @Override
        public void onStickerAdded(@NonNull Sticker sticker) {
            Log.d(TAG, "onStickerAdded");
        }

        @Override
        public void onStickerClicked(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerDeleted(@NonNull Sticker sticker) {
            Log.d(TAG, "onStickerDeleted");
        }

        @Override
        public void onStickerDragFinished(@NonNull Sticker sticker) {
            Log.d(TAG, "onStickerDragFinished");
        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {
            Log.d(TAG, "onStickerZoomFinished");
        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {
            Log.d(TAG, "onStickerFlipped");
        }

        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            showTextStickerUpdateDialog(sticker);
        }


    }

    /**
     * Opens a dialog prefilled with the sticker's current text. Pressing update writes the field's
     * text into the selected sticker, resizes the sticker to fit and closes the dialog.
     */
    public void showTextStickerUpdateDialog(Sticker sticker) {

        final View view = getLayoutInflater().inflate(R.layout.text_dialog, null);

        btn_update_txt_sticker = view.findViewById(R.id.btn_update_text);
        txt_update = view.findViewById(R.id.input_update_text);
        txt_update.requestFocus();

        //setting data to update

        txt_update.setText(((TextSticker) sticker).getText());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setCancelable(true).setView(view);

        // create alert dialog
        final AlertDialog dialog = alertDialogBuilder.create();

        // The window animation style is set before show, so it applies when the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // show it
        dialog.show();

        btn_update_txt_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticker takes the text that the dialog's field holds, typed or not.
                if (sticker instanceof TextSticker) {
                    // The text goes into textStickerView1's current sticker rather than the
                    // sticker parameter. With no current sticker, the dialog stays open.
                    TextSticker textsticker = (TextSticker) textStickerView1.getCurrentSticker();
                    if (textsticker != null) {
                        textsticker.setText(txt_update.getText().toString());
                        textsticker.resizeText();
                        dialog.dismiss();
                    }
                }
            }
        });

        txt_update.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatedText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * Fills recyclerView_filters with a StickerAdapter built from path and size and labels the
     * panel with type. The tools list becomes INVISIBLE, which keeps its space in the layout,
     * unlike GONE.
     */
    public void selectedTool(String path, String type, int size) {
        recyclerView_filters.setLayoutManager(linearLayoutManager);
        StickerAdapter stickerAdapter = new StickerAdapter(this, size, path, MODE_STICKERS);
        recyclerView_filters.setAdapter(stickerAdapter);
        txt_label_effect.setText("" + type);
        ViewUtils.setVisibility(View.INVISIBLE, recyclerView_tools);
        com.jalravex.ads.omoshiroilib.util.AnimationUtils.displayAnim(recyclerView_filters, this, R.anim.anim_gallery_show, View.VISIBLE);

        ViewUtils.setVisibility(View.VISIBLE, bottom_view2);
        ViewUtils.setVisibility(View.VISIBLE, btn_cancel, txt_label_effect, btn_done);
    }

    public void selectedTextTool(String type) {

        // Zooms the preview out to its minimum scale before scaling is locked, so the image stays
        // still while text stickers are placed.
        imagePreview.zoomTo(imagePreview.getMinScale(), 0, 0, 200);
        imagePreview.invalidate();
        imagePreview.setScaleEnabled(false); //Now you can edit only the text sticker and not the bitmap

        // Setting mode here makes done call saveTextImage and cancel drop the text stickers.
        mode = MODE_TEXT;
        txt_label_effect.setText(type);
        com.jalravex.ads.omoshiroilib.util.AnimationUtils.displayAnim(text_bar, this, R.anim.anim_gallery_show, View.VISIBLE);
        ViewUtils.setVisibility(View.VISIBLE, text_bar, bottom_view2);
        ViewUtils.setVisibility(View.GONE, recyclerView_filters);
        ViewUtils.setVisibility(View.VISIBLE, btn_cancel, txt_label_effect, btn_done);

    }

    public void selectedEffectsTool(String type) {
        recyclerView_filters.setLayoutManager(linearLayoutManager);
        List<FilterNames> filterTypeList = new ArrayList<>();
        // Each enum value is added in order, with NONE inserted right after the first. For three
        // values V0, V1 and V2 the list is V0, NONE, V1, V2, so it holds values().length + 1
        // entries.
        for (int i = 0; i < FilterNames.values().length; i++) {
            filterTypeList.add(FilterNames.values()[i]);
            if (i == 0) {
                filterTypeList.add(FilterNames.NONE);
            }
        }
        FilterAdapterForLib filterAdapter = new FilterAdapterForLib(this, filterTypeList);
        recyclerView_filters.setAdapter(filterAdapter);
        filterAdapter.setOnFilterChangeListener(new FilterAdapterForLib.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(FilterNames filterType, int position) {
                // Position 0 shows the committed image and leaves the effects mode, so done
                // keeps it.
                if (position == 0) {
                    imagePreview.setImageBitmap(MainEditImageActivity.mainBitmap);
                    mode = MODE_NONE;
                } else {
                    if (mainBitmap != null) {
                        // ProcessingImage passes the list position, not the FilterNames value, to
                        // PhotoProcessing.filterPhoto as the filter type. A new task is built each
                        // time because an AsyncTask can be executed only once.
                        ProcessingImage task = new ProcessingImage();
                        //Type of filter is sent
                        task.execute(position);
                    }
                }
            }
        });
        txt_label_effect.setText(type);
        com.jalravex.ads.omoshiroilib.util.AnimationUtils.displayAnim(recyclerView_filters, this, R.anim.anim_gallery_show, View.VISIBLE);
        ViewUtils.setVisibility(View.VISIBLE, bottom_view2);
        ViewUtils.setVisibility(View.VISIBLE, btn_cancel, txt_label_effect, btn_done);
    }


    /**
     * Shows a loading dialog, filters a copy of mainBitmap off the main thread, and on success
     * shows the result as fliterBit and switches to MODE_EFFECTS.
     */
    private final class ProcessingImage extends AsyncTask<Integer, Void, Bitmap> {
        private Bitmap srcBitmap;
        private Dialog dialog;

        @Override
        protected Bitmap doInBackground(Integer... params) {
            int type = params[0];

            if (srcBitmap != null && !srcBitmap.isRecycled()) srcBitmap.recycle();

            // The copy is mutable and uses RGB_565, which has 16 bits per pixel and no alpha. The
            // filter therefore works on a separate bitmap, and mainBitmap stays the committed
            // image.
            srcBitmap = Bitmap.createBitmap(mainBitmap.copy(Bitmap.Config.RGB_565, true));
            return PhotoProcessing.filterPhoto(srcBitmap, type);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Dismissing the dialog on cancel keeps the loading dialog from staying on screen.
            dialog.dismiss();
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            dialog.dismiss();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            dialog.dismiss();

            // A null result leaves the preview, fliterBit and mode as they were.
            if (bitmap == null)
                return;

            // The previous preview is recycled before it is replaced, so one uncommitted filter
            // bitmap is held at a time.
            if (fliterBit != null && !fliterBit.isRecycled()) fliterBit.recycle();

            fliterBit = bitmap;
            imagePreview.setImageBitmap(fliterBit);
            // From here, done commits fliterBit and cancel shows mainBitmap again.
            mode = MODE_EFFECTS;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog belongs to the task. It is separate from the activity's dialog field
            // used by download.
            dialog = DialogUtils.getLoadingDialog(MainEditImageActivity.this, "applying filters", false);
            dialog.show();
        }
    }

}
