/*
 * Shows a long toast on AdManager's activity for a failed payment; SdkEventHandler posts it with
 * runOnUiThread, as toasts need the UI thread.
 */
package ad.sdk.bridge;

import android.widget.Toast;

public class PayFailedToast implements Runnable{
    public final SdkEventHandler eventHandler;

    public PayFailedToast(SdkEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        // The activity comes from the handler's AdManager.
        Toast.makeText(AdManager.getActivity(this.eventHandler.adManager), ">> 支付失败", Toast.LENGTH_LONG).show();
    }
}
