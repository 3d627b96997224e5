/*
 * Dispatches numbered events through the game SDK's default instance and checks the handlers that
 * launch() installs, using their log lines, a toast and the bundle passed in. Going by the test
 * names, 1, 2 and 5 are init success, init failure and login failure, 4 is login, 7 is pay success
 * and 8 is pay failure.
 */
package ad.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.uc.gamesdk.UCGameSdk;

import com.telralix.unexpectedstory.GameTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SdkEventHandlerTest extends GameTestCase {

    @Test
    public void gameSdkEventsReachTheirHandlers() {
        launch();

        UCGameSdk.defaultSdk().dispatchEvent(1);
        UCGameSdk.defaultSdk().dispatchEvent(2, "init failed");
        UCGameSdk.defaultSdk().dispatchEvent(5, "login failed");

        assertTrue(logs("dsAd").contains("9YOU 初始化成功"));
        assertTrue(logs("dsAd").contains("9YOU 初始化失败"));
        assertTrue(logs("dsAd").contains("9YOU 登录失败"));
    }

    @Test
    public void loginIsOfflineWithoutAUserId() {
        launch();

        // An empty user id counts as an offline login; only a non-empty one such as user-1 logs
        // the user login.
        UCGameSdk.defaultSdk().dispatchEvent(4, "");
        assertTrue(logs("dsAd").contains("9YOU 离线登录成功"));
        assertFalse(logs("dsAd").contains("9YOU 用户登录成功"));

        UCGameSdk.defaultSdk().dispatchEvent(4, "user-1");
        assertTrue(logs("dsAd").contains("9YOU 用户登录成功"));
    }

    @Test
    public void paySuccessAddsResult00ToTheBundle() {
        launch();
        Bundle bundle = new Bundle();
        bundle.putString("response", "order-1");

        // The handler writes "00" under "result" into the bundle it was given, so the caller sees
        // it in its own object.
        UCGameSdk.defaultSdk().dispatchEvent(7, bundle);

        assertEquals("00", bundle.getString("result"));
        assertTrue(logs("dsAd").contains("此处为支付成功回调: callback data = order-1"));
    }

    @Test
    public void payFailureShowsAToast() {
        launch();

        // A pay failure is expected to be reported to the player as a toast.
        UCGameSdk.defaultSdk().dispatchEvent(8, "pay failed");

        assertEquals(">> 支付失败", ShadowToast.getTextOfLatestToast());
    }
}
