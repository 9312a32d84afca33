/*
 * Implements MadPlugin with Google Mobile Ads, keeping one interstitial, one rewarded video and
 * one banner for the current activity. onActivityCreate must run before any other ad call, because
 * it initializes the SDK and builds every ad object from mMainActivity. Each show method records
 * the caller's MadListener in a field. The SDK callbacks set the ready flags and forward events to
 * that recorded listener, so events reach whoever called show most recently. Banners are shown by
 * adding the AdView to the activity's content FrameLayout and hidden by removing it.
 */
package com.zendenia.mad.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zendenia.mad.Mad;
import com.zendenia.mad.MadPlugin;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * AdMob implementation. Interstitial, rewarded video and banner start loading when the activity is
 * created; interstitial and rewarded video reload after each close. The has methods report cached
 * flags, not the SDK objects' state.
 */
public class PluginAdmob implements MadPlugin {

    private static final String TAG = "Mad-PluginAdmob";

    private Application mApplication;
    /**
     * Used to build every ad object and to host the banner; set only in onActivityCreate.
     */
    private Activity mMainActivity;

    private static final String APPID = "YOUR_ADMOB_APP_ID";
    private static final String DEVICEID_JANUS = "YOUR_TEST_DEVICE_ID_2";
    private static final String DEVICEID_ROCKY = "YOUR_TEST_DEVICE_ID_1";
    /**
     * Passed to addTestDevice in every AdRequest built in this class.
     */
    private static final String DEVICEID = DEVICEID_ROCKY;

    // 插页广告
    private static final String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    /**
     * Created once by loadInterstitialAd and reused for every later request.
     */
    private InterstitialAd mInterstitialAd;
    private boolean mInterstitialAdLoaded;
    /**
     * Replaced on each showInterstitial call. It is null before the first show, so earlier load
     * events are only logged.
     */
    private MadListener mInterstitialAdListener;

    // 横幅广告
    private static final String ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    /**
     * Rebuilt by loadBannerAd after onActivityDestroy sets it to null.
     */
    private AdView mAdView;
    private boolean mBannerAdLoaded;
    private MadListener mAdViewlistener;

