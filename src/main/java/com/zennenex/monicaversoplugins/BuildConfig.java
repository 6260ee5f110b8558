package com.zennenex.monicaversoplugins;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String LIBRARY_PACKAGE_NAME = "com.zennenex.monicaversoplugins";

  public static final String BUILD_TYPE = "debug";
}
