/*
 * Contract each ad network implements so that Mad can forward lifecycle callbacks and route ad
 * requests. Mad calls a has method first and then calls the matching show or hide on the same
 * plugin. Ad events go back to the caller through MadListener.
 */
package com.zendenia.mad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface MadPlugin {
    /**
     * Events a plugin reports for the ad requested with this listener. Mad's Unity paths turn each
     * one into a Unity message.
     */
    interface MadListener {
        void onAdLoaded();
        void onAdOpened();
        void onAdClosed();
        void onAdRewarded();
        void onAdLeftApplication();
        void onAdFailedToLoad(int errorCode);
    }

    void onApplicationCreate(Application application);
    void onApplicationDestroy();

    void onActivityCreate(Activity activity);
    void onActivityDestroy(Activity activity);
    void onActivityResume(Activity activity);
    void onActivityPause(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean hasInterstitial(String page);
    void showInterstitial(String page, MadListener madListener);

    boolean hasBanner(String page);
    /**
     * position holds one of Mad's POSITION constants, or 0 when the caller gives none.
     */
    void showBanner(String page, int position, MadListener madListener);
    void hideBanner(String page);

    boolean hasVideo(String page);
    void showVideo(String page, MadListener madListener);

    boolean hasMore();
    void showMore(MadListener madListener);

    boolean hasNative(String page);
    void showNative(String page, MadListener madListener);
    void hideNative(String page);

    boolean hasExit();
    void showExit();

}
