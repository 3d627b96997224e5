/*
 * A walkthrough that prints each step to standard output and asserts nothing. It serves
 * stubs/adconfig/projects from a local server, so the printed config depends on the project files
 * there. Then it launches the game activity and runs its splash, and calls the Unity-facing
 * methods in turn: interstitial, video, banner, analytics and exit. It does not extend
 * GameTestCase, so no static state is reset and it sets adconfig.server itself.
 */
package com.telralix.unexpectedstory;

import static org.robolectric.Shadows.shadowOf;

import ad.sdk.bridge.AdConfig;
import adconfig.AdConfigServer;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.tallalia.dsad.DsAd;
import com.tallalia.dsad.R;
import com.tallalia.dsad.SplashAdActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) launches the game activity with its permissions granted and
 * the splash it starts; then, as the game's scripts would, the Unity side calls the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output to standard output, so SDK and bridge logs show up
        // between the step lines.
        ShadowLog.stream = System.out;
        step("start the ad-config stand-in server");
        HttpServer server = AdConfigServer.start(new File("stubs/adconfig/projects"), 0);
        System.setProperty("adconfig.server", "http://127.0.0.1:" + server.getAddress().getPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);

        step("launch UnityPlayerActivity");
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Intent splash = shadowOf(game).getNextStartedActivity();
        // The fetch runs on its own, so this waits up to 50 × 100 ms for plaqueType to leave 2; if
        // no project matches, the defaults are printed.
        for (int i = 0; i < 50 && AdConfig.plaqueType == 2; i++) {
            Thread.sleep(100);
        }
        step("ad config: banner " + AdConfig.bannerShowProbability + ", plaque type " + AdConfig.plaqueType
                + ", static plaque " + AdConfig.staticPlaqueProbability + ", plaque show "
                + AdConfig.plaqueShowProbability + ", plaque video " + AdConfig.plaqueVideoProbability);
        step("launch " + splash.getComponent().getShortClassName());
        // setup() runs the splash through create, start and resume, so it shows, closes and starts
        // game SDK init, which the exit dialog needs later.
        SplashAdActivity splashActivity = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        step("splash finished: " + splashActivity.isFinishing());

        step("getAndroidInterstitialStute() = " + game.getAndroidInterstitialStute());
        step("openAndroidInterstitial()");
        game.openAndroidInterstitial();
        step("getAndroidVideoStute() = " + game.getAndroidVideoStute());
        step("openAndroidVideo(\"level1\")");
        game.openAndroidVideo("level1");
        step("IsFinished() = " + game.IsFinished() + ", HasReward() = " + game.HasReward());
        ViewGroup banner = game.findViewById(R.id.banner_container);
        step("DsAd.setUnitIdBanner(\"YOUR_BANNER_UNIT_ID\"); openAndroidBanner()");
        DsAd.getInstance().setUnitIdBanner("YOUR_BANNER_UNIT_ID");
        game.openAndroidBanner();
        step("banner views in the container: " + banner.getChildCount());
        step("closeAndroidBanner()");
        game.closeAndroidBanner();
        step("banner views in the container: " + banner.getChildCount());
        step("addAndroidTj(\"level_start\")");
        game.addAndroidTj("level_start");
        step("exit(\"menu\")");
        // After init, exit shows the confirm dialog instead of going home at once.
        game.exit("menu");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        step("dialog: choose Exit");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click callbacks so the finish and the home intent exist before they are
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        step("game finishing: " + game.isFinishing() + ", next: " + shadowOf(game).getNextStartedActivity());
        // Stopping the server frees its port; the property still points at it.
        server.stop(0);
    }

    /**
     * The "==" prefix tells the step lines apart from the log lines on the same stream.
     */
    private static void step(String message) {
        System.out.println("== " + message);
    }
}
