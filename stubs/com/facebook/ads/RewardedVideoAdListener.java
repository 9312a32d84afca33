// Stand-in for Facebook Audience Network: no ad server can be reached here. See README.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();
    void onRewardedVideoClosed();
}
