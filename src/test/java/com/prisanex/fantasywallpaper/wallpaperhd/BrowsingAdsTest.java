/*
 * Drives the browsing ad by asking the gallery adapter for item views, which the app counts, with
 * placement "lyme" set on Facebook and an optional timeout screen. views() restarts the app's
 * counter at zero before each batch, while the Facebook log it returns keeps growing, so its
 * result is a running total of shows.
 */
package com.prisanex.fantasywallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Ads while browsing and the timeout screen, with "lyme" preloaded on Facebook. */
public class BrowsingAdsTest extends AppTest {
    static ActivityController<widescreen> browse(long timeout) {
        loadSettings();
        AdConfig config = config();
        config.variant2Secondary = variant("navigation", "lyme-unit", timeout);
        // The start time equal to "sicily" keeps this stored config at launch.
        store(Long.parseLong(setting("sicily")), config);
        ActivityController<widescreen> controller = Robolectric.buildActivity(widescreen.class).setup();
        settle();
        return controller;
    }

    /** Counts views of gallery items from zero and returns how many ads Facebook has shown. */
    static int views(widescreen activity, long count) {
        Gallery gallery = activity.findViewById(R.id.evident);
        activity.viewCounter = 0;
        for (int i = 0; i < count; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        return ShadowLog.getLogsForTag("Facebook").size();
    }

    @Test
    public void browsingShowsThePreloadedAdAfterExpiryThenEveryInterval() {
        ActivityController<widescreen> controller = browse(0);
        widescreen activity = controller.get();
        // Counting from zero, seven views show nothing and the eighth shows the first ad.
        assertEquals(0, views(activity, 2 + 5));
        assertEquals(1, views(activity, 2 + 5 + 1));
        assertTrue(shown("Facebook", "lyme-unit"));
        // Pausing and resuming is expected to load the ad again.
        controller.pause().resume();
        settle();
        assertTrue(AdManager.isAdReady(activity));
        // Counting again from zero, three views show nothing and the fourth shows the second ad,
        // making the running total 2.
        assertEquals(1, views(activity, 3));
        assertEquals(2, views(activity, 3 + 1));
    }

    @Test
    public void theTimeoutScreenShowsItsTextThenLetsTheAdShowUnlessLeftWithBack() {
        widescreen activity = browse(1000).get();
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            // Eight views reach the first ad and, after it, four views reach the next; with a 1000
            // ms timeout, each is diverted to the timeout screen.
            views(activity, result == Activity.RESULT_OK ? 3 + 1 : 2 + 5 + 1);
            Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
            partha screen = Robolectric.buildActivity(partha.class, intent).setup().get();
            assertEquals(setting("valve"), ((TextView) screen.findViewById(R.id.valve)).getText().toString());
            if (result == Activity.RESULT_OK) {
                // The screen must finish only once the whole 1000 ms "gilmore" delay has passed,
                // not after 500.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                assertFalse(screen.isFinishing());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            } else {
                screen.onBackPressed();
            }
            assertTrue(screen.isFinishing());
            assertEquals(result, shadowOf(screen).getResultCode());
            // Neither ending shows the ad by itself; the ad shows only once RESULT_OK is delivered
            // back to widescreen.
            assertFalse(shown("Facebook", "lyme-unit"));
            shadowOf(activity).receiveResult(intent, result, null);
        }
        assertTrue(shown("Facebook", "lyme-unit"));
    }
}
