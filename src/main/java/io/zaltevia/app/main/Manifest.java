package io.zaltevia.app.main;

/**
 * Custom permission names. Each one starts with the application id io.zaltevia.valmeto from
 * BuildConfig.
 */
public final class Manifest {
  public static final class permission {
    /**
     * The permission name for receiving XiaoMi push
     */
    public static final String MIPUSH_RECEIVE = "io.zaltevia.valmeto.permission.MIPUSH_RECEIVE";

    public static final String C2D_MESSAGE = "io.zaltevia.valmeto.permission.C2D_MESSAGE";

    public static final String MESSAGE = "io.zaltevia.valmeto.push.permission.MESSAGE";
  }
}
