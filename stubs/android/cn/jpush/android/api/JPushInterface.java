/* Stand-in for the JPush client (cn.jpush.android.api.JPushInterface, alias API of 3.0.7+), which
 * talks to JPush's servers and cannot be had here. It only records the state the app sets, so a
 * test can read it: whether it was started, whether push is stopped, and the current alias. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static boolean initialized;
    public static boolean debugMode;
    public static boolean stopped;
    /** The alias last set; null after deleteAlias or before any setAlias. */
    public static String alias;
    /** The sequence number of the last alias call. */
    public static int lastSequence;

    public static void init(Context context) {
        initialized = true;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        lastSequence = sequence;
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        lastSequence = sequence;
        alias = null;
    }
}
