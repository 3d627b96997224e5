/*
 * Drives interstitial, rewarded video and banner through the game activity's Unity-facing methods.
 * Results are read from AdManager's controller fields, from the "dsAd" log tag and from the banner
 * container's child count. A probability of -1 forces the skip branch. Replacing or nulling a
 * controller reaches the no-ad and error paths. Each test starts with launch(), after which the
 * bridge already holds an interstitial and a video controller.
 */
package ad.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAVideoController;

import com.tallalia.dsad.DsAd;
import com.tallalia.dsad.R;
import com.telralix.unexpectedstory.GameTestCase;

import org.junit.Test;

public class AdsTest extends GameTestCase {

    @Test
    public void interstitialShowsAndAnotherIsLoadedAfterItCloses() {
        launch();
        // Keep the first controller so the test can check that a different instance replaces it
        // once the shown ad closes.
        NGAInsertController shown = AdManager.instance.plaqueController;

        assertTrue(game.getAndroidInterstitialStute());
        game.openAndroidInterstitial();

        assertTrue(logs("dsAd").contains("run in plaque onShowAd"));
        assertNotNull(AdManager.instance.plaqueController);
        assertNotSame(shown, AdManager.instance.plaqueController);
    }

    @Test
    public void withNoInterstitialHeldOpenOnlyLoads() {
        launch();
        // With nothing held, opening is expected only to start a new load; nothing is shown.
        AdManager.instance.plaqueController = null;

        game.openAndroidInterstitial();

        assertFalse(logs("dsAd").contains("run in plaque onShowAd"));
        assertNotNull(AdManager.instance.plaqueController);
    }

    @Test
    public void probabilityRollSkipsTheInterstitial() {
        launch();
        // A probability of -1 makes the roll fail, so openPlaque1 is logged and no ad is shown.
        AdConfig.plaqueShowProbability = -1;

        game.openAndroidInterstitial();

        assertTrue(logs("dsAd").contains("run in openPlaque1"));
        assertFalse(logs("dsAd").contains("run in plaque onShowAd"));
    }

    @Test
    public void interstitialErrorDropsTheControllerWithoutReload() {
        launch();

        // Calls the listener the way the SDK would on a failed load; the controller is dropped and
        // no new one is loaded.
        AdManager.instance.plaqueListener.onErrorAd(3, "no fill");

        assertNull(AdManager.instance.plaqueController);
    }

    @Test
    public void rewardedVideoPlaysRewardsAndReloads() {
        launch();

        assertTrue(game.getAndroidVideoStute());
        game.openAndroidVideo("level1");

        // Start, reward and close have all arrived by the time openAndroidVideo returns, and a new
        // ad is already cached.
        assertTrue(game.IsFinished());
        assertTrue(game.HasReward());
        assertTrue(AdManager.instance.videoController.hasCacheAd());
    }

    @Test
    public void videoReadinessNeedsACachedAd() {
        launch();
        // This controller reports no cached ad. The readiness check must then return false and
        // load a replacement, and the replacement is the one asserted to have a cached ad.
        AdManager.instance.videoController = new NGAVideoController() {
            public void showAd() {
            }

            public boolean hasCacheAd() {
                return false;
            }
        };

        assertFalse(game.getAndroidVideoStute());
        assertTrue(AdManager.instance.videoController.hasCacheAd());
    }

    @Test
    public void openWithNoVideoHeldGivesNoCallback() {
        launch();
        // With no controller, opening gives no finish callback but loads a new controller.
        AdManager.instance.videoController = null;

        game.openAndroidVideo("level1");

        assertFalse(game.IsFinished());
        assertNotNull(AdManager.instance.videoController);
    }

    @Test
    public void videoErrorEndsItWithoutReward() {
        launch();
        // A first full play sets the reward flag, so the later assertFalse shows that the error
        // path clears it.
        game.openAndroidVideo("level1");
        assertTrue(game.HasReward());
        // showAd fails at once through the same video listener, as a failed playback would.
        AdManager.instance.videoController = new NGAVideoController() {
            public void showAd() {
                AdManager.instance.videoListener.onErrorAd(3, "no fill");
            }

            public boolean hasCacheAd() {
                return true;
            }
        };

        game.openAndroidVideo("level1");

        assertTrue(game.IsFinished());
        assertFalse(game.HasReward());
        // After the error the controller is dropped rather than reloaded.
        assertNull(AdManager.instance.videoController);
    }

    @Test
    public void bannerIsPlacedAndRemoved() {
        launch();
        ViewGroup container = game.findViewById(R.id.banner_container);
        // The base class resets the banner unit id to "", so it must be set before opening a
        // banner.
        DsAd.getInstance().setUnitIdBanner("YOUR_BANNER_UNIT_ID");

        game.openAndroidBanner();
        assertEquals(1, container.getChildCount());
        game.closeAndroidBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void probabilityRollSkipsTheBanner() {
        launch();
        DsAd.getInstance().setUnitIdBanner("YOUR_BANNER_UNIT_ID");
        // The banner roll fails, so no view is added to the container.
        AdConfig.bannerShowProbability = -1;

        game.openAndroidBanner();

        assertEquals(0, AdManager.instance.bannerContainer.getChildCount());
    }

    @Test
    public void emptyUnitIdsDisableTheirAds() {
        launch();
        // Empty unit ids make both readiness checks false and load nothing. The banner unit id is
        // still "" from the reset, so no banner is placed either.
        DsAd.getInstance().setUnitIdPlaque("");
        DsAd.getInstance().setUnitIdReward("");
        AdManager.instance.plaqueController = null;
        AdManager.instance.videoController = null;

        assertFalse(game.getAndroidInterstitialStute());
        assertFalse(game.getAndroidVideoStute());
        game.openAndroidBanner();

        assertNull(AdManager.instance.plaqueController);
        assertNull(AdManager.instance.videoController);
        assertEquals(0, AdManager.instance.bannerContainer.getChildCount());
    }
}
