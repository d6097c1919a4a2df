/*
 * Holds the custom permission names this package uses for push messaging, as string constants in a
 * nested permission class.
 */
package io.zaltevia.valmeto;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "io.zaltevia.valmeto.permission.MIPUSH_RECEIVE";

    public static final String C2D_MESSAGE = "io.zaltevia.valmeto.permission.C2D_MESSAGE";

    public static final String MESSAGE = "io.zaltevia.valmeto.push.permission.MESSAGE";
  }
}
