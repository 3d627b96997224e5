/*
 * Stand-in for the ad service's SDK (see cn.sirius.nga.NGASDK): what one ad request names.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAdProperties {
    public final Activity activity;
    public final String appId;
    public final String unitId;
    public final ViewGroup container;
    public NGAdListener listener;

    public NGAdProperties(Activity activity, String appId, String unitId, ViewGroup container) {
        this.activity = activity;
        this.appId = appId;
        this.unitId = unitId;
        this.container = container;
    }

    public void setListener(NGAdListener listener) {
        this.listener = listener;
    }
}
