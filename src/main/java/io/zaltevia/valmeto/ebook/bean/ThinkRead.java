/*
 * The read-and-think row: a name, a description and books, each with an icon, id, title, like
 * count, recommendation reason and liked flag.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class ThinkRead extends BaseResponseModel{
    public String name;
    public String desc;
    public List<EBookInfo> ebookList;

    public class EBookInfo extends BaseResponseModel{
        public String icon;
        public String tid;
        public String title;
        public int likeCount;
        public String recommendReason;
        /**
         * liked and likeCount are set independently, so changing one does not update the other.
         */
        public boolean liked;
    }
}
