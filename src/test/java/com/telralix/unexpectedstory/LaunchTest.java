package com.telralix.unexpectedstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import ad.sdk.bridge.AdManager;
import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.tallalia.dsad.DsAd;
import com.tallalia.dsad.R;
import com.tallalia.dsad.SplashAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void resetSingletons() {
        DsAd.single = null;
        AdManager.instance = null;
    }

    @Test
    public void launchWithPermissionsStartsTheBridge() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.banner_container));
        assertNotNull(AdManager.instance.plaqueController);
        assertNotNull(AdManager.instance.videoController);
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("YOUR_SPLASH_UNIT_ID", splash.getStringExtra("unitId"));
    }
}
