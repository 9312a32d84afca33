/*
 * Replaces CocosMainActivity's static native callbacks under Robolectric: each one prints "native"
 * followed by its call and appends the call to calls. A call is recorded as its name and its
 * arguments joined by spaces, such as "onAdLoaded main true". calls is static and outlives any one
 * test, so each test class has to clear it itself.
 */
package com.zendenia.mad.cocos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's native library, the host's part: CocosMainActivity's native methods print each call
 * and keep it in calls.
 */
@Implements(CocosMainActivity.class)
public class ShadowCocosMainActivity extends ShadowActivity {
    public static final List<String> calls = new ArrayList<>();

    private static void called(String call) {
        System.out.println("native " + call);
        calls.add(call);
    }

    @Implementation
    public static void onAdClicked(String page) {
        called("onAdClicked " + page);
    }

    @Implementation
    public static void onShareResult(boolean success) {
        called("onShareResult " + success);
    }

    @Implementation
    public static void onAdLoaded(String page, boolean success) {
        called("onAdLoaded " + page + " " + success);
    }
}
