package com.telralix.unexpectedstory;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.tallalia.dsad.SplashAdActivity;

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
    public void run() {
        ShadowLog.stream = System.out;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);

        step("launch UnityPlayerActivity");
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Intent splash = shadowOf(game).getNextStartedActivity();
        step("launch " + splash.getComponent().getShortClassName());
        SplashAdActivity splashActivity = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        step("splash finished: " + splashActivity.isFinishing());

        step("getAndroidInterstitialStute() = " + game.getAndroidInterstitialStute());
        step("openAndroidInterstitial()");
        game.openAndroidInterstitial();
        step("getAndroidVideoStute() = " + game.getAndroidVideoStute());
        step("openAndroidVideo(\"level1\")");
        game.openAndroidVideo("level1");
        step("IsFinished() = " + game.IsFinished() + ", HasReward() = " + game.HasReward());
        step("exit(\"menu\")");
        game.exit("menu");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        step("dialog: choose Exit");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        step("game finishing: " + game.isFinishing() + ", next: " + shadowOf(game).getNextStartedActivity());
    }

    private static void step(String message) {
        System.out.println("== " + message);
    }
}
