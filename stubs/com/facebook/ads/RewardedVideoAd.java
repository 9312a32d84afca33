// Stand-in for Facebook Audience Network: no ad server can be reached here. See README.
package com.facebook.ads;

import android.content.Context;

/**
 * Shown: its impression, the video completed, then closed.
 */
public class RewardedVideoAd extends Ad {
    public RewardedVideoAd(Context context, String placementId) {
        super(context);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    void play() {
        RewardedVideoAdListener listener = (RewardedVideoAdListener) this.listener;
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
