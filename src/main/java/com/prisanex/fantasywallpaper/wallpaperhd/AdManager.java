/*
 * Loads and shows interstitial ads on one of three networks (AdMob, Facebook Audience Network,
 * Unity Ads), picked by matching the string given to setNetwork against three names that init
 * reads from the "primary" SharedPreferences. loadAd fills an A slot and shows the ad as soon as
 * it loads; loadAdWithKey fills a B slot silently, which isAdReady polls and showAd later shows.
 * Per-day counters live in the same preferences: "surfaces" keys go up when a show is requested,
 * and "handicap" keys go up on clicks or Unity finishes, each for the placement key and for the
 * key stored under "flame". All state is static and shared, so init must run first, setNetwork
 * before any load, and with a nonzero timeout the host activity must pass its activity results to
 * onAdActivityResult.
 */
package com.prisanex.fantasywallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {

    /**
     * Set to the placement key by both load methods, so it holds whichever load ran last.
     */
    public static String lastAdKey;
    private static AdRequest adRequest;
    /**
     * B slot for AdMob, filled by loadAdWithKey and shown only through showAd and showLoadedAd.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialB;
    /**
     * A slot for AdMob, filled by loadAd and shown by showAdForced from its own load callback.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitialA;
    private static InterstitialAd facebookInterstitialB;
    private static InterstitialAd facebookInterstitialA;
    /**
     * Set only by showAd, and used as the Toast context in showAd and showLoadedAd.
     */
    private static Context applicationContext;
    /**
     * Activity of the latest load call; the ad listeners raise their Toasts with it.
     */
    private static Context toastContext;
    /**
     * Placement key of the latest loadAdWithKey call; the B-slot listeners count their "handicap"
     * entries under it.
     */
    public static String flagKey;
    /**
     * Written by both show methods but not read anywhere in this class.
     */
    public static String pendingKey;
    /**
     * Lowercased by setNetwork; a null value makes every network.equals call throw.
     */
    private static String network;
    private static String empty;
    /**
     * Fallback for the "irrigation" preference when init parses the request code.
     */
    private static String irrigationDefault;
    /**
     * Removed from the date string when the daily counter keys are built; init sets it, so keys
     * built before init cannot be formed.
     */
    private static String dateSeparator;
    public static String lastPlacementKey;
    /**
     * The three network names read in init; network is compared with them in this order, so if two
     * names are equal the earlier branch always wins.
     */
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;
    /**
     * Request code for the activity started before a timed show; onAdActivityResult shows the ad
     * only for this code.
     */
    private static int requestCode=0;
    /**
     * Selects the slot in showLoadedAd: true (set by showAdForced) means the A slot, false (set by
     * showAd) means the B slot.
     */
    private static boolean forceShow=false;
    /**
     * Reassigned by nearly every method, and always to the same "primary" file, so all counters
     * and flags share one store.
     */
    private static SharedPreferences prefs;
    /**
     * Counts load calls of either kind; isAdReady returns false while it is still zero.
     */
    private static int adRequestCount=0;
    /**
     * Activity passed to the latest load; showAd and isAdReady compare class names against it, and
     * Unity shows and timed forced shows run on it.
     */
    private static Activity currentActivity;
    private static Activity pendingActivity;
    private static String errorSuffix;
    /**
     * Unity ids for the A slot, filled by loadAd from "gameId#placementId"; the Alt pair below
     * belongs to the B slot.
     */
    public static String unityGameId = "";
    private static String pendingUnit;
    public static String unityPlacementId = "";
    public static String unityGameIdAlt = "";
    public static String unityPlacementIdAlt = "";


    public static void setNetwork(String pNetwork ) {
        // The names read in init are compared case-sensitively, so a stored name with an
        // upper-case letter can never match this lowercased value.
        network = pNetwork.toLowerCase();

    }

    public static void init(Activity activity) {

        // facebookNetwork doubles as the run-once guard: getString with an empty default never
        // returns null here, so after the first pass the block is skipped for the rest of the
        // process.
        if (facebookNetwork == null) {
            prefs=activity.getSharedPreferences("primary",Context.MODE_PRIVATE);
            adRequestCount = 0;
            empty = "";
            errorSuffix = prefs.getString("deco",empty);
            irrigationDefault = prefs.getString("falguniphalguni",empty);
            facebookNetwork = prefs.getString("navigation",empty);
            admobNetwork = prefs.getString("security",empty);
            unityNetwork = prefs.getString("complexity",empty);
            dateSeparator="-";
            // A value that is not an integer throws NumberFormatException out of init. The fields
            // above, dateSeparator included, stay assigned, so later calls skip this block and
            // requestCode stays 0.
            requestCode = Integer.parseInt(prefs.getString("irrigation",irrigationDefault));

        }

    }

    public static long getSurfaceCount(Activity pActivity, String pKey){
        // java.sql.Date prints as yyyy-mm-dd; removing the dashes gives yyyymmdd, so the key is
        // "surfaces" + yyyymmdd + pKey, and the count starts at 0 again each calendar day of the
        // device clock.
        String key="surfaces"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+pKey;
        prefs=pActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    /**
     * Same key scheme with "handicap"; these counts go up in the ad listeners on clicks and Unity
     * finishes.
     */
    public static long getHandicapCount(Activity pActivity, String pKey){
        String key="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+pKey;
        prefs=pActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    // Counts calls per key; true once past the start count, every pInterval calls, while under the limit.
    public static Boolean shouldShowAd(Activity pActivity,String pKey,Long pStartCount,Long pInterval,Long pLimit){
        prefs=pActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=prefs.edit();

        String callKey="episcopal"+pKey;
        // The call counter goes up on every call, whether or not true is returned, and it has no
        // daily reset.
        Long callCount=prefs.getLong(callKey,0) +1;

        edit.putLong(callKey,callCount);
        edit.apply();

        prefs=pActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
        Long identical=prefs.getLong("identical"+pKey,0);
        // Example: pStartCount 2, pInterval 3: call counts 1 and 2 return false, 3 gives 0 past
        // the start and returns true, 4 and 5 return false, 6 returns true again. The "identical"
        // count is only read here, never written in this class.
        Long callsPastStart=callCount-pStartCount-1;

        if (callCount>pStartCount&&(callsPastStart)%pInterval==0&&identical<pLimit){
            return true;
        }
        return false;
    }


    public static void loadAd(String pAdUnitId,Activity pActivity,Long pTimeout,String pPlacementKey) {
        prefs=pActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
        try {
            // These fields stay pointed at this call's activity and key, and the listeners below
            // read the fields when they fire, not the values at load time.
            currentActivity=pActivity;
            toastContext = pActivity;
            lastPlacementKey=pPlacementKey;
            lastAdKey=pPlacementKey;
            adRequestCount++;

            // The three branches handle the same request; an unknown network matches none of them
            // and this method then does nothing at all.
            if (network.equals(admobNetwork)) {
                admobInterstitialA = new com.google.android.gms.ads.InterstitialAd(pActivity);
                admobInterstitialA.setAdUnitId(pAdUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialA.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (admobInterstitialA != null) {
                            // Goes through showAdForced so the show is counted in "surfaces" and,
                            // with a nonzero timeout, waits for the activity result before the A
                            // slot is shown.
                            showAdForced(currentActivity, pTimeout, pPlacementKey);
                        }
                    }




                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode+errorSuffix);
                        // Toasts for errors appear only when the "patented" preference is true;
                        // otherwise the error only reaches standard output.
                        if (prefs.getBoolean("patented",false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor edit=prefs.edit();
                        String handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+lastPlacementKey;
                        Long eCount=prefs.getLong(handicap,0)+1;
                        edit.putLong(handicap,eCount);

                        // Both increments share one editor, and getLong reads only applied values;
                        // if the "flame" value equals the placement key, both reads see the same
                        // old count and the key goes up by 1, not 2.
                        handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+prefs.getString("flame",empty);
                        eCount=prefs.getLong(handicap,0)+1;
                        edit.putLong(handicap,eCount);

                        edit.apply();
                        prefs=currentActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                admobInterstitialA.loadAd(adRequest);


            } else if (network.equals(facebookNetwork)) {
                facebookInterstitialA = new InterstitialAd(pActivity, pAdUnitId);
                facebookInterstitialA.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                            System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("patented",false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitialA != null) {
                            // Unlike AdMob, Facebook's A slot is shown straight away, without
                            // showAdForced, so no "surfaces" count, no timed step, and forceShow
                            // is left as it was.
                            facebookInterstitialA.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor edit=prefs.edit();
                        String handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+lastPlacementKey;
                        Long eCount=prefs.getLong(handicap,0)+1;
                        edit.putLong(handicap,eCount);
                        handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+prefs.getString("flame",empty);
                        eCount=prefs.getLong(handicap,0)+1;
                        edit.putLong(handicap,eCount);
                        edit.apply();
                        // Each click adds one to the day's "handicap" count for lastPlacementKey
                        // and one for the "flame" key.
                        prefs=currentActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookInterstitialA.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Unity ad unit ids come as "gameId#placementId"
                String [] vParts=pAdUnitId.split("#");
                // Cleared first, so a malformed id leaves the A slot with empty Unity ids.
                unityGameId = "";
                unityPlacementId = "";

                // Example: "123#abc" gives game "123" and placement "abc"; "123#abc#x" gives three
                // parts and goes to the else branch.
                if ( vParts.length == 2 ) {
                    unityGameId = vParts[0];
                    unityPlacementId = vParts[1];

                    // Initialize runs only when the placement is not ready yet; if it is already
                    // ready, this call shows nothing.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                                // The ready callback may fire for other placements of the game;
                                // only the one just requested is shown.
                                if (s.equals(unityPlacementId)) {
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to the "handicap" counts; SKIPPED
                                // adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit=prefs.edit();
                                    String handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+lastPlacementKey;
                                    Long eCount=prefs.getLong(handicap,0)+1;
                                    edit.putLong(handicap,eCount);

                                    handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+prefs.getString("flame",empty);
                                    eCount=prefs.getLong(handicap,0)+1;
                                    edit.putLong(handicap,eCount);

                                    edit.apply();
                                    prefs=currentActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor edit=prefs.edit();
                                    String handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+lastPlacementKey;
                                    Long eCount=prefs.getLong(handicap,0)+1;
                                    edit.putLong(handicap,eCount);

                                    handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+prefs.getString("flame",empty);
                                    eCount=prefs.getLong(handicap,0)+1;
                                    edit.putLong(handicap,eCount);

                                    edit.apply();
                                    prefs=currentActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                    System.out.println(s);
                                if (prefs.getBoolean("patented",false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("patented",false));
                    }
                } else {
                    if (prefs.getBoolean("patented",false)) {
                        // In this method the "chords" message is shown for a malformed Unity id;
                        // the B-slot loader shows it for an unknown network instead.
                        Toast.makeText(toastContext,prefs.getString("chords",empty),Toast.LENGTH_LONG).show();
                    }
                }

            }
        } catch (Exception e) {
                // Only exceptions thrown during the call itself land here, such as network being
                // null before setNetwork; errors inside the listeners happen later, outside this
                // try.
                System.out.println(e.getMessage());
            if (prefs.getBoolean("patented",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * This loads into the B fields without showing. showAd shows the ad later and isAdReady
     * reports on it. AdMob and Facebook clicks and Unity finishes count under flagKey.
     */
    public static void loadAdWithKey(String pAdUnitId,Activity pActivity,String pPlacementKey) {
        prefs=pActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
        try {
            currentActivity=pActivity;
            toastContext = pActivity;
            // Only flagKey changes, not lastPlacementKey, so B-slot events and A-slot events are
            // counted under their own keys.
            flagKey=pPlacementKey;
            lastAdKey=pPlacementKey;
            adRequestCount++;

            if (network.equals(admobNetwork)) {
                // A new B instance replaces the old one on every call, so an ad loaded earlier in
                // the B slot is dropped.
                admobInterstitialB = new com.google.android.gms.ads.InterstitialAd(pActivity);
                admobInterstitialB.setAdUnitId(pAdUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialB.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }




                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Log tag used for every error this class sends to Logcat.
                        Log.e("screw", errorCode+errorSuffix);
                        if (prefs.getBoolean("patented",false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor edit=prefs.edit();
                        String handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+flagKey;
                        Long eCount=prefs.getLong(handicap,0)+1;
                        edit.putLong(handicap,eCount);

                        handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+prefs.getString("flame",empty);
                        eCount=prefs.getLong(handicap,0)+1;
                        edit.putLong(handicap,eCount);

                        edit.apply();
                        prefs=currentActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                admobInterstitialB.loadAd(adRequest);



            } else if (network.equals(facebookNetwork)) {
                facebookInterstitialB = new InterstitialAd(pActivity, pAdUnitId);
                facebookInterstitialB.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("screw", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("patented",false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor edit=prefs.edit();
                        String handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+flagKey;
                        Long eCount=prefs.getLong(handicap,0)+1;
                        edit.putLong(handicap,eCount);
                        handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+prefs.getString("flame",empty);
                        eCount=prefs.getLong(handicap,0)+1;
                        edit.putLong(handicap,eCount);
                        edit.apply();
                        prefs=currentActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookInterstitialB.loadAd();
            } else if (network.equals(unityNetwork)) {
                String [] vParts=pAdUnitId.split("#");
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";

                // A malformed Unity id here fails silently, with the Alt ids left empty and no
                // Toast.
                if ( vParts.length == 2 ) {
                    unityGameIdAlt = vParts[0];
                    unityPlacementIdAlt = vParts[1];

                    // The ready callback below does nothing, so the B-slot Unity ad waits until
                    // showAd asks for it.
                    if (!UnityAds.isReady(unityPlacementIdAlt)) {
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit=prefs.edit();
                                    String handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+flagKey;
                                    Long eCount=prefs.getLong(handicap,0)+1;
                                    edit.putLong(handicap,eCount);

                                    handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+prefs.getString("flame",empty);
                                    eCount=prefs.getLong(handicap,0)+1;
                                    edit.putLong(handicap,eCount);

                                    edit.apply();
                                    prefs=currentActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor edit=prefs.edit();
                                    String handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+flagKey;
                                    Long eCount=prefs.getLong(handicap,0)+1;
                                    edit.putLong(handicap,eCount);

                                    handicap="handicap"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+prefs.getString("flame",empty);
                                    eCount=prefs.getLong(handicap,0)+1;
                                    edit.putLong(handicap,eCount);

                                    edit.apply();
                                    prefs=currentActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("patented",false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("patented",false));
                    }
                }
            } else {
                // Reached only when network matches none of the three names.
                if (prefs.getBoolean("patented",false)) {
                    SharedPreferences sharedPref = toastContext.getSharedPreferences("primary", Context.MODE_PRIVATE);
                    String chords = sharedPref.getString("chords", empty);
                    Toast.makeText(toastContext, chords, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception pE) {
            System.out.println(pE.getMessage());
            Log.e("screw", pE.getMessage()+errorSuffix);
            if (prefs.getBoolean("patented",false)) {
                Toast.makeText(toastContext, pE.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean isAdReady(Activity pActivity) {


        // Returns false until some load has set currentActivity.
        if (currentActivity == null) {
            return false;
        }
        if (pActivity == null) {
            return false;
        }


        prefs=pActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);

        // Compares class names only, so another instance of the same activity class passes this
        // check.
        if (!currentActivity.getLocalClassName().equals(pActivity.getLocalClassName())) {
            return false;
        }
        try {

            // Counts loads of either kind, so after only loadAd calls it is nonzero while the B
            // slot may still be empty.
            if (adRequestCount == 0) {
                return false;
            }

            if (network.equals(admobNetwork)) {
                if (admobInterstitialB == null) {
                    return false;
                } else {
                    // Each network's loaded state is checked on the B slot only; the A slot is
                    // never reported here.
                    return admobInterstitialB.isLoaded();
                }
            } else if (network.equals(facebookNetwork)) {
                if (facebookInterstitialB == null) {
                    return false;
                }
                else {
                    return facebookInterstitialB.isAdLoaded();
                }

            } else if (network.equals(unityNetwork)) {

                // Clears the A slot's Unity ids, which stay empty until the next loadAd, and then
                // reports on the B placement only.
                unityGameId = "";
                unityPlacementId = "";

                return UnityAds.isReady(unityPlacementIdAlt);
            } else {
                if (prefs.getBoolean("patented",false)) {
                    Toast.makeText(pActivity, prefs.getString("chords",empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        }

        catch (Exception pE){

            Log.e("screw", pE.getMessage()+errorSuffix);
            if (prefs.getBoolean("patented",false)) {
                Toast.makeText(pActivity, pE.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    public static void showAd(Activity pActivity,long pTimeout,String pKey){

        prefs=pActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
        // Set before anything else so showLoadedAd takes the B slot, also when the ad appears
        // later through onAdActivityResult.
        forceShow=false;
        try {
            pendingActivity = pActivity;
            applicationContext = pendingActivity.getApplicationContext();

            // If no load has run yet, currentActivity is null and the call ends in the catch
            // below.
            if (!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())) {
                if (prefs.getBoolean("patented",false)) {
                    // When the activity class differs from the one that loaded, the ad is not
                    // shown and nothing is counted.
                    Toast.makeText(applicationContext,prefs.getString("evan",empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            pendingKey=pKey;

            SharedPreferences.Editor edit=prefs.edit();
            // The "surfaces" counts go up before the show, whether or not the B slot has actually
            // loaded.
            String surface="surfaces"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+pKey;
            Long surfaceCount=prefs.getLong(surface,0)+1;
            edit.putLong(surface,surfaceCount);

            surface="surfaces"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+prefs.getString("flame",empty);
            surfaceCount=prefs.getLong(surface,0)+1;
            edit.putLong(surface,surfaceCount);
            edit.apply();
            prefs=pActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);

            // A nonzero timeout starts the partha activity for a result with the stored request
            // code; the ad is shown only when onAdActivityResult later gets that code with
            // RESULT_OK.
            if (pTimeout != 0) {

                Intent i = new Intent(applicationContext, partha.class);
                i.putExtra("gilmore", pTimeout);
                i.putExtra("valve",prefs.getString("valve",empty));
                pendingActivity.startActivityForResult(i, requestCode);
            }  else {
                showLoadedAd();
            }
        }
        catch (Exception pE){
            Log.e("screw", pE.getMessage()+errorSuffix);
            if (prefs.getBoolean("patented",false)) {
                Toast.makeText(applicationContext, pE.getMessage(), Toast.LENGTH_LONG).show();
            }
        }


    }

    public static void showAdForced(Activity pActivity,long pTimeout,String pKey){
        // pActivity is used only for the preferences; the timed path starts from currentActivity
        // and toastContext, which the last load set.
        prefs=pActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);
        // Set so showLoadedAd takes the A slot.
        forceShow=true;

        try {

            pendingKey=pKey;

            SharedPreferences.Editor edit=prefs.edit();
            String surface="surfaces"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+pKey;
            Long surfaceCount=prefs.getLong(surface,0)+1;
            edit.putLong(surface,surfaceCount);

            surface="surfaces"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+prefs.getString("flame",empty);
            surfaceCount=prefs.getLong(surface,0)+1;
            edit.putLong(surface,surfaceCount);
            edit.apply();
            prefs=pActivity.getSharedPreferences("primary",Context.MODE_PRIVATE);

            if (pTimeout != 0) {
                // "undertake" gets the "colour" value before the timed step; showLoadedAd
                // overwrites it with the "authorize" value right before the ad is shown.
                prefs.edit().putString("undertake",prefs.getString("colour",empty)).apply();
                Intent i = new Intent(toastContext, partha.class);
                i.putExtra("gilmore", pTimeout);
                i.putExtra("valve",prefs.getString("valve",empty));
                currentActivity.startActivityForResult(i, requestCode);
            }  else {
                showLoadedAd();
            }
        }
        catch (Exception pE){
            // Unlike the other methods, this catch writes nothing to the log.
            if (prefs.getBoolean("patented",false)) {
                Toast.makeText(toastContext, pE.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    public static void destroyAds(Activity pActivity){
        try {
            // A null network means no network was ever set, and the whole method does nothing.
            if (network != null) {
                if (network.equals(admobNetwork)) {
                    if (admobInterstitialB != null) {
                        // AdMob interstitials are only dropped, with nothing released, and
                        // isAdReady returns false afterwards.
                        admobInterstitialB = null;
                    }
                    if (admobInterstitialA != null) {
                        admobInterstitialA = null;
                    }
                } else if (network.equals(facebookNetwork)) {
                    if (facebookInterstitialB != null) {
                        // Facebook ads are destroyed but the fields keep their references, so a
                        // later call still finds them non-null.
                        facebookInterstitialB.destroy();
                    }
                    if (facebookInterstitialA != null) {
                        facebookInterstitialA.destroy();
                    }
                } else if (network.equals(unityNetwork)) {
                } else {
                    if (prefs.getBoolean("patented",false)) {
                        Toast.makeText(pActivity, prefs.getString("chords",empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception pE){
            Log.e("screw",pE.getMessage());
            if (prefs.getBoolean("patented",false)) {
                Toast.makeText(pActivity, pE.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    static void onAdActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        // With no "irrigation" value, init leaves requestCode at 0, so a result with code 0 and
        // RESULT_OK shows the ad; any other code or result code is ignored.
        if (pRequestCode == requestCode) {
            if (pResultCode == Activity.RESULT_OK) {
                showLoadedAd();
            }
        }
    }

    /**
     * Runs either right away from a show method with timeout 0, or later from onAdActivityResult,
     * so forceShow and the slot fields must still hold what the show call set.
     */
    static void showLoadedAd(){
        String colourKey;
        try {
            colourKey = prefs.getString("authorize", empty);
            // Before each show, "undertake" is set to the "authorize" value; on AdMob and Facebook
            // this happens only when the chosen slot is non-null.
            if (network.equals(admobNetwork)) {
                if (forceShow) {
                    if (admobInterstitialA != null) {
                        prefs.edit().putString("undertake", colourKey).apply();
                        admobInterstitialA.show();
                    }
                }
                else {
                    if (admobInterstitialB != null) {
                        prefs.edit().putString("undertake",colourKey).apply();
                        admobInterstitialB.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
               if (forceShow) {
                   if (facebookInterstitialA != null) {
                       prefs.edit().putString("undertake", colourKey).apply();
                       facebookInterstitialA.show();
                   }
               }
               else {
                   if (facebookInterstitialB != null) {
                       prefs.edit().putString("undertake", colourKey).apply();
                       facebookInterstitialB.show();
                   }
               }
            } else if (network.equals(unityNetwork)) {
                if (forceShow) {
                    prefs.edit().putString("undertake", colourKey).apply();
                    // Unity is shown without a readiness check, on currentActivity, with the A or
                    // B placement id as forceShow selects.
                    UnityAds.show(currentActivity, unityPlacementId);
                }
                else {
                    prefs.edit().putString("undertake", colourKey).apply();
                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                }
            } else {
                if (prefs.getBoolean("patented",false)) {
                    // Uses applicationContext, which only showAd sets.
                    Toast.makeText(applicationContext, prefs.getString("chords",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception pE) {

            Log.e("screw", pE.getMessage());
            if (prefs.getBoolean("patented",false)) {
                Toast.makeText(applicationContext, pE.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }




}
