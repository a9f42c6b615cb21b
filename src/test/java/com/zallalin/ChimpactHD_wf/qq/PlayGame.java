package com.zallalin.ChimpactHD_wf.qq;

import gameserver.GameServer;
import java.time.Clock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's start under Robolectric (not a test): starts the game-server stand-in and points the
 * game at it, launches StartActivity on the SIM operator of -Dsim (none: Robolectric's default),
 * then does the GL thread's part once. The engine stand-in prints each call as "engine: ...".
 * Run: mvn -q test -Dtest=PlayGame -Dsim=46001
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
    @Test
    public void play() throws Exception {
        GameServer server = new GameServer(0, '1', Clock.systemDefaultZone());
        server.pointGameHere();
        String sim = System.getProperty("sim");
        GameTestBase.launch(sim == null ? "" : sim);

        StartRenderer renderer = new StartRenderer();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        for (int frame = 0; frame < 3; frame++) {
            renderer.onDrawFrame(null);
        }
        server.stop();
    }
}
