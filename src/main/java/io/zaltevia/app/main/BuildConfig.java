package io.zaltevia.app.main;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.zaltevia.valmeto";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zaltevia";
  public static final int VERSION_CODE = 5320;
  public static final String VERSION_NAME = "5.3.2";
}
