/*
 * Stand-in for the ad service's SDK factory (see NGASDK): hands out one shared NGASDK.
 */
package cn.sirius.nga;

public class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
