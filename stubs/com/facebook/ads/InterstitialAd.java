// Stand-in for Facebook Audience Network: no ad server can be reached here. See README.
package com.facebook.ads;

import android.content.Context;

/**
 * Shown: displayed, its impression, then dismissed.
 */
public class InterstitialAd extends Ad {
    public InterstitialAd(Context context, String placementId) {
        super(context);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    void play() {
        InterstitialAdListener listener = (InterstitialAdListener) this.listener;
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
