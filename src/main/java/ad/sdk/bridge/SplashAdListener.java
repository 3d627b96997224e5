/*
 * Receives splash ad lifecycle callbacks from the ad SDK and records six of them as "dsAd" events
 * with Umeng analytics plus a log line. Only the close and error callbacks act on the splash
 * activity, by asking it to close the ad. The tick callback does nothing.
 */
package ad.sdk.bridge;

import android.util.Log;

import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAdController;

import com.tallalia.dsad.SplashAdActivity;
import com.umeng.analytics.MobclickAgent;

public class SplashAdListener implements NGAWelcomeListener {

    /**
     * Serves both as the analytics context and as the object whose closeAd is called.
     */
    public final SplashAdActivity activity;

    public SplashAdListener(SplashAdActivity activity) {
        this.activity = activity;
    }
    // 开屏 view 被点击
    @Override
    public void onClickAd() {
        MobclickAgent.onEvent(activity, "dsAd", "splashClick");
        Log.i("dsAd", "splash click");
    }

    // 开屏广告关闭
    @Override
    public void onCloseAd() {
        MobclickAgent.onEvent(activity, "dsAd", "splashClose");
        Log.i("dsAd", "splash onCloseAd");
        activity.closeAd();
    }

    // 开屏广告出错时的回调函数
    @Override
    public void onErrorAd(int errorCode, String message) {
        MobclickAgent.onEvent(activity, "dsAd", "splashError");
        Log.i("dsAd", "splash onErrorAd");
        Log.i("dsAd", "onErrorAd errorCode:" + errorCode + ", message:" + message);
        // The error path sets canCloseAd to true before calling closeAd. onCloseAd calls closeAd
        // without touching this flag.
        activity.canCloseAd = true;
        activity.closeAd();
    }

    // 开屏广告准备就绪时的回调函数
    @Override
    public <T extends NGAdController> void onReadyAd(T splashController) {
        // The controller is not used; only the event is recorded.
        Log.i("dsAd", "onReadyAd");
        MobclickAgent.onEvent(activity, "dsAd", "splashReady");
        Log.i("dsAd", "splash onReadyAd");
    }

    // 请求开屏广告时的回调函数
    @Override
    public void onRequestAd() {
        Log.i("dsAd", "onRequestAd");
        Log.i("dsAd", "splash onRequestAd");
        MobclickAgent.onEvent(activity, "dsAd", "splashRequest");
    }

    // 开屏广告开始展示时的回调函数
    @Override
    public void onShowAd() {
        MobclickAgent.onEvent(activity, "dsAd", "splashShow");
        Log.i("dsAd", "splash onShowAd");
    }

    // 开屏广告倒计时回调
    @Override
    public void onTimeTickAd(long timeTick) {
    }
}
