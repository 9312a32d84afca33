/*
 * A Mad ad plugin backed by Unity Ads that serves only interstitials and rewarded videos.
 * onActivityCreate starts the SDK with this object as its listener. onUnityAdsReady sorts each
 * ready zone ID into one of two placement fields by name. The has methods check a stored ID with
 * UnityAds.isReady. The show methods play the stored ad, then clear its field, so each ready
 * notice allows at most one show. SDK callbacks are passed to whichever listener the most recent
 * show call supplied.
 */
package com.zendenia.mad.unityads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.zendenia.mad.MadPlugin;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.webview.WebView;

public class PluginUnityAds implements MadPlugin, IUnityAdsListener {
    private static final String TAG = "Mad-PluginUnityAds";
    private static final String GAMEID = "YOUR_UNITY_GAME_ID";

    private Activity mMainActivity;
    /**
     * One listener is shared by both ad types and replaced on each show call. Callbacks from any
     * zone go to it.
     */
    private MadListener mAdListener;
    private Application mApplication;


    private String interstitialPlacementId;
    private String incentivizedPlacementId;

    @Override
    public void onApplicationCreate(Application application) {
        mApplication = application;
    }

    @Override
    public void onApplicationDestroy() {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        mMainActivity = activity;

        // The WebView debugging call is guarded because that method exists only from API 19
        // onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // Test mode is false, and this object receives every SDK callback.
        UnityAds.initialize(mMainActivity, GAMEID, this, false);
        UnityAds.setDebugMode(false);
    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean hasInterstitial(String page) {
        boolean ret = false;
        // The field stays null until an interstitial zone becomes ready, and again after each
        // show.
        if(interstitialPlacementId!=null) {
            ret = UnityAds.isReady(interstitialPlacementId);
            Log.d(TAG,"hasInterstitial:" + ret + interstitialPlacementId);
        }
        return ret;
    }

    @Override
    public void showInterstitial(String page, MadListener listener) {
        mAdListener = listener;
        if(interstitialPlacementId!=null) {
            Log.d(TAG, "showInterstitial:" + interstitialPlacementId);
            UnityAds.show(mMainActivity, interstitialPlacementId);

            // Clearing the field makes hasInterstitial false until the next ready callback for an
            // interstitial zone.
            interstitialPlacementId = null;
        }
    }

    @Override
    public boolean hasBanner(String page) {
        return false;
    }

    @Override
    public void showBanner(String page, int position, MadListener listener) {

    }

    @Override
    public void hideBanner(String page) {

    }

    @Override
    public boolean hasVideo(String page) {
        boolean ret = false;
        if(incentivizedPlacementId!=null) {
            ret = UnityAds.isReady(incentivizedPlacementId);
            Log.d(TAG, "hasVideo:" +ret + incentivizedPlacementId);
        }
        return ret;
    }

    @Override
    public void showVideo(String page, MadListener listener) {
        mAdListener = listener;

        if(incentivizedPlacementId!=null) {
            Log.d(TAG, "showVideo:" + incentivizedPlacementId);
            UnityAds.show(mMainActivity, incentivizedPlacementId);

            // Clearing the field makes hasVideo false until a rewarded zone reports ready again.
            incentivizedPlacementId = null;
        }
    }



    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void showMore(MadListener listener) {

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
    public boolean hasExit() {
        return false;
    }

    @Override
    public void showExit() {

    }

    @Override
    public void onUnityAdsReady(String zoneId) {
        Log.d(TAG, "PluginUnityAds onUnityAdsReady:" + zoneId);
        toast("onUnityAdsReady", zoneId);

        // Zone names outside both lists are not stored, but the listener is still told that an ad
        // loaded.
        switch (zoneId){
            case "video":
            case "defaultZone":
            case "defaultVideoAndPictureZone":
                interstitialPlacementId = zoneId;
                break;

            case "rewardedVideo":
            case "rewardedVideoZone":
            case "incentivizedZone":
                incentivizedPlacementId = zoneId;
                break;


        };

        // Before any show call the listener is null, so early ready callbacks only record the
        // zone.
        if(mAdListener!=null){
            mAdListener.onAdLoaded();
        }
    }

    @Override
    public void onUnityAdsStart(String zoneId) {
        Log.d(TAG, "PluginUnityAds onUnityAdsStart:" + zoneId);
        toast("onUnityAdsStart", zoneId);
        if(mAdListener!=null){
            mAdListener.onAdOpened();
        }
    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState state) {
        Log.d(TAG, "PluginUnityAds onUnityAdsFinish:" + zoneId + "state:" + state);

        toast("onUnityAdsFinish", zoneId);

        if(mAdListener!=null){
            // Only COMPLETED grants a reward. Every other finish state still closes the ad.
            if(state == UnityAds.FinishState.COMPLETED){
                mAdListener.onAdRewarded();
            }

            mAdListener.onAdClosed();
        }

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        Log.d(TAG, "PluginUnityAds onUnityAdsError:" + message + "state:" + error.toString());
        toast("onUnityAdsError",message);

        if(mAdListener!=null){
            // The error's enum ordinal is passed as the failure code, so the code depends on the
            // declaration order in UnityAdsError.
            mAdListener.onAdFailedToLoad(error.ordinal());
        }
    }

    private void toast(String callback, String msg){
    }

}
