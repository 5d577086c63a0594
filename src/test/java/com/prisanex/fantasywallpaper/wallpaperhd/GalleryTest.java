/*
 * Covers the main screen: launch stores the bundled settings and the default config, and selecting
 * a gallery item decodes that wallpaper into the preview in the background. Set applies the
 * wallpaper, updates counters and opens motor. Wallpapers are told apart by the colour of their
 * top-left pixel.
 */
package com.prisanex.fantasywallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Launch, browse, set wallpaper, confirmation screen, and the launch rules. */
public class GalleryTest extends AppTest {
    /**
     * Every settings key that the first launch is expected to write to the preferences.
     */
    static final String[] KEYS = ("sicily lacked falguniphalguni irrigation lifetime miles healthcare tactic"
            + " mubarak security navigation complexity following sought gabon lyme seismic relatively"
            + " chronology allen sabrang universal geneva neeraf fracture graffiti acids wishlist lane"
            + " functional stressed gamefaqs pharmacies jaswant forbes shaukat papua chords evan deco"
            + " injunction alberto gibraltar vardhaman medford sparkle colour authorize bananas magna"
            + " migrate riddle eternity angel flame roland livingston paypal cumulative isaivalan hotmail"
            + " penguin carbon blaze flexible moreover lists ravishu pinch sudhindra atkinson academia"
            + " variants devil bulletin niranjan knoxville chaturbhuj eighty").split(" ");

    /** The colour of the wallpaper at position in R.array.shady. */
    static int colour(int position) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String name = res.getStringArray(R.array.shady)[position];
        // The resource type is itself read from the "mubarak" setting, so each name in
        // R.array.shady resolves to a resource id to decode.
        int id = res.getIdentifier(name, setting("mubarak"), RuntimeEnvironment.getApplication().getPackageName());
        return BitmapFactory.decodeResource(res, id).getPixel(0, 0);
    }

    static int preview(widescreen activity) {
        ImageView view = activity.findViewById(R.id.angry);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void launchLoadsSettingsAndListsEveryWallpaper() {
        widescreen activity = launch();
        for (String key : KEYS) {
            assertTrue("setting " + key, prefs().contains(key));
        }
        // "crib" starts each launch at 0, and "calcutta" starts at the bundled start time.
        assertEquals(0, prefs().getLong("crib", -1));
        assertEquals(Long.parseLong(setting("sicily")), prefs().getLong("calcutta", 0));
        assertEquals(setting("medford"), new Gson().fromJson(setting("aijaz"), AdConfig.class).errorText);
        Gallery gallery = activity.findViewById(R.id.evident);
        // The adapter holds one item per entry of R.array.alcohol.
        assertEquals(activity.getResources().getStringArray(R.array.alcohol).length, gallery.getAdapter().getCount());
        assertEquals(colour(0), preview(activity));
        for (int id : new int[] {R.id.twins, R.id.geoffrey, R.id.passions}) {
            assertTrue(((Button) activity.findViewById(id)).getText().length() > 0);
        }
    }

    @Test
    public void selectingShowsEachWallpaperAndTheNewestWins() {
        widescreen activity = launch();
        Gallery gallery = activity.findViewById(R.id.evident);
        gallery.setSelection(1);
        settle();
        assertEquals(colour(1), preview(activity));
        // The older decode finishes last: the newer selection must have cancelled it.
        List<Runnable> decodes = new ArrayList<>();
        // From here on, decodes are collected instead of run, replacing the run-at-once executor
        // from set-up for the rest of this test.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        gallery.setSelection(3);
        settle();
        gallery.setSelection(2);
        settle();
        // Reversing the list runs the decode for item 2 first and the one for item 3 last.
        Collections.reverse(decodes);
        decodes.forEach(Runnable::run);
        settle();
        assertEquals(colour(2), preview(activity));
        // If these colours matched, the previous check could pass by chance.
        assertNotEquals(colour(3), colour(2));
    }

    @Test
    public void setMakesTheWallpaperAndOpensTheConfirmation() {
        widescreen activity = launch();
        long switches = prefs().getLong("switches", 0);
        ((Gallery) activity.findViewById(R.id.evident)).setSelection(2);
        settle();
        activity.findViewById(R.id.twins).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        assertEquals(colour(2), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Setting once makes this launch's "crib" 1 and adds 1 to the lasting "switches" total.
        assertEquals(1, prefs().getLong("crib", 0));
        assertEquals(switches + 1, prefs().getLong("switches", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(motor.class.getName(), next.getComponent().getClassName());
        motor confirmation = Robolectric.buildActivity(motor.class, next).setup().get();
        // motor shows the "insertions" preference, so this expects Set to have stored the
        // "shaukat" setting's text there.
        assertEquals(setting("shaukat"), ((TextView) confirmation.findViewById(R.id.insertions)).getText().toString());
    }

    @Test
    public void perLaunchCountersRestartWhileTotalsKeepRising() {
        launch().findViewById(R.id.twins).performClick();
        long launches = prefs().getLong("panorama", 0);
        launch();
        // A new launch restarts "crib" at 0, while "switches" stays at 1 and "panorama" counts one
        // more launch.
        assertEquals(0, prefs().getLong("crib", -1));
        assertEquals(1, prefs().getLong("switches", 0));
        assertEquals(launches + 1, prefs().getLong("panorama", 0));
    }

    @Test
    public void aStoredConfigIsKeptUnlessItsStartTimeIsZero() {
        loadSettings();
        AdConfig mine = config();
        mine.buildName = "mine";
        store(Long.parseLong(setting("sicily")), mine);
        launch();
        assertEquals("mine", new Gson().fromJson(setting("aijaz"), AdConfig.class).buildName);
        // A stored start time of 0 makes launch replace the config with the bundled one, whose
        // build name is the "injunction" setting, and reset "calcutta".
        store(0, mine);
        launch();
        assertEquals(setting("injunction"), new Gson().fromJson(setting("aijaz"), AdConfig.class).buildName);
        assertEquals(Long.parseLong(setting("sicily")), prefs().getLong("calcutta", 0));
    }
}
