/*
 * Hands the application-created event to Mad once the base Application has finished onCreate.
 */
package com.zendenia.mad.unity;

import android.app.Application;

import com.zendenia.mad.Mad;

public class UnityApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Mad.onApplicationCreate(this);
    }
}
