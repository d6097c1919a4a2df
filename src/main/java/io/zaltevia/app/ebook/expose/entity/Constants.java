/*
 * String constants for a SharedPreferences file name, a preference key and two folders on external
 * storage.
 */
package io.zaltevia.app.ebook.expose.entity;

import android.os.Environment;

public class Constants {

    /**
     * SharedPreferences文件名称
     */
    public static final String SP_NAME = "FAN_DENG";

    public static final String PDF_KEY = "PDF_KEY";

    /**
     * Both paths are built from the external storage root once, when the class is first
     * initialized, and do not change afterwards.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().toString()+"/FanDeng";

    public static final String FILE_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/.fddsh";
}
