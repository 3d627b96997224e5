/*
 * Connects one game activity to an ad SDK, a game SDK and an analytics library. The setters fill
 * static ids and keys, and onCreate must come after them because it reads umKey, projectId and
 * appKey. onCreate starts analytics, launches the config fetch, overlays a banner container and
 * initializes the ad SDK, whose success callback preloads ads and shows the splash. Listener
 * callbacks store or clear the plaque and video controllers through the static accessors, and each
 * show or readiness check falls back to loadAllAds when nothing is ready. onPause schedules a
 * foreground check whose result decides whether onResume shows a splash.
 */
package ad.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.uc.gamesdk.UCGameSdk;

import com.tallalia.dsad.DsADInterstitialListener;
import com.tallalia.dsad.DsADRewardVideoListener;
import com.tallalia.dsad.R;
import com.tallalia.dsad.SplashAdActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdManager {
    public Activity activity;
    public List<String> pendingIds = new ArrayList<>();
    public static final String TAG = "dsAd";
    /**
     * Set only by PlaqueAdListener.onReadyAd and cleared on close or error, so null is the plaque
     * not-ready signal used throughout.
     */
    public NGAInsertController plaqueController;
    /**
     * Set by VideoAdListener.onReadyAd and cleared on close or error; loading and isVideoReady
     * also require hasCacheAd, while showRewardVideo checks only for null.
     */
    public NGAVideoController videoController;
    /**
     * Assigned only by the first getInstance call, so later calls get the instance bound to the
     * first activity.
     */
    public static AdManager instance;
    public String appVersion = "";
    public boolean isLoading = false;
    /**
     * Gates most debug logging; it starts true, so logs stay on until setDebug(false).
     */
    public boolean debugEnabled = true;
    /**
     * Epoch milliseconds of the last splash attempt; starting at 0 lets the first showSplash pass
     * the 10 second throttle.
     */
    public long lastSplashTime = 0;
    public ViewGroup bannerContainer;
    /**
     * Written by ForegroundChecker after each pause and read by onResume; being static, it is
     * shared by every AdManager.
     */
    public static boolean showSplashOnResume;
    /**
     * Guards initUcSdk so the game SDK is initialized at most once per instance.
     */
    public boolean initStarted = false;
    /**
     * Replaced by each showRewardVideo call that finds a controller and never cleared, so
     * VideoAdListener forwards to the most recent caller.
     */
    public DsADRewardVideoListener rewardListener;
    public static int gameId;
    public static String appKey = "";
    /**
     * An empty id turns off that ad kind: the load and show paths check their id and skip the
     * request when it is empty.
     */
    public static String bannerUnitId = "";
    public static String splashUnitId = "";
    public static String plaqueUnitId = "";
    public static String rewardUnitId = "";
    /**
     * Exclusive bound for the show rolls, giving values 0 to 99 that are compared with the
     * AdConfig percentages.
     */
    public static final int RANDOM_BOUND = 100;
    public static String projectId = "";
    public static String umKey = "";
    /**
     * Both listeners hold this instance, so their callbacks update this manager's controllers.
     */
    public NGAInsertListener plaqueListener = new PlaqueAdListener(this);
    public NGAVideoListener videoListener = new VideoAdListener(this);
    public DsADInterstitialListener interstitialListener;
    public SDKEventReceiver sdkEventReceiver = new SdkEventHandler(this);


    /**
     * Reads the versionName of the app's own package and falls back to an empty string when the
     * lookup fails.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            versionName = this.activity.getApplicationContext().getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void loadAllAds() {
        if (this.debugEnabled) {
            Log.d("dsAd", "run in loadAd000");
        }
        // A plaque request goes out when no controller is held, and a video request when there is
        // no controller or its cache is empty; one call can send both.
        if (plaqueController == null) {
            loadPlaqueAd();
        }
        if (this.videoController == null || !this.videoController.hasCacheAd()) {
            if (this.debugEnabled) {
                Log.d("dsAd", "run in loadAd1");
            }
            loadRewardAd();
            // The return only skips the final log line.
            return;
        }
        if (this.debugEnabled) {
            Log.d("dsAd", "run in loadAd2");
        }
    }

    private void loadPlaqueAd() {
        if (plaqueUnitId.isEmpty()) {
            return;
        }
        // Readiness is tracked only through plaqueController, so each call made before onReadyAd
        // arrives sends another request.
        if (plaqueController == null) {
            NGAInsertProperties insertProperties = new NGAInsertProperties(this.activity, appKey, plaqueUnitId, null);
            insertProperties.setListener(plaqueListener);
            NGASDKFactory.getNGASDK().loadAd(insertProperties);
            if (debugEnabled) {
                Log.i(TAG, "run in load_plaque, id:" + plaqueUnitId);
            }
        }
    }

    private void loadRewardAd() {
        if (this.debugEnabled) {
            Log.d("dsAd", "run in load_reward0");
        }
        if (rewardUnitId.isEmpty()) {
            if (this.debugEnabled) {
                Log.d("dsAd", "run in load_reward1");
            }
        } else if (this.videoController == null || !this.videoController.hasCacheAd()) {
            NGAVideoProperties videoProperties = new NGAVideoProperties(this.activity, appKey, rewardUnitId);
            videoProperties.setListener(videoListener);
            NGASDKFactory.getNGASDK().loadAd(videoProperties);
            if (this.debugEnabled) {
                Log.i("dsAd", "run in load_reward9, id:" + rewardUnitId);
            }
        } else if (this.debugEnabled) {
            Log.d("dsAd", "run in load_reward2");
        }
    }

    /**
     * Finishes the activity, starts the home screen, then kills this process; the home intent is
     * sent before the kill, and no code after a call to this method runs.
     */
    private void exitToHome() {
        this.activity.finish();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(startMain);
        Process.killProcess(Process.myPid());
    }

    /**
     * Throttled to one attempt per 10 seconds: after a splash at t=0 ms, a call at 8000 ms is
     * skipped since 8000 < 10000, while one at 12000 ms proceeds and moves lastSplashTime to
     * 12000.
     */
    private void showSplash() {
        long now = new Date().getTime();
        if (now - lastSplashTime < 10000) {
            if (this.debugEnabled) {
                Log.d(TAG, "no need to show Splash");
            }
        } else {
            // The timestamp moves before the unit id check, so a call with an empty splash id
            // still starts a new 10 second window.
            lastSplashTime = now;
            if (this.debugEnabled) {
                Log.d(TAG, "run in showSplash0");
            }
            if (!splashUnitId.isEmpty()) {
                // The splash is shown by its own activity, which gets the unit id and app key as
                // intent extras.
                Intent intent = new Intent(this.activity, SplashAdActivity.class);
                intent.putExtra("unitId", splashUnitId);
                intent.putExtra("appId", appKey);
                this.activity.startActivity(intent);
            }
            if (this.debugEnabled) {
                Log.d(TAG, "run in showSplash9");
            }
        }
    }

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lazy singleton: the activity argument is used only on the first call.
     */
    public static AdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdManager(activity);
        }
        return instance;
    }

    // Accessors used by the listener and task classes.
    public static void loadAds(AdManager adManager) {
        adManager.loadAllAds();
    }

    public static void showSplashAd(AdManager adManager) {
        adManager.showSplash();
    }

    public static Activity getActivity(AdManager adManager) {
        return adManager.activity;
    }

    public static boolean isDebug(AdManager adManager) {
        return adManager.debugEnabled;
    }

    public static DsADRewardVideoListener getRewardListener(AdManager adManager) {
        return adManager.rewardListener;
    }

    public static void exitApp(AdManager adManager) {
        adManager.exitToHome();
    }

    public static NGAInsertController setPlaqueController(AdManager adManager, NGAInsertController controller) {
        adManager.plaqueController = controller;
        return controller;
    }

    public static NGAVideoController setVideoController(AdManager adManager, NGAVideoController controller) {
        adManager.videoController = controller;
        return controller;
    }

    public void setRewardUnitId(String unitIdReward) {
        rewardUnitId = unitIdReward;
        if (this.debugEnabled) {
            Log.d("dsAd", "setUnitIdReward:" + unitIdReward);
        }
    }

    public void setSplashUnitId(String unitIdSplash) {
        splashUnitId = unitIdSplash;
        if (this.debugEnabled) {
            Log.d("dsAd", "setUnitIdSplash:" + unitIdSplash);
        }
    }

    public void showPlaqueAd() {
        if (this.debugEnabled) {
            Log.d(TAG, "run in openPlaque0");
        }
        // With no ready plaque this only starts loading and shows nothing; a call after onReadyAd
        // can show.
        if (this.plaqueController == null) {
            loadAllAds();
            return;
        }
        // The open event is counted before the roll, so it includes calls that the roll then
        // skips.
        MobclickAgent.onEvent(this.activity, TAG, "plaqueOpen");
        // nextInt(RANDOM_BOUND) yields 0..99, and the ad is skipped when the roll exceeds
        // plaqueShowProbability. A value of 30 shows it for rolls 0..30, which is 31 of 100 calls.
        int randomCase = new Random().nextInt(RANDOM_BOUND);
        if (randomCase > AdConfig.plaqueShowProbability) {
            if (this.debugEnabled) {
                Log.d(TAG, "run in openPlaque1");
            }
            MobclickAgent.onEvent(this.activity, "game", "plaqueJump");
            return;
        }
        // The controller is kept after showAd; PlaqueAdListener.onCloseAd clears it and reloads.
        this.plaqueController.showAd();
        MobclickAgent.onEvent(this.activity, TAG, "plaqueOpenIsReady");
        if (this.debugEnabled) {
            Log.d(TAG, "run in openPlaque9");
        }
    }

    /**
     * An empty unit id disables banners, and the roll skips one as in showPlaqueAd.
     */
    public void showBanner() {
        if (this.debugEnabled) {
            Log.d(TAG, "run in openBanner0");
        }
        if (bannerUnitId.isEmpty()) {
            return;
        }
        int randomCase = new Random().nextInt(RANDOM_BOUND);
        if (randomCase > AdConfig.bannerShowProbability) {
            if (this.debugEnabled) {
                Log.d(TAG, "run in openBanner1");
            }
            return;
        }
        // Each call that passes the roll loads a new banner into bannerContainer, which onCreate
        // must have set.
        NGABannerProperties bannerProperties = new NGABannerProperties(this.activity, appKey, bannerUnitId, this.bannerContainer);
        NGASDKFactory.getNGASDK().loadAd(bannerProperties);
        if (this.debugEnabled) {
            Log.d(TAG, "run in openBanner9, id:" + bannerUnitId);
        }
    }

    public void initUcSdk() {
        if (this.initStarted) {
            return;
        }
        // Set before the SDK call, so an init that throws is logged but not retried on later
        // calls.
        this.initStarted = true;
        ParamInfo paramInfo = new ParamInfo();
        // gameId must come from setGameId beforehand; the orientation is fixed to portrait.
        paramInfo.setGameId(gameId);
        paramInfo.setOrientation(UCOrientation.PORTRAIT);
        SDKParams params = new SDKParams();
        params.put("gameParams", paramInfo);
        try {
            UCGameSdk.defaultSdk().initSdk(this.activity, params);
            Log.i(TAG, "ucSdk init succ");
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            Log.e(TAG, "ucSdk init fail, " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns null until getInstance has been called once.
     */
    public static AdManager currentInstance() {
        return instance;
    }

    public void setProjectId(String projectId) {
        AdManager.projectId = projectId;
        if (this.debugEnabled) {
            Log.d("dsAd", "setProjectId:" + projectId);
        }
    }

    public void setUmKey(String umKey) {
        AdManager.umKey = umKey;
        if (this.debugEnabled) {
            Log.d("dsAd", "setUmKey:" + umKey);
        }
    }

    public void setBannerUnitId(String unitIdBanner) {
        bannerUnitId = unitIdBanner;
        if (this.debugEnabled) {
            Log.d("dsAd", "setUnitIdBanner:" + unitIdBanner);
        }
    }

    public void setPlaqueUnitId(String unitIdPlaque) {
        plaqueUnitId = unitIdPlaque;
        if (this.debugEnabled) {
            Log.d("dsAd", "setUnitIdPlaque:" + unitIdPlaque);
        }
    }

    public void setAppKey(String appKey) {
        AdManager.appKey = appKey;
        if (this.debugEnabled) {
            Log.d("dsAd", "setAppKey:" + appKey);
        }
    }

    public static boolean setShowSplashOnResume(boolean isShow) {
        showSplashOnResume = isShow;
        return isShow;
    }

    public void onCreate() {
        if (this.debugEnabled) {
            Log.d(TAG, "run in onCreate0");
        }
        MobclickAgent.onEvent(this.activity, TAG, "onCreate");
        UMConfigure.init(this.activity, umKey, "01", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setProcessEvent(true);
        this.appVersion = getVersionName();
        if (this.debugEnabled) {
            Log.d(TAG, "request start at :" + System.currentTimeMillis());
        }
        // Runs on a new thread and returns at once, so the AdConfig values read by the show
        // methods may still be the defaults of 100 at this point.
        AdConfig.fetchAdConfig(this.appVersion, projectId);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        View bannerView = LayoutInflater.from(this.activity).inflate(R.layout.banner_container, null);
        // addContentView lays the banner layout over the existing content instead of replacing it.
        this.activity.addContentView(bannerView, layoutParams);
        this.bannerContainer = bannerView.findViewById(R.id.banner_container);
        Map<String, Object> adapterParams = new HashMap<>();
        adapterParams.put("appId", appKey);
        // The success path of this callback is what preloads ads and shows the first splash.
        NGASDKFactory.getNGASDK().init(this.activity, adapterParams, new NgaInitCallback(this));
        // Registers SdkEventHandler so game SDK events reach its @Subscribe methods.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver);
    }

    public void onResume() {
        MobclickAgent.onEvent(this.activity, TAG, "onResume");
        MobclickAgent.onResume(this.activity);
        // The flag reflects the foreground check made after the last pause, and showSplash still
        // applies its own 10 second throttle.
        if (showSplashOnResume) {
            showSplash();
        }
    }

    public void onPause() {
        MobclickAgent.onEvent(this.activity, TAG, "onPause");
        MobclickAgent.onPause(this.activity);
        // new Handler() binds to the calling thread's looper, so onPause must run on a looper
        // thread; ForegroundChecker reads the process importance 500 ms after the pause.
        new Handler().postDelayed(new ForegroundChecker(this), 500);
    }

    public void onStop() {
    }

    public void onDestroy() {
        // bannerContainer is assigned only in onCreate, so this relies on onCreate having run.
        this.bannerContainer.removeAllViews();
    }

    public void setGameId(int gameId) {
        AdManager.gameId = gameId;
        if (this.debugEnabled) {
            Log.d("dsAd", "setgameId:" + gameId);
        }
    }

    /**
     * With no controller, this requests a video and returns without calling listener, so the
     * caller gets no callback this time.
     */
    public void showRewardVideo(DsADRewardVideoListener listener) {
        if (this.debugEnabled) {
            Log.d(TAG, "run in openVideo0");
        }
        if (this.videoController == null) {
            loadAllAds();
            return;
        }
        // Stored only when a controller exists, replacing any earlier listener; VideoAdListener
        // forwards start, reward, close and error to it.
        this.rewardListener = listener;
        MobclickAgent.onEvent(this.activity, "game", "rewardOpen");
        if (this.videoController != null) {
            // Shows without checking hasCacheAd; the controller stays set until VideoAdListener
            // clears it on close or error.
            this.videoController.showAd();
            if (this.debugEnabled) {
                Log.d(TAG, "reward is ready when open");
            }
            MobclickAgent.onEvent(this.activity, TAG, "rewardOpenIsReady");
        } else {
            if (this.debugEnabled) {
                Log.d(TAG, "reward not ready when open");
            }
            MobclickAgent.onEvent(this.activity, TAG, "rewardOpenNotReady");
            loadAllAds();
        }
        MobclickAgent.onEvent(this.activity, TAG, "rewardOpen");
        if (this.debugEnabled) {
            Log.d(TAG, "run in openVideo9");
        }
    }

    public boolean isPlaqueReady() {
        // Readiness here means only a held controller, and a false result also starts loading, so
        // polling this both checks and requests.
        boolean isPlaqueReady = this.plaqueController != null;
        if (this.debugEnabled) {
            Log.i(TAG, "isPlaqueReady:" + isPlaqueReady);
        }
        if (isPlaqueReady) {
            MobclickAgent.onEvent(this.activity, TAG, "plaqueReady");
        } else {
            MobclickAgent.onEvent(this.activity, TAG, "plaqueNotReady");
            loadAllAds();
        }
        return isPlaqueReady;
    }

    public boolean isVideoReady() {
        boolean isVideoReady = false;
        if (this.videoController != null) {
            // Ready needs a controller with a cached ad; the result is logged even with debugging
            // off, and false triggers loadAllAds.
            isVideoReady = this.videoController.hasCacheAd();
        }
        Log.i(TAG, "run in isVideoReady:" + isVideoReady);
        if (!isVideoReady) {
            loadAllAds();
            MobclickAgent.onEvent(this.activity, "game", "rewardNotReady");
        } else {
            MobclickAgent.onEvent(this.activity, "game", "rewardReady");
        }
        return isVideoReady;
    }

    public void exitGame(View view) {
        try {
            // Any exception from the SDK exit call falls back to exitToHome, which ends the
            // process at once.
            UCGameSdk.defaultSdk().exit(this.activity, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("dsAd", "error in exit:" + e.getLocalizedMessage());
            exitToHome();
        }
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        // Returns 0 when the window service is unavailable, since a fresh DisplayMetrics has
        // widthPixels 0.
        return outMetrics.widthPixels;
    }



    public void trackEvent(String eventName) {
        if (this.debugEnabled) {
            Log.d("dsAd", "adTJEvent");
        }
        // Every event goes under the fixed category GAME, and the debug log above omits the event
        // name.
        MobclickAgent.onEvent(this.activity, "GAME", eventName);
    }

    private int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel for non-negative dp: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.0, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setDebug(Boolean debug) {
        // Unboxing means a null argument throws NullPointerException; the new value is logged
        // whether or not debugging is on.
        this.debugEnabled = debug.booleanValue();
        Log.d("dsAd", "setDebug:" + debug);
    }
}
