package com.zallalin.ChimpactHD_wf.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.paysdk.EgamePay;
import com.unicom.dcLoader.Utils;
import java.util.List;
import java.util.function.Supplier;
import mm.sms.purchasesdk.SMSPurchase;
import org.junit.Test;

public class PurchaseTest extends GameTestBase {

    @Test
    public void chinaMobileMM() throws Exception {
        purchases("46000", SMSPurchase::payNextOrder, () -> SMSPurchase.lastPaycode, "30000833017802");
    }

    @Test
    public void chinaUnicom() throws Exception {
        purchases("46001", Utils::payNextOrder, () -> Utils.lastPaycode, "002");
    }

    @Test
    public void chinaTelecom() throws Exception {
        purchases("46003", EgamePay::payNextOrder, () -> EgamePay.lastPaycode, "5070825");
    }

    private void purchases(String operator, Runnable payNext, Supplier<String> sentPaycode, String item2) throws Exception {
        game(operator);
        assertEquals("[ADD(0)]", engineGets(() -> Native.BUY(2, 0)).toString());
        assertEquals("[ADD(170)]", engineGets(() -> Native.BUY(20, 0)).toString());
        assertEquals(0, StartActivity.buyIndex);

        payNext.run();
        assertEquals("[ADD(20)]", engineGets(() -> Native.BUY(2, 0)).toString());
        assertEquals(item2, sentPaycode.get());
        payNext.run();
        assertEquals("ADD(64)", engineGets(() -> Native.BUY(26, 0)).get(0));
        payNext.run();
        List<String> calls = engineGets(() -> Native.BUY(1, 0));
        assertEquals("ADD(10)", calls.get(0));
        assertTrue(calls.toString(), calls.contains("SMS(" + StartActivity.simType + ", 100, 100)"));
        assertEquals(100, readRecord()[0]);
        assertEquals(0, StartActivity.buyIndex);
    }
}
