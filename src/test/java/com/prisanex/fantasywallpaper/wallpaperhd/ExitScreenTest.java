/*
 * Reaches the exit screen, picnic, as a user would: Back on widescreen finishes it and starts
 * picnic, and open() builds picnic from that started intent. The tests check its texts against the
 * bundled settings, its store links through the package manager, and whether a stored config makes
 * the exit ad show.
 */
package com.prisanex.fantasywallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** More-apps / exit screen: texts, tiles to the store, close, and the exit ad. */
public class ExitScreenTest extends AppTest {
    static picnic open() {
        widescreen main = launch();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        picnic screen = Robolectric.buildActivity(picnic.class, next).setup().get();
        settle();
        return screen;
    }

    static Intent tap(picnic screen, int tile) {
        screen.findViewById(tile).performClick();
        // Returns null when the tap started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void backOpensTheScreenWithItsTextsAndItsButtonsEndItEvenWithNoStoredConfig() {
        picnic screen = open();
        int[] ids = {R.id.malaga, R.id.generosity, R.id.ashok, R.id.fadl, R.id.mpegs, R.id.sounded,
                R.id.orbitz, R.id.swim, R.id.burger, R.id.ayush, R.id.matlab, R.id.hinge, R.id.abhinava,
                R.id.notebooks, R.id.jugnu, R.id.assigns, R.id.twin};
        String[] keys = "roland livingston cumulative isaivalan hotmail penguin carbon blaze flexible".split(" ");
        for (int i = 0; i < ids.length; i++) {
            String text = ((TextView) screen.findViewById(ids[i])).getText().toString();
            // The first nine ids take their text from the settings in keys, in order; the other
            // eight all show the "paypal" setting.
            assertEquals(setting(i < keys.length ? keys[i] : "paypal"), text);
            assertFalse(text.isEmpty());
        }
        assertEquals(Color.BLACK, ((ColorDrawable) screen.findViewById(R.id.mainLL).getBackground()).getColor());
        screen.findViewById(R.id.alagarasu).performClick();
        assertTrue(screen.isFinishing());
        // Without a stored config, and built with no intent, the screen must still close from its
        // first tile.
        prefs().edit().remove("aijaz").commit();
        screen = Robolectric.buildActivity(picnic.class).setup().get();
        screen.findViewById(R.id.malaga).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTileOpensTheStoreAppWhenItHandlesTheLinkElseTheFallback() {
        picnic screen = open();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(setting("devil") + setting("lists")));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.packageName = setting("niranjan");
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = setting("niranjan");
        // Registering a resolver for the store link makes the tile target that app explicitly,
        // with the link as data.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(link, store);
        Intent started = tap(screen, R.id.outpost);
        assertEquals(new ComponentName(setting("niranjan"), "Store"), started.getComponent());
        assertEquals(link.getData(), started.getData());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(flags, started.getFlags() & flags);
        // Nothing resolves the granny link, so the tile falls back to an implicit view intent with
        // no component.
        started = tap(screen, R.id.granny);
        assertNull(started.getComponent());
        assertEquals(Uri.parse(setting("bulletin") + setting("variants")), started.getData());
        // With activity checks on, an intent that nothing resolves can't be started; the tap must
        // then start nothing and not throw.
        shadowOf(screen.getApplication()).checkActivities(true);
        assertNull(tap(screen, R.id.granny));
    }

    @Test
    public void theExitAdRunsWhenItsVariantIsSetAndAdsAreOn() {
        loadSettings();
        long startTime = Long.parseLong(setting("sicily"));
        AdConfig config = config();
        config.variant4Secondary = variant("security", "exit", 0);
        store(startTime, config);
        // With only the secondary variant set, no exit ad is expected.
        open();
        assertFalse(shown("AdMob", "exit"));
        config.variant4Primary = config.variant4Secondary;
        // A limit of 0 makes the launch's draw turn ads off, so even the primary variant shows no
        // exit ad.
        config.limit = 0;
        store(startTime, config);
        open();
        assertFalse(shown("AdMob", "exit"));
        // With the limit back at 1000, the primary variant shows the exit ad on AdMob.
        config.limit = 1000;
        store(startTime, config);
        open();
        assertTrue(shown("AdMob", "exit"));
    }
}
