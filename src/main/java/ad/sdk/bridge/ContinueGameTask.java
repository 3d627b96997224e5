/*
 * UI-thread task that SdkEventHandler.onContinueGame posts; it only writes one fixed debug log
 * message.
 */
package ad.sdk.bridge;

import android.util.Log;

public class ContinueGameTask implements Runnable{
    public final SdkEventHandler eventHandler;

    public ContinueGameTask(SdkEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        Log.d("dsAd", "9YOU 继续游戏");
    }
}
