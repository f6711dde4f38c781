/*
 * Defines the name of one custom permission as a string constant.
 */
package com.sysazo.yxt.court;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.sysazo.yxt.court.permission.JPUSH_MESSAGE";
  }
}
