package com.prisanex.fantasywallpaper.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared set-up of the app's tests: AdManager's process-wide state, the database and the Unity
 * stand-in start empty for each test, and background decodes run at once; helpers launch the app
 * and let its work finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void resetStatics() throws Exception {
        for (Class<?> type : new Class<?>[] {AdManager.class, UnityAds.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                if (Modifier.isFinal(modifiers)) {
                    ((Collection<?>) field.get(null)).clear();
                } else if (field.getType() == int.class) {
                    field.setInt(null, 0);
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else {
                    field.set(null, field.getName().startsWith("unity") ? "" : null);
                }
            }
        }
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("primary", Context.MODE_PRIVATE);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    /** Runs the main looper until the background decodes and posted callbacks are done. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static widescreen launch() {
        widescreen activity = Robolectric.buildActivity(widescreen.class).setup().get();
        settle();
        return activity;
    }

    /** Launches once so that the bundled settings are in the preferences, then ends that launch. */
    static void loadSettings() {
        Robolectric.buildActivity(widescreen.class).setup().pause().stop().destroy();
        settle();
    }

    /** A config whose draws always allow ads; variants are set by the tests. */
    static AdConfig config() {
        AdConfig config = new AdConfig();
        config.limit = 1000;
        config.expiry = 2;
        config.intervalMillis = 3;
        config.errorText = setting("medford");
        return config;
    }

    static void store(long startTime, AdConfig config) {
        prefs().edit().putString("aijaz", new Gson().toJson(config)).putLong("calcutta", startTime).commit();
    }

    /** A placement variant on the network that the settings name under networkKey. */
    static String variant(String networkKey, String unit, long timeout) {
        return setting(networkKey) + "," + unit + "," + timeout + ",5,5,0,1,1000";
    }

    static boolean shown(String tag, String unit) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals("shown " + unit)) {
                return true;
            }
        }
        return false;
    }
}
