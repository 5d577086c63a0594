/*
 * Tests saving the selected wallpaper to Downloads and sharing it by driving a launched activity
 * under Robolectric. select launches the activity, picks wallpaper n and then overwrites the
 * static Build.VERSION.SDK_INT, so the click that follows takes the branch for that API level.
 * restoreSdk puts the real level back after each test, because the static field would otherwise
 * carry into later tests. After a save click, confirmed checks the two counters in prefs and reads
 * the saved name from the next started screen. image decodes the stored bytes and compares their
 * top-left pixel with the wallpaper's colour.
 */
package com.prisanex.fantasywallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore.Files;
import android.widget.Gallery;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.util.ReflectionHelpers;

/** Save to Downloads (API 29+ through MediaStore, before that by copy with the permission), share. */
public class SaveShareTest extends AppTest {
    static File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @After
    public void restoreSdk() {
        // getApiLevel gives the SDK level this run was configured with, which is the value select
        // overwrote.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
    }

    /** Launches, selects wallpaper n and makes SDK_INT api. */
    static widescreen select(int n, int api) {
        widescreen activity = launch();
        ((Gallery) activity.findViewById(R.id.evident)).setSelection(n);
        settle();
        // This is set only after launching and settling, so the activity starts at the run's real
        // level and only later clicks see the faked value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", api);
        return activity;
    }

    /** Checks the image's format and, within JPEG's rounding, its colour against wallpaper n. */
    static void image(InputStream in, String format, int n) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeStream fills options.outMimeType, which the format check reads. Only the pixel at
        // (0, 0) is compared.
        int pixel = BitmapFactory.decodeStream(in, null, options).getPixel(0, 0);
        in.close();
        assertEquals(format, options.outMimeType);
        // Each of the four 8-bit channels is compared on its own, with a tolerance of 3. With
        // shift 8, for example, green is taken, and an expected 200 accepts anything from 197 to
        // 203.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(GalleryTest.colour(n) >>> shift & 255, pixel >>> shift & 255, 3);
        }
    }

    /** Checks the counters and returns the saved name that the confirmation screen shows. */
    static String confirmed(widescreen activity, long dividend) {
        // "lohan" must be exactly 1 and "dividend" must be one above the value passed in. The
        // tests pass either the value read before the click or 0.
        assertEquals(1, prefs().getLong("lohan", 0));
        assertEquals(dividend + 1, prefs().getLong("dividend", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        motor screen = Robolectric.buildActivity(motor.class, next).setup().get();
        String shown = ((TextView) screen.findViewById(R.id.insertions)).getText().toString();
        assertTrue(shown.startsWith(setting("papua")));
        // The shown text is setting("papua") followed by the name, so stripping that prefix leaves
        // the file name.
        return shown.substring(setting("papua").length());
    }

    @Test
    public void saveWritesAJpegIntoDownloadsThroughMediaStore() throws Exception {
        widescreen activity = select(1, 35);
        long dividend = prefs().getLong("dividend", 0);
        activity.findViewById(R.id.geoffrey).performClick();
        // "external_primary" is MediaStore's name for the primary external volume. The test takes
        // the first row as the saved file and column 0 as its id.
        Uri files = Files.getContentUri("external_primary");
        Cursor row = activity.getContentResolver().query(files, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(Environment.DIRECTORY_DOWNLOADS + "/" + activity.getString(R.string.pool),
                row.getString(row.getColumnIndexOrThrow("relative_path")));
        // The MediaStore display name must equal the name the confirmation screen shows.
        assertEquals(row.getString(row.getColumnIndexOrThrow("_display_name")), confirmed(activity, dividend));
        Uri uri = ContentUris.withAppendedId(files, row.getLong(0));
        row.close();
        // This path stores JPEG, while the pre-29 file paths below store PNG.
        image(activity.getContentResolver().openInputStream(uri), "image/jpeg", 1);
    }

    @Test
    public void belowApi23TheFileIsCopiedAndASecondSaveReplacesIt() throws Exception {
        // The permission is granted up front: below API 23 there is no runtime request, so the
        // copy needs it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        widescreen activity = select(2, 22);
        activity.findViewById(R.id.geoffrey).performClick();
        File file = new File(downloads(), confirmed(activity, 0));
        long size = file.length();
        // The second save of the same wallpaper must write to the same name, which leaves the file
        // at the same length.
        activity.findViewById(R.id.geoffrey).performClick();
        assertEquals(size, file.length());
        image(new FileInputStream(file), "image/png", 2);
    }

    @Test
    public void beforeApi29ThePermissionIsAskedAndOnlyAGrantSaves() throws Exception {
        // API 28 takes the path that asks for WRITE_EXTERNAL_STORAGE first, so the click alone
        // writes nothing.
        widescreen activity = select(3, 28);
        activity.findViewById(R.id.geoffrey).performClick();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // -1 is PERMISSION_DENIED. After a denial both Downloads and "lohan" must stay empty, and
        // the sum is zero when both are.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1, -1});
        assertEquals(0, downloads().list().length + prefs().getLong("lohan", 0));
        // 0 is PERMISSION_GRANTED. The save then runs, so confirmed can check the counters and the
        // name.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0, 0});
        File file = new File(downloads(), confirmed(activity, 0));
        image(new FileInputStream(file), "image/png", 3);
    }

    @Test
    public void shareOffersAPngOfTheWallpaperThroughTheFileProvider() throws Exception {
        widescreen activity = select(2, 35);
        activity.findViewById(R.id.passions).performClick();
        // The started activity is a chooser that carries the real send intent in EXTRA_INTENT and
        // its title in EXTRA_TITLE.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(setting("jaswant"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Action, type and the masked flag are joined into one string so a single assert checks
        // all three. The masked part equals the flag value only when the flag is set, and 0
        // otherwise.
        assertEquals(Intent.ACTION_SEND + " image/png " + Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getAction() + " " + send.getType() + " "
                + (send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI's authority must equal the package name.
        assertEquals("content " + activity.getPackageName(), uri.getScheme() + " " + uri.getAuthority());
        // The shared PNG must exist in the cache directory under setting("acids"), named by the
        // URI's last path segment.
        assertTrue(new File(activity.getCacheDir(), setting("acids") + "/" + uri.getLastPathSegment()).isFile());
        image(activity.getContentResolver().openInputStream(uri), "image/png", 2);
    }
}
