/*
 * Logs the "response" string of the payment Bundle on the UI thread; the Bundle is the same object
 * SdkEventHandler adds "result" to after posting this task.
 */
package ad.sdk.bridge;

import android.os.Bundle;
import android.util.Log;

public class PaySuccessTask implements Runnable{
    public final SdkEventHandler eventHandler;
    public final Bundle bundle;

    public PaySuccessTask(SdkEventHandler eventHandler, Bundle bundle) {
        this.eventHandler = eventHandler;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        Log.d("dsAd", "此处为支付成功回调: callback data = " + this.bundle.getString("response"));
    }
}
