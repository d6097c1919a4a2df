/*
 * Response model for one book entry in a do-not-disturb list, identified by bookId, fragmentId and
 * an int type.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * 免打扰列表--讲书列表
 */

public class BlackListBookModel extends BaseResponseModel {

    /**
     * BookType is an inner, non-static class that holds only constants; the default type of 0
     * matches neither 1 nor 2.
     */
    public class BookType {

        /**
         * 365讲书
         */
        public static final int BOOK_365 = 1;
        /**
         * 飞凡
         */
        public static final int FEI_FAN = 2;
    }

    /**
     * 讲书id
     */
    public long bookId;
    /**
     * fragment的id
     */
    public long fragmentId;
    /**
     * 1 365,2 飞凡
     */
    public int type;
}
