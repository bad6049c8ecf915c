package com.selrorex.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "co.vpnbest.mobile_bestvpn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "no_billing";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.1.1";
  public static final String APPLICATION_NAME = "best_vpn";
  public static final boolean PREMIUM_ACCOUNT_ENABLED = false;
}
