/*
 * UI-thread task that SdkEventHandler.onLoginFailed posts; it only writes one fixed debug log
 * message.
 */
package ad.sdk.bridge;

import android.util.Log;

public class LoginFailedTask implements Runnable{
    public final SdkEventHandler eventHandler;

    public LoginFailedTask(SdkEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        Log.d("dsAd", "9YOU 登录失败");
    }
}
