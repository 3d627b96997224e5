/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: it serves plain placeholder ads
 * at once, with no network, and reports them through the listeners synchronously.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;
import cn.sirius.nga.properties.NGAdListener;
import cn.sirius.nga.properties.NGAdProperties;

import java.util.Map;

public class NGASDK {
    private static final int ERROR_NO_ID = 1;

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    public void init(Activity activity, Map<String, Object> params, InitCallback callback) {
        if (isEmpty((String) params.get("appId"))) {
            callback.fail(new IllegalArgumentException("no appId"));
        } else {
            callback.success();
        }
    }

    public void loadAd(NGAdProperties ad) {
        final NGAdListener listener = ad.listener;
        if (listener != null) {
            listener.onRequestAd();
        }
        if (isEmpty(ad.appId) || isEmpty(ad.unitId)) {
            if (listener != null) {
                listener.onErrorAd(ERROR_NO_ID, "appId or unitId missing");
            }
        } else if (ad instanceof NGABannerProperties) {
            ad.container.addView(placeholder(ad.activity, Color.rgb(40, 160, 70)),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        } else if (ad instanceof NGAWelcomeProperties) {
            ad.container.addView(placeholder(ad.activity, Color.rgb(240, 140, 20)));
            listener.onReadyAd(new NGAdController() {
            });
            listener.onShowAd();
            listener.onCloseAd();
        } else if (ad instanceof NGAVideoProperties) {
            listener.onReadyAd(new NGAVideoController() {
                private boolean shown;

                public boolean hasCacheAd() {
                    return !shown;
                }

                public void showAd() {
                    shown = true;
                    listener.onShowAd();
                    ((NGAVideoListener) listener).onCompletedAd();
                    listener.onCloseAd();
                }
            });
        } else {
            listener.onReadyAd(new NGAInsertController() {
                public void showAd() {
                    listener.onShowAd();
                    listener.onCloseAd();
                }
            });
        }
    }

    private static View placeholder(Context context, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        return view;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
