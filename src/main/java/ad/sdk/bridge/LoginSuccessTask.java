/*
 * UI-thread task posted by SdkEventHandler.onLoginSuccess that logs one of two fixed messages: one
 * when userId is null or empty, the other otherwise.
 */
package ad.sdk.bridge;

import android.text.TextUtils;
import android.util.Log;

public class LoginSuccessTask implements Runnable{
    public final SdkEventHandler eventHandler;
    public final String userId;

    public LoginSuccessTask(SdkEventHandler eventHandler, String userId) {
        this.eventHandler = eventHandler;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(this.userId)) {
            Log.d("dsAd", "9YOU 离线登录成功");
        } else {
            Log.d("dsAd", "9YOU 用户登录成功");
        }
    }
}
