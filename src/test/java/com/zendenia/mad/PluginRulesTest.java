/*
 * Checks each ad plugin's load rules on a fresh plugin built inside the test, next to the ones Mad
 * holds, with a Robolectric UnityMainActivity as the host. Load answers arrive as tasks posted to
 * the main looper, so each test calls idle to deliver them before it asserts. start builds and
 * resumes the activity and drains the looper; stop runs the rest of the lifecycle and drains it
 * again, so no posted answer reaches the next test.
 */
package com.zendenia.mad;

import static com.zendenia.mad.Hosts.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zendenia.mad.admob.PluginAdmob;
import com.zendenia.mad.facebook.PluginFacebook;
import com.zendenia.mad.unity.UnityMainActivity;
import com.zendenia.mad.unityads.PluginUnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The rules of each plugin, on a plugin of its own beside Mad's.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginRulesTest {
    private ActivityController<UnityMainActivity> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityMainActivity.class).setup();
        idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void admobReloadsAnInterstitialAfterItCloses() {
        PluginAdmob admob = new PluginAdmob();
        admob.onActivityCreate(controller.get());
        idle();
        // The plugin's first load was answered during the idle above, with the network that setup
        // leaves connected.
        assertTrue(admob.hasInterstitial("main"));
        admob.showInterstitial("main", null);
        // Showing uses up the one loaded interstitial, so it reads as absent until the next idle
        // delivers the reload.
        assertFalse(admob.hasInterstitial("main"));
        idle();
        assertTrue(admob.hasInterstitial("main"));
    }

    @Test
    public void facebookReloadsAFailedOrExpiredAdWhenPolled() {
        ConnectivityManager connectivity = controller.get().getSystemService(ConnectivityManager.class);
        // The active network is saved before it is cleared, so it can be put back after the
        // plugin's first loads have failed.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PluginFacebook facebook = new PluginFacebook();
        facebook.onActivityCreate(controller.get());
        // With no active network, every posted load is answered with a network error.
        idle();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        idle();
        // Back online, the failed loads are retried only once they are polled; an hour later the
        // loaded ads have expired and are reloaded the same way.
        for (int round = 0; round < 2; round++) {
            assertFalse(facebook.hasInterstitial("main"));
            assertFalse(facebook.hasVideo("main"));
            idle();
            assertTrue(facebook.hasInterstitial("main"));
            assertTrue(facebook.hasVideo("main"));
            // Advancing the clock one hour reaches the ad's expiry, so the second round starts
            // from invalidated ads rather than loaded ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        }
    }

    @Test
    public void unityAdsMapsOnlyItsKnownZoneNames() {
        // Mad's plugin has readied "video" and "rewardedVideo"; this one is told of them itself.
        PluginUnityAds unityAds = new PluginUnityAds();
        // The readiness callback is called directly; "rewardedVideo" fills the video slot and
        // leaves the interstitial slot empty.
        unityAds.onUnityAdsReady("rewardedVideo");
        assertTrue(unityAds.hasVideo("main"));
        assertFalse(unityAds.hasInterstitial("main"));
        unityAds.onUnityAdsReady("video");
        // An unknown zone name changes nothing, so both slots stay as the two known names set
        // them.
        unityAds.onUnityAdsReady("someOtherZone");
        assertTrue(unityAds.hasInterstitial("main"));
        assertTrue(unityAds.hasVideo("main"));
    }
}
