/*
 * Shows a full-screen splash ad in the container view, using the app id and unit id read from the
 * launching intent, and finishes once the ad is closed. The canCloseAd flag makes closing a
 * two-step handshake between closeAd and onResume, so the activity finishes only while it is in
 * the foreground. Back and home key presses are swallowed in the meantime.
 */
package com.tallalia.dsad;

import ad.sdk.bridge.AdManager;
import ad.sdk.bridge.SplashAdListener;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;

import com.umeng.analytics.MobclickAgent;

// 第二步：创建一个activity
@Keep
public class SplashAdActivity extends Activity {
    // 第三步：创建一个广告容器ViewGroup,并加入窗口root中
    public ViewGroup mAdContainer;
    public static final String TAG = "dsAd";

    // 第四步：实现监听
    public NGAWelcomeListener mAdListener;
    public NGAWelcomeProperties properties;

    /**
     * Set true by each onResume and reset to false in onPause. For example, onResume sets it true
     * and a later closeAd finishes. If the ad has left the screen, onPause clears the flag,
     * closeAd only sets it true, and the next onResume finishes instead.
     */
    public boolean canCloseAd = false;

    public SplashAdActivity() {
        mAdListener = new SplashAdListener(this);
    }

    public void closeAd() {
        if (canCloseAd) {
            // initUcSdk runs right before finish on both closing paths.
            AdManager.currentInstance().initUcSdk();

            finish();

        } else
            canCloseAd = true;
    }

    // 第五步：等待执行onCreate方法，完成萌广告开屏的创建
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);

        // 第六步：获得appId、unitId信息
        String appId = getIntent().getStringExtra("appId");
        String unitId = getIntent().getStringExtra("unitId");

        mAdContainer = findViewById(R.id.container);

         properties = new NGAWelcomeProperties(this, appId, unitId,
         mAdContainer);
         properties.setListener(mAdListener);
         NGASDKFactory.getNGASDK().loadAd(properties);

        MobclickAgent.onEvent(this, "game", "splashStart");
    }

    // 第七步：复写Activity的onKeyDown、onPause、onResume方法使用户无法通过返回键跳过广告拉取
    // 屏蔽home键和返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        canCloseAd = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canCloseAd) {
            AdManager.currentInstance().initUcSdk();
            finish();
        } 
        canCloseAd = true;
        
        
    }

}
