/*
 * Gives each bindable property name a distinct integer id from 0 to 13, with _all as 0;
 * DataBinderMapperImpl keys its id-to-name table on these values.
 */
package io.zaltevia.app.login;

public class BR {
  public static final int _all = 0;

  public static final int address = 8;

  public static final int callback = 12;

  public static final int camp = 7;

  public static final int clickCallback = 13;

  public static final int content = 6;

  public static final int currentChoice = 4;

  public static final int handler = 2;

  /**
   * holder is a blank final, so the static block must assign it exactly once; it gets 1.
   */
  public static final int holder;

  public static final int item = 3;

  public static final int reply = 5;

  public static final int selectMode = 10;

  public static final int varAddress = 9;

  public static final int viewModel = 11;

  static {
    holder = 1;
  }
}
