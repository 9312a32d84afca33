/*
 * Connects the IronSource ad SDK to the MadPlugin interface, serving banner, interstitial and
 * rewarded video ads inside the activity passed to onActivityCreate. onActivityCreate stores that
 * activity and starts a background lookup of the advertiser id. When the lookup finishes,
 * initIronSource sets that id as the user id, starts the three ad units, registers the SDK-wide
 * listeners and begins loading an interstitial. Each show method saves the caller's MadListener in
 * a field that the SDK callbacks forward to, so each ad type reports only to its latest listener.
 * The banner layout and its loaded flag are rebuilt on every showBanner and torn down by
 * hideBanner and onActivityDestroy.
 */
package com.zendenia.mad.ironsource;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zendenia.mad.Mad;
import com.zendenia.mad.MadPlugin;
import com.ironsource.mediationsdk.EBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class PluginIronSource implements MadPlugin {

    private static final String TAG = "Mad-PluginIronSource";
    // APPKEY
    private static final String APPKEY = "YOUR_IRONSOURCE_APP_KEY";
    // UserID
    private static final String USERID = "userId";

    /**
     * Set by onActivityCreate and read by the init task and every banner method, so
     * onActivityCreate must run before any of them.
     */
    private Activity mMainActivity;
    private Application mApplication;

    /**
     * 激励视频
     */
    private MadListener mRewardedVideoAdListener;
    /**
     * 插屏
     */
    private MadListener mInterstitialAdListener;
    /**
     * ironSource Banner广告
     */
    private boolean mBannerAdLoaded;
    /**
     * Both this flag and the layout must be set for hasBanner to report true.
     * destroyAndDetachBanner clears both together.
     */
    private IronSourceBannerLayout mIronSourceBannerLayout;
    /**
     * Replaced on every showBanner. Callbacks from a banner created earlier go to whichever
     * listener was stored last.
     */
    private MadListener mBannerAdListener;

    /**
     * Creates a layout only when none exists. The listener is registered and loadBanner is called
     * on every call. Load success or failure arrives later through the listener, not as a return
     * value.
     */
    private void createAndloadBanner() {
        if (mIronSourceBannerLayout == null) {
            mIronSourceBannerLayout = IronSource.createBanner(mMainActivity, EBannerSize.BANNER);
        }

        // createBanner is checked again here. If it returned null, nothing is loaded and
        // showBanner also skips adding a view.
        if (mIronSourceBannerLayout != null) {
            // 设置广告事件监听器
            mIronSourceBannerLayout.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    Log.d(TAG, "onBannerAdLoaded");
                    // Only this callback marks the banner ready. A failed load leaves the flag
                    // false, so hasBanner stays false.
                    mBannerAdLoaded = true;
                    if (mBannerAdListener != null) {
                        mBannerAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                    Log.d(TAG, "onBannerAdLoadFailed " + ironSourceError);
                    if (mBannerAdListener != null) {
                        // Only the numeric error code reaches the Mad listener. The full error
                        // text goes to the log only.
                        mBannerAdListener.onAdFailedToLoad(ironSourceError.getErrorCode());
                    }
                }

                @Override
                public void onBannerAdClicked() {
                    Log.d(TAG, "onBannerAdClicked");
                }

                @Override
                public void onBannerAdScreenPresented() {
                    Log.d(TAG, "onBannerAdScreenPresented");
                }

                @Override
                public void onBannerAdScreenDismissed() {
                    Log.d(TAG, "onBannerAdScreenDismissed");
                }

                @Override
                public void onBannerAdLeftApplication() {
                    Log.d(TAG, "onBannerAdLeftApplication");
                    if (mBannerAdListener != null) {
                        mBannerAdListener.onAdLeftApplication();
                    }
                }
            });

            // 加载横幅视
            IronSource.loadBanner(mIronSourceBannerLayout);
        }
    }

    /**
     * Does nothing when no banner exists, so hideBanner and onActivityDestroy can be called
     * repeatedly.
     */
    private void destroyAndDetachBanner() {
        if (mIronSourceBannerLayout != null) {
            IronSource.destroyBanner(mIronSourceBannerLayout);

            // The content view is looked up twice. Removing the view after destroyBanner takes it
            // off screen even though the SDK object is already released.
            if (getContentView(mMainActivity) != null) {
                getContentView(mMainActivity).removeView(mIronSourceBannerLayout);
            }
            // A destroyed layout cannot be reused; let the next show create a new one
            mIronSourceBannerLayout = null;
            mBannerAdLoaded = false;
        }
    }

    /**
     * Returns the window's android.R.id.content container, cast to FrameLayout. showBanner depends
     * on that cast so it can place the banner with gravity-based LayoutParams.
     */
    public static FrameLayout getContentView(Activity activity) {
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    // 在获取到广告id后初始化
    private void initIronSource(String appkey, String userid) {
        Log.d(TAG, "initIronSource userId:" + userid);
        // The user id is set before init so the SDK has it when the ad units start.
        IronSource.setUserId(userid);
        // All three ad units are started in one call. The listeners below are global to the SDK,
        // so they are set once here and not per show call.
        IronSource.init(mMainActivity, appkey, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        // 激励广告
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean isAvailable) {
                Log.d(TAG, "onRewardedVideoAvailabilityChanged " + isAvailable);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d(TAG, "onRewardedVideoAdOpened");
                if (mRewardedVideoAdListener != null) {
                    mRewardedVideoAdListener.onAdOpened();
                }
            }

            @Override
            public void onRewardedVideoAdStarted() {
                Log.d(TAG, "onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                Log.d(TAG, "onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                Log.d(TAG, "onRewardedVideoAdRewarded " + placement);
                if (mRewardedVideoAdListener != null) {
                    mRewardedVideoAdListener.onAdRewarded();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d(TAG, "onRewardedVideoAdClosed");
                if (mRewardedVideoAdListener != null) {
                    mRewardedVideoAdListener.onAdClosed();
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Log.d(TAG, "onRewardedVideoAdShowFailed " + error);
                if (mRewardedVideoAdListener != null) {
                    // A failure to show a rewarded video is reported through onAdFailedToLoad, the
                    // same callback used for load errors.
                    mRewardedVideoAdListener.onAdFailedToLoad(error.getErrorCode());
                }
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                Log.d(TAG, "onRewardedVideoAdClicked " + placement);
            }
        });
        // 插屏广告
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                Log.d(TAG, "onInterstitialAdReady");
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.d(TAG, "onInterstitialAdLoadFailed " + ironSourceError);
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onAdFailedToLoad(ironSourceError.getErrorCode());
                }
            }

            @Override
            public void onInterstitialAdOpened() {
                Log.d(TAG, "onInterstitialAdOpened");
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onAdOpened();
                }
            }

            @Override
            public void onInterstitialAdClosed() {
                Log.d(TAG, "onInterstitialAdClosed");
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onAdClosed();
                }
                // After each interstitial closes, the next one is requested, so hasInterstitial
                // can become true again without the caller asking.
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                Log.d(TAG, "onInterstitialAdShowSucceeded");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                // Show failures are only logged. The interstitial listener gets no callback for
                // them.
                Log.d(TAG, "onInterstitialAdShowFailed " + ironSourceError);
            }

            @Override
            public void onInterstitialAdClicked() {
                Log.d(TAG, "onInterstitialAdClicked");
            }
        });
        // Starts the first interstitial load right after init, so one may be ready before the
        // first showInterstitial.
        IronSource.loadInterstitial();
    }

    /**
     * 异步获取用信息后初始化 ironSource
     */
    private void startIronSourceInitTask() {
        Log.d(TAG, "startIronSourceInitTask");
        // The advertiser id is fetched on a worker thread. onPostExecute runs on the main thread,
        // so initIronSource and the listener registration happen there.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(mMainActivity);
            }

            @Override
            protected void onPostExecute(String userId) {
                Log.d(TAG, "startIronSourceInitTask userId:" + userId);
                // 得到 advertising Id (如果获取失败，将advertising Id设置为默认值)
                if (TextUtils.isEmpty(userId)) {
                    userId = USERID;
                }

                // 使用获取的advId来初始化ironSource
                initIronSource(APPKEY, userId);
            }
        }.execute();
    }

    @Override
    public void onApplicationCreate(Application application) {
        mApplication = application;
    }

    @Override
    public void onApplicationDestroy() {
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // The activity must be stored before the task starts, because doInBackground reads
        // mMainActivity.
        mMainActivity = activity;
        startIronSourceInitTask();
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Resume and pause are forwarded so the SDK tracks the activity lifecycle. The host must
        // call both for every resume and pause.
        IronSource.onResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        IronSource.onPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        destroyAndDetachBanner();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean hasBanner(String placementId) {
        // placementId is ignored. A single banner is shared by all placements.
        return mIronSourceBannerLayout != null && mBannerAdLoaded;
    }

    @Override
    public void showBanner(String placementId, int position, MadListener adListener) {
        // The listener is stored before the banner is created, so the load callbacks from
        // createAndloadBanner reach this caller.
        mBannerAdListener = adListener;

        // Any position value not matched below keeps this top-center default. For example,
        // POSITION_BOTTOM_RIGHT becomes Gravity.BOTTOM | Gravity.RIGHT, which puts the banner in
        // the lower right corner of the content frame.
        int ironAlign = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        switch (position) {
            case Mad.POSITION_TOP_LEFT:
                ironAlign = Gravity.TOP | Gravity.LEFT;
                break;
            case Mad.POSITION_TOP_CENTER:
                ironAlign = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case Mad.POSITION_TOP_RIGHT:
                ironAlign = Gravity.TOP | Gravity.RIGHT;
                break;
            case Mad.POSITION_BOTTOM_LEFT:
                ironAlign = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case Mad.POSITION_BOTTOM_CENTER:
                ironAlign = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case Mad.POSITION_BOTTOM_RIGHT:
                ironAlign = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }

        // Any existing banner is destroyed first, so each call creates a new layout and starts a
        // new load instead of adding the same view twice.
        destroyAndDetachBanner();
        createAndloadBanner();

        if (mIronSourceBannerLayout != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    ironAlign);

            // The view is added right away, before the load finishes. It wraps its content, so it
            // takes up space only once an ad is rendered.
            getContentView(mMainActivity).addView(mIronSourceBannerLayout, layoutParams);
        }
    }

    @Override
    public void hideBanner(String placementId) {
        destroyAndDetachBanner();
    }

    @Override
    public boolean hasMore() {
        // This plugin offers no "more" or exit ad, so hasMore and hasExit always return false and
        // their show methods do nothing.
        return false;
    }

    @Override
    public void showMore(MadListener moreListener) {
    }

    @Override
    public boolean hasExit() {
        return false;
    }

    @Override
    public void showExit() {
    }

    @Override
    public boolean hasVideo(String placementId) {
        // Readiness comes from the SDK's own state, not from a cached flag. The placementId
        // argument is not used.
        boolean isReady = IronSource.isRewardedVideoAvailable();
        Log.d(TAG, "hasVideo " + isReady);
        return isReady;
    }

    @Override
    public void showVideo(String placementId, MadListener videoListener) {
        Log.d(TAG, "showVideo");
        // The listener is saved even when no video is ready. In that case nothing is shown and no
        // callback fires, so callers should check hasVideo first.
        mRewardedVideoAdListener = videoListener;
        if (hasVideo(placementId)) {
            IronSource.showRewardedVideo();
        }
    }

    @Override
    public boolean hasInterstitial(String placementId) {
        boolean isReady = IronSource.isInterstitialReady();
        Log.d(TAG, "hasInterstitial " + isReady);
        return isReady;
    }

    @Override
    public void showInterstitial(String placementId, MadListener interstitialListener) {
        Log.d(TAG, "showInterstitial");
        // When no interstitial is ready, this call starts a load instead of showing. The listener
        // later gets onAdLoaded but must call showInterstitial again to display the ad.
        mInterstitialAdListener = interstitialListener;
        if (hasInterstitial(placementId)) {
            IronSource.showInterstitial();
        } else {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public boolean hasNative(String placementId) {
        // Native ads are not supported. hasNative always returns false and the native show and
        // hide methods do nothing.
        return false;
    }

    @Override
    public void showNative(String placementId, MadListener nativeListener) {

    }

    @Override
    public void hideNative(String placementId) {

    }
}
