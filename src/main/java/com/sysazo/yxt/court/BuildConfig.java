package com.sysazo.yxt.court;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
