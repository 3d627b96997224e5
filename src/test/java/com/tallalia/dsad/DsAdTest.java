/*
 * Checks the DsAd facade. getInstance(activity) returns the same object and moves mActivity to the
 * latest activity, while AdManager stays bound to the first game activity. Analytics events are
 * logged, and setDebug(false) silences the gated logs but not the ungated ones.
 */
package com.tallalia.dsad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ad.sdk.bridge.AdManager;
import android.app.Activity;

import com.telralix.unexpectedstory.GameTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DsAdTest extends GameTestCase {

    @Test
    public void oneFacadeFollowsTheLatestActivityWithTheFirstManager() {
        launch();
        DsAd facade = DsAd.getInstance();
        Activity other = Robolectric.buildActivity(Activity.class).get();

        assertSame(facade, DsAd.getInstance(other));
        assertSame(other, DsAd.getInstance().mActivity);
        assertSame(AdManager.instance, facade.dsadManager);
        assertSame(game, AdManager.instance.activity);
    }

    @Test
    public void analyticsEventIsTracked() {
        launch();

        game.addAndroidTj("level_start");

        assertTrue(logs("dsAd").contains("adTJEvent"));
    }

    @Test
    public void setDebugFalseSilencesTheGatedLogs() {
        launch();

        DsAd.getInstance().setDebug(false);
        game.openAndroidInterstitial();

        assertTrue(logs("dsAd").contains("setDebug:false"));
        assertTrue(logs("dsAd").contains("run in openAndroidInterstitial"));
        // openPlaque0 is logged only while debug is on; openAndroidInterstitial is logged either
        // way.
        assertFalse(logs("dsAd").contains("run in openPlaque0"));
    }
}
