package com.zallalin.ChimpactHD_wf.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import engine.ShadowNative;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends GameTestBase {

    @Test
    public void launchOnEachCarrierSimStartsTheEngine() throws Exception {
        String[] operators = {"46000", "46001", "46003", ""};
        int[] simTypes = {StartActivity.simType_ydmm, StartActivity.simType_lt, StartActivity.simType_dx, StartActivity.simType_ydmm};
        for (int i = 0; i < operators.length; i++) {
            ShadowDialog.reset();
            ShadowNative.calls.clear();
            StartActivity game = game(operators[i]);
            List<String> calls = ShadowNative.calls;
            assertEquals(simTypes[i], StartActivity.simType);
            String apk = game.getPackageManager().getPackageInfo(game.getPackageName(), 0).applicationInfo.sourceDir;
            assertTrue(apk.endsWith(".apk"));
            assertEquals("BT(" + apk + ", " + game.getFilesDir().getAbsolutePath() + ", 1)", calls.get(0));
            assertEquals("SMS(" + simTypes[i] + ", 0, 0)", calls.get(1));
            assertTrue(calls.indexOf("OR()") > calls.indexOf("AU(true)"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (simTypes[i] == StartActivity.simType_ydmm) {
                assertTrue(dialog instanceof ProgressDialog);
                assertFalse(dialog.isShowing());
                assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(null, dialog);
            }
        }
    }

    @Test
    public void viewAsksForGles2OnlyWhenTheDriverHasAConfig() {
        System.setProperty("egl.noGLES2", "true");
        StartActivity game = game("46000");
        assertEquals(StartViewGLES1.class, gameView(game).getClass());
        assertTrue(ShadowNative.calls.get(0).endsWith(", 0)"));

        System.clearProperty("egl.noGLES2");
        game = game("46000");
        assertEquals(StartViewGLES2.class, gameView(game).getClass());
    }
}
