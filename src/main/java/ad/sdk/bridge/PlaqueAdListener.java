/*
 * Receives insert ad callbacks from the ad SDK for one AdManager, reports each to analytics under
 * "dsAd", and keeps AdManager's plaque controller in step. onReadyAd stores the controller,
 * onErrorAd clears it, and onCloseAd clears it and requests fresh ads so a later showPlaqueAd has
 * one. Debug logs follow AdManager's flag.
 */
package ad.sdk.bridge;

import android.util.Log;

import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAdController;

import com.umeng.analytics.MobclickAgent;

public class PlaqueAdListener implements NGAInsertListener {
    public final AdManager adManager;

    public PlaqueAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onClickAd() {
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in plaque onClickAd");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "plaqueClick");
    }

    @Override
    public void onCloseAd() {
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in plaque onClose");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "plaqueClose");
        // Clearing must come first: loadAllAds requests a plaque only when the controller is null,
        // so keeping the shown controller would block the reload.
        AdManager.setPlaqueController(this.adManager, null);
        AdManager.loadAds(this.adManager);
    }

    @Override
    public void onErrorAd(int code, String message) {
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in plaque onErrorAd");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "plaqueError");
        // No reload here; the next loadAllAds call, for example from isPlaqueReady or
        // showPlaqueAd, sends the request.
        AdManager.setPlaqueController(this.adManager, null);
    }

    @Override
    public <T extends NGAdController> void onReadyAd(T insertController) {
        // The cast throws ClassCastException if the SDK hands this listener another controller
        // type.
        AdManager.setPlaqueController(this.adManager, (NGAInsertController) insertController);
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in plaque onReadyAd");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "plaqueReady");
    }

    @Override
    public void onRequestAd() {
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in plaque onRequestAd");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "plaqueRequest");
    }

    @Override
    public void onShowAd() {
        if (AdManager.isDebug(this.adManager)) {
            Log.d("dsAd", "run in plaque onShowAd");
        }
        MobclickAgent.onEvent(AdManager.getActivity(this.adManager), "dsAd", "plaqueShow");
    }
}
