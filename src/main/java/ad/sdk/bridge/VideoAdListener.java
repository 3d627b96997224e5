package ad.sdk.bridge;

import android.util.Log;

import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAdController;

import com.umeng.analytics.MobclickAgent;

/**
 * Receives reward video callbacks from the ad SDK, reports each to analytics and tracks
 * AdManager's video controller. It forwards start, reward, close and error to the listener stored
 * by the latest showRewardVideo. Each forward is skipped while that listener is null, which holds
 * until a show call found a controller, and callbacks after that go to the last stored listener.
 */
public class VideoAdListener implements NGAVideoListener {
    public final AdManager adManager;

    public VideoAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onClickAd() {
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in video onClickAd");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "videoClick");
    }

    @Override
    public void onCloseAd() {
        // Cleared before the reload at the end, so loadAllAds sees no controller and requests a
        // new video whatever the old cache held.
        AdManager.setVideoController(this.adManager, null);
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in video onCloseAd");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "videoCloseAd");
        if (AdManager.getRewardListener(this.adManager) != null) {
            // Close alone never grants the reward; onReward is sent only from onCompletedAd.
            AdManager.getRewardListener(this.adManager).onClose();
        }
        // Reloads both ad kinds, so a missing plaque is also requested here.
        AdManager.loadAds(this.adManager);
    }

    @Override
    public void onCompletedAd() {
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in video onCompletedAd");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "videoComplete");
        if (AdManager.getRewardListener(this.adManager) != null) {
            // The only place a reward is granted, so the caller's reward logic runs only when the
            // SDK reports completion.
            AdManager.getRewardListener(this.adManager).onReward();
        }
    }

    @Override
    public void onErrorAd(int code, String message) {
        if (AdManager.getRewardListener(this.adManager) != null) {
            // The message is passed as both arguments, and the numeric code reaches only the debug
            // log.
            AdManager.getRewardListener(this.adManager).onError(message, message);
        }
        // Unlike onCloseAd, no reload follows; the next loadAllAds, for example from isVideoReady,
        // requests again.
        AdManager.setVideoController(this.adManager, null);
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in video onErrorAd, code:" + code + ", message:" + message);
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "videoError");
    }

    @Override
    public <T extends NGAdController> void onReadyAd(T videoController) {
        // The cast throws ClassCastException if the SDK hands this listener another controller
        // type.
        AdManager.setVideoController(this.adManager, (NGAVideoController) videoController);
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in video onReadyAd");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "videoReady");
    }

    @Override
    public void onRequestAd() {
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in video onRequestAd");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "videoRequest");
    }

    @Override
    public void onShowAd() {
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in video onShowAd");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "videoShow");
        if (AdManager.getRewardListener(this.adManager) != null) {
            // Start is reported only after the show, through the listener the last successful
            // showRewardVideo stored.
            AdManager.getRewardListener(this.adManager).onStart();
        }
    }
}
