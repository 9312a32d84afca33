// Stand-in for Umeng game analytics, an outside service. See README.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Records each call in the log instead of sending it.
 */
public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
