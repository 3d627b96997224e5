/*
 * Covers the exit paths. After game SDK init, back press or exit() brings up the SDK's confirm
 * dialog. The positive button finishes the activity and starts the home screen, and the negative
 * one keeps the game running. Before init, exit goes home at once with no dialog.
 */
package ad.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.telralix.unexpectedstory.GameTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ExitTest extends GameTestCase {

    /**
     * Idling the main looper after the click runs the posted dialog callbacks before anything is
     * asserted.
     */
    private void choose(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertExitedToHome() {
        assertTrue(game.isFinishing());
        // Going home is checked through the next started intent: ACTION_MAIN with CATEGORY_HOME.
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backAsksTheGameSdkAndExitGoesHome() {
        launch();
        // Drains the splash intent that launch() started, so the next started activity is the home
        // intent.
        shadowOf(game).getNextStartedActivity();
        // Starts the game SDK directly instead of through the splash closing, so the exit dialog
        // is available.
        AdManager.instance.initUcSdk();

        game.onBackPressed();
        choose(DialogInterface.BUTTON_POSITIVE);

        assertTrue(logs("dsAd").contains("9YOU ON_EXIT_SUCC"));
        assertExitedToHome();
    }

    @Test
    public void continueKeepsPlaying() {
        launch();
        AdManager.instance.initUcSdk();

        game.exit("menu");
        choose(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(logs("dsAd").contains("9YOU 继续游戏"));
        assertTrue(logs("dsAd").contains("放弃退出，继续游戏"));
        assertFalse(game.isFinishing());
    }

    @Test
    public void exitBeforeTheGameSdkInitGoesHomeDirectly() {
        launch();
        // The splash intent is drained again; init is not run, so exit must skip the dialog.
        shadowOf(game).getNextStartedActivity();

        game.exit("menu");

        assertNull(ShadowDialog.getLatestDialog());
        assertExitedToHome();
    }
}
