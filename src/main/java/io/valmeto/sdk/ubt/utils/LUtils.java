/*
 * Debug logging that writes under a common "FDLib" tag, extended with a suffix when a tag string,
 * class or object is given. Every public log call does nothing unless isDebug is set. All of them
 * route through mulLog, which trims the message and splits it into pieces of at most 3000
 * characters.
 */
package io.valmeto.sdk.ubt.utils;

import android.util.Log;

public class LUtils {

  /**
   * These values only select which android Log method mulLog calls. Their numbers are identifiers,
   * not an order of severity.
   */
  public static final int LOG_LEVEL_D = 2;
  public static final int LOG_LEVEL_E = 3;
  public static final int LOG_LEVEL_I = 1;
  public static final int LOG_LEVEL_V = 4;
  private static final String TAG = "FDLib";
  /**
   * Off by default, so nothing is logged until this is set to true.
   */
  public static boolean isDebug;

  /**
   * Makes the class uninstantiable, even when the constructor is called through reflection.
   */
  private LUtils() {
    throw new UnsupportedOperationException("cannot be instantiated");
  }

  public static void d(String msg) {
    if (isDebug) {
      mulLog(TAG, msg, LOG_LEVEL_D);
    }
  }

  public static void e(String msg) {
    if (isDebug) {
      mulLog(TAG, msg, LOG_LEVEL_E);
    }
  }

  /**
   * Builds a tag such as "FDLib.MainActivity" from the simple class name. The getTag methods only
   * build strings and never log.
   */
  public static String getTag(Class cls) {
    return TAG + "." + cls.getSimpleName();
  }

  public static void i(String msg) {
    if (isDebug) {
      mulLog(TAG, msg, LOG_LEVEL_I);
    }
  }

  /**
   * Messages that StringUtils.isEmpty rejects are dropped, and a message of only whitespace
   * becomes empty after trimming, so the loop never runs. Example: a 7000-character message is
   * logged as pieces 0–2999, 3000–5999 and 6000–6999, each with the same tag and level. A mode
   * matching none of the four levels logs nothing.
   */
  private static void mulLog(String tag, String message, int mode) {
    if (!StringUtils.isEmpty(message)) {
      message = message.trim();
      int index = 0;
      int maxLength = 3000;
      String sub;
      while (index < message.length()) {
        if (message.length() <= index + maxLength) {
          sub = message.substring(index);
        } else {
          sub = message.substring(index, index + maxLength);
        }

        index += maxLength;
        if (mode == LOG_LEVEL_D) {
          Log.d(tag, sub);
        }
        if (mode == LOG_LEVEL_I) {
          Log.i(tag, sub);
        }
        if (mode == LOG_LEVEL_E) {
          Log.e(tag, sub);
        }
        if (mode == LOG_LEVEL_V) {
          Log.v(tag, sub);
        }
      }
    }
  }

  public static void v(String msg) {
    if (isDebug) {
      mulLog(TAG, msg, LOG_LEVEL_V);
    }
  }

  public static String getTag(String subTag) {
    return TAG + "." + subTag;
  }

  public static void d(String tag, String msg) {
    if (isDebug) {
      mulLog(TAG + "." + tag, msg, LOG_LEVEL_D);
    }
  }

  public static void e(String tag, String msg) {
    if (isDebug) {
      mulLog(TAG + "." + tag, msg, LOG_LEVEL_E);
    }
  }

  public static void i(String tag, String msg) {
    if (isDebug) {
      mulLog(TAG + "." + tag, msg, LOG_LEVEL_I);
    }
  }

  public static void v(String tag, String msg) {
    if (isDebug) {
      mulLog(TAG + "." + tag, msg, LOG_LEVEL_V);
    }
  }

  /**
   * The tag uses the runtime class of the object passed in. A null object throws only when isDebug
   * is set, because the tag is built inside the check.
   */
  public static void d(Object cls, String msg) {
    if (isDebug) {
      mulLog(TAG + "." + cls.getClass().getSimpleName(), msg, LOG_LEVEL_D);
    }
  }

  public static void e(Object cls, String msg) {
    if (isDebug) {
      mulLog(TAG + "." + cls.getClass().getSimpleName(), msg, LOG_LEVEL_E);
    }
  }

  public static void i(Object cls, String msg) {
    if (isDebug) {
      mulLog(TAG + "." + cls.getClass().getSimpleName(), msg, LOG_LEVEL_I);
    }
  }

  public static void v(Object cls, String msg) {
    if (isDebug) {
      mulLog(TAG + "." + cls.getClass().getSimpleName(), msg, LOG_LEVEL_V);
    }
  }

}
