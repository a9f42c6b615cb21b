/*
 * Stand-in for China Unicom's billing SDK (a billing service, not rebuilt here).
 * Every payment answers unpaid (flag 2, failed), unless a test has called payNextOrder()
 * itself: then that one payment succeeds (flag 9).
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String desc);
	}

	private static final Utils instance = new Utils();
	private static boolean payNext;
	/** The paycode of the last payment, for a test to read. */
	public static String lastPaycode;

	public static Utils getInstances() {
		return instance;
	}

	/** For a test's own call only: the next payment is paid. */
	public static void payNextOrder() {
		payNext = true;
	}

	public void initSDK(Context context, int mode) {
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		lastPaycode = paycode;
		if (payNext) {
			payNext = false;
			listener.PayResult(paycode, 9, "paid");
		} else {
			listener.PayResult(paycode, 2, "no payment on this host");
		}
	}
}
