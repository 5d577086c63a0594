/*
 * Tests AdManager's loading, showing and per-day counting through the app's screens. Each network
 * logs a show as "shown <unit>", which shown() looks for. Most tests either launch widescreen with
 * a stored config whose open placement is set, or preload an ad under a key, and then read the
 * counters that today() rebuilds from their preference keys.
 */
package com.prisanex.fantasywallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The ad manager on the AdMob, Facebook and Unity stand-ins, and its rules. */
public class AdManagerTest extends AppTest {
    /**
     * NETWORKS and TAGS are paired by index: the setting under NETWORKS[n] names the network whose
     * shows are logged under TAGS[n].
     */
    static final String[] NETWORKS = {"security", "navigation", "complexity"};
    static final String[] TAGS = {"AdMob", "Facebook", "UnityAds"};

    /** Launches widescreen with placement "gabon" (variant2Primary) on the given network. */
    static widescreen launchWith(String network, String unit, long timeout) {
        loadSettings();
        AdConfig config = config();
        config.variant2Primary = variant(network, unit, timeout);
        // A start time equal to the bundled "sicily" setting makes launch keep this stored config
        // rather than replace it.
        store(Long.parseLong(setting("sicily")), config);
        return launch();
    }

    /** Today's "surfaces" or "handicap" counter of key. */
    static long today(String counter, String key) {
        // java.sql.Date prints the local day as yyyy-mm-dd, so dropping the dashes gives the
        // eight-digit day that each counter key holds between the counter name and the key.
        String day = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        return prefs().getLong(counter + day + key, 0);
    }

    static widescreen preload(String network, String unit, String key) {
        widescreen activity = launch();
        AdManager.setNetwork(setting(network));
        AdManager.loadAdWithKey(unit, activity, key);
        // settle lets the load's callbacks run, so the ad is ready once this returns.
        settle();
        return activity;
    }

    /**
     * Index 2 is Unity, whose unit ids are "gameId#placementId" and whose log names only the
     * placement; for example shownAs(0, "open") is "g#open" but shownAs(2, "open") is "open".
     */
    static String shownAs(int n, String placement) {
        return n == 2 ? placement : "g#" + placement;
    }

    @Test
    public void onEachNetworkAnAdShowsOnceLoadedOrWhenAskedFor() {
        for (int n = 0; n < 3; n++) {
            // A zero timeout is expected to show the open ad straight after launch, with no
            // timeout screen first.
            widescreen activity = launchWith(NETWORKS[n], "g#open", 0);
            assertTrue(TAGS[n], shown(TAGS[n], shownAs(n, "open")));
            AdManager.setNetwork(setting(NETWORKS[n]));
            AdManager.loadAdWithKey("g#later", activity, "later");
            settle();
            assertTrue(AdManager.isAdReady(activity));
            assertFalse(shown(TAGS[n], shownAs(n, "later")));
            AdManager.showAd(activity, 0, "later");
            assertTrue(TAGS[n], shown(TAGS[n], shownAs(n, "later")));
        }
    }

    @Test
    public void aTimeoutShowsTheAdOnlyOnTheTimeoutScreensOk() {
        widescreen activity = launchWith("security", "open-unit", 1000);
        // A nonzero timeout starts partha for a result, with the timeout as its "gilmore" extra,
        // and the ad waits for that result.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(partha.class.getName(), intent.getComponent().getClassName());
        assertEquals(1000, intent.getLongExtra("gilmore", 0));
        assertFalse(shown("AdMob", "open-unit"));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(shown("AdMob", "open-unit"));
    }

