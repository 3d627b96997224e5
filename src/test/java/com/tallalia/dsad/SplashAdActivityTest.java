/*
 * Tests SplashAdActivity built from the intent that launch() starts. Every path that closes the
 * splash must finish the activity and start game SDK init exactly once. When closeAd arrives
 * before the activity can close, canCloseAd holds it until the next resume, and back and home keys
 * are swallowed.
 */
package com.tallalia.dsad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.sdk.bridge.AdManager;
import android.content.Intent;
import android.view.KeyEvent;

import com.telralix.unexpectedstory.GameTestCase;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashAdActivityTest extends GameTestCase {

    /**
     * Reuses the intent launch() started and replaces only its unitId; an empty id drives the ad
     * error path.
     */
    private ActivityController<SplashAdActivity> splash(String unitId) {
        launch();
        Intent intent = shadowOf(game).getNextStartedActivity();
        intent.putExtra("unitId", unitId);
        return Robolectric.buildActivity(SplashAdActivity.class, intent);
    }

    /**
     * Counts the game SDK init success logs; exactly one shows init ran once however many times
     * the splash closed.
     */
    private static int ucInits() {
        return Collections.frequency(logs("dsAd"), "ucSdk init succ");
    }

    @Test
    public void splashShowsInItsContainerThenClosesIntoTheGameSdkInit() {
        SplashAdActivity activity = splash("YOUR_SPLASH_UNIT_ID").setup().get();

        assertEquals(1, activity.mAdContainer.getChildCount());
        assertTrue(logs("dsAd").contains("splash onShowAd"));
        assertTrue(activity.isFinishing());
        assertEquals(1, ucInits());
        assertTrue(logs("dsAd").contains("9YOU 初始化成功"));
    }

    @Test
    public void closeAfterResumeFinishesAndInitRunsOnce() {
        ActivityController<SplashAdActivity> controller = splash("YOUR_SPLASH_UNIT_ID").create().start();
        SplashAdActivity activity = controller.get();
        // Clearing the gate before resume keeps the activity open until closeAd is called.
        activity.canCloseAd = false;
        controller.resume();
        assertFalse(activity.isFinishing());

        activity.closeAd();
        assertTrue(activity.isFinishing());
        // A second closeAd must not start init again, so the count stays 1.
        activity.closeAd();
        assertEquals(1, ucInits());
    }

    @Test
    public void closeWhilePausedOnlyArmsTheGate() {
        ActivityController<SplashAdActivity> controller = splash("YOUR_SPLASH_UNIT_ID").create().start();
        SplashAdActivity activity = controller.get();
        activity.canCloseAd = false;
        // Pausing after resume means closeAd only arms the gate; the finish comes on the next
        // resume.
        controller.resume().pause();

        activity.closeAd();
        assertFalse(activity.isFinishing());
        controller.resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adErrorClosesAtOnce() {
        SplashAdActivity activity = splash("").create().get();

        assertTrue(logs("dsAd").contains("splash onErrorAd"));
        assertTrue(activity.isFinishing());
        assertEquals(1, ucInits());
    }

    @Test
    public void backAndHomeAreSwallowed() {
        SplashAdActivity activity = splash("YOUR_SPLASH_UNIT_ID").create().get();

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(activity.isFinishing());
        // Swallowed keys return true without finishing, and game SDK init has not started.
        assertFalse(AdManager.instance.initStarted);
    }
}
