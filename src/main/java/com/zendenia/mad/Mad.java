/*
 * Static facade that forwards Android application and activity lifecycle callbacks to a fixed,
 * ordered array of ad plugins, and routes each ad request to one plugin. Lifecycle calls reach
 * every plugin in array order. The has queries return true as soon as one plugin reports an ad
 * ready for the page. Show and hide calls go only to the first plugin whose matching has check
 * passes. onApplicationCreate and onActivityCreate fill the public static fields that showRateUS
 * reads, so they must run first. The Unity entry points post their work to a Handler and relay
 * listener events back to Unity as messages.
 */
package com.zendenia.mad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.zendenia.mad.admob.PluginAdmob;
import com.zendenia.mad.facebook.PluginFacebook;
import com.zendenia.mad.unityads.PluginUnityAds;
import com.unity3d.player.UnityPlayer;

public class Mad {
    private static final String TAG = "Mad";

    /**
     * Prefix for the store page; showRateUS appends the application's package name to it.
     */
    private static final String RATEUS_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Null until onApplicationCreate stores it.
     */
    public static Application mApplication;
    /**
     * Set by onActivityCreate. onActivityDestroy does not clear it, so it keeps pointing at the
     * last created activity.
     */
    public static Activity mMainActivity;

    /**
     * Created when the class is initialized, so it is bound to the Looper of the thread that first
     * touches Mad; new Handler() throws there if that thread has no Looper. The Unity entry points
     * post to it, so plugin selection and show calls run on that thread.
     */
    public static Handler mMMIHandler = new Handler();

    /**
     * Banner placement codes passed to showBanner. PluginAdmob maps each one to a gravity, and any
     * other value, such as the 0 used by the two-argument showBanner, falls back to top center.
     */
    public static final int POSITION_TOP_LEFT 	  = 1;
    public static final int POSITION_TOP_CENTER   = 2;
    public static final int POSITION_TOP_RIGHT 	  = 3;
    public static final int POSITION_BOTTOM_LEFT  = 4;
    public static final int POSITION_BOTTOM_CENTER= 5;
    public static final int POSITION_BOTTOM_RIGHT = 6;

    /**
     * Array order is priority: each show or hide call goes to the earliest plugin whose has check
     * passes. reorderPlugins assumes exactly three slots.
     */
    private static MadPlugin[] adPlugins = new MadPlugin[]{
            new PluginAdmob(),
            new PluginUnityAds(),
            new PluginFacebook(),
    };

    // ==========================================================================
    // Application method
    // ==========================================================================
    public static void onApplicationCreate(Application application) {
        // Stored before the plugins run so the field is already set while they handle the
        // callback.
        mApplication = application;
        // Every plugin gets the callback, whether or not it has ads ready.
        for (MadPlugin ad : adPlugins) {
            ad.onApplicationCreate(application);
        }
    }

    public static void onApplicationDestroy() {
        for (MadPlugin ad : adPlugins) {
            ad.onApplicationDestroy();
        }
    }

    // ==========================================================================
    // Activity method
    // ==========================================================================
    public static void onActivityCreate(Activity activity) {
        // Stored first; showRateUS later starts its intent from this activity.
        mMainActivity = activity;
        for (MadPlugin ad : adPlugins) {
            ad.onActivityCreate(activity);
        }
    }

    public static void onActivityDestroy(Activity activity) {
        for (MadPlugin ad : adPlugins) {
            ad.onActivityDestroy(activity);
        }
    }

    public static void onActivityResume(Activity activity) {
        for (MadPlugin ad : adPlugins) {
            ad.onActivityResume(activity);
        }
    }

    public static void onActivityPause(Activity activity) {
        for (MadPlugin ad : adPlugins) {
            ad.onActivityPause(activity);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (MadPlugin ad : adPlugins) {
            ad.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    // ==========================================================================
    // Interstitial method
    // ==========================================================================
    public static boolean hasInterstitial(String page) {
        // Stops at the first plugin that reports ready; later plugins are not asked.
        boolean bFind = false;
        for (MadPlugin ad : adPlugins) {
            if (ad.hasInterstitial(page)) {
                bFind = true;
                break;
            }
        }
        return bFind;
    }

    /**
     * Returns at once; the plugin search and the show happen later when the handler runs the
     * posted Runnable.
     */
    public static void showInterstitialUnity(final String page) {
        mMMIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each listener event becomes a UnitySendMessage to the object named Canvas, with
                // the page string as the only argument.
                showInterstitial(page, new MadPlugin.MadListener() {
                    @Override
                    public void onAdLoaded() {
                        UnityPlayer.UnitySendMessage("Canvas", "onInterstitialAdLoaded", page);
                    }
                    @Override
                    public void onAdOpened() {
                        UnityPlayer.UnitySendMessage("Canvas", "onInterstitialAdOpened", page);
                    }
                    @Override
                    public void onAdClosed() {
                        UnityPlayer.UnitySendMessage("Canvas", "onInterstitialAdClosed", page);
                    }
                    @Override
                    public void onAdRewarded() {
                        UnityPlayer.UnitySendMessage("Canvas", "onInterstitialAdRewarded", page);
                    }
                    @Override
                    public void onAdLeftApplication() {
                        UnityPlayer.UnitySendMessage("Canvas", "onInterstitialAdLeftApplication", page);
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The error code is not passed on; Unity receives only the page.
                        UnityPlayer.UnitySendMessage("Canvas", "onInterstitialAdFailedToLoad", page);
                    }
                });
            }
        });
    }

