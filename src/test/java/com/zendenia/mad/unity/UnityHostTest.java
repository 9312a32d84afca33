/*
 * Plays the Unity host end to end under Robolectric. setup builds UnityMainActivity under the
 * manifest's UnityApplication, and the tests call Mad's static methods as the game's C# would.
 * They check the plugins Mad holds, the content frame, started intents and the lines logged under
 * the Unity tag for the game's Canvas. start and stop drain the main looper around each test,
 * since load answers are posted there and the plugins are static and carry over between tests;
 * stop skips teardown when a test has already destroyed the activity.
 */
package com.zendenia.mad.unity;

import static com.zendenia.mad.Hosts.gravity;
import static com.zendenia.mad.Hosts.idle;
import static com.zendenia.mad.Hosts.messages;
import static com.zendenia.mad.Hosts.plugin;
import static com.zendenia.mad.Hosts.plugins;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.zendenia.mad.Mad;
import com.zendenia.mad.MadPlugin;
import com.zendenia.mad.admob.PluginAdmob;
import com.zendenia.mad.facebook.PluginFacebook;
import com.zendenia.mad.unityads.PluginUnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * A Unity game: UnityApplication and UnityMainActivity as Android starts them, then the calls
 * that the game's C# makes on Mad.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostTest {
    private ActivityController<UnityMainActivity> controller;
    private UnityMainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityMainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stop() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    @Test
    public void startReachesEveryPluginAndLoadsTheirAds() throws Exception {
        // Mad's static application and activity fields are read directly and must be the ones
        // Android created.
        assertTrue(activity.getApplication() instanceof UnityApplication);
        assertSame(activity.getApplication(), Mad.mApplication);
        assertSame(activity, Mad.mMainActivity);
        // Each plugin's load was answered during the idle in start, so all three report an ad.
        assertTrue(plugin(PluginAdmob.class).hasBanner("main"));
        assertTrue(plugin(PluginUnityAds.class).hasVideo("main"));
        assertTrue(plugin(PluginFacebook.class).hasVideo("main"));

        controller.pause().stop().destroy();
        // Once the activity is destroyed, the Facebook plugin is expected to report no video.
        assertFalse(plugin(PluginFacebook.class).hasVideo("main"));
    }

    @Test
    public void aRecreatedActivityGetsItsOwnBannerAndVideo() {
        // The banner is first shown on the old activity, so the banner shown after recreate must
        // belong to the new activity and not be the old view reused.
        Mad.showBanner("main", Mad.POSITION_BOTTOM_CENTER, null);
        activity = controller.recreate().get();
        idle();
        Mad.showBanner("main", Mad.POSITION_BOTTOM_CENTER, null);
        Mad.showVideoUnity("shop");
        idle();
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The banner's context is the recreated activity, which shows its view was built anew for
        // it.
        assertSame(activity, content.getChildAt(0).getContext());
        // An onRewarded line under the AdMob plugin's tag shows that the video still played after
        // recreation.
        assertTrue(messages("Mad-PluginAdmob").contains("onRewarded"));
    }

    @Test
    public void interstitialAndVideoSendTheirEventsToCanvas() {
        Mad.showInterstitialUnity("main");
        idle();
        Mad.showVideoUnity("shop");
        idle();
        // Each event is logged as a Canvas method call carrying the page name; containsAll checks
        // that all five are present, not their order.
        assertTrue(messages("Unity").containsAll(asList(
                "Canvas.onInterstitialAdOpened(main)", "Canvas.onInterstitialAdClosed(main)",
                "Canvas.onVideoAdOpened(shop)", "Canvas.onVideoAdRewarded(shop)", "Canvas.onVideoAdClosed(shop)")));
    }

    @Test
    public void anAdComesFromTheNextPluginWhenTheFirstHasNone() throws Exception {
        // Showing the AdMob interstitial directly uses it up, so Mad's call is expected to fall
        // through to the Unity Ads plugin, which logs its "video" zone.
        plugin(PluginAdmob.class).showInterstitial("main", null);
        assertFalse(plugin(PluginAdmob.class).hasInterstitial("main"));
        Mad.showInterstitial("main", null);
        assertTrue(messages("Mad-PluginUnityAds").contains("showInterstitial:video"));
    }

    @Test
    public void bannerShowsAtItsPositionAndHides() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertTrue(Mad.hasBanner("main"));
        Mad.showBanner("main", Mad.POSITION_BOTTOM_CENTER, null);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof AdView);
        // The banner is expected to carry the gravity that matches POSITION_BOTTOM_CENTER.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, gravity(content.getChildAt(0)));

        Mad.hideBanner("main");
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void rateUsOpensTheStorePage() {
        Mad.showRateUS();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zendenia.mad", intent.getDataString());
    }

    @Test
    public void reorderPluginsMovesThePluginLast() throws Exception {
        // plugins is not read again after each reorder, so the asserts pass only if reorderPlugins
        // changes Mad's array in place.
        MadPlugin[] plugins = plugins();
        MadPlugin first = plugins[0];
        MadPlugin middle = plugins[1];
        MadPlugin last = plugins[2];
        try {
            // The expected arrays show the plugin trading places with the one at the end: first,
            // middle, last becomes last, middle, first.
            Mad.reorderPlugins(first);
            assertArrayEquals(new MadPlugin[]{last, middle, first}, plugins);
            Mad.reorderPlugins(middle);
            assertArrayEquals(new MadPlugin[]{last, first, middle}, plugins);
            // A plugin that is already last stays where it is, so the array is unchanged.
            Mad.reorderPlugins(middle);
            assertArrayEquals(new MadPlugin[]{last, first, middle}, plugins);
        } finally {
            // Two more swaps with the end restore the start order, last, first, middle to last,
            // middle, first to first, middle, last, and the finally block does this even when an
            // assert fails, so later tests see the original order.
            Mad.reorderPlugins(first);
            Mad.reorderPlugins(last);
        }
        assertArrayEquals(new MadPlugin[]{first, middle, last}, plugins);
    }

    @Test
    public void offlineNothingIsShownAndNoEventIsSent() {
        // With no active network every later load fails, so once the loaded ads have been shown
        // nothing refills them.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Ads loaded before the network went away are used up first; none loads again.
        for (int round = 0; round < 10 && (Mad.hasInterstitial("main") || Mad.hasVideo("main")); round++) {
            Mad.showInterstitial("main", null);
            Mad.showVideo("main", null);
            idle();
        }
        // The log is cleared so that Unity lines from the shows that used up the ads are not
        // counted.
        ShadowLog.clear();

        Mad.showInterstitialUnity("main");
        Mad.showVideoUnity("main");
        idle();
        // With nothing loaded, the Unity calls send no Canvas event at all, not even a failure.
        assertEquals(Collections.emptyList(), messages("Unity"));
        assertFalse(Mad.hasInterstitial("main"));
    }
}
