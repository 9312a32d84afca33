/*
 * Drives CocosMainActivity under Robolectric the way the game's native code would, and checks what
 * reaches Mad, PayManager, the logs, the content frame, started intents and the shadowed native
 * callbacks. start resumes the activity, drains the main looper and empties the recorded native
 * calls, so each test sees only its own. stop tears the activity down unless the test already has,
 * then drains the looper again, because the ad plugins are static and carry over between tests.
 * Log output is read back per tag through Hosts.messages.
 */
package com.zendenia.mad.cocos;

import static com.zendenia.mad.Hosts.gravity;
import static com.zendenia.mad.Hosts.idle;
import static com.zendenia.mad.Hosts.messages;
import static com.zendenia.mad.Hosts.plugin;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lormenia.common.PayManager;
import com.zendenia.mad.Mad;
import com.zendenia.mad.facebook.PluginFacebook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A Cocos game: CocosMainActivity as Android starts it, then the calls that the game's native
 * code makes. The shadow stands in for that native code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCocosMainActivity.class)
public class CocosHostTest {
    /**
     * Log tag under which the activity records its ad events; tests read it to see which listener
     * callbacks ran.
     */
    private static final String TAG = "Mad-CocosMainActivity";

    private ActivityController<CocosMainActivity> controller;
    private CocosMainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(CocosMainActivity.class).setup();
        activity = controller.get();
        idle();
        // Any native calls recorded while the activity started are dropped, so assertions on calls
        // see only the test's own.
        ShadowCocosMainActivity.calls.clear();
    }

    @After
    public void stop() {
        // A test that destroys the activity itself is not taken through the lifecycle a second
        // time.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    @Test
    public void lifecycleReachesMadPayManagerAndUmeng() throws Exception {
        assertSame(activity, Mad.mMainActivity);
        assertSame(activity, PayManager.getActivity());
        assertTrue(Mad.hasInterstitial("main"));

        // After teardown PayManager's activity is cleared, and the Facebook plugin is expected to
        // report no video.
        controller.pause().stop().destroy();
        assertNull(PayManager.getActivity());
        assertFalse(plugin(PluginFacebook.class).hasVideo("main"));
        // The expected UMGameAgent lines are init and resume on start and pause on teardown;
        // PayManager logs only its pause and resume hooks, because its create and destroy hooks
        // log nothing.
        assertEquals(asList("init CocosMainActivity", "onResume CocosMainActivity", "onPause CocosMainActivity"),
                messages("UMGameAgent"));
        assertEquals(asList("onActivityResume", "onActivityPause"), messages("PayManager"));
    }

    @Test
    public void bannerShowsInBothFormsAndHides() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        activity.showBanner("main", Mad.POSITION_BOTTOM_CENTER);
        // The two-argument form places the banner at the given position; the one-argument form
        // keeps a single child and moves it to top center.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, gravity(content.getChildAt(0)));
        activity.showBanner("main");
        assertEquals(1, content.getChildCount());
        assertEquals(Gravity.TOP | Gravity.CENTER, gravity(content.getChildAt(0)));

        // Hiding removes the banner from the content frame rather than leaving it there hidden.
        activity.hideBanner("main");
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void interstitialIsShown() {
        activity.showInterstitial("main");
        idle();
        // The interstitial events are only logged, not passed to native code, so the recorded
        // calls stay empty.
        assertTrue(messages(TAG).containsAll(asList("showInterstitial onAdOpened", "showInterstitial onAdClosed")));
        assertEquals(Collections.emptyList(), ShadowCocosMainActivity.calls);
    }

    @Test
    public void videoRewardIsReportedToTheGame() {
        // Any page name can ask for a video; the reward reaches native code as onAdClicked with
        // that same page.
        assertTrue(activity.hasVideo("level2"));
        activity.showVideo("level2");
        idle();
        assertEquals(asList("onAdClicked level2"), ShadowCocosMainActivity.calls);
    }

    @Test
    public void rateUsAndMoreOpenStorePages() {
        // Each call starts a view intent for a store page: the app's own package for rate-us, the
        // given package for more.
        activity.showRateUS();
        assertEquals("https://play.google.com/store/apps/details?id=com.zendenia.mad",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.showMore("com.example.other");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void appInfoComesFromTheManifestAndDevice() {
        // The name and version are read from the test manifest and the model from Build;
        // getInstance is expected to return the activity built in start.
        assertEquals("Mad", CocosMainActivity.getAppName());
        assertEquals("1.0.1", CocosMainActivity.getVersionName());
        assertEquals(Build.MODEL, CocosMainActivity.getModel());
        assertSame(activity, CocosMainActivity.getInstance());
    }

    @Test
    public void userCountIsRandomAndNotNegative() {
        Set<Integer> counts = new HashSet<>();
        // Ten draws must give more than one distinct value, so a count that came back the same
        // every time would fail.
        for (int i = 0; i < 10; i++) {
            int count = activity.getUserCount();
            assertTrue(count >= 0);
            counts.add(count);
        }
        assertTrue(counts.size() > 1);
    }

    @Test
    public void toastShowsTheText() {
        // idle delivers a toast posted to the UI thread before its text is read.
        activity.showToast("Level cleared");
        idle();
        assertEquals("Level cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googlePlayPayIsAnsweredNotPaid() {
        // The billing client answers BILLING_UNAVAILABLE, which is 3, so PayManager logs the
        // not-paid line carrying that code.
        activity.payGP("coins100");
        assertTrue(messages("PayManager").contains("pay coins100: not paid, response 3"));
    }
}
