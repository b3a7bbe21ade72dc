package com.torrania.kws;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.torrania.kws.br";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "br";
  public static final int VERSION_CODE = 1501;
  public static final String VERSION_NAME = "1.5.1-br";
}
