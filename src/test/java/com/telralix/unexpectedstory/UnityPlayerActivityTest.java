/*
 * Tests the game activity itself: the permission gate that starts the bridge, the refusal path,
 * and the forwarding of lifecycle, memory, focus and input events to the Unity player, checked
 * through the "Unity" log tag. Some tests build the activity without the base class's grant. In
 * those, the activity requests the two permissions with code 1024 and waits for
 * onRequestPermissionsResult before AdManager gets a banner container.
 */
package com.telralix.unexpectedstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.sdk.bridge.AdManager;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tallalia.dsad.R;
import com.tallalia.dsad.SplashAdActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class UnityPlayerActivityTest extends GameTestCase {
    /**
     * Compared as a list with the requested permissions, so the order must match the activity's
     * request.
     */
    private static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};

    @Test
    public void launchWithPermissionsStartsTheBridge() {
        launch();

        assertNotNull(game.findViewById(R.id.banner_container));
        assertNotNull(AdManager.instance.plaqueController);
        assertNotNull(AdManager.instance.videoController);
        Intent splash = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("YOUR_SPLASH_UNIT_ID", splash.getStringExtra("unitId"));
        assertEquals("YOUR_APP_ID", splash.getStringExtra("appId"));
    }

    @Test
    public void missingPermissionsAreRequestedAndTheBridgeWaitsForThem() {
        // Built without grantPermissions(), so the activity must ask for them and leave the bridge
        // unstarted.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        assertNull(AdManager.instance.bannerContainer);

        // Both granted under the matching code 1024 starts the bridge, and the activity stays
        // open.
        game.onRequestPermissionsResult(1024, PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(AdManager.instance.bannerContainer);
        assertFalse(game.isFinishing());
    }

    @Test
    public void refusedPermissionOpensTheSettingsPageAndFinishes() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        // One denied permission is enough for the refusal path.
        game.onRequestPermissionsResult(1024, PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertRefused();
    }

    @Test
    public void anotherRequestCodeIsTreatedAsRefused() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        // A request code other than 1024 is refused even when every result is granted.
        game.onRequestPermissionsResult(7, PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertRefused();
    }

    /**
     * A refusal shows a toast, opens this package's app details settings page through a package:
     * URI, finishes, and leaves the bridge unstarted.
     */
    private void assertRefused() {
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少必要的权限"));
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
        assertTrue(game.isFinishing());
        assertNull(AdManager.instance.bannerContainer);
    }

    @Test
    public void unityPlayerGetsLifecycleMemoryFocusAndInputEvents() {
        launch();
        controller.pause().resume();
        game.onLowMemory();
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        game.onConfigurationChanged(new Configuration());
        game.onWindowFocusChanged(false);
        // This constructor builds an ACTION_MULTIPLE event with characters, which dispatchKeyEvent
        // must forward as well.
        KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(game.dispatchKeyEvent(multiple));
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_A, down));
        assertTrue(game.onKeyUp(KeyEvent.KEYCODE_A, down));
        assertTrue(game.onTouchEvent(touch));
        assertTrue(game.onGenericMotionEvent(touch));
        controller.pause().stop().destroy();

        // Worked order: launch() gives start and resume; then pause and resume; onLowMemory and
        // the critical trim each log lowMemory; the blank Configuration logs 0. onKeyDown and
        // onKeyUp both inject down, and onTouchEvent and onGenericMotionEvent both inject touch.
        assertEquals(Arrays.asList("start", "resume", "pause", "resume", "lowMemory", "lowMemory",
                "configurationChanged 0", "windowFocusChanged false", "injectEvent " + multiple,
                "injectEvent " + down, "injectEvent " + down, "injectEvent " + touch, "injectEvent " + touch,
                "pause", "stop", "destroy"), logs("Unity"));
    }

    @Test
    public void onlyTheCriticalTrimLevelReachesUnity() {
        launch();

        // RUNNING_LOW is below the critical level, so no lowMemory reaches Unity.
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);

        assertFalse(logs("Unity").contains("lowMemory"));
    }
}
