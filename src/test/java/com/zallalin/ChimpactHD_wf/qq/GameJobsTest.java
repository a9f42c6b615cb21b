package com.zallalin.ChimpactHD_wf.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.unicom.dcLoader.Utils;
import engine.ShadowNative;
import java.util.List;
import mm.sms.purchasesdk.SMSPurchase;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class GameJobsTest extends GameTestBase {

    private static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    @Test
    public void inGameDialogs() {
        StartActivity game = game("46000");
        String[] notices = {"30颗宝石", "60颗宝石", "第五关"};
        int[] messages = {12, 13, 15};
        for (int i = 0; i < messages.length; i++) {
            int what = messages[i];
            assertEquals("[ADD(0)]", engineGets(() -> Native.BUY(what, 0)).toString());
            assertTrue(dialogText(), dialogText().contains(notices[i]));
        }

        engineGets(() -> Native.BUY(11, 0));
        assertEquals("[ADD(110)]", click(AlertDialog.BUTTON_POSITIVE).toString());
        engineGets(() -> Native.BUY(11, 0));
        assertEquals("[ADD(120)]", click(AlertDialog.BUTTON_NEGATIVE).toString());

        assertEquals("[]", engineGets(() -> Native.BUY(27, 0)).toString());
        assertTrue(dialogText().startsWith("体力不足"));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("30000833017815", SMSPurchase.lastPaycode);
        engineGets(() -> Native.BUY(27, 0));
        assertEquals("[ADD(0)]", click(AlertDialog.BUTTON_NEGATIVE).toString());

        engineGets(() -> Native.BUY(29, 0));
        assertTrue(dialogText().startsWith("香蕉不足"));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("30000833017814", SMSPurchase.lastPaycode);

        assertEquals("[ADD(0)]", engineGets(() -> Native.BUY(28, 0)).toString());
        Intent dial = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01055500100", dial.getDataString());

        assertEquals("[ADD(0)]", engineGets(() -> Native.BUY(31, 0)).toString());
        assertEquals("购买成功！获得绿手指9999", ShadowToast.getTextOfLatestToast());

        game("46001");
        engineGets(() -> Native.BUY(27, 0));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("007", Utils.lastPaycode);
    }

    @Test
    public void exitAsksFirst() {
        StartActivity game = game("46003");
        assertEquals("[ADD(0)]", engineGets(Native::OUT).toString());
        assertEquals("提示: 确认退出游戏？", dialogText());
        assertEquals("[]", click(AlertDialog.BUTTON_NEGATIVE).toString());
        assertFalse(game.isFinishing());

        engineGets(Native::OUT);
        assertEquals("[QA()]", click(AlertDialog.BUTTON_POSITIVE).toString());
        assertTrue(game.isFinishing());
    }

    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = 4 + 3 * i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void touchesReachTheEngineByPointerId() {
        View view = gameView(game("46000"));
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        List<String> calls = engineGets(() -> {
            touch(view, MotionEvent.ACTION_DOWN, 10, 20);
            touch(view, MotionEvent.ACTION_POINTER_DOWN | second, 10, 20, 300, 400);
            touch(view, MotionEvent.ACTION_MOVE, 15, 25, 305, 405);
            touch(view, MotionEvent.ACTION_POINTER_UP | second, 15, 25, 305, 405);
            touch(view, MotionEvent.ACTION_UP, 15, 25);
        });
        assertEquals("[TS(4, 10.0, 20.0), TS(7, 300.0, 400.0), TM(4, 15.0, 25.0), TM(7, 305.0, 405.0), "
                + "TE(7, 305.0, 405.0), TE(4, 15.0, 25.0)]", calls.toString());
    }

    @Test
    public void menuAndBackKeys() {
        StartActivity game = game("46000");
        assertEquals("[MP()]", engineGets(() -> game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))).toString());
        assertEquals("[BP()]", engineGets(() -> {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }).toString());
    }

    @Test
    public void lifecycleTellsTheEngine() {
        game("46001");
        assertEquals("[AU(false), OP()]", engineGets(controller::pause).toString());
        assertEquals("[AU(false)]", engineGets(() -> controller.windowFocusChanged(true)).toString());
        assertEquals("[AU(true), OR()]", engineGets(controller::resume).toString());
        assertEquals("[]", engineGets(() -> controller.windowFocusChanged(false)).toString());
        assertEquals("[AU(true)]", engineGets(() -> controller.windowFocusChanged(true)).toString());
    }

    @Test
    public void rendererRunsTheEngineAndEndsTheProcessOnZero() {
        StartRenderer renderer = new StartRenderer();
        assertEquals("[MI(), RS(800, 480), ML()]", engineGets(() -> {
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, 800, 480);
            renderer.onDrawFrame(null);
        }).toString());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        ShadowNative.mlAnswer = 0;
        renderer.onDrawFrame(null);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void volumesAreStoredAndReadBack() {
        game("46000");
        assertEquals(1.0f, Native.LMV(), 0);
        assertEquals(1.0f, Native.LEV(), 0);
        Native.SMV(0.25f);
        Native.SEV(0.5f);
        assertEquals(0.25f, Native.LMV(), 0);
        assertEquals(0.5f, Native.LEV(), 0);
    }

    @Test
    public void webPageOpensInAViewIntent() {
        StartActivity game = game("46003");
        Native.IE("http://127.0.0.1/news");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/news", intent.getDataString());
    }
}
