// Stand-in for the Unity Ads SDK: no ad server can be reached here. See README.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * initialize readies the placements "video" and "rewardedVideo", the ones a new Unity Ads game
 * has. A placement is readied later on the main looper while the device has a connected network,
 * else INITIALIZE_FAILED is reported. show() plays a ready placement at once to its end, then
 * readies it again.
 */
public class UnityAds {
    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED
    }

    private static final Set<String> readyPlacements = new HashSet<>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        ready(activity, "video");
        ready(activity, "rewardedVideo");
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (readyPlacements.remove(placementId)) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            ready(activity, placementId);
        }
    }

    private static void ready(final Context context, final String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                readyPlacements.add(placementId);
                listener.onUnityAdsReady(placementId);
            } else {
                listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "no network for " + placementId);
            }
        });
    }
}
