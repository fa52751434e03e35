package com.belnovex.android.ssts;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.belnovex.android.ssts";
  public static final String BUILD_TYPE = "release";
  public static final String FINGER_SDK_INT_NAME = "3108";
}
