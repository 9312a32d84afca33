package com.lormenia.utils;

import android.app.Activity;
import android.widget.Toast;

import com.lormenia.common.PayManager;

public class PluginUtils {
    /**
     * Shows a short toast on the UI thread of the activity that PayManager keeps.
     */
    public static void showToast(final String text) {
        final Activity activity = PayManager.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
