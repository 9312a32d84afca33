// Stand-in for Facebook Audience Network: no ad server can be reached here. See README.
package com.facebook.ads;

/**
 * Events that every ad kind has.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);
    void onAdLoaded(Ad ad);
    void onAdClicked(Ad ad);
    void onLoggingImpression(Ad ad);
}