    @Test
    public void showsAndClicksCountPerDayUnderTheirKeyAndTheFlameKey() {
        widescreen activity = preload("complexity", "g#p", "one");
        String flame = setting("flame");
        AdManager.showAd(activity, 0, "one");
        AdManager.showAd(activity, 0, "one");
        AdManager.showAd(activity, 0, "two");
        // Each show counts under the key passed to showAd and also under the flame setting, so 2 +
        // 1 shows give 3 there.
        assertEquals(2, today("surfaces", "one"));
        assertEquals(1, today("surfaces", "two"));
        assertEquals(3, today("surfaces", flame));
        // Three clicks land under "one", the key the Unity ad was loaded with, although only two
        // shows used that key.
        assertEquals(3, today("handicap", "one"));
        AdManager.setNetwork(setting("navigation"));
        AdManager.loadAdWithKey("f", activity, "two");
        // The Facebook ad's listener is read by reflection so that the test can fire a click on
        // the ad loaded under "two".
        Object facebook = ReflectionHelpers.getStaticField(AdManager.class, "facebookInterstitialB");
        ((InterstitialAdListener) ReflectionHelpers.getField(facebook, "listener")).onAdClicked(null);
        AdManager.setNetwork(setting("security"));
        AdManager.loadAdWithKey("a", activity, "two");
        ((AdListener) ReflectionHelpers.getField(AdManager.admobInterstitialB, "listener")).onAdLeftApplication();
        // One Facebook click and one AdMob leave-application give 2 under "two", and the flame
        // total becomes 3 + 2 = 5.
        assertEquals(2, today("handicap", "two"));
        assertEquals(5, today("handicap", flame));
    }

    @Test
    public void shouldShowAdPassesTheStartThenEveryIntervalWhileUnderTheLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        StringBuilder answers = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            // The "identical" value for key k is rewritten before every call, as 4 for calls 1 to
            // 6 and 5 after, so whatever shouldShowAd stores there is undone; with arguments 2, 3
            // and 5 the answers are expected to be yes only at calls 3 and 6, and no from call 7
            // on, when the value reaches 5.
            prefs().edit().putLong("identicalk", call > 6 ? 5 : 4).commit();
            answers.append(AdManager.shouldShowAd(activity, "k", 2L, 3L, 5L) ? 'y' : 'n');
        }
        assertEquals("nnynnynnn", answers.toString());
    }

    @Test
    public void anotherScreenIsRefusedTheAd() {
        widescreen activity = preload("security", "a", "k");
        picnic other = Robolectric.buildActivity(picnic.class).get();
        // Debug mode makes the refusal visible as the "evan" toast, and the refused show must not
        // count.
        prefs().edit().putBoolean("patented", true).commit();
        assertFalse(AdManager.isAdReady(other));
        AdManager.showAd(other, 0, "k");
        assertEquals(setting("evan"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, today("surfaces", "k"));
        AdManager.showAd(activity, 0, "k");
        assertTrue(shown("AdMob", "a"));
    }

    @Test
    public void aFailedInitWithNoRequestCodeLeavesTheCountersWorking() {
        Activity screen = Robolectric.buildActivity(motor.class).get();
        // A motor screen makes init throw NumberFormatException; getSurfaceCount must still answer
        // 0 afterwards rather than fail.
        assertThrows(NumberFormatException.class, () -> AdManager.init(screen));
        assertEquals(0, AdManager.getSurfaceCount(screen, "gabon"));
    }

    @Test
    public void destroyAdsDropsTheLoadedAds() {
        for (int n = 0; n < 2; n++) {
            widescreen activity = preload(NETWORKS[n], "a", "k");
            assertTrue(AdManager.isAdReady(activity));
            AdManager.destroyAds(activity);
            assertFalse(AdManager.isAdReady(activity));
        }
    }

    @Test
    public void onlyDebugModeToastsAnUnknownNetworkOrAFailedLoad() {
        widescreen activity = launch();
        // An unknown network name loads nothing, and with debug mode off it must not toast.
        AdManager.setNetwork("nowhere");
        AdManager.loadAdWithKey("a", activity, "k");
        assertNull(ShadowToast.getLatestToast());
        prefs().edit().putBoolean("patented", true).commit();
        AdManager.loadAdWithKey("a", activity, "k");
        assertEquals(setting("chords"), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts shows that isAdReady itself toasts the same "chords" text in debug
        // mode.
        ShadowToast.reset();
        assertFalse(AdManager.isAdReady(activity));
        assertEquals(setting("chords"), ShadowToast.getTextOfLatestToast());
        AdManager.setNetwork(setting("security"));
        // An empty AdMob unit id makes the load fail, and the debug toast is expected to end with
        // the "deco" setting.
        AdManager.loadAd("", activity, 0L, "k");
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(setting("deco")));
    }
}
