/*
 * Stand-in for the ad service's SDK (see cn.sirius.nga.NGASDK).
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAdProperties {
    public NGABannerProperties(Activity activity, String appId, String unitId, ViewGroup container) {
        super(activity, appId, unitId, container);
    }
}