    // 视频广告
    private static final String ADMOB_VIDEO = "YOUR_ADMOB_VIDEO_UNIT_ID";
    /**
     * Bound to the activity it was obtained from; dropped and rebuilt across activity destroy and
     * create.
     */
    private RewardedVideoAd mRewardedVideoAd;
    private boolean mVideoAdLoaded;
    private MadListener mRewardedVideoAdListener;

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
        // SDK initialization comes before the first loads. The loaders need mMainActivity, which
        // is assigned just above.
        MobileAds.initialize(mMainActivity, APPID);
        // Each loader creates its object only when the field is null, then requests an ad.
        loadInterstitialAd();
        loadRewardedVideoAd();
        loadBannerAd();
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // The rewarded video instance and the banner view are bound to the activity. They are
        // dropped here, and the next onActivityCreate builds them again for the new activity.
        if (mRewardedVideoAd != null) {
            // Destroyed with the activity passed in, before the reference is dropped.
            mRewardedVideoAd.destroy(activity);
            mRewardedVideoAd = null;
            // Cleared so that hasVideo reports false until the next instance loads.
            mVideoAdLoaded = false;
        }
        mAdView = null;
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Forwarded only while an instance exists, which is between onActivityCreate and
        // onActivityDestroy.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(activity);
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    // 加载插页广告
    private void loadInterstitialAd() {
        // The SDK object and its listener are set up only on the first call; later calls only
        // issue a request.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(mMainActivity);
            mInterstitialAd.setAdUnitId(ADMOB_INTERSTITIAL);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.d(TAG, "InterstitialAd onAdClosed");
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onAdClosed();
                    }
                    // Reloads after each close so that the next interstitial is ready, and the SDK
                    // will then fire onAdLoaded again.
                    loadInterstitialAd();
                }
                @Override
                public void onAdFailedToLoad(int error) {
                    // Failure does not retry; the flag stays false until a later showInterstitial
                    // or close triggers another load.
                    Log.d(TAG, "InterstitialAd onAdFailedToLoad:" + error);
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onAdFailedToLoad(error);
                    }
                }
                @Override
                public void onAdLeftApplication() {
                    Log.d(TAG, "InterstitialAd onAdLeftApplication");
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onAdLeftApplication();
                    }
                }
                @Override
                public void onAdOpened() {
                    Log.d(TAG, "InterstitialAd onAdOpened");
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onAdOpened();
                    }
                }
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "InterstitialAd onAdLoaded");
                    // The flag is set before the listener runs, so a listener that calls
                    // hasInterstitial already sees true.
                    mInterstitialAdLoaded = true;
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onAdLoaded();
                    }
                }
            });
        }

        // Skips the request while one is in flight or a loaded ad is still unshown, so repeated
        // calls do not stack requests.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(DEVICEID).build();
            Log.d(TAG, "LOAD mInterstitialAd================");
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public boolean hasInterstitial(String page) {
        Log.d(TAG, "hasInterstitial:" + mInterstitialAdLoaded);
        // Returns the cached flag and ignores page, so one interstitial serves every page.
        return mInterstitialAdLoaded;
    }

    @Override
    public void showInterstitial(String page, MadListener madListener) {
        // Stored before show so that this show's opened and closed events reach this listener.
        mInterstitialAdListener = madListener;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Cleared right after show, so Mad stops routing interstitials here until the reload
            // from onAdClosed completes.
            mInterstitialAdLoaded = false;
        } else {
            // Nothing is loaded, so a load is requested. The ad is not shown when it arrives; the
            // listener only gets onAdLoaded.
            loadInterstitialAd();
        }
    }

    // 获取顶层视图
    public static FrameLayout getContentView(Activity activity) {
        // The banner host: the view under android.R.id.content, cast to FrameLayout.
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    // 加载横幅广告
    private void loadBannerAd() {
        // The banner listener only logs events and sets the ready flag; no banner event is
        // forwarded to a MadListener.
        if (mAdView == null) {
            mAdView = new AdView(mMainActivity);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(ADMOB_BANNER);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.i(TAG, "onAdClosed");
                }
                @Override
                public void onAdFailedToLoad( int error) {
                    Log.i(TAG, "onAdFailedToLoad:" + error);
                }
                @Override
                public void onAdLeftApplication() {
                    Log.i(TAG, "onAdLeftApplication");
                }
                @Override
                public void onAdOpened() {
                    Log.i(TAG, "onAdOpened");
                }
                @Override
                public void onAdLoaded() {
                    Log.i(TAG, "onAdLoaded");
                    mBannerAdLoaded = true;
                }
            });
        }

        // Unlike the other loaders, this sends a new request on every call, with no check for a
        // request in flight.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(DEVICEID).build();
        if (mAdView != null) {
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public boolean hasBanner(String page) {
        Log.d(TAG, "hasBanner:" + mBannerAdLoaded);
        return mBannerAdLoaded;
    }

    @Override
    public void showBanner(String page, int position, MadListener madListener) {
        // Top center is the default for 0 and for any value outside the six POSITION constants.
        // For example, 5 gives BOTTOM | CENTER.
        int gravity = Gravity.TOP | Gravity.CENTER;
        mAdViewlistener = madListener;

        switch (position) {
            case Mad.POSITION_TOP_LEFT:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case Mad.POSITION_TOP_CENTER:
                gravity = Gravity.TOP | Gravity.CENTER;
                break;
            case Mad.POSITION_TOP_RIGHT:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case Mad.POSITION_BOTTOM_LEFT:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case Mad.POSITION_BOTTOM_CENTER:
                gravity = Gravity.BOTTOM | Gravity.CENTER;
                break;
            case Mad.POSITION_BOTTOM_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                break;
        }
        // Detaches the view first, because addView throws if the view already has a parent.
        // Calling showBanner again therefore moves the banner instead of failing.
        hideBanner(null);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        // After onActivityDestroy and before the next onActivityCreate, mAdView is null and
        // nothing is added.
        if (mAdView != null) {
            getContentView(mMainActivity).addView(mAdView, adParams);
        }

    }

    @Override
    public void hideBanner(String page) {
        if (mAdView != null) {
        // Hack - hide Ad by removing them from view hierarchy
            if (mAdView.getParent() != null) {
                getContentView(mMainActivity).removeView(mAdView);
            }
        }
    }

    // 加载视频广告
    private void loadRewardedVideoAd() {

        // The listener is attached once for each new instance; the instance is tied to
        // mMainActivity.
        if (mRewardedVideoAd == null) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mMainActivity);
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.d(TAG, "onRewardedVideoAdLoaded");
                    mVideoAdLoaded = true;
                    if (mRewardedVideoAdListener != null) {
                        mRewardedVideoAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.d(TAG, "onRewardedVideoAdOpened");
                    if (mRewardedVideoAdListener != null) {
                        mRewardedVideoAdListener.onAdOpened();
                    }
                }

                @Override
                public void onRewardedVideoStarted() {
                    Log.d(TAG, "onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.d(TAG, "onRewardedVideoAdClosed");
                    if (mRewardedVideoAdListener != null) {
                        mRewardedVideoAdListener.onAdClosed();
                    }
                    // Requests the next video after each close.
                    loadRewardedVideoAd();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Log.d(TAG, "onRewarded");
                    // The reward is forwarded without the RewardItem's type or amount.
                    if (mRewardedVideoAdListener != null) {
                        mRewardedVideoAdListener.onAdRewarded();
                    }
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Log.d(TAG, "onRewardedVideoAdLeftApplication");
                    if (mRewardedVideoAdListener != null) {
                        mRewardedVideoAdListener.onAdLeftApplication();
                    }
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    Log.d(TAG, "onRewardedVideoAdFailedToLoad:" + errorCode);
                    if (mRewardedVideoAdListener != null) {
                        mRewardedVideoAdListener.onAdFailedToLoad(errorCode);
                    }
                }
            });
        }

        // A request is sent only when no rewarded ad is already loaded.
        if (!mRewardedVideoAd.isLoaded() && !mRewardedVideoAd.isLoaded()) {
            Log.d(TAG, "LOAD mRewardedVideoAd================");
            mRewardedVideoAd.loadAd(ADMOB_VIDEO, new AdRequest.Builder().addTestDevice(DEVICEID).build());
        }

    }

    @Override
    public boolean hasVideo(String page) {
        Log.d(TAG, "hasVideo:" + mVideoAdLoaded);
        // Returns the cached flag; page is ignored.
        return mVideoAdLoaded;
    }

    @Override
    public void showVideo(String page, MadListener madListener) {
        // Replaces the listener that receives this video's opened, rewarded and closed events.
        mRewardedVideoAdListener = madListener;
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
            // Cleared after show and set again by onRewardedVideoAdLoaded once the reload
            // triggered on close completes.
            mVideoAdLoaded = false;
        } else {
            // When nothing is loaded, this requests a load instead of showing; the video does not
            // play when it arrives.
            loadRewardedVideoAd();
        }
    }

    @Override
    public boolean hasMore() {
        // This plugin offers no more, native or exit ads, and Mad does not ask plugins for them
        // either.
        return false;
    }

    @Override
    public void showMore(MadListener madListener) {
    }

    @Override
    public boolean hasNative(String page) {
        return false;
    }

    @Override
    public void showNative(String page, MadListener madListener) {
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
}
