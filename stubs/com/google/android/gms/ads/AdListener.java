/*
 * Stand-in for the ad service's listener (not served here): callbacks with empty bodies.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
