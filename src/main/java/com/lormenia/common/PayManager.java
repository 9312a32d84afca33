package com.lormenia.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;

/**
 * 支付管理
 * Pay channel of this version: Google Play billing. The main activity is kept from
 * onActivityCreate to onActivityDestroy; purchases and PluginUtils use it.
 */
public class PayManager {
    private static final String TAG = "PayManager";

    private static Activity mActivity;

    public static void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    public static void onActivityDestroy() {
        mActivity = null;
    }

    public static void onActivityPause() {
        Log.d(TAG, "onActivityPause");
    }

    public static void onActivityResume() {
        Log.d(TAG, "onActivityResume");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static Activity getActivity() {
        return mActivity;
    }

    /**
     * Buys payCode from Google Play and logs the answer with it. The other arguments are not used:
     * payGP, the only caller, passes none.
     */
    public static void pay(String payCode, String productName, String price, String orderId) {
        int response = BillingClient.launchBillingFlow(mActivity, payCode);
        if (response == BillingClient.OK) {
            Log.d(TAG, "pay " + payCode + ": paid");
        } else {
            Log.d(TAG, "pay " + payCode + ": not paid, response " + response);
        }
    }
}
