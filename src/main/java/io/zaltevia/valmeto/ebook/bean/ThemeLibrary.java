/*
 * The theme library row: a name, a more flag, titles, the package tid and a number, with books
 * that carry a cover, id, title, author, recommendation reason and watermark but no price or
 * purchase state.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class ThemeLibrary extends BaseResponseModel{
    public String name;
    public boolean more;
    public String subTitle;
    public String title;
    public String packageTid;

    /**
     * number is independent of the size of ebookList, and nothing here keeps the two equal.
     */
    public int number;
    
    public List<EBookInfo> ebookList;

    public class EBookInfo extends BaseResponseModel{
        public String coverUrl;
        public String tid;
        public String title;
        public String author;
        public String recommendReason;
        public String watermark;
    }
}
