/*
 * Base for the Robolectric tests. Before each test it clears the static state the code keeps: both
 * singletons, the banner unit id, the splash flag, the five AdConfig fields and the game SDK's
 * held instance. The first test in a JVM also starts a local ad-config server over an empty
 * temporary folder, so the fetch made during launch() gets 404 and leaves the defaults. launch()
 * and logs() give subclasses the started game activity and the logged messages by tag.
 */
package com.telralix.unexpectedstory;

import static org.robolectric.Shadows.shadowOf;

import ad.sdk.bridge.AdConfig;
import ad.sdk.bridge.AdManager;
import adconfig.AdConfigServer;
import android.Manifest;

import cn.uc.gamesdk.UCGameSdk;

import com.tallalia.dsad.DsAd;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Static state outlives a test in Robolectric's sandbox: each test starts from the first commit's
 * values. The launch's ad-config fetch goes to a stand-in server that holds no project.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity game;

    @Before
    public void resetStaticState() throws Exception {
        // Clearing both singletons lets the next launch() build a facade and a manager bound to
        // the new activity.
        DsAd.single = null;
        AdManager.instance = null;
        AdManager.bannerUnitId = "";
        AdManager.showSplashOnResume = false;
        AdConfig.bannerShowProbability = 100;
        AdConfig.plaqueType = 2;
        AdConfig.staticPlaqueProbability = 100;
        AdConfig.plaqueShowProbability = 100;
        AdConfig.plaqueVideoProbability = 100;
        // Reflection clears the private static sdk field, so defaultSdk() builds a new instance
        // without the event handler of an earlier test.
        Field sdk = UCGameSdk.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        sdk.set(null, null);
        // The property outlives a test, so only the first test starts this server;
        // AdConfigLoaderTest restores the property to it afterwards.
        if (System.getProperty("adconfig.server") == null) {
            File empty = Files.createTempDirectory("adconfig").toFile();
            int port = AdConfigServer.start(empty, 0).getAddress().getPort();
            System.setProperty("adconfig.server", "http://127.0.0.1:" + port);
        }
    }

    /**
     * Without these two permissions, the game activity requests them and holds off starting the
     * bridge.
     */
    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Launches the game activity with its permissions granted, as the launch does. */
    protected UnityPlayerActivity launch() {
        grantPermissions();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        game = controller.get();
        return game;
    }

    /**
     * Returns only the message texts, in logged order, so tests can use contains or frequency on
     * them.
     */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
