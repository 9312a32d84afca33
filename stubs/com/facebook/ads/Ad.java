// Stand-in for Facebook Audience Network: no ad server can be reached here. See README.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * What an interstitial and a rewarded video share. A load is answered later on the main looper:
 * loaded while the device has a connected network, else an AdError with NETWORK_ERROR_CODE. One
 * load allows one show; a destroyed ad is invalidated and answers nothing more, and a loaded ad
 * left unshown for an hour is invalidated too.
 */
public abstract class Ad {
    private static final long EXPIRY_MILLIS = 60 * 60 * 1000;
    private final Context context;
    AdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private long loadedAt;

    Ad(Context context) {
        this.context = context;
    }

    /**
     * Plays the loaded ad at once, from its impression to its closing.
     */
    abstract void play();

    public void loadAd() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                loaded = true;
                loadedAt = SystemClock.uptimeMillis();
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(AdError.NETWORK_ERROR_CODE, "Network Error"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed || loaded && SystemClock.uptimeMillis() - loadedAt >= EXPIRY_MILLIS;
    }

    public void show() {
        if (loaded && !isAdInvalidated()) {
            loaded = false;
            play();
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
