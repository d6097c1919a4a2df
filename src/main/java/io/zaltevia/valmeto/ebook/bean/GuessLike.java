/*
 * The guess-you-like row: a name and books, each with an icon, id, title, author, purchase state,
 * watermark, and reader avatars with a count.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class GuessLike extends BaseResponseModel{
    public String name;
    public List<EBookInfo> ebookList;

    public class EBookInfo extends BaseResponseModel{
        public String icon;
        /**
         * This row calls the book id ebookTid, while the sibling rows use tid.
         */
        public String ebookTid;
        public String title;
        public String author;
        public boolean purchased;
        public String watermark;
        public String[] userImgs;// user菜头像
        /**
         * userCount is stored on its own and need not equal the length of userImgs.
         */
        public int userCount;// user人数统计
    }
}
