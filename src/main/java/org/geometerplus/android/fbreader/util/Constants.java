/*
 * Shared string constants: a key, a preferences name and two directories under external storage.
 * The paths are computed once, when the class first loads.
 */
package org.geometerplus.android.fbreader.util;

import android.os.Environment;

public class Constants {
    public static final String PDF_KEY = "PDF_KEY";
    public final static String FILE_PATH = Environment.getExternalStorageDirectory().toString() + "/FanDeng";
    public static final String FILE_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.fddsh";
    public static final String SP_NAME = "FAN_DENG";
}
