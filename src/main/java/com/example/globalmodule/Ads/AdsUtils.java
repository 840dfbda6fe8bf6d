package com.example.globalmodule.Ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner and the interstitial ad of a screen, and shows the interstitial when one is
 * ready.
 */
public class AdsUtils {

    private final Activity activity;
    private InterstitialAd interstitialAd;

    /**
     * Only keeps the activity: callers build this in a field initializer, before the activity has
     * a context.
     */
    public AdsUtils(Activity activity) {
        this.activity = activity;
    }

    public void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates the interstitial and asks for the first ad.
     */
    public void initAdmobInterstitial() {
        interstitialAd = new InterstitialAd(activity);
        loadInterstitial();
    }

    public void loadInterstitial() {
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the loaded interstitial with the caller's listener and returns true; with no ad
     * loaded it shows nothing, returns false and never calls the listener.
     */
    public boolean displayInterstitialAd(AdListener listener) {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            return false;
        }
        interstitialAd.setAdListener(listener);
        interstitialAd.show();
        return true;
    }
}
