/*
 * Receives game SDK events once AdManager.onCreate registers it; each @Subscribe method is bound
 * to a numeric event id. Most handlers post a Runnable task with runOnUiThread on AdManager's
 * activity. The exit handler instead calls AdManager.exitApp directly, which ends the process.
 */
package ad.sdk.bridge;

import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;

public class SdkEventHandler extends SDKEventReceiver {
    public final AdManager adManager;

    public SdkEventHandler(AdManager adManager) {
        this.adManager = adManager;
    }

    @Subscribe(event = 15)
    private void onExitSuccess(String str) {
        Log.d("dsAd", "9YOU ON_EXIT_SUCC");
        // Runs on the thread that delivers the event and kills the process, so nothing after it
        // executes.
        AdManager.exitApp(this.adManager);
    }

    @Subscribe(event = 16)
    private void onContinueGame(String str) {
        // Two methods subscribe to event id 16: this one takes a String, onExitAbandoned takes no
        // argument.
        AdManager.getActivity(this.adManager).runOnUiThread(new ContinueGameTask(this));
    }

    @Subscribe(event = 2)
    private void onInitFailed(String str) {
        AdManager.getActivity(this.adManager).runOnUiThread(new InitFailedTask(this));
    }

    @Subscribe(event = 5)
    private void onLoginFailed(String str) {
        AdManager.getActivity(this.adManager).runOnUiThread(new LoginFailedTask(this));
    }

    @Subscribe(event = 4)
    private void onLoginSuccess(String userId) {
        AdManager.getActivity(this.adManager).runOnUiThread(new LoginSuccessTask(this, userId));
    }

    @Subscribe(event = 8)
    private void onPayFailed(String str) {
        AdManager.getActivity(this.adManager).runOnUiThread(new PayFailedToast(this));
        Log.d("dsAd", "pay exit");
    }

    @Subscribe(event = 1)
    private void onInitSuccess() {
        AdManager.getActivity(this.adManager).runOnUiThread(new InitSuccessTask(this));
    }

    @Subscribe(event = 7)
    private void onPaySuccess(Bundle bundle) {
        AdManager.getActivity(this.adManager).runOnUiThread(new PaySuccessTask(this, bundle));
        // This writes into the Bundle the posted task holds, but the task reads only "response",
        // so the order of the two does not change what it logs.
        bundle.putString("result", "00");
        Log.d("dsAd", "pay succ" + bundle);
    }

    @Subscribe(event = 16)
    private void onExitAbandoned() {
        Log.d("dsAd", "放弃退出，继续游戏");
    }
}
