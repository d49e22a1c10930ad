/*
 * Drives AdManager through MainActivity under Robolectric. Ad loads answer with the static
 * AdError.loadError and AdRequest.loadError codes, posted to the main looper, so each test sets
 * those codes and then idles the looper to deliver the answers. Results are read from log lines
 * under each ad library's tag, the banner's first child, toasts and the recorder's list. Each test
 * starts with a cleared singleton and ends with both codes back at no fill, because these statics
 * outlive a test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalridex.MainActivity;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.mysounds.bestringtones2015.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    ActivityController<MainActivity> controller;
    /**
     * Listener events in arrival order, for comparing with an expected list.
     */
    List<String> heard = new ArrayList<>();
    AdManager.AdActionListener recorder = new AdManager.AdActionListener() {
        @Override
        public void onActionSkipped(String actionName) {
            heard.add("skipped " + actionName);
        }

        @Override
        public void onActionShown(String actionName) {
            heard.add("shown " + actionName);
        }
    };

    /** each test's MainActivity makes a new singleton */
    @Before
    public void newSingleton() throws Exception {
        // Reflection reaches the static field. Without this reset, the manager and its counters
        // would carry over from an earlier test.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void noFill() {
        // A test that set 0 would otherwise make later tests fill.
        AdError.loadError = AdError.NO_FILL_ERROR_CODE;
        AdRequest.loadError = AdRequest.ERROR_CODE_NO_FILL;
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    static void idle() {
        // Runs every message posted so far, which is when load answers and show callbacks arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int logged(String tag, String message) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        // Counts exact matches, so a line logged twice gives 2.
        return Collections.frequency(messages, message);
    }

    @Test
    public void getInstanceIsOneManagerInitialisedOnceAndBoundToTheLatestActivity() {
        MainActivity first = start();
        AdManager manager = AdManager.getInstance(first);
        assertSame(first, manager.activity);
        MainActivity second = start();
        // The second activity gets the same manager, rebound to it. The single init line shows
        // that initialisation was not repeated.
        assertSame(manager, AdManager.getInstance(second));
        assertSame(second, manager.activity);
        assertEquals(1, logged("MobileCore", "init DEV_HASH"));
    }

    @Test
    public void bannerFallsBackToAdMobOnAFacebookErrorAndFacebookComesBack() {
        MainActivity activity = start();
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.banner);
        // The activity's own showBanner already put a Facebook view first.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        AdRequest.loadError = 0;
        new AdManager(activity).showBanner(banner);
        AdView facebook = (AdView) banner.getChildAt(0);
        // On the default mdpi screen the density is 1, so the 50 is unscaled.
        assertEquals(50, facebook.getLayoutParams().height);
        idle();
        // After the no-fill answer, the AdMob view is first in its place.
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        AdError.loadError = 0;
        facebook.loadAd();
        idle();
        // A later fill on the same Facebook view puts it back.
        assertSame(facebook, banner.getChildAt(0));

        // a network error asks no AdMob banner
        AdError.loadError = AdError.NETWORK_ERROR_CODE;
        new AdManager(activity).showBanner(banner);
        idle();
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-mdpi")
    public void largeScreensGetThe90HighBanner() {
        ViewGroup banner = (ViewGroup) start().findViewById(R.id.banner);
        // At mdpi the 90-high size also stays unscaled.
        assertEquals(90, banner.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void initAdsRetriesTheExitAdThreeTimesAndBuildsTheActions() {
        AdManager manager = new AdManager(start());
        manager.initAds();
        idle();
        // One exit-ad load plus three retries gives 4.
        assertEquals(4, manager.exitAttempts);
        assertEquals("ringtone", manager.actions.get(0).actionName);
        // a second call neither retries the exit ad nor adds actions
        manager.initAds();
        idle();
        assertEquals(4, manager.exitAttempts);
        assertEquals(1, manager.actions.size());
    }

    @Test
    public void everySecondRowTapAsksMobileCoreWhenNoNetworkFills() {
        MainActivity activity = start();
        idle();
        AdManager.getInstance(activity).listener = recorder;
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The first tap asks MobileCore nothing; only the second logs a CUSTOM request.
        list.performItemClick(null, 0, 0);
        assertEquals(0, logged("MobileCore", "showInterstitial CUSTOM: no offers"));
        list.performItemClick(null, 1, 1);
        assertEquals(1, logged("MobileCore", "showInterstitial CUSTOM: no offers"));
        // "shown" is recorded at once on the tap; "skipped" comes only after idling delivers
        // MobileCore's not-ready answer.
        assertEquals(Arrays.asList("shown ringtone"), heard);
        idle();
        assertEquals(Arrays.asList("shown ringtone", "skipped ringtone"), heard);
    }

    @Test
    public void runActionShowsFacebookElseAdMobAndSkipsOffOrUnknownActions() {
        AdError.loadError = 0;
        AdRequest.loadError = 0;
        AdManager manager = AdManager.getInstance(start());
        idle();
        manager.listener = recorder;
        // The first run returns false and the second true, the every-second-run rule.
        assertFalse(manager.runAction("ringtone"));
        assertTrue(manager.runAction("ringtone"));
        assertEquals(1, logged("FacebookAds", "show ACTION_FACEBOOK"));
        // Set before idling, so the next Facebook load gets no fill and the later run falls to
        // AdMob.
        AdError.loadError = AdError.NO_FILL_ERROR_CODE;
        idle();
        assertEquals(Arrays.asList("shown ringtone", "skipped ringtone"), heard);

        // The result is unchecked; the ringtone run right after is the one that shows.
        manager.runAction("RINGTONE");
        assertTrue(manager.runAction("ringtone"));
        assertEquals(1, logged("AdMob", "show ACTION_ADMOB"));
        idle();
        assertEquals(Arrays.asList("shown ringtone", "skipped ringtone", "shown ringtone", "skipped ringtone"), heard);

        // An action inserted with 0 as its last value is skipped on both runs.
        manager.actions.add(0, manager.new ActionItem("off", "F", "A", 0));
        assertFalse(manager.runAction("off"));
        assertFalse(manager.runAction("off"));
        // An unknown name also returns false and toasts the text checked below.
        assertFalse(manager.runAction("unknown"));
        assertEquals("Akcija ne postoji!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheExitAdOrAsksMobileCoreAndThenFinishes() {
        MainActivity activity = start();
        idle();
        activity.onBackPressed();
        assertEquals(1, logged("MobileCore", "showInterstitial APP_EXIT: no offers"));
        // The activity finishes only once idling delivers MobileCore's answer.
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());

        AdError.loadError = 0;
        activity = start();
        AdManager manager = new AdManager(activity);
        // A fresh manager's initAds loads the exit ad, which fills now that the code is 0.
        manager.initAds();
        idle();
        manager.showExitAd();
        assertEquals(1, logged("FacebookAds", "show APP_EXIT_FACEBOOK"));
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAdIsShownWhenLoadedElseMobileCoreAndNotAfterThePause() {
        AdError.loadError = 0;
        MainActivity activity = start();
        idle();
        assertEquals(1, logged("FacebookAds", "show APP_START_FACEBOOK"));

        // The pause comes before this second start ad's load answer, so the show count stays 1.
        AdManager.getInstance(activity).showStartAd();
        controller.pause();
        idle();
        assertEquals(1, logged("FacebookAds", "show APP_START_FACEBOOK"));

        AdError.loadError = AdError.NO_FILL_ERROR_CODE;
        // With no fill, the start falls back to MobileCore's APP_START interstitial.
        start();
        idle();
        assertEquals(1, logged("MobileCore", "showInterstitial APP_START: no offers"));
    }
}
