package com.galvivo.challenge;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galvivo.challenge.abs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "abs";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0.4";
}
