/*
 * Stand-in for China Telecom's statistics SDK (not to be had here): nothing to record.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
