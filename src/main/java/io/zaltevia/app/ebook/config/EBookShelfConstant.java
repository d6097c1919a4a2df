/*
 * Shelf constants: a key template, item types, sync and delete flags, and filter modes checked by
 * a source-only annotation.
 */
package io.zaltevia.app.ebook.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EBookShelfConstant {

    /**
     * Template for String.format with one integer argument, e.g. 42 gives
     * "SP_KEY_LAST_OP_TIME_42", so each integer gets its own key.
     */
    public static final String SP_KEY_LAST_OP_TIME = "SP_KEY_LAST_OP_TIME_%d";

    public static final int TYPE_BOOK_DRAWLINE = 1;
    public static final int TYPE_BOOK_MARK = 2;

    /**
     * Sync status is 1 or 2, while the delete flag below is 1 or 0, so the two do not read the
     * same way.
     */
    public static final int E_BOOK_SHELF_SYNC_STATUS_TRUE = 1;
    public static final int E_BOOK_SHELF_SYNC_STATUS_FALSE = 2;

    public static final int E_BOOK_SHELF_DELETE_TRUE = 1;
    public static final int E_BOOK_SHELF_DELETE_FALSE = 0;




    public static final String SP_KEY_PROGRESS_CONFIG = "SP_KEY_PROGRESS_CONFIG";

    /**
     * Not listed in the IntDef below, so lint flags it where EBookShelfSelectMode is required.
     */
    public static final int SELECT_MODE_STUB = -1;

    public static final int SELECT_MODE_ALL = 0;
    public static final int SELECT_MODE_NOT_BOUGHT = 1;
    public static final int SELECT_MODE_BOUGHT = 2;
    public static final int SELECT_MODE_NOT_READ = 3;
    public static final int SELECT_MODE_READING = 4;
    public static final int SELECT_MODE_READ = 5;

    /**
     * SOURCE retention keeps this annotation out of compiled classes, so it only serves lint
     * checks.
     */
    @IntDef({SELECT_MODE_ALL, SELECT_MODE_NOT_BOUGHT, SELECT_MODE_BOUGHT, SELECT_MODE_NOT_READ, SELECT_MODE_READING, SELECT_MODE_READ})
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface EBookShelfSelectMode {
    }
}
