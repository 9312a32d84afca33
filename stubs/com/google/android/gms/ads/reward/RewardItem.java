// Stand-in for the Google Mobile Ads SDK (AdMob): no ad server can be reached here. See README.
package com.google.android.gms.ads.reward;

/**
 * The reward of a watched video. Its contents are not read here.
 */
public interface RewardItem {
}
