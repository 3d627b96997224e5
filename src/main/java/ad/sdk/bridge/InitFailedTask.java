/*
 * UI-thread task that SdkEventHandler.onInitFailed posts; it only writes one fixed debug log
 * message.
 */
package ad.sdk.bridge;

import android.util.Log;

public class InitFailedTask implements Runnable{
    public final SdkEventHandler eventHandler;

    public InitFailedTask(SdkEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        Log.d("dsAd", "9YOU 初始化失败");
    }
}
