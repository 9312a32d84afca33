/*
 * Supplies interstitial and rewarded-video ads from the Audience Network library behind the
 * MadPlugin interface; banner, native, more-games and exit requests return false or do nothing.
 * onActivityCreate stores the activity and starts loading both ad types, so it must run before the
 * has and show methods can report an ad. onActivityDestroy destroys and nulls both ads. Each ad
 * object is created once with its SDK listener, which forwards events to the MadListener stored by
 * a show call and reloads after the ad closes. Load errors are kept in fields, and a reload starts
 * the next time hasInterstitial or hasVideo is polled.
 */
package com.zendenia.mad.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.zendenia.mad.MadPlugin;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class PluginFacebook implements MadPlugin {

    /**
     * Set in onActivityCreate and used to construct both ad objects; onActivityDestroy does not
     * clear it.
     */
    private Activity activity;

    private Application app;

    private RewardedVideoAd rewardedVideoAd;

    private static final String TAG = "PluginFacebook";

    private static final String rewardedPlacements = "YOUR_FACEBOOK_REWARDED_PLACEMENT_ID";

    private static final String interstitialPlacements = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";


    private InterstitialAd interstitialAd;


    /**
     * Last interstitial load error; while non-null, the next hasInterstitial call clears it and
     * reloads.
     */
    private AdError adError = null;

    /**
     * The same for the rewarded video.
     */
    private AdError videoAdError = null;

    /**
     * Set by showInterstitial, so the interstitial's events reach its latest caller.
     */
    private MadListener mInterstitialAdListener;

    @Override
    public void onApplicationCreate(Application app) {
        this.app = app;

    }

    @Override
    public void onApplicationDestroy() {

    }

    @Override
    public void onActivityCreate(Activity activity) {

        this.activity = activity;

        loadInterstitialAd();
        loadVideoAds();

    }

    private void loadInterstitialAd() {

        Log.e(TAG, "loadInterstitialAd ===============");


        // Creates and wires the ad only when the field is null, so repeated calls reuse one object
        // and one listener; after onActivityDestroy nulls it, the next call builds a new one for
        // the current activity.
        if (interstitialAd == null) {


            interstitialAd = new InterstitialAd(activity, interstitialPlacements);

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");
                    // mInterstitialAdListener is null until the first showInterstitial, so events
                    // before then are only logged.
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onAdOpened();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad dismissed.");
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onAdClosed();
                    }

                    // Starts the next load right after dismissal, so hasInterstitial can turn true
                    // again without any other call.
                    loadInterstitialAd();
                }

                // The error is stored before the listener is told, and nothing here reloads; the
                // retry waits for the next hasInterstitial call.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback

                    PluginFacebook.this.adError = adError;


                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onAdFailedToLoad(adError.getErrorCode());
                    }


                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            });

        }


        // Reached on both the create and the reuse path, so every call issues a load request.
        interstitialAd.loadAd();

    }

    @Override
    public void onActivityDestroy(Activity activity) {

        // Both ads are destroyed and nulled, so hasInterstitial and hasVideo return false until
        // onActivityCreate loads again; stored listeners and error fields are left as they are.
        if (interstitialAd!=null){

            interstitialAd.destroy();
            interstitialAd=null;
        }

        if (rewardedVideoAd!=null){
            rewardedVideoAd.destroy();
            rewardedVideoAd=null;
        }


    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean hasInterstitial(String page) {

        // Trace: no ad object gives false; loading with no error gives false and no new request; a
        // failed load gives false, clears adError and reloads; a loaded ad gives true unless
        // invalidated.
        boolean result = false;


        if (interstitialAd != null) {

            if (!interstitialAd.isAdLoaded()) {

                // retry loading after a failed load
                if (adError != null) {

                    adError = null;

                    loadInterstitialAd();
                }

            } else {

                // A loaded ad can be invalidated. It then reports false, and a reload starts.
                result = !interstitialAd.isAdInvalidated();
                if (!result) {
                    loadInterstitialAd();
                }
            }
        }


        return result;


    }

    @Override
    public void showInterstitial(String page, MadListener listener) {

        // Stored before show() so the open and close events reach this caller.
        mInterstitialAdListener = listener;
        // With no ready ad nothing is shown and the listener gets no open or close, but it stays
        // stored for later events, and hasInterstitial may have started a reload.
        if (hasInterstitial(page)) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean hasBanner(String page) {
        return false;
    }

    @Override
    public void showBanner(String page,int position, MadListener listener) {

    }

    @Override
    public void hideBanner(String page) {

    }

    @Override
    public boolean hasVideo(String page) {
        // As with interstitials, a failed or invalidated load is retried once when this is polled.
        if (rewardedVideoAd != null && (videoAdError != null || rewardedVideoAd.isAdLoaded() && rewardedVideoAd.isAdInvalidated())) {
            // Clearing the error first means another onError must arrive before the next retry.
            videoAdError = null;
            loadVideoAds();
        }
        // True only for a loaded ad that is not invalidated.
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated();
    }

    /**
     * Replaced only when showVideo finds a video ready, so load events of later reloads go to the
     * last caller that actually showed one.
     */
    private MadListener mRewardedVideoAdListener;

    @Override
    public void showVideo(String page, MadListener listener) {

        // The listener is stored only after hasVideo says yes, unlike showInterstitial; a caller
        // with no ready video gets no callback at all.
        if (hasVideo(page)) {

            mRewardedVideoAdListener = listener;

            rewardedVideoAd.show();

        }


    }


    private void loadVideoAds() {

        if (rewardedVideoAd == null) {

            rewardedVideoAd = new RewardedVideoAd(activity, rewardedPlacements);

            // Set the ad listener.
            rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Rewarded video ad failed to load
                    Log.e(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());
                    // Stored so the next hasVideo call clears it and reloads; no reload starts
                    // here.
                    videoAdError = adError;

                    if (mRewardedVideoAdListener != null) {
                        mRewardedVideoAdListener.onAdFailedToLoad(adError.getErrorCode());
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Rewarded video ad is loaded and ready to be displayed
                    Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");


                    if (mRewardedVideoAdListener != null) {

                        mRewardedVideoAdListener.onAdLoaded();
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Rewarded video ad clicked
                    Log.d(TAG, "Rewarded video ad clicked!");


                }

                @Override
                public void onLoggingImpression(Ad ad) {

                    // Rewarded video ad impression; reported to the listener as opened
                    Log.d(TAG, "Rewarded video ad impression logged!");

                    if (mRewardedVideoAdListener != null) {

                        mRewardedVideoAdListener.onAdOpened();
                    }


                }

                @Override
                public void onRewardedVideoCompleted() {
                    // Rewarded video completed; grant the reward
                    Log.d(TAG, "Rewarded video completed!");

                    if (mRewardedVideoAdListener != null) {
                        mRewardedVideoAdListener.onAdRewarded();
                    }


                }

                @Override
                public void onRewardedVideoClosed() {
                    // Rewarded video closed; load the next one
                    Log.d(TAG, "Rewarded video ad closed!");

                    if (mRewardedVideoAdListener != null) {
                        mRewardedVideoAdListener.onAdClosed();
                    }


                    // Reloads on close so a new video can be ready for the next showVideo; the
                    // same object and listener are reused because rewardedVideoAd is still
                    // non-null.
                    loadVideoAds();


                }
            });

        }

        rewardedVideoAd.loadAd();
    }


    @Override
    public boolean hasNative(String page) {
        return false;
    }

    @Override
    public void showNative(String page, MadListener listener) {

    }

    @Override
    public void hideNative(String page) {

    }


    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void showMore(MadListener listener) {

    }

    @Override
    public boolean hasExit() {
        return false;
    }

    @Override
    public void showExit() {

    }


}
