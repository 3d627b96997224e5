/*
 * Receives the ad SDK init result: failure is only logged, while success preloads plaque and
 * reward ads and then shows the splash through AdManager.
 */
package ad.sdk.bridge;

import android.util.Log;

import cn.sirius.nga.NGASDK;

public class NgaInitCallback implements NGASDK.InitCallback{
    public final AdManager adManager;

    public NgaInitCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void fail(Throwable throwable) {
        Log.e("dsAd", "ngasdk init fail");
    }

    @Override
    public void success() {
        Log.d("dsAd", "ngasdk init succ");
        AdManager.loadAds(this.adManager);
        AdManager.showSplashAd(this.adManager);
    }
}
