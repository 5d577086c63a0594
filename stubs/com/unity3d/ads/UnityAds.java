// Stand-in for the Unity Ads SDK (no server: placements asked about via isReady become ready
// after initialize); not the vendor's code.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    /**
     * Unlike the real SDK, where readiness comes from the ad server, a placement becomes ready
     * only if it was asked about here before initialize runs; asking later leaves it not ready.
     */
    public static boolean isReady(String placementId) {
        if (ready.contains(placementId)) {
            return true;
        }
        if (placementId != null && !placementId.isEmpty()) {
            asked.add(placementId);
        }
        return false;
    }

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener l, boolean testMode) {
        listener = l;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gameId == null || gameId.isEmpty()) {
                    if (listener != null) {
                        listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Empty game id");
                    }
                    return;
                }
                Set<String> now = new LinkedHashSet<>(asked);
                asked.clear();
                ready.addAll(now);
                for (String p : now) {
                    if (listener != null) {
                        listener.onUnityAdsReady(p);
                    }
                }
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        boolean wasReady = ready.remove(placementId);
        if (wasReady) {
            Log.i("UnityAds", "shown " + placementId);
        }
        if (listener == null) {
            return;
        }
        if (wasReady) {
            listener.onUnityAdsStart(placementId);
        }
        listener.onUnityAdsFinish(placementId, wasReady ? FinishState.COMPLETED : FinishState.ERROR);
    }
}
