package ad.sdk.bridge;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Posted from AdManager.onPause with a 500 ms delay. It decides whether the next onResume shows a
 * splash.
 */
public class ForegroundChecker implements Runnable{
    public final AdManager adManager;

    public ForegroundChecker(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        ActivityManager activityManager = (ActivityManager) AdManager.getActivity(this.adManager).getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager or no process list, the flag keeps its previous value.
        if (activityManager == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return;
        }
        for (final ActivityManager.RunningAppProcessInfo appInfo : appProcesses) {
            if (appInfo.processName.equals(AdManager.getActivity(this.adManager).getPackageName())) {
                // IMPORTANCE_SERVICE or any less important level (cached after home, for one)
                // sets the flag. A foreground, visible or perceptible process clears it, and if
                // several entries match, the last one decides.
                if (appInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    AdManager.setShowSplashOnResume(true);
                } else {
                    AdManager.setShowSplashOnResume(false);
                }
            }
        }
    }
}
