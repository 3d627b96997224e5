/*
 * Wraps one shared AdManager in a process-wide DsAd singleton, so game code can configure ad
 * units, forward lifecycle calls, and show banner, plaque and rewarded video ads.
 * getInstance(Activity) must run before the no-argument getInstance or any instance method,
 * because every method forwards straight to the AdManager obtained in the constructor.
 */
package com.tallalia.dsad;

import ad.sdk.bridge.AdManager;

import android.app.Activity;
import android.support.annotation.Keep;
import android.util.Log;

@Keep
public class DsAd {
    public AdManager dsadManager = null;
    public Activity mActivity;
    public static final String TAG = "dsAd";
    /**
     * Created lazily by the first getInstance(Activity) call.
     */
    public static DsAd single = null;

    /**
     * The instance is built only once. Later calls just repoint mActivity at the given activity,
     * while dsadManager keeps the AdManager obtained with the first call's activity.
     */
    public static DsAd getInstance(Activity activity) {
        if (single == null) {
            single = new DsAd(activity);
        }
        single.mActivity = activity;
        return single;
    }

    public static DsAd getInstance() {
        assert (single != null);
        return single;
    }

    public DsAd(Activity activity) {
        Log.d(TAG, "start Dsad");
        dsadManager = AdManager.getInstance(activity);
    }

    public void onCreate() {
        dsadManager.onCreate();
    }

    public void onPause() {
        dsadManager.onPause();
    }

    public void onResume() {
        dsadManager.onResume();
    }

    public void setUmKey(String key) {
        dsadManager.setUmKey(key);
    }

    public void setProjectId(String key) {
        dsadManager.setProjectId(key);
    }

    public void setUnitIdSplash(String key) {
        dsadManager.setSplashUnitId(key);
    }

    public void setUnitIdBanner(String key) {
        dsadManager.setBannerUnitId(key);
    }

    public void setUnitIdPlaque(String key) {
        dsadManager.setPlaqueUnitId(key);
    }

    public void setUnitIdReward(String key) {
        dsadManager.setRewardUnitId(key);
    }

    public void setGameId(int gameId) {
        dsadManager.setGameId(gameId);
    }

    /**
     * The value given as the app id is passed to the manager as its app key.
     */
    public void setAppId(String appId) {
        dsadManager.setAppKey(appId);
    }

    public void setDebug(Boolean isDebug) {
        dsadManager.setDebug(isDebug);
    }

    public void openBanner() {
        dsadManager.showBanner();
    }

    /**
     * Banner removal goes through the manager's onDestroy.
     */
    public void closeBanner() {
        dsadManager.onDestroy();
    }

    public void openPlaque() {
        dsadManager.showPlaqueAd();
    }

    public boolean isPlaqueReady() {
        return dsadManager.isPlaqueReady();
    }

    public boolean isVideoReady() {
        return dsadManager.isVideoReady();
    }

    public void openVideo(DsADRewardVideoListener listener) {
        dsadManager.showRewardVideo(listener);
    }

    public void exit() {
        dsadManager.exitGame(null);
    }

    public void adTJEvent(String name) {
        dsadManager.trackEvent(name);
    }
}
