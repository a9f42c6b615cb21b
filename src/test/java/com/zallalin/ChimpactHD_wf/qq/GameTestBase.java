package com.zallalin.ChimpactHD_wf.qq;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import engine.ShadowNative;
import gameserver.GameServer;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Launches StartActivity as Robolectric builds it, against the game-server stand-in; the server's clock reads 2026-12-12 10:40:00. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    GameServer server;
    ActivityController<StartActivity> controller;

    @Before
    public void startServer() throws IOException {
        ShadowNative.calls.clear();
        ShadowNative.mlAnswer = 1;
        System.clearProperty("egl.noGLES2");
        StartActivity.tili = 30;
        StartActivity.time = 0;
        server = new GameServer(0, '0', Clock.fixed(Instant.parse("2026-12-12T10:40:00Z"), ZoneOffset.UTC));
        server.pointGameHere();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static ActivityController<StartActivity> launch(String operator) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup().windowFocusChanged(true);
        awaitHttp();
        return c;
    }

    StartActivity game(String operator) {
        controller = launch(operator);
        return controller.get();
    }

    static View gameView(StartActivity game) {
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Clicks a button of the latest dialog; returns what the engine got. */
    static List<String> click(int button) {
        return engineGets(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
    }

    /** Waits for the game's server request to end, then runs what it queued on the main thread. */
    static void awaitHttp() {
        shadowOf(Looper.getMainLooper()).idle();
        while (StartActivity.isConnect) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a job, lets the game handle what it sent, and returns what the engine got meanwhile. */
    static List<String> engineGets(Runnable job) {
        ShadowNative.calls.clear();
        job.run();
        awaitHttp();
        return new ArrayList<>(ShadowNative.calls);
    }

    static File record() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "gameDataFile");
    }

    /** BuyGenuineState, isFirstBuyBanana, year, month, date, hour, minute, second, tili, time */
    static int[] readRecord() throws IOException {
        int[] values = new int[10];
        try (DataInputStream in = new DataInputStream(new FileInputStream(record()))) {
            for (int i = 0; i < values.length; i++) {
                values[i] = in.readInt();
            }
        }
        return values;
    }

    static void writeRecord(int... values) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(record()))) {
            for (int v : values) {
                out.writeInt(v);
            }
        }
    }
}
