/*
 * Stand-in for China Mobile MM's SMS billing SDK (a billing service, not rebuilt here).
 * Init always succeeds; every order answers unpaid (BILL_FAILED), unless a test has
 * called payNextOrder() itself: then that one order is paid (PAY_OK with Paycode and TradeID).
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int PAY_OK = 1001;
	public static final int BILL_FAILED = 1002;

	private static final SMSPurchase instance = new SMSPurchase();
	private static boolean payNext;
	/** The paycode of the last order, for a test to read. */
	public static String lastPaycode;

	public static SMSPurchase getInstance() {
		return instance;
	}

	/** For a test's own call only: the next order is paid. */
	public static void payNextOrder() {
		payNext = true;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case PAY_OK:
			return "订购成功";
		default:
			return "订购失败（" + code + "）";
		}
	}

	public void setAppInfo(String appId, String appKey, int mode) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData) {
		lastPaycode = paycode;
		if (!payNext) {
			listener.onBillingFinish(BILL_FAILED, null);
			return;
		}
		payNext = false;
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		info.put("TradeID", Long.toHexString(System.nanoTime()));
		listener.onBillingFinish(PAY_OK, info);
	}
}
