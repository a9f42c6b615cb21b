package com.zallalin.ChimpactHD_wf.qq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import java.util.List;
import mm.sms.purchasesdk.SMSPurchase;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GameServerTest extends GameTestBase {

    @Test
    public void launchGivesBackTheStaminaSinceTheSavedTime() throws Exception {
        writeRecord(0, 0, 2026, 12, 12, 10, 5, 0, 5, 0);
        List<String> calls = engineGets(() -> game("46000"));
        assertTrue(calls.toString(), calls.contains("STT(8, 300)"));
        assertTrue(calls.contains("SOB(0)"));
    }

    @Test
    public void upDateTiliKeepsStaminaAndPurchaseAcrossARestart() throws Exception {
        game("46000");
        SMSPurchase.payNextOrder();
        Native.BUY(1, 0);
        awaitHttp();
        engineGets(() -> Native.UpDateTili(12, 250));
        assertArrayEquals(new int[] {100, 0, 2026, 12, 12, 10, 40, 0, 12, 250}, readRecord());

        StartActivity.tili = 30;
        List<String> calls = engineGets(() -> game("46000"));
        assertTrue(calls.toString(), calls.contains("SMS(2, 100, 0)"));
        assertTrue(calls.contains("STT(12, 250)"));
    }

    @Test
    public void serverDownFallsBackToTheLocalRecord() throws Exception {
        server.stop();
        writeRecord(0, 0, 2026, 12, 12, 9, 0, 0, 5, 100);
        List<String> calls = engineGets(() -> game("46001"));
        assertTrue(calls.toString(), calls.contains("STT(5, 100)"));

        calls = engineGets(() -> Native.UpDateTili(9, 200));
        assertArrayEquals(new int[] {0, 0, 2026, 12, 12, 9, 0, 0, 9, 200}, readRecord());
        assertTrue(calls.contains("SMS(3, 0, 0)"));
    }

    @Test
    public void activationCodeIsRedeemedOnce() {
        game("46003");
        assertEquals("[ADD(160), ADD(0)]", redeem("BANANA2026").toString());
        assertEquals("兑换成功！获得香蕉18888", ShadowToast.getTextOfLatestToast());
        redeem("BANANA2026");
        assertEquals("无效兑换码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        redeem("");
        assertEquals("无效兑换码", ShadowToast.getTextOfLatestToast());
    }

    private List<String> redeem(String code) {
        assertEquals("[ADD(0)]", engineGets(() -> Native.BUY(17, 0)).toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入激活码", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText(code);
        return click(AlertDialog.BUTTON_POSITIVE);
    }
}
