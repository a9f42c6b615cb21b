/*
 * Stand-in for the game's engine and renderer (the native library that StartActivity loads, not rebuilt here):
 * a Robolectric shadow of Native's native methods. It records every call with its arguments in
 * calls, prints it, and answers ML() with mlAnswer (1: go on).
 */
package engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zallalin.ChimpactHD_wf.qq.Native")
public class ShadowNative {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public static volatile int mlAnswer = 1;

    private static void call(String name, Object... args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i == 0 ? "" : ", ").append(args[i]);
        }
        String text = line.append(')').toString();
        calls.add(text);
        System.out.println("engine: " + text);
    }

    @Implementation protected static void RS(int aWidth, int aHeight) { call("RS", aWidth, aHeight); }
    @Implementation protected static void MI() { call("MI"); }
    @Implementation protected static int ML() { call("ML"); return mlAnswer; }
    @Implementation protected static void TS(int aPointerId, float aX, float aY) { call("TS", aPointerId, aX, aY); }
    @Implementation protected static void TM(int aPointerId, float aX, float aY) { call("TM", aPointerId, aX, aY); }
    @Implementation protected static void TE(int aPointerId, float aX, float aY) { call("TE", aPointerId, aX, aY); }
    @Implementation protected static void QA() { call("QA"); }
    @Implementation protected static void AU(boolean aPlayingAudio) { call("AU", aPlayingAudio); }
    @Implementation protected static void BT(String aSourceDir, String aFilesDir, int aGlesType) { call("BT", aSourceDir, aFilesDir, aGlesType); }
    @Implementation protected static void MP() { call("MP"); }
    @Implementation protected static void BP() { call("BP"); }
    @Implementation protected static void STT(int tili, int time) { call("STT", tili, time); }
    @Implementation protected static void SMS(int type, int op, int level) { call("SMS", type, op, level); }
    @Implementation protected static void ADD(int token) { call("ADD", token); }
    @Implementation protected static void OP() { call("OP"); }
    @Implementation protected static void OR() { call("OR"); }
    @Implementation protected static void SOB(int aBuyed) { call("SOB", aBuyed); }
}
