/*
 * Tests the splash-on-resume rule. On pause, the process importance that ActivityManager reports
 * decides AdManager.showSplashOnResume. On resume, a set flag starts SplashAdActivity only when at
 * least 10 s have passed since lastSplashTime. The tests set the flag and the time by hand to
 * reach each branch.
 */
package ad.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tallalia.dsad.DsAd;
import com.tallalia.dsad.SplashAdActivity;
import com.telralix.unexpectedstory.GameTestCase;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class PauseResumeTest extends GameTestCase {

    /**
     * Reports one process for this package with the given importance, then advances the main
     * looper by 500 ms so work posted during the pause has run before the flag is read.
     */
    private void pauseWithImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = game.getPackageName();
        process.importance = importance;
        ActivityManager manager = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void backgroundedPauseShowsTheSplashOnResume() {
        launch();
        shadowOf(game).getNextStartedActivity();
        // A last splash at time 0 puts the 10 s window long in the past.
        AdManager.instance.lastSplashTime = 0;

        pauseWithImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        assertTrue(AdManager.showSplashOnResume);
        controller.resume();

        Intent splash = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());
        // The pause still reaches the Unity player, as its "pause" log shows.
        assertTrue(logs("Unity").contains("pause"));
    }

    @Test
    public void foregroundImportanceClearsTheFlag() {
        launch();
        AdManager.showSplashOnResume = true;

        pauseWithImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        assertFalse(AdManager.showSplashOnResume);
    }

    @Test
    public void splashIsThrottledToOnePerTenSeconds() {
        launch();
        shadowOf(game).getNextStartedActivity();
        AdManager.showSplashOnResume = true;
        long now = new Date().getTime();

        // 9000 ms ago is inside the window, so no splash starts; at 10000 ms ago it starts, so the
        // limit is an elapsed time of at least 10 s.
        AdManager.instance.lastSplashTime = now - 9000;
        DsAd.getInstance().onResume();
        assertNull(shadowOf(game).getNextStartedActivity());

        AdManager.instance.lastSplashTime = now - 10000;
        DsAd.getInstance().onResume();
        assertEquals(SplashAdActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
