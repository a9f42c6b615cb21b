/*
 * Stand-in for China Mobile MM's SMS billing SDK (not to be had here): the listener that
 * the game hands to SMSPurchase. See SMSPurchase.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap arg1);
}
