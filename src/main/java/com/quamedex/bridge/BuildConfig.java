package com.quamedex.bridge;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quamedex.bridge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "DF";
  public static final int VERSION_CODE = 69;
  public static final String VERSION_NAME = "V1.8.0.250311";
}
