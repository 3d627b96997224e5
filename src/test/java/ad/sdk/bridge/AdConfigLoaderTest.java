/*
 * Checks how one ad-config fetch fills the five static probabilities in AdConfig from a local HTTP
 * server that answers with the JSON in ID.json of its folder, or 404 for a project it lacks. Each
 * test starts its own server over a temporary folder and points the adconfig.server property at
 * it. It writes a project file where one is needed, runs a fetch, and compares the fields against
 * the defaults 100, 2, 100, 100, 100 that the base class sets before every test. After each test
 * the earlier property value is restored.
 */
package ad.sdk.bridge;

import static org.junit.Assert.assertEquals;

import adconfig.AdConfigServer;

import com.sun.net.httpserver.HttpServer;
import com.telralix.unexpectedstory.GameTestCase;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdConfigLoaderTest extends GameTestCase {
    @Rule
    public TemporaryFolder projects = new TemporaryFolder();
    private HttpServer server;
    private String launchServer;

    @Before
    public void startServer() throws Exception {
        server = AdConfigServer.start(projects.getRoot(), 0);
        // setProperty returns the previous value; the base class's @Before runs first and always
        // leaves one set, so stopServer can restore it.
        launchServer = System.setProperty("adconfig.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.setProperty("adconfig.server", launchServer);
    }

    private void project(String id, String json) throws Exception {
        Files.write(new File(projects.getRoot(), id + ".json").toPath(), json.getBytes("UTF-8"));
    }

    /**
     * Keep this order in step with the literal lists in the assertions: banner, plaque type,
     * static plaque, plaque show, plaque video.
     */
    private static List<Integer> config() {
        return Arrays.asList(AdConfig.bannerShowProbability, AdConfig.plaqueType,
                AdConfig.staticPlaqueProbability, AdConfig.plaqueShowProbability, AdConfig.plaqueVideoProbability);
    }

    @Test
    public void fetchSetsTheFiveProbabilities() throws Exception {
        project("game-1", "{\"BannerShowProbability\": 10, \"PlaqueType\": 1, \"StaticPlaqueProbability\": 20,"
                + " \"PlaqueShowProbability\": 30, \"PlaqueVideoProbability\": 40}");

        AdConfig.fetchAdConfig("1.0", "game-1");
        // The fetch finishes on its own, so this polls until plaqueVideoProbability leaves 100
        // (here it becomes 40), giving up after 50 tries of 100 ms, about 5 s.
        for (int i = 0; i < 50 && AdConfig.plaqueVideoProbability == 100; i++) {
            Thread.sleep(100);
        }

        assertEquals(Arrays.asList(10, 1, 20, 30, 40), config());
    }

    @Test
    public void anotherStatusKeepsTheValues() {
        // run() fetches on the test thread; no game-2.json exists, so the server answers 404 and
        // every field keeps its default.
        new AdConfigLoader("game-2", "1.0").run();

        assertEquals(Arrays.asList(100, 2, 100, 100, 100), config());
    }

    @Test
    public void unreachableServerKeepsTheValues() {
        // With the server stopped, the connection fails and the loader must leave the defaults
        // alone.
        server.stop(0);

        new AdConfigLoader("game-2", "1.0").run();

        assertEquals(Arrays.asList(100, 2, 100, 100, 100), config());
    }

    @Test
    public void missingKeyLeavesTheFieldsBeforeItSet() throws Exception {
        // StaticPlaqueProbability is left out, and the expected 10, 1, 100, 100, 100 shows that
        // PlaqueShowProbability stays 100 even though the file gives 30.
        project("game-3", "{\"BannerShowProbability\": 10, \"PlaqueType\": 1, \"PlaqueShowProbability\": 30}");

        new AdConfigLoader("game-3", "1.0").run();

        assertEquals(Arrays.asList(10, 1, 100, 100, 100), config());
    }
}
