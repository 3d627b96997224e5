/*
 * Holds ad show percentages, all defaulting to 100, as volatile statics so other threads see
 * writes; fetchAdConfig runs an AdConfigLoader on a new thread.
 */
package ad.sdk.bridge;

public class AdConfig {

    public static volatile int bannerShowProbability = 100;
    public static volatile int plaqueType = 2;
    public static volatile int staticPlaqueProbability = 100;
    public static volatile int plaqueShowProbability = 100;
    public static volatile int plaqueVideoProbability = 100;

    public static void fetchAdConfig(String versionName, String projectid) {
        new Thread(new AdConfigLoader(projectid, versionName)).start();
    }
}
