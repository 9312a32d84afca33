// Stand-in for the Google Mobile Ads SDK (AdMob): no ad server can be reached here. See README.
package com.google.android.gms.ads;

/**
 * Events of an interstitial or a banner. Each does nothing until overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
