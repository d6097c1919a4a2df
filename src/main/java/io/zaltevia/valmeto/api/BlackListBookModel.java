/*
 * One blacklisted item: book id and fragment id, with type holding one of the BookType constants.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * 黑名单课程
 */

public class BlackListBookModel extends BaseResponseModel {

    public class BookType{
        /** 1: 365 书 */
        public static final int BOOK_365 = 1;
        /** 2: 听书 */
        public static final int FEI_FAN = 2;
    }

    public int type;
    public long bookId;
    public long fragmentId;
}
