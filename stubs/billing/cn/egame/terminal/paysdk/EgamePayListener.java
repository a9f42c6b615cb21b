/*
 * Stand-in for China Telecom's billing SDK (not to be had here): the listener that the game
 * hands to EgamePay. See EgamePay.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> paramMap);

	void payFailed(Map<String, String> paramMap, int errorInt);

	void payCancel(Map<String, String> paramMap);
}
