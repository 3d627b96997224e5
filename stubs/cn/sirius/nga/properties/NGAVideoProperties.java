/*
 * Stand-in for the ad service's SDK (see cn.sirius.nga.NGASDK).
 */
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAdProperties {
    public NGAVideoProperties(Activity activity, String appId, String unitId) {
        super(activity, appId, unitId, null);
    }
}
