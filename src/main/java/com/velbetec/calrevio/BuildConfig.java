package com.velbetec.calrevio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velbetec.calrevio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "calrevio";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "1.1.204";
  public static final String VARIANT = "calrevio";
}
