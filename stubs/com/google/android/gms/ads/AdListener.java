/*
 * Stand-in for the ad service's listener (not served here): the close callback, with an empty body.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
