// Stand-in for the Unity Ads SDK: no ad server can be reached here. See README.
package com.unity3d.ads.webview;

/**
 * The web view that Unity Ads plays its ads in. Debugging is set on Android's own WebView.
 */
public class WebView {
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
