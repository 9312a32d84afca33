/*
 * Hosts the Cocos2d-x game and connects it to the Mad ad layer, PayManager payments and
 * UMGameAgent analytics. Each lifecycle callback is forwarded to those three. onCreate stores the
 * activity in the static sContext, which the static helpers and showMore read, so those need
 * onCreate to have run first. Ad requests such as showBanner, showVideo and showInterstitial are
 * posted to the UI thread and handed to Mad with a listener that logs each event; only the
 * rewarded-video reward is passed back to native code, through onAdClicked. Many of the other
 * methods return fixed answers or have empty bodies.
 */
package com.zendenia.mad.cocos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.zendenia.mad.Mad;
import com.zendenia.mad.MadPlugin;
import com.lormenia.common.PayManager;
import com.lormenia.utils.PluginUtils;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CocosMainActivity extends Cocos2dxActivity {
    private static final String TAG = "Mad-CocosMainActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mad and PayManager are started after super.onCreate, and sContext is set before
        // UMGameAgent.init, which reads it; a static helper called before this point sees a null
        // sContext.
        Mad.onActivityCreate(this);
        PayManager.onActivityCreate(this);
        sContext = this;
        Log.d(TAG,"onCreate");
        UMGameAgent.init(sContext);
    }

    @Override
    protected void onDestroy() {
        // Plugins are told before super.onDestroy; sContext is not cleared here and keeps pointing
        // at this activity.
        Mad.onActivityDestroy(this);
        PayManager.onActivityDestroy();
        super.onDestroy();
        Log.d(TAG,"onDestroy");
    }

    @Override
    protected void onPause() {
        // Analytics and plugins are paused before super.onPause, the reverse of onResume, which
        // calls super first and then resumes them.
        UMGameAgent.onPause(this);
        Mad.onActivityPause(this);
        PayManager.onActivityPause();
        super.onPause();
        Log.d(TAG,"onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //激活游戏时调用
        UMGameAgent.onResume(sContext);
        Mad.onActivityResume(this);
        PayManager.onActivityResume();
        Log.d(TAG,"onResume");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both Mad and PayManager whatever the request code; nothing here
        // filters by requestCode.
        Mad.onActivityResult(this,requestCode,resultCode,data);
        PayManager.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 获取应用名称
     */
    public static String getAppName() {
        // Stays empty if the lookup fails, including before onCreate, when sContext is null and
        // the resulting NullPointerException is caught as well.
        String appName = "";
        try {
            PackageManager pm = sContext.getPackageManager();
            ApplicationInfo ai = pm.
                    getApplicationInfo(sContext.getPackageName(), 0);
            appName = pm.getApplicationLabel(ai).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 获取应用版本号
     */
    public static String getVersionName() {
        // Default returned when the lookup throws, for example before onCreate has set sContext;
        // the catch below swallows the error without logging.
        String versionName = "1.0.00";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = sContext.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo;
            packInfo = packageManager.getPackageInfo(sContext.getPackageName(),
                    0);
            versionName = packInfo.versionName;

        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Returns the current activity typed as Object, or null before the first onCreate.
     */
    public static Object getInstance() {
        return sContext;
    }

    /**
     * Static so the static helpers can reach the activity; it holds the most recently created
     * instance and is never reset.
     */
    private static Context sContext;

    public String getMainChannelId(){
        return "GooglePlay";
    }
    public String getWMChannelId(){
        return "GP";
    }

    public int getPluginId(){
        return 0;
    }

    public int getActivePluginId(){
        return 0;
    }

    public void payFree(){

    }

    public void payMM(String paycode){

    }

    public void payCU(String number){

    }

    public void payCT(String paycode){

    }

    public void payCM(String billingIndex){

    }

    public void payGP(String paycode){
        // Only the paycode is supplied; the other three arguments to PayManager.pay are null.
        PayManager.pay(paycode,null,null,null);
    }

    public void payGionee(int payType,String payCode,String productName,int money){

    }

    public void shareLink(){

    }

    public static void UMengGamePay(double money,String item,int version){

    }

    public static void UMengGameLevel(int n,String item){

    }

    public static void onEvent(String eventCategory,String eventName){

    }

   public static void copyText(String text,String keyword){

    }

    public boolean checkAppInstalled(String pkgName){
       return false;
    }

    public boolean needShowMoreGames(){
            // Answered by Mad; this class keeps no state of its own for more-games or exit.
            return Mad.hasMore();
    }

    public boolean needShowExit(){
        return Mad.hasExit();
    }

    public void showMoreGames(){

    }

    public void showToast(String text){
        PluginUtils.showToast(text);
    }

    private static final String RATEUS_URL = "https://play.google.com/store/apps/details?id=";

    public void showMore(String packageName){
        try{
            Log.d(TAG,"showMore url="+packageName);
            // The package name is appended to the store details address without encoding, and the
            // view intent is started from sContext; a failure such as no app to handle it is
            // caught and only printed.
            Uri uri = Uri.parse(RATEUS_URL+packageName);
            //intent中保存了uri的数据
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            sContext.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private static final String EID_RateUS = "RateUS";

    public void onGamePause(){
        Log.d(TAG, "onGamePause");
    }


    private static final String EID_AD_SHOW = "ADShow";

    private static final String EID_AD_REWARD = "ADReward";

    private static final String EID_GameLink = "GameLinks";


    public void showBanner(final String page){
        Log.d(TAG,"showBanner enter");
        // Posted to the UI thread, so showBanner returns at once and Mad gets the request later on
        // that thread; the listener only logs, and the game is told nothing about the banner's
        // state.
        CocosMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // hasBanner is queried only for this log line; showBanner below is called whether
                // it reports true or not.
                Log.d(TAG,"showBanner " + Mad.hasBanner(page));

                Mad.showBanner(page,new MadPlugin.MadListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.d(TAG,"showBanner onAdLoaded");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d(TAG,"showBanner onAdOpened");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d(TAG,"showBanner onAdClosed");
                    }

                    @Override
                    public void onAdRewarded() {
                        Log.d(TAG,"showBanner onAdRewarded");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d(TAG,"showBanner onAdLeftApplication");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d(TAG,"showBanner onAdFailedToLoad");
                    }
                });

            }
        });

    }

    //location NONE 0x0 BOTTOM_LEFT 0x1 BOTTOM_RIGHT 0x2 TOP_LEFT 0x3 TOP_RIGHT 0x4 CENTER 0x5 TOP_CENTER 0x6
    public void showBanner(final String page,final int position){
        // Same flow as the one-argument showBanner, with the position code from the list above
        // passed to Mad unchanged, for example 0x1 for bottom left.
        Log.d(TAG,"showBanner enter");
        CocosMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG,"showBanner " + Mad.hasBanner(page));

                Mad.showBanner(page,position,new MadPlugin.MadListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.d(TAG,"showBanner onAdLoaded");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d(TAG,"showBanner onAdOpened");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d(TAG,"showBanner onAdClosed");
                    }

                    @Override
                    public void onAdRewarded() {
                        Log.d(TAG,"showBanner onAdRewarded");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d(TAG,"showBanner onAdLeftApplication");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d(TAG,"showBanner onAdFailedToLoad");
                    }
                });

            }
        });

    }

    public void hideBanner(final String page){
        Log.d(TAG,"hideBanner enter");
        // Goes through runOnUiThread like the show requests, so a hide issued after a show from
        // the same thread runs after it.
        CocosMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Mad.hideBanner(page);
            }
        });

    }

    public boolean hasVideo(final String page){

        Log.d(TAG,"hasVideo " + page);

        // Unlike the show methods this runs on the caller's thread and answers straight from Mad.
        return Mad.hasVideo(page);
    }

    /**
     * Of these three native callbacks, this file calls only onAdClicked, from the reward event in
     * showVideo.
     */
    public native static void onAdClicked(String page);
    public  native static void onShareResult(boolean success);
    public native static void onAdLoaded(String page,boolean success);

    public void showVideo(final String page){

        Log.d(TAG,"showVideo enter");

        CocosMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                Log.d(TAG,"showVideo " + Mad.hasVideo(page));


                // This is the only listener here whose events reach native code: onAdRewarded
                // calls onAdClicked with the same page string, while close and failure are only
                // logged.
                Mad.showVideo(page,new MadPlugin.MadListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.d(TAG,"showVideo onAdLoaded");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d(TAG,"showVideo onAdOpened");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d(TAG,"showVideo onAdClosed");
                    }

                    @Override
                    public void onAdRewarded() {
                        CocosMainActivity.onAdClicked(page);
                        Log.d(TAG,"showVideo onAdRewarded");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d(TAG,"showVideo onAdLeftApplication");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d(TAG,"showVideo onAdFailedToLoad");
                    }
                });

            }
        });

    }

    public void showInterstitial(final String page){
        Log.d(TAG,"showInterstitial enter");
        CocosMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                Log.d(TAG,"showInterstitial " + Mad.hasInterstitial(page));

                // As with banners, interstitial events are only logged, so native code is not told
                // when the ad closes or fails.
                Mad.showInterstitial(page,new MadPlugin.MadListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.d(TAG,"showInterstitial onAdLoaded");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d(TAG,"showInterstitial onAdOpened");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d(TAG,"showInterstitial onAdClosed");
                    }

                    @Override
                    public void onAdRewarded() {
                        Log.d(TAG,"showInterstitial onAdRewarded");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d(TAG,"showInterstitial onAdLeftApplication");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d(TAG,"showInterstitial onAdFailedToLoad");
                    }
                });


            }
        });

    }

    public void showRateUS(){
        // Called directly on the caller's thread, unlike the ad show methods.
        Mad.showRateUS();
    }

    public boolean showExit(){
        // Always false, independent of Mad.hasExit, which needShowExit reports.
        return false;
    }


    public void inputDialog(int maxLength){

    }

    public static String getModel(){
        // Reads android.os.Build and needs no context, so it works even before onCreate.
        return Build.MODEL;
    }

    public int getUserCount(){
        return (int) (Math.random() * 3600 * 695428);
    }

    public int getPayConfig(){
        return 0;
    }

    public int getGiftConfig(){
        return 0;
    }
}