    /**
     * When no plugin reports an interstitial for the page, nothing is shown and the listener is
     * never called.
     */
    public static void showInterstitial(String page, MadPlugin.MadListener listener) {
        for (MadPlugin ad : adPlugins) {
            if (ad.hasInterstitial(page)) {
                ad.showInterstitial(page, listener);
                break;
            }
        }
    }

    // ==========================================================================
    // Banner method
    // ==========================================================================
    public static boolean hasBanner(String page) {
        boolean bFind = false;
        for (MadPlugin ad : adPlugins) {
            if (ad.hasBanner(page)) {
                bFind = true;
                break;
            }
        }
        return bFind;
    }

    /**
     * Position 0 matches none of the POSITION constants, so the plugin uses its default placement.
     */
    public static void showBanner(String page, MadPlugin.MadListener listener) {
        for (MadPlugin ad : adPlugins) {
            if (ad.hasBanner(page)) {
                ad.showBanner(page, 0, listener);
                break;
            }
        }
    }

    public static void showBanner(String page, final int position, MadPlugin.MadListener listener) {
        for (MadPlugin ad : adPlugins) {
            if (ad.hasBanner(page)) {
                ad.showBanner(page, position, listener);
                break;
            }
        }
    }

    /**
     * Sends the hide to the first plugin whose hasBanner is true at the time of this call.
     */
    public static void hideBanner(String page) {
        for (MadPlugin ad : adPlugins) {
            if (ad.hasBanner(page)) {
                ad.hideBanner(page);
                break;
            }
        }
    }

    // ==========================================================================
    // Video method
    // ==========================================================================
    public static boolean hasVideo(String page) {
        // Logs on every call, before any plugin is asked.
        Log.d(TAG, "hasVideo =======");
        boolean bFind = false;
        for (MadPlugin ad : adPlugins) {
            if (ad.hasVideo(page)) {
                bFind = true;
                break;
            }
        }
        return bFind;
    }

    /**
     * Works the same way as showInterstitialUnity, but the Unity method names start with onVideo.
     */
    public static void showVideoUnity(final String page) {
        mMMIHandler.post(new Runnable() {
            @Override
            public void run() {
                showVideo(page, new MadPlugin.MadListener() {
                    @Override
                    public void onAdLoaded() {
                        UnityPlayer.UnitySendMessage("Canvas", "onVideoAdLoaded", page);
                    }
                    @Override
                    public void onAdOpened() {
                        UnityPlayer.UnitySendMessage("Canvas", "onVideoAdOpened", page);
                    }
                    @Override
                    public void onAdClosed() {
                        UnityPlayer.UnitySendMessage("Canvas", "onVideoAdClosed", page);
                    }
                    @Override
                    public void onAdRewarded() {
                        UnityPlayer.UnitySendMessage("Canvas", "onVideoAdRewarded", page);
                    }
                    @Override
                    public void onAdLeftApplication() {
                        UnityPlayer.UnitySendMessage("Canvas", "onVideoAdLeftApplication", page);
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        UnityPlayer.UnitySendMessage("Canvas", "onVideoAdFailedToLoad", page);
                    }
                });
            }
        });
    }

    public static void showVideo(String page, MadPlugin.MadListener listener) {
        for (MadPlugin ad : adPlugins) {
            if (ad.hasVideo(page)) {
                ad.showVideo(page, listener);
                break;
            }
        }
    }

    // ==========================================================================
    // More method
    // ==========================================================================
    public static boolean hasMore() {
        // No plugin is asked; more, native and exit requests are not routed here.
        return false;
    }

    public static void showMore(MadPlugin.MadListener listener) {
    }

    // ==========================================================================
    // Native method
    // ==========================================================================
    public static boolean hasNative(String page) {
        return false;
    }

    public static void showNative(String page, MadPlugin.MadListener listener) {
    }

    public static void hideNative(String page) {
    }

    // ==========================================================================
    // others method
    // ==========================================================================
    public static boolean hasExit() {
        return false;
    }

    public static void showExit() {
    }

    public static void showRateUS() {
        // Opens the store page with ACTION_VIEW from the main activity. For a package
        // com.example.game, the URI is RATEUS_URL followed by com.example.game.
        try {
            String pkgName = mApplication.getPackageName();
            Log.d(TAG, "showRateUS pkgName=" + pkgName);
            Uri uri = Uri.parse(RATEUS_URL + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mMainActivity.startActivity(intent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Moves the given plugin to the last slot, the lowest priority, by swapping it with slot 2.
     * From [Admob, UnityAds, Facebook], passing Admob gives [Facebook, UnityAds, Admob], and
     * passing UnityAds gives [Admob, Facebook, UnityAds].
     */
    public static void reorderPlugins(MadPlugin plugin) {
        // Matching uses equals, which is identity unless a plugin overrides it. A plugin already
        // in slot 2, or not in the array, leaves the order unchanged. A null argument throws
        // NullPointerException.
        if (plugin.equals(adPlugins[0])) {
            adPlugins[0] = adPlugins[2];
            adPlugins[2] = plugin;
        } else if (plugin.equals(adPlugins[1])) {
            adPlugins[1] = adPlugins[2];
            adPlugins[2] = plugin;
        }
    }

}
