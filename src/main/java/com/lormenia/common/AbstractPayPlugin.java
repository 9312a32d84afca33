/*
 * Supplies default behaviour for payment-channel plugins, so a subclass overrides only what its
 * channel needs. The lifecycle callbacks store the Application and Activity they receive for
 * subclasses to use. Most other hooks either do nothing or return false. A subclass must supply
 * getUMengChannelPrefix, which getUMengChannelID joins with getPayChannelID when no channel ID was
 * forced. The pay mode is stored as given and read back unchanged.
 */
package com.lormenia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lormenia.utils.LogUtils;

/**
 * 支付渠道的基础类
 *
 */
public abstract class AbstractPayPlugin implements IPayPlugin {
    private static final String TAG = "AbstractPayPlugin";
    protected Activity mActivity;
    protected Application mApp;

    protected String umengChannelID;

    protected String payChannelID;

    protected IPayListener payListener;

    protected int payMode;

    protected abstract String getUMengChannelPrefix();

    @Override
    public void onApplicationCreate(Application app) {
        mApp = app;
    }

    @Override
    public boolean getSettingSDKExit() {
       // The SDK-exit setting follows the more-games setting, so a subclass that returns true from
       // getSettingMoreGames also turns this on.
       return getSettingMoreGames();
    }

    @Override
    public boolean onApplicationExit() {
        return false;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public int getActivePluginID() {
        //默认该插件ID
        return getPluginID();
    }

    @Override
    public boolean setActivePlugin(int pluginID){
        //默认不需要理睬
        return false;
    }

    @Override
    public void setUMengChannelID(String channelID) {
        LogUtils.d(TAG,"FORCE CHANNEL ID:" + channelID);
        this.umengChannelID = channelID;
    }

    @Override
    public String getUMengChannelID() {
        // The ID is built once and cached. A value given earlier through setUMengChannelID is
        // never replaced. For example, prefix "A" and pay channel "7" give "A7".
        if(umengChannelID == null) {
            umengChannelID = getUMengChannelPrefix() + getPayChannelID();

            LogUtils.d(TAG,"channel id:" + umengChannelID);
        }
        return umengChannelID;
    }

    /**
     * 返回游戏中选关网格界面是否显示计费点
     */
    @Override
    public boolean getSettingShowConfirm() {
        return false;
    }

    @Override
    public boolean getSettingMoreGames() {
        return false;
    }

    @Override
    public void showMoreGames() {
        LogUtils.d(TAG,"showMoreGames");
    }

    @Override
    public void onActivityPause() {
        LogUtils.d(TAG, "onActivityPause");
    }

    @Override
    public void onActivityResume() {
        LogUtils.d(TAG,"onActivityResume");
    }

    @Override
    public boolean setPayMode(int mode) {
        this.payMode = mode;
        // Any mode is accepted without checking, and the call always reports success.
        return true;
    }

    @Override
    public int getPayMode() {
        return payMode;
    }

    @Override
    public String getUMengMainChannelID() {
        // Unless overridden, the main channel ID is the same as the channel ID.
        return getUMengChannelID();
    }

    @Override
    public void onGamePause() {

    }


    @Override
    public boolean getSoundSetting() {
        return false;
    }
}
