/* Stand-in for U-Share's com.umeng.socialize.Config (Umeng share / third-party sign-in, which needs
 * Umeng's, QQ's and WeChat's servers and apps). Only the debug switch the app sets. */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
