/*
 * Lets the user put a frame over the image currently held in MemoryCache and, on done, sends the
 * composed result back to MainEditImageActivity. Two horizontal lists hold frame types and frames;
 * selectedFrameType reloads the frames list through setframe, and selectedFrame draws an asset on
 * frame_image. Back, done and even frame-type positions first try an interstitial ad: when
 * displayInterstitialAd returns false the action runs at once, otherwise it runs in onAdClosed and
 * the next ad is loaded.
 */
package com.jalravex.ads.omoshiroilib.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.globalmodule.Ads.AdsUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.jalravex.ads.omoshiroilib.R;
import com.jalravex.ads.omoshiroilib.collageView.CollageView;
import com.jalravex.ads.omoshiroilib.collageView.MultiTouchListener;
import com.jalravex.ads.omoshiroilib.ui.Adapters.FramesAdapter;
import com.jalravex.ads.omoshiroilib.ui.Adapters.FramesTypeAdapter;
import com.jalravex.ads.omoshiroilib.util.BitmapUtils;
import com.jalravex.ads.omoshiroilib.util.MemoryCache;

import java.io.IOException;
import java.io.InputStream;

public class FramesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the chosen frame drawable as its background, separate from the photo in main_image.
     */
    ImageView frame_image;
    RecyclerView recyclerView_frames;
    ImageButton btn_back,btn_done;
    CollageView main_image;
    /**
     * This layout is rendered into the final bitmap on done, so whatever it shows at that moment
     * is what MainEditImageActivity receives.
     */
    FrameLayout frameLayout_forBitmap;

    Animation fadeIn;
    LinearLayoutManager linearLayoutManager,linearLayoutManager_frameType;
    RecyclerView recyclerview_frames_type;
    AdView adView;
    AdsUtils adsUtils;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws; together with
        // the flags it gives a full-screen window with no title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.frames_activity);
        initViews();
        // Shows whatever bitmap MemoryCache holds when the activity is created.
        Bitmap editingBitmap = MemoryCache.get().getBitmap();
        main_image.setImageBitmap(editingBitmap);

        adsUtils = new AdsUtils(this);
        adsUtils.loadBanner(adView);
        // The interstitial is prepared here so the first back, done or frame-type tap can already
        // show it.
        adsUtils.initAdmobInterstitial();
        adsUtils.loadInterstitial();
    }

    private void initViews()
    {
        adView = findViewById(R.id.adView);

        // Asset folder for the first frames list; setframe later replaces the list using a path
        // passed to it.
        String path = "filter/frames/";
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
        main_image = findViewById(R.id.image);
        main_image.setOnTouchListener(new MultiTouchListener());
        frame_image = findViewById(R.id.img_frame);
        recyclerView_frames = findViewById(R.id.recyclerview_frames);
        btn_back = findViewById(R.id.btn_back);
        btn_done = findViewById(R.id.ic_frame_done);
        frameLayout_forBitmap = findViewById(R.id.main_frame_layout);

        btn_back.setOnClickListener(this);
        btn_done.setOnClickListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_frames.setLayoutManager(linearLayoutManager);
        // The first list is built with 40 and the fixed folder; setframe builds it with 10 and the
        // chosen path.
        FramesAdapter adapter = new FramesAdapter(FramesActivity.this,40,path);
        recyclerView_frames.setAdapter(adapter);

        recyclerview_frames_type = findViewById(R.id.recyclerview_frames_type);
        linearLayoutManager_frameType = new LinearLayoutManager(this);
        linearLayoutManager_frameType.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_frames_type.setLayoutManager(linearLayoutManager_frameType);
        recyclerview_frames_type.setAdapter(new FramesTypeAdapter(FramesActivity.this));

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_back)
        {
                // displayInterstitialAd returns false when no ad is shown, and then finish() runs
                // directly; otherwise finishing waits for onAdClosed, which also loads another ad.
                if(!adsUtils.displayInterstitialAd(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                        adsUtils.loadInterstitial();
                    }
                }))finish();
        }
        else if (id == R.id.ic_frame_done)
        {
                if(!adsUtils.displayInterstitialAd(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Repeats the steps of the no-ad branch below, run after the ad closes;
                        // the two copies have to be kept in step.
                        Bitmap mainBitmap = BitmapUtils.getBitmapFromView(frameLayout_forBitmap);
                        // Writes into MainEditImageActivity's static imagePreview and mainBitmap
                        // and then caches the same bitmap, so the editor shows and keeps the
                        // framed image after this activity finishes.
                        MainEditImageActivity.imagePreview.setImageBitmap(mainBitmap);
                        MainEditImageActivity.mainBitmap =mainBitmap;
                        MemoryCache.get().setBitmap(MainEditImageActivity.mainBitmap);
                        finish();
                        adsUtils.loadInterstitial();
                    }
                }))
                {
                    Bitmap mainBitmap = BitmapUtils.getBitmapFromView(frameLayout_forBitmap);
                    MainEditImageActivity.imagePreview.setImageBitmap(mainBitmap);
                    MainEditImageActivity.mainBitmap =mainBitmap;
                    MemoryCache.get().setBitmap(MainEditImageActivity.mainBitmap);
                    finish();
                }
        }
    }


    public void selectedFrame(String path)
    {
        try{
            // The path is relative to the app's assets; if opening throws IOException, the current
            // frame stays as it is.
            InputStream io = getAssets().open(path);
            Drawable drawable = Drawable.createFromStream(io,null);
            // createFromStream has finished reading by this point, so the stream can be closed
            // before the drawable is used.
            io.close();
            frame_image.setBackground(drawable);


        }catch (IOException ex){}
    }

    public  void selectedFrameType(String path, int position)
    {
        // Only even positions try an ad: positions 0, 2 and 4 may show one before switching, while
        // 1 and 3 switch at once.
        if(position%2 == 0)
        {
            if(!adsUtils.displayInterstitialAd(new AdListener() {
                @Override
                public void onAdClosed() {
                    setframe(path);
                    adsUtils.loadInterstitial();
                }
            })) setframe(path);
        }else {
            setframe(path);
        }
    }

    protected void setframe(String path)
    {
        // Calls displayAnim with the show animation twice, once with INVISIBLE and once with
        // VISIBLE, before the list is rebuilt.
        com.jalravex.ads.omoshiroilib.util.AnimationUtils.displayAnim(recyclerView_frames,FramesActivity.this,R.anim.anim_gallery_show,View.INVISIBLE);
        com.jalravex.ads.omoshiroilib.util.AnimationUtils.displayAnim(recyclerView_frames,FramesActivity.this,R.anim.anim_gallery_show,View.VISIBLE);
        recyclerView_frames.setLayoutManager(linearLayoutManager);
        // A new FramesAdapter built from the given path replaces the previous one, and the layout
        // manager is set again just before it.
        FramesAdapter adapter = new FramesAdapter(FramesActivity.this,10,path);
        recyclerView_frames.setAdapter(adapter);

    }



}
