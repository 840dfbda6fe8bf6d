/*
 * Shows a two-column grid of six collage layouts and opens the grid activity for the one the user
 * taps. onCreate sets up a fullscreen window and a toolbar, finds the views, starts loading the
 * banner and interstitial ads, and then attaches CollageTypeAdapter. That adapter's click handler
 * calls back into selectedCollage with the tapped position. Positions 0, 2 and 4 go through an
 * interstitial ad and open their activity either when the ad closes or straight away. The other
 * positions open without an ad.
 */
package com.syneno.collagemodule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.globalmodule.Ads.AdsUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.syneno.collagemodule.adapters.CollageTypeAdapter;
import com.syneno.collagemodule.collage.FiveCollageGrid;
import com.syneno.collagemodule.collage.FourCollageGrid;
import com.syneno.collagemodule.collage.OneCollageGrid;
import com.syneno.collagemodule.collage.SixCollageGrid;
import com.syneno.collagemodule.collage.ThreeCollageGrid;
import com.syneno.collagemodule.collage.TwoCollageGrid;

public class CollageFirstActicvity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerview_collage_type;
    GridLayoutManager layoutManager;

    AdView adView;
    /**
     * Shared by every branch of selectedCollage, including the ad-close callbacks, and overwritten
     * on each selection.
     */
    Intent intent;

    /**
     * Built while the field is initialised, before onCreate runs, with this activity as its
     * argument.
     */
    AdsUtils adsUtils = new AdsUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so these calls come ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_first_acticvity);

        toolbar=(Toolbar)findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.BLUE);
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The toolbar becomes the action bar here, and the getSupportActionBar calls that follow
        // configure it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Collage Type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // Must run before loadBanner, because adView is only assigned inside initViews.
        initViews();

        adsUtils.loadBanner(adView);
        // The interstitial is initialised before the first load request, and selectedCollage
        // relies on both having run.
        adsUtils.initAdmobInterstitial();
        adsUtils.loadInterstitial();
        // A span of 2 lays the adapter's six entries out as three rows of two.
        layoutManager = new GridLayoutManager(this, 2);
        CollageTypeAdapter collageTypeAdapter = new CollageTypeAdapter(this);
        recyclerview_collage_type.setLayoutManager(layoutManager);
        recyclerview_collage_type.setAdapter(collageTypeAdapter);
    }

    private void initViews() {

        recyclerview_collage_type = (RecyclerView)findViewById(R.id.recyclerview_collage_type);
        recyclerview_collage_type.setHasFixedSize(true);

        adView = (AdView) findViewById(R.id.adView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id belongs to the up arrow enabled in onCreate. Finishing the activity returns
        // to the previous screen, and the call still falls through to super for its return value.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * position is the adapter tag, from 0 to 5, in the same order as CollageTypeAdapter's arrays.
     * Any other value matches no case and does nothing.
     */
    public void selectedCollage(int position){
        switch (position){
            case 0:
                // When displayInterstitialAd returns false, the body below starts the activity at
                // once. Otherwise the listener starts it after the ad is closed.
                if (!adsUtils.displayInterstitialAd(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        intent = new Intent(CollageFirstActicvity.this, OneCollageGrid.class);
                        startActivity(intent);
                        // A new interstitial is requested after each close, so the next gated
                        // selection has one loading.
                        adsUtils.loadInterstitial();
                    }
                }
                )){
                    intent = new Intent(this, OneCollageGrid.class);
                    startActivity(intent);
                }
                break;
            // Positions 1, 3 and 5 skip the ad and always launch directly.
            case 1:
                intent = new Intent(this, TwoCollageGrid.class);
                startActivity(intent);
                break;
            case 2:
                if (!adsUtils.displayInterstitialAd(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        intent = new Intent(CollageFirstActicvity.this, ThreeCollageGrid.class);
                        startActivity(intent);
                        adsUtils.loadInterstitial();
                    }
                }
                )){
                    intent = new Intent(this, ThreeCollageGrid.class);
                    startActivity(intent);
                }
                break;
            case 3:
                intent = new Intent(this, FourCollageGrid.class);
                startActivity(intent);
                break;
            case 4:
                if (!adsUtils.displayInterstitialAd(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        intent = new Intent(CollageFirstActicvity.this, FiveCollageGrid.class);
                        startActivity(intent);
                        adsUtils.loadInterstitial();
                    }
                }
                )){
                    intent = new Intent(this, FiveCollageGrid.class);
                    startActivity(intent);
                }
                break;
            case 5:
                intent = new Intent(this, SixCollageGrid.class);
                startActivity(intent);
                break;
        }

    }
}
