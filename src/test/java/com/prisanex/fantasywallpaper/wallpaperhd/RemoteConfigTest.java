/*
 * Checks how a launch chooses between the stored config and the one in the Realtime Database node
 * named by the "eternity" and "angel" settings, and what applying a config does. Configs carry
 * start times. debug() configs show they were applied by turning on "patented"; ad configs show it
 * through "hunger" and the logged shows.
 */
package com.prisanex.fantasywallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Remote config and the rules of applying a config. */
public class RemoteConfigTest extends AppTest {
    long current;

    @Before
    public void settings() {
        // Settings come first so that current holds the bundled "sicily" start time, which stored
        // and remote configs are compared against.
        loadSettings();
        current = Long.parseLong(setting("sicily"));
    }

    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Registers the Play services package; the offline test removes it again to check that a
        // current stored config still applies without it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static DatabaseReference node() {
        return FirebaseDatabase.getInstance().getReference(setting("eternity") + setting("angel"));
    }

    static AdSession remote() {
        // Holds the single read so that the listener can set it; it stays null when the node is
        // empty, and settle lets the listener run before it is returned.
        final AdSession[] read = new AdSession[1];
        node().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(AdSession.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        settle();
        return read[0];
    }

    static void putRemote(long startTime, AdConfig config) {
        AdSession session = new AdSession();
        session.startTime = startTime;
        session.config = config;
        node().setValue(session);
    }

    /** A config that, once applied, turns debug mode ("patented") on. */
    static AdConfig debug() {
        AdConfig config = config();
        config.errorText = setting("vardhaman");
        return config;
    }

    static AdConfig stored() {
        return new Gson().fromJson(setting("aijaz"), AdConfig.class);
    }

    static boolean applied() {
        return prefs().getBoolean("patented", false);
    }

    @Test
    public void aDifferentRemoteConfigIsFetchedStoredAndApplied() {
        installPlayServices();
        store(current, config());
        putRemote(current + 1, debug());
        launch();
        // The remote start time current + 1 differs from the stored one, so the remote config and
        // start time replace the stored ones.
        assertEquals(current + 1, prefs().getLong("calcutta", 0));
        assertEquals(setting("vardhaman"), stored().errorText);
        assertTrue(applied());
    }

    @Test
    public void anEqualRemoteStartTimeAppliesTheStoredConfig() {
        installPlayServices();
        store(current, debug());
        AdConfig other = config();
        other.buildName = "remote";
        putRemote(current, other);
        // Equal start times keep the stored debug config even though the remote one has another
        // build name.
        launch();
        assertTrue(applied());
        assertEquals(setting("vardhaman"), stored().errorText);
    }

    @Test
    public void remote999KeepsOnlyACurrentStoredConfig() {
        installPlayServices();
        putRemote(999, config());
        store(current, debug());
        // With a remote start time of 999, a stored config at the current start time is kept and
        // applied.
        launch();
        assertTrue(applied());
        assertEquals(current, prefs().getLong("calcutta", 0));
        store(current - 1, debug());
        // A stored config at current - 1 is not kept: 999 is stored instead, and the remote
        // config, without debug text, leaves debug off.
        launch();
        assertFalse(applied());
        assertEquals(999, prefs().getLong("calcutta", 0));
    }

    @Test
    public void aMissingRemoteConfigIsSeededWithTheDefaults() {
        installPlayServices();
        assertNull(remote());
        store(current, debug());
        // With the node empty, launch writes the bundled defaults and start time there, not the
        // stored debug config, which is still applied locally.
        launch();
        AdSession seeded = remote();
        assertEquals(current, seeded.startTime);
        assertEquals(setting("medford"), seeded.config.errorText);
        assertEquals(setting("injunction"), seeded.config.buildName);
        assertTrue(applied());
    }

    @Test
    public void offlineOrWithoutPlayServicesOnlyACurrentStoredConfigApplies() {
        installPlayServices();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        putRemote(current - 1, config());
        store(current - 1, debug());
        // Offline, a stored config one behind the current start time isn't applied, even with an
        // equal remote one.
        launch();
        assertFalse(applied());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.google.android.gms");
        shadowOf(cm).setActiveNetworkInfo(online);
        store(current, debug());
        // Online but without Play services, a stored config at the current start time applies.
        launch();
        assertTrue(applied());
    }

    static AdConfig withAds() {
        AdConfig config = config();
        config.variant2Primary = variant("security", "open-unit", 0);
        config.variant2Secondary = variant("security", "browse-unit", 0);
        return config;
    }

    @Test
    public void applyingAConfigShowsOpenAtOnceAndPreloadsBrowse() {
        store(current, withAds());
        widescreen activity = launch();
        assertTrue(prefs().getBoolean("hunger", false));
        assertTrue(shown("AdMob", "open-unit"));
        // The open ad is shown once at launch and counted under the "gabon" setting, while the
        // browse ad is only preloaded.
        assertEquals(1, AdManager.getSurfaceCount(activity, setting("gabon")));
        assertTrue(AdManager.isAdReady(activity));
        assertFalse(shown("AdMob", "browse-unit"));
    }

    @Test
    public void aDrawAboveTheLimitTurnsAdsOffForTheLaunch() {
        AdConfig config = withAds();
        // With limit 0 the draw turns ads off: "hunger" is false, and neither placement loads, on
        // this launch or the next.
        config.limit = 0;
        store(current, config);
        launch();
        assertFalse(prefs().getBoolean("hunger", true));
        assertFalse(shown("AdMob", "open-unit"));
        assertFalse(AdManager.isAdReady(launch()));
    }

    @Test
    public void theDebugErrorTextTurnsOnDebugToastsAndSkipsAds() {
        AdConfig config = withAds();
        // The debug error text turns on "patented" and stops both placements.
        config.errorText = setting("vardhaman");
        store(current, config);
        widescreen activity = launch();
        assertTrue(prefs().getBoolean("patented", false));
        assertFalse(shown("AdMob", "open-unit"));
        assertFalse(AdManager.isAdReady(activity));
    }

    @Test
    public void aPlacementAtItsDailyCapIsNotLoaded() {
        store(current, withAds());
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        // Five shows today under "gabon" meet the daily cap of 5 that variant() puts in every
        // placement, so the open ad is skipped while the browse ad still preloads.
        prefs().edit().putLong("surfaces" + today + setting("gabon"), 5).commit();
        widescreen activity = launch();
        assertFalse(shown("AdMob", "open-unit"));
        assertTrue(AdManager.isAdReady(activity));
    }
}
