/*
 * Build constants for the application: id, build type, debug flag and version code and name.
 */
package app.info;

public final class AppInfo {
  public static final String APPLICATION_ID = "com.telsavio.telsavio";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 11053;
  public static final String VERSION_NAME = "1.1.053";
}
