/*
 * UI-thread task that SdkEventHandler.onInitSuccess posts; it only writes one fixed debug log
 * message.
 */
package ad.sdk.bridge;

import android.util.Log;

public class InitSuccessTask implements Runnable{

    public final SdkEventHandler eventHandler;

    public InitSuccessTask(SdkEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        Log.d("dsAd", "9YOU 初始化成功");
    }
}
