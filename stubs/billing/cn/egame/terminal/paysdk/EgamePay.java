/*
 * Stand-in for China Telecom's billing SDK (a billing service, not rebuilt here).
 * Every payment answers unpaid (payCancel), unless a test has called payNextOrder()
 * itself: then that one payment succeeds (paySuccess).
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	private static boolean payNext;
	/** The toolsAlias of the last payment, for a test to read. */
	public static String lastPaycode;

	/** For a test's own call only: the next payment is paid. */
	public static void payNextOrder() {
		payNext = true;
	}

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> paramMap, EgamePayListener listener) {
		lastPaycode = paramMap.get("toolsAlias");
		if (payNext) {
			payNext = false;
			listener.paySuccess(paramMap);
		} else {
			listener.payCancel(paramMap);
		}
	}
}
