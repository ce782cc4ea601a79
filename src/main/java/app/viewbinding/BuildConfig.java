package app.viewbinding;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.xwray.groupie.viewbinding";
  @Deprecated
  public static final String APPLICATION_ID = "com.xwray.groupie.viewbinding";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.0";
}
