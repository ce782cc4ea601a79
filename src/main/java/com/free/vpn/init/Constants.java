/*
 * Build-time constants for a release build with debugging turned off; AppInit passes VERSION_CODE
 * to the version-upgrade check.
 */
package com.free.vpn.init;

public final class Constants {
    public static final boolean DEBUG = false;
    public static final String COMMON_PACKAGE = "com.free.vpn.common";
    public static final String BUILD_TYPE = "release";
    public static final String APP_PACKAGE = "com.free.vpn.fastvpn";
    public static final String CHANNEL = "gp";
    public static final int VERSION_CODE = 10712;
    public static final String VERSION_NAME = "1.0";
}
