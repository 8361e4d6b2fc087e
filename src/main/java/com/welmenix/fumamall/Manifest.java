/*
 * Holds the JPush message permission name as a string constant.
 */
package com.welmenix.fumamall;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.welmenix.fumamall.permission.JPUSH_MESSAGE";
  }
}
