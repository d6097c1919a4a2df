/*
 * Holds a title, a count, a subtitle, a more flag, a package id, a name and a list of book
 * entries. Its EBookInfo is a non-static inner class with no price or purchase fields.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class ThemeLibrary extends BaseResponseModel {
    public String title;
    public int number;
    public String subTitle;
    public boolean more;
    public List<EBookInfo> ebookList;
    public String packageTid;
    public String name;

    public class EBookInfo extends BaseResponseModel{
        public String tid;
        public String coverUrl;
        public String title;
        public String author;
        public String watermark;
        public String recommendReason;
    }
}
