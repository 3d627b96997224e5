/*
 * Stand-in for the ad service's SDK (see cn.sirius.nga.NGASDK).
 */
package cn.sirius.nga.properties;

public interface NGAVideoListener extends NGAdListener {
    void onCompletedAd();
}
